/*
 * Requests Android runtime permissions for an Activity or Fragment and reports the outcome to an
 * OnPermissionListener. dispatchPermissionRequest grants at once when every permission is already
 * held, or when running below API 23. Otherwise it requests only the missing ones, and the answer
 * arrives later through onRequestPermissionsResult, which the host must forward here. The pending
 * request code and listener are static, so a new request replaces the listener of any earlier one
 * still waiting. requestPermissions3 uses RxPermissions instead and bypasses that shared state.
 */
package britenex.sleep.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MPermissionUtils {

    public static void requestPermissions3(Activity activity, final int requestCode, String[] permissions, final OnPermissionListener listener) {
        // RxPermissions emits one Boolean, true only if every requested permission was granted.
        // requestCode is not used on this path.
        new RxPermissions(activity)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            listener.onGranted();
                        } else {
                            listener.onDenied();
                        }
                    }
                });
    }

    /**
     * 权限申请 （请在Activity/Fragment中的onRequestPermissionsResult()调用 MPermissionUtils.onRequestPermissionsResult()）
     *
     * @param fragment    Activity/Fragment
     * @param requestCode 请求码
     * @param permissions 需请求的权限
     * @param listener    权限回调
     */
    public static void requestPermissions2(@NonNull Fragment fragment,
                                           int requestCode, String[] permissions,
                                           @NonNull OnPermissionListener listener) {
        // Takes the platform Fragment; requestSupportFragmentPermissions is the AndroidX
        // counterpart. Both share dispatchPermissionRequest.
        dispatchPermissionRequest(fragment, requestCode, permissions, listener);
    }

    /**
     * 权限申请 （请在Activity/Fragment中的onRequestPermissionsResult()调用 MPermissionUtils.onRequestPermissionsResult()）
     *
     * @param fragment    Activity/Fragment
     * @param requestCode 请求码
     * @param permissions 需请求的权限
     * @param listener    权限回调
     */
    public static void requestSupportFragmentPermissions(@NonNull androidx.fragment.app.Fragment fragment,
                                           int requestCode, String[] permissions,
                                           @NonNull OnPermissionListener listener) {
        dispatchPermissionRequest(fragment, requestCode, permissions, listener);
    }


    public interface OnPermissionListener {
        /**
         * 被拒绝授权
         */
        void onDenied();

        /**
         * 获取授权
         */
        void onGranted();
    }

    /**
     * -1 means nothing is pending. onRequestPermissionsResult ignores every result until
     * dispatchPermissionRequest stores a real code.
     */
    private static int requestCode = -1;
    /**
     * Held from dispatch until the immediate grant or the forwarded result. It is cleared before
     * being called, so each request notifies it at most once.
     */
    private static OnPermissionListener permissionListener;

    private static Context getContext(Object object) {
        Context context = null;
        if (object instanceof android.app.Fragment) {
            context = ((android.app.Fragment) object).getActivity();
        } else if (object instanceof androidx.fragment.app.Fragment) {
            context = ((androidx.fragment.app.Fragment) object).getActivity();
        } else {
            // checkCaller has already run, so anything reaching this cast is an Activity.
            context = (Activity) object;
        }
        return context;
    }

    private static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's details page in system settings, where the user can
        // grant permissions by hand.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    public static void showPermissionDeniedDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                });
        builder.show();
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    private static void dispatchPermissionRequest(@NonNull Object object,
                                                  int requestCode, String[] permissions,
                                                  @NonNull OnPermissionListener listener) {
        checkCaller(object);
        // Stored before the check so the immediate-grant path and the later result path read the
        // same listener.
        permissionListener = listener;
        if (checkPermissions(getContext(object), permissions)) {
            // The listener is taken and cleared before onGranted runs. A listener that starts
            // another request from inside the callback is therefore not wiped afterwards.
            MPermissionUtils.OnPermissionListener permissionListener = MPermissionUtils.permissionListener;
            MPermissionUtils.permissionListener = null;
            if (permissionListener != null) {
                permissionListener.onGranted();
            }
        } else {
            // Only permissions not yet held are requested. Example: asking for camera and storage
            // with camera already granted sends just storage, and that single result decides the
            // outcome.
            List<String> deniedPermissions = getDeniedPermissions(getContext(object), permissions);
            if (deniedPermissions.size() > 0) {
                // Below API 23 checkPermissions always returns true, so this request branch runs
                // only where requestPermissions exists.
                MPermissionUtils.requestCode = requestCode;
                if (object instanceof Activity) {
                    ((Activity) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions
                            .size()]), requestCode);
                } else if (object instanceof Fragment) {
                    ((Fragment) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]),
                            requestCode);
                } else if (object instanceof androidx.fragment.app.Fragment) {
                    ((androidx.fragment.app.Fragment) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]),
                            requestCode);
                } else {
                    MPermissionUtils.requestCode = -1;
                }
            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying another request code are left alone. The stored code is not reset here.
        if (MPermissionUtils.requestCode == -1 || requestCode != MPermissionUtils.requestCode) {
            return;
        }
        OnPermissionListener listener = permissionListener;
        permissionListener = null;
        // Every entry must be PERMISSION_GRANTED; an empty array also counts as all granted.
        if (allGranted(grantResults)) {
            if (listener != null) {
                listener.onGranted();
            }
        } else {
            if (listener != null) {
                listener.onDenied();
            }
        }
    }

    private static boolean allGranted(int[] grantResults) {
        for (int gratnResult : grantResults) {
            if (gratnResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void checkCaller(Object caller) {
        if (caller == null) {
            throw new NullPointerException("Activity or Fragment should not be null");
        }
        boolean isCallerValid = false;
        if (caller instanceof Activity
                || caller instanceof androidx.fragment.app.Fragment
                || caller instanceof android.app.Fragment) {
            isCallerValid = true;
        }
        if (!isCallerValid) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment");
        }
    }

    private static boolean checkPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install time, so every check passes.
        if (!needsRuntimePermission()) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @NonNull
    private static List<String> getDeniedPermissions(Context context, @NonNull String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }
}
