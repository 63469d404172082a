/*
 * Centered notice dialog whose two optional buttons are configured through setters and bound once
 * in onCreate. setupButtons reads labels, visibility and click handlers from fields, so all of
 * them must be set before the first show; later changes do not reach the buttons. A button left
 * without a handler closes the dialog.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;

import com.example.common.utils.ScreenUtils;

/**
 * 字体提示弹窗，包含左右两个按钮，默认都不显示。
 * 按钮文字由leftLabel和rightLabel确定。
 * leftClickListener为左边的点击动作，rightClickListener为右边的点击动作，未设置时点击关闭弹窗。
 */
public class FontWarnDialog extends Dialog {
    /**
     * Found in setupButtons; null until onCreate has run.
     */
    private TextView leftText;
    private TextView rightText;

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    /**
     * Default false, so both buttons stay hidden unless enabled.
     */
    private boolean leftVisible;
    private boolean rightVisible;

    private String leftLabel;
    private String rightLabel;

    public FontWarnDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    private void setupButtons() {
        leftText = findViewById(R.id.warn_left_tv);
        rightText = findViewById(R.id.warn_right_tv);

        leftText.setText(leftLabel);
        leftText.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        rightText.setText(rightLabel);
        rightText.setVisibility(rightVisible ? View.VISIBLE : View.GONE);

        // A custom handler replaces the default, so it must call dismiss itself if the dialog
        // should close.
        if (leftClickListener != null) {
            leftText.setOnClickListener(leftClickListener);
        } else {
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (rightClickListener != null) {
            rightText.setOnClickListener(rightClickListener);
        } else {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setLeftLabel(String label) {
        this.leftLabel = label;
    }

    public void setRightLabel(String label) {
        this.rightLabel = label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MATCH_PARENT width lets the content fill the window width set in show().
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.font_wran_dialog_layout, null, false), param);
        setupButtons();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Four fifths of the window width; for example, 1080 px gives 864 px. Height follows the
        // content, and the decor padding is cleared so the full width is usable.
        layoutParams.width = ScreenUtils.getWindowWidth(getContext()) * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Reports the stored flag, not the button view's current visibility.
     */
    public boolean isLeftVisible() {
        return this.leftVisible;
    }

    public void setRightVisible(boolean visible) {
        this.rightVisible = visible;
    }

    public void setLeftVisible(boolean visible) {
        this.leftVisible = visible;
    }

    public boolean isRightVisible() {
        return rightVisible;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }
}
