/*
 * Runs Android runtime-permission requests through one shared instance and reports a single
 * granted or denied boolean to a GCPermissionCall. requestPermissions stores the permission list
 * and the callback. It answers at once when nothing is denied, and otherwise asks the system with
 * REQUEST_PERMISSIONS. The host Activity must forward onRequestPermissionsResult and
 * onActivityResult to this instance. A denial shows a non-cancelable dialog whose buttons either
 * report false or open the app's settings page with REQUEST_SETTINGS, and the return from settings
 * re-checks the stored permissions. The callback, the permission list and the dialog listener live
 * in instance fields, so a newer request replaces an older one's state.
 */
package britenex.sleep.gc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import britenex.sleep.R;
import britenex.sleep.gc.interf.GCPermissionCall;
import britenex.sleep.gc.interf.GCPermissionClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、注册
 * {@link GCPermission#requestPermissions(Activity, GCPermissionCall, String...)}
 * 2、申请单个权限
 * {@link android.Manifest.permission#READ_CALENDAR}
 * {@link android.Manifest.permission#CAMERA}
 * {@link android.Manifest.permission#READ_CONTACTS}
 * {@link android.Manifest.permission#ACCESS_FINE_LOCATION}
 * {@link android.Manifest.permission#RECORD_AUDIO}
 * {@link android.Manifest.permission#READ_PHONE_STATE}
 * {@link android.Manifest.permission#BODY_SENSORS}
 * {@link android.Manifest.permission#SEND_SMS}
 * {@link android.Manifest.permission#READ_EXTERNAL_STORAGE}
 * {@link android.Manifest.permission#WRITE_EXTERNAL_STORAGE}
 */
public class GCPermission {

    protected static String TAG = "GCPermission";

    /**
     * 读取日历
     */
    public static final String READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    /**
     * 相机访问权限
     */
    public static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * 读取通讯录
     */
    public static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    /**
     * 定位权限
     */
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * 麦克风
     */
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * 手机状态
     */
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    /**
     * 传感器
     */
    public static final String BODY_SENSORS = Manifest.permission.BODY_SENSORS;
    /**
     * 短信
     */
    public static final String SEND_SMS = Manifest.permission.SEND_SMS;
    /**
     * 读取sdcard读权限
     */
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * 读取sdcard写权限
     */
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Volatile, so a thread that sees a non-null instance in getInstance's unlocked check also
     * sees it fully constructed.
     */
    private static volatile GCPermission instance;
    /**
     * 权限申请返回requestCode
     */
    public static final int REQUEST_PERMISSIONS = 20;
    /**
     * 设置返回requestCode
     */
    public static final int REQUEST_SETTINGS = 21;
    /**
     * Set by requestPermissions; onActivityResult re-checks exactly this array after the user
     * returns from settings, so it must still hold that request's permissions then.
     */
    private String[] permissions;
    /**
     * 权限回调
     */
    public GCPermissionCall callback;
    /**
     * Listener of the most recent showSettingsDialog call; the dialog buttons read this field when
     * clicked, not when built, so showing a second dialog rebinds the first dialog's buttons too.
     */
    private GCPermissionClick clickListener;

    /**
     * Protected rather than private, so a subclass can construct one, but the code here obtains
     * the object only through getInstance.
     */
    protected GCPermission() {
    }

    public static GCPermission getInstance() {
        //若 instance 为null，不是最后一道防线，此时，可能存在多个线程同时通过，往下执行
        if (instance == null) {
            synchronized (GCPermission.class) {
                // Second check under the lock: a thread that waited here while another thread
                // created the instance must not create a second one.
                if (instance == null) {
                    instance = new GCPermission();
                }
            }
        }
        return instance;
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param permissions
     */
    public void requestPermissionsCompat(Activity activity, GCPermissionCall callback, String... permissions) {
        // Delegates straight to requestPermissions with no extra behaviour.
        requestPermissions(activity, callback, permissions);
    }

    /**
     * Returns the permissions not yet granted, in input order and with duplicates kept. It returns
     * null, not an empty list, below Android 6.0, where permissions are granted at install, and
     * for a null or empty array; callers treat null as nothing to ask for.
     */
    public List<String> getDeniedPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null;
        if (permissions == null || permissions.length == 0) return null;
        List<String> selectedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (isPermissionGranted(context, permission)) {
                continue;
            }
            selectedPermissions.add(permission);
        }
        return selectedPermissions;
    }

    /**
     * True if any one permission is granted, not all of them. A null array throws here.
     */
    public boolean hasAnyPermissionGranted(Context context, String... permissions) {
        // An empty array gives false from Android 6.0 on, but true below it, because this version
        // check comes first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions) {
            if (isPermissionGranted(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The system's answer arrives later in the Activity's onRequestPermissionsResult with
     * request_code, which must be forwarded here. Exceptions are only logged, so a failed request
     * produces no callback at all.
     */
    private void requestSystemPermissions(Activity activity, int request_code, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            ActivityCompat.requestPermissions(activity, permissions, request_code);
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }
    }

    /**
     * Message for a single denied permission. WRITE_EXTERNAL_STORAGE and any unlisted permission
     * fall to the default case and leave the message empty, as does a string lookup that throws.
     */
    private String getPermissionDeniedMessage(Activity activity, String permission) {
        String mess = "";
        try {
            switch (permission) {
                case READ_CALENDAR:
                    mess = activity.getString(R.string.permission_no_calendar_mess);
                    break;
                case CAMERA:
                    mess = activity.getString(R.string.permission_no_camera_mess);
                    break;
                case READ_CONTACTS:
                    mess = activity.getString(R.string.permission_no_contacts_mess);
                    break;
                case ACCESS_FINE_LOCATION:
                    mess = activity.getString(R.string.permission_no_location_mess);
                    break;
                case RECORD_AUDIO:
                    mess = activity.getString(R.string.permission_no_audio_mess);
                    break;
                case READ_PHONE_STATE:
                    mess = activity.getString(R.string.permission_no_phone_mess);
                    break;
                case BODY_SENSORS:
                    mess = activity.getString(R.string.permission_no_chuanganqi_mess);
                    break;
                case SEND_SMS:
                    mess = activity.getString(R.string.permission_no_message_mess);
                    break;
                case READ_EXTERNAL_STORAGE:
                    mess = activity.getString(R.string.permission_no_stroge_mess);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }
        return mess;
    }

    /**
     * Below Android 6.0 permissions are granted at install time, so this reports true; otherwise
     * the double negation reduces to checkSelfPermission == PERMISSION_GRANTED.
     */
    public boolean isPermissionGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return !(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Opens this app's system details page, addressed by a package: URI. The result arrives in
     * onActivityResult with requestCodeSettings, which the denial dialogs set to REQUEST_SETTINGS.
     */
    public void openAppSettings(Activity activity, int requestCodeSettings) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCodeSettings);
    }

    /**
     * Activity相关传入
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

        // resultCode is ignored; the stored permissions are re-checked, and only all of them
        // granted counts as success.
        if (REQUEST_SETTINGS == requestCode) {
            try {
                // Uses the array saved by the last requestPermissions; getDeniedPermissions
                // returns null below Android 6.0 or for an empty array, and that counts as success
                // here.
                List<String> stillDenied = getDeniedPermissions(activity, permissions);
                if (stillDenied == null || stillDenied.isEmpty()) {
                    if (callback != null) {
                        callback.onPermissionResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onPermissionResult(false);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "" + e.getMessage());
            }
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Other request codes are ignored, so the host can forward every permission result here.
        if (requestCode == REQUEST_PERMISSIONS) {
            try {
                // One result: a grant succeeds at once; a denial shows the per-permission message
                // and leaves the outcome to the user's button choice.
                if (grantResults.length == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (callback != null) {
                            callback.onPermissionResult(true);
                        }
                    } else {
                        showSettingsDialog(activity, getPermissionDeniedMessage(activity, permissions[0]), new GCPermissionClick() {
                            @Override
                            public void onCancel() {
                                if (callback != null) {
                                    callback.onPermissionResult(false);
                                }
                            }

                            @Override
                            public void onGoToSettings() {
                                // No result is reported here; the outcome comes through
                                // onActivityResult once the user returns from settings.
                                openAppSettings(activity, REQUEST_SETTINGS);
                            }
                        });
                    }
                } else if (grantResults.length > 1) {
                    // Collects the denied names in request order. For example, CAMERA granted with
                    // RECORD_AUDIO and READ_CONTACTS denied gives denyCount 2 and a message
                    // listing the audio and contacts labels.
                    List<String> denyPermissions = new ArrayList<>();
                    int denyCount = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            denyPermissions.add(permissions[i]);
                            denyCount++;
                        }
                    }
                    // denyCount always equals denyPermissions.size(); zero means every requested
                    // permission was granted.
                    if (denyCount == 0) {
                        if (callback != null) {
                            callback.onPermissionResult(true);
                        }
                    } else {
                        showSettingsDialog(activity, buildPermissionMessage(activity, denyPermissions.toArray(new String[denyPermissions.size()])), new GCPermissionClick() {
                            @Override
                            public void onCancel() {
                                if (callback != null) {
                                    callback.onPermissionResult(false);
                                }
                            }

                            @Override
                            public void onGoToSettings() {
                                openAppSettings(activity, REQUEST_SETTINGS);
                            }
                        });
                    }
                } else {
                    // An empty result array, which Android delivers when the request is
                    // interrupted, is reported as a denial without a dialog.
                    if (callback != null) {
                        callback.onPermissionResult(false);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "" + e.getMessage());
            }
        }
    }

    /**
     * The dialog is non-cancelable, so back presses and outside touches do nothing and only a
     * button resolves it; each button forwards to the stored clickListener.
     */
    public void showSettingsDialog(Context context, String mess, GCPermissionClick onClickListener) {
        clickListener = onClickListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.permission_no_tip));
        builder.setMessage(mess);
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
        builder.setPositiveButton(context.getString(R.string.readseting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onGoToSettings();
                }
            }
        });
        builder.show();
    }

    /**
     * Joins the labels of the denied permissions with the enumeration comma and appends the
     * permission_no_tips text. For example, CAMERA and SEND_SMS give the camera label, the comma
     * and the SMS label, followed by the tip; an empty array yields the tip alone.
     */
    private String buildPermissionMessage(Activity activity, String... deniedPermissions) {
        String mess = "";
        for (int i = 0; i < deniedPermissions.length; i++) {
            if (i == 0) {
                mess = getPermissionLabel(activity, deniedPermissions[i]);
            } else {
                mess += "、" + getPermissionLabel(activity, deniedPermissions[i]);
            }
        }
        mess += activity.getString(R.string.permission_no_tips);
        return mess;
    }

    /**
     * Short label used in the multi-permission message. Unlike getPermissionDeniedMessage, it maps
     * both storage permissions and every unlisted permission to the storage label. It is static
     * and touches no instance state.
     */
    static String getPermissionLabel(Activity activity, String permission) {
        String mess = "";
        try {
            switch (permission) {
                case READ_CALENDAR:
                    mess = activity.getString(R.string.permission_calendar);
                    break;
                case CAMERA:
                    mess = activity.getString(R.string.permission_camera);
                    break;
                case READ_CONTACTS:
                    mess = activity.getString(R.string.permission_contacts);
                    break;
                case ACCESS_FINE_LOCATION:
                    mess = activity.getString(R.string.permission_location);
                    break;
                case RECORD_AUDIO:
                    mess = activity.getString(R.string.permission_audio);
                    break;
                case READ_PHONE_STATE:
                    mess = activity.getString(R.string.permission_phone);
                    break;
                case BODY_SENSORS:
                    mess = activity.getString(R.string.permission_sensors);
                    break;
                case SEND_SMS:
                    mess = activity.getString(R.string.permission_sms);
                    break;
                case READ_EXTERNAL_STORAGE:
                case WRITE_EXTERNAL_STORAGE:
                    mess = activity.getString(R.string.permission_storage);
                    break;
                default:
                    mess = activity.getString(R.string.permission_storage);
                    break;
            }
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }
        return mess;
    }

    /**
     * 申请运行时权限
     *
     * @param activity
     * @param need_permissions
     */
    public void requestPermissions(Activity activity, GCPermissionCall callback, String... need_permissions) {
        try {
            // Saved before any check, so onActivityResult can re-check this list and both result
            // paths can reach the callback; a later call overwrites both.
            this.permissions = need_permissions;
            this.callback = callback;
            List<String> denyPermissions = getDeniedPermissions(activity, need_permissions);
            // There are three outcomes. An empty list means all permissions are granted and
            // success is reported at once. A non-empty list goes to the system request. Null,
            // below Android 6.0 or when no permissions are given, also reports success.
            if (denyPermissions != null && denyPermissions.size() == 0) {
                //动态权限判断
                if (this.callback != null) {
                    this.callback.onPermissionResult(true);
                }
            } else if (denyPermissions != null && denyPermissions.get(0) != null) {
                //申请动态权限
                String[] denPermission = denyPermissions.toArray(new String[denyPermissions.size()]);
                requestSystemPermissions(activity, GCPermission.REQUEST_PERMISSIONS, denPermission);
            } else {
                if (this.callback != null) {
                    this.callback.onPermissionResult(true);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }
}
