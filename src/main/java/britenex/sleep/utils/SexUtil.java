/*
 * Converts between a sex flag, an int code (1 male, 0 female), string-resource labels and icon
 * drawables. Int inputs other than 1 map to female, while string inputs other than the female
 * value map to 1.
 */
package britenex.sleep.utils;

import android.content.Context;

import britenex.sleep.R;

/**
 * 性别
 */

public class SexUtil {
    public static String getSexLabel(Context context, boolean sex){
        return context.getString(sex?  R.string.male:R.string.female);
    }

    public static String getSexLabelByCode(Context context, int code){
        return context.getString(code == 1?  R.string.male:R.string.female);
    }

    public static int getSexCode(String sex){
        // Only the exact string "女" gives 0; null or any other text gives 1.
        return "女".equals(sex)?0:1;
    }

    public static int getSexCodeFromLabel(Context ctx, String sex){
        // Compares against the localized female label, so this works in whatever language the
        // resources resolve to.
        return ctx.getString(R.string.female).equals(sex)?0:1;
    }

    public static int getSexIconRes(int code) {
        return code == 1? R.drawable.icon_male: R.drawable.icon_female;
    }

    public static int getSexIconResFromBoolean(boolean sex) {
        return sex? R.drawable.icon_male: R.drawable.icon_female;
    }

    public static int boolToInt(boolean bool) {
        return bool? 1: 0;
    }
}
