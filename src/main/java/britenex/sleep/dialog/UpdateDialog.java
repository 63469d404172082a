/*
 * Shows an app-update prompt for a SystemCheckVersion and decides how to download the new version.
 * onCreate fills in the version text and uses updateWay to choose between a forced prompt and one
 * that can be dismissed. The static showUpdateDialog wires the upgrade action: open the package
 * URL in a browser when downloadWay is "1", otherwise download it in-app once storage permission
 * is granted. saveShowTimeFlag and hasFlagChanged store and compare an int in preferences.
 */
package britenex.sleep.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;
import britenex.sleep.common.AutoUpdate2;
import britenex.sleep.common.MPermissionUtils;
import britenex.sleep.entity.SystemCheckVersion;

import com.example.common.SpUtil;
import com.example.common.utils.ScreenUtils;

public class UpdateDialog extends Dialog {
    public static final String showTimeFlagKey = "show_time_flag_key";
    private OnUpdateUserSelect listener;
    /**
     * Must be set before show(), because onCreate reads it without a null check.
     */
    private SystemCheckVersion version;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(getContext(), R.layout.dialog_update_reform, null);
        String versionContent = version.getVersionContent();
        TextView content = inflate.findViewById(R.id.content);
        TextView versionNum = inflate.findViewById(R.id.version_num);
        TextView installHm = inflate.findViewById(R.id.Upgrade_immediately);
        ImageView close = inflate.findViewById(R.id.close);
        if (!TextUtils.isEmpty(versionContent)) {
            // Turns literal backslash-n pairs in the server text into real line breaks.
            content.setText(versionContent.replace("\\n", "\n"));
        }
        versionNum.setText("V" + version.getVersionNum());
        // The upgrade button does not dismiss the dialog, so it stays up while the download
        // starts.
        installHm.setOnClickListener(v -> {
            if (null != listener) {
                listener.onUpdate();
            }
        });
        // updateWay "0" makes the update forced: the close icon is hidden and back and outside
        // touches are ignored. Any other value allows all three.
        if (!version.getUpdateWay().equals("0")) {
            close.setVisibility(View.VISIBLE);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            close.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        close.setOnClickListener(v -> {
            if (null != listener) {
                listener.cancel();
            }
            dismiss();
        });
        // Back-key and outside-touch cancels go through the same listener.cancel() path as the
        // close icon.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != listener) {
                    listener.cancel();
                }
                dismiss();
            }
        });
        setContentView(inflate);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With TOP gravity, y is the offset from the top edge, so the 280x397dp card starts 117dp
        // down.
        lp.y = ScreenUtils.dp2px(getContext(), 117);
        lp.width = ScreenUtils.dp2px(getContext(), 280);
        lp.height = ScreenUtils.dp2px(getContext(), 397);
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);
    }

    public void setListener(OnUpdateUserSelect listener) {
        this.listener = listener;
    }

    public void setVersion(SystemCheckVersion version) {
        this.version = version;
    }

    public interface OnUpdateUserSelect {
        /**
         * 立即升级
         */
        void onUpdate();

        /**
         * 取消升级
         */
        void cancel();
    }

    public static void saveShowTimeFlag(int flag) {
        SpUtil.putInt(showTimeFlagKey, flag);
    }

    public static boolean hasFlagChanged(int flag) {
        // An unsaved flag reads as 0, so hasFlagChanged(0) is false until a different value has
        // been saved.
        return SpUtil.getInt(showTimeFlagKey, 0) != flag;
    }

    public static void showUpdateDialog(Activity activity, SystemCheckVersion version) {
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setVersion(version);
        dialog.setListener(new OnUpdateUserSelect() {
            @Override
            public void onUpdate() {
                // downloadWay "1" gives the package URL to an external browser; any other value
                // downloads inside the app.
                if (version.getDownloadWay().equals("1")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri content_url = Uri.parse(version.getPackageUrl());
                    intent.setData(content_url);
                    activity.startActivity(intent);
                } else {
                    // Read and write storage permission is requested with request code 1. If it is
                    // denied, the denied-permission dialog is shown and nothing is downloaded.
                    MPermissionUtils.requestPermissions3(activity, 1,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onDenied() {
                                    MPermissionUtils.showPermissionDeniedDialog(activity);
                                }

                                @Override
                                public void onGranted() {
                                    AutoUpdate2 autoUpdate2 = new AutoUpdate2(activity);
                                    autoUpdate2.showProgressDialog();
                                    autoUpdate2.prepareDownload(version.getPackageUrl());
                                }
                            });
                }
            }

            @Override
            public void cancel() {

            }
        });
        // The dialog is built either way, but it is shown only while the activity is alive,
        // because showing a window on a destroyed activity fails.
        if (!activity.isDestroyed()) {
            dialog.show();
        }
    }
}
