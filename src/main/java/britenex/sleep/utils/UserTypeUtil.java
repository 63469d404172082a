/*
 * Tests user permission bit flags to show or hide badge images, and checks real-name status from
 * the application's current user and its system switch settings. getFlagBit supplies the bit tests
 * that setUserTypeIcons uses.
 */
package britenex.sleep.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import britenex.sleep.MainApplication;
import britenex.sleep.entity.SystemSwitchSetBean;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;

public class UserTypeUtil {
    /**
     * Does nothing if either view is null. Bit 3 controls the sex image, and permissionImage is
     * shown when bit 2 or bit 1 is set. Example: permission 5 (binary 101) shows both images;
     * permission 2 hides sex and shows permissionImage.
     */
    public static void setUserTypeIcons(ImageView sex, ImageView permissionImage, int permission) {
        if (sex != null && permissionImage != null) {
            try {
                if (getFlagBit(permission, 3) ==1) {
                    sex.setVisibility(View.VISIBLE);

                } else {
                    sex.setVisibility(View.GONE);
                }


                if (getFlagBit(permission, 2) ==1) {
                    permissionImage.setVisibility(View.VISIBLE);
                } else if (getFlagBit(permission, 1) ==1) {
                    permissionImage.setVisibility(View.VISIBLE);
                } else {
                    permissionImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }
    }


    public static boolean isRealNameRequired() {
        // True when the switch bean is absent or its real-name value is not 1. When it is 1, the
        // result is true only if the current user has a non-empty real name. An exception gives
        // false.
        boolean result = true;
        try {
            SystemSwitchSetBean switchSetBean = MainApplication.getSystemSwitchSet();
            if (switchSetBean != null && switchSetBean.getIsOpenRealName()==1) {
                UserInfo userInfo = MainApplication.userInfo;
                return userInfo!=null &&!TextUtils.isEmpty(userInfo.getRealName());
            }
        } catch (Exception e) {
            result=false;
            ExCatch.reportException(e);
        }
        return result;

    }

    public static boolean isRealNameVerified() {

        // True only when a current user exists with a non-empty real name; an exception is
        // reported and gives false.
        try {
            UserInfo userInfo = MainApplication.userInfo;
            if (userInfo!=null &&!TextUtils.isEmpty(userInfo.getRealName())) {
                return true;
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
        return false;

    }

    /**
     * index is 1-based, and values below 1 are treated as 1. Example: permission 6 (binary 110)
     * with index 2 tests value 2 and returns 1; with index 1 it returns 0.
     */
    public static int getFlagBit(int permission, int index) {
        if (index <= 0) {
            index = 1;
        }
        int bit = 1 << (index - 1);
        if ((permission & bit) == bit) {
            return 1;
        }
        return 0;
    }
}
