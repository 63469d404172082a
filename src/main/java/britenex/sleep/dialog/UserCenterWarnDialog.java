/*
 * A confirm dialog whose text, icon visibility and confirm action come from setters and are
 * applied once in onCreate, when the dialog is first shown. The setters must therefore be called
 * before show(); later calls do not reach the views already built.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;

/**
 * 个人中心的提示框：一段内容、一个可隐藏的图标、一个确认按钮，取消按钮关闭对话框
 */
public class UserCenterWarnDialog extends Dialog {

    private String content;
    private String confirmText;
    /**
     * The icon shows unless setIconVisible(false) is called before showing.
     */
    private boolean iconVisible = true;
    private View.OnClickListener confirmListener;

    public UserCenterWarnDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-width, content-high params; the layout is inflated with a null parent, so these are
        // the params that apply.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.warn_dialog_layout, null, false), param);
        TextView contentText = findViewById(R.id.warn_connect_tv);
        ImageView iconView = findViewById(R.id.warn_iv);
        TextView cancelText = findViewById(R.id.warn_left_tv);
        TextView confirmTv = findViewById(R.id.warn_right_tv);
        contentText.setText(content);
        // GONE rather than INVISIBLE, so a hidden icon takes no space.
        iconView.setVisibility(iconVisible ? View.VISIBLE : View.GONE);
        cancelText.setText(R.string.cancel);
        cancelText.setOnClickListener(v -> dismiss());
        confirmTv.setText(confirmText);
        // Without a listener, confirm just closes the dialog; with one, the dialog stays open
        // until that listener dismisses it.
        confirmTv.setOnClickListener(confirmListener != null ? confirmListener : v -> dismiss());
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    /**
     * 确认按钮的点击事件；设置后由它自己关闭对话框
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
