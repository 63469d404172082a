/*
 * Shows an alert dialog with an icon, a central message and optional left and right text buttons.
 * Callers set text, visibility, icon, gravity and listeners through setters before the first show.
 * onCreate inflates the layout, and initView then copies those values onto the views once. On show
 * the window is centered, four fifths of the screen wide and wrap-content tall. A button with no
 * listener of its own just dismisses the dialog.
 */
package com.example.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.britenex.common.R;
import com.example.common.utils.ScreenUtils;

public class WarnDialog extends Dialog {

    /**
     * Both buttons start hidden (false) until setLeftVisible or setRightVisible is called.
     */
    private boolean leftVisible;
    private boolean rightVisible;

    private TextView leftTextView;
    private TextView rightTextView;
    private TextView connectTextView;
    private ImageView iconView;


    private String leftText;
    private String rightText;
    private String connectText;
    /**
     * Default keeps the message centered unless setConnectGravity changes it.
     */
    private int connectGravity = Gravity.CENTER;

    /**
     * Default icon is the platform alert drawable until setIconRes replaces it.
     */
    private int iconRes = android.R.drawable.ic_dialog_alert;

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public WarnDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
    }

    public boolean isLeftVisible() {

        return leftVisible;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }//左文本

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }//右文本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MATCH_PARENT width, so the content fills whatever window width show sets later.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.warn_dialog_layout, null, false);
        setContentView(view, layoutParams);
        // Must follow setContentView, because findViewById searches the content that was just set.
        initView();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Integer arithmetic multiplies before dividing, so a 1080px screen gives 1080*4/5 =
        // 864px, whereas dividing first would round 4/5 down to 0.
        int width = ScreenUtils.getScreenWidth(getContext()) * 4 / 5;
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
    }

    /**
     * Runs only once, from onCreate, so setter calls made after creation don't reach the views.
     */
    private void initView() {
        leftTextView = (TextView) findViewById(R.id.warn_left_tv);
        rightTextView = (TextView) findViewById(R.id.warn_right_tv);
        iconView = (ImageView) findViewById(R.id.warn_iv);
        iconView.setImageResource(iconRes);
        leftTextView.setText(leftText);
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        leftTextView.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        rightTextView.setText(rightText);
        rightTextView.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        connectTextView = (TextView) findViewById(R.id.warn_connect_tv);
        connectTextView.setText(connectText);
        connectTextView.setGravity(connectGravity);
        // With a custom listener the button no longer closes the dialog by itself; that listener
        // must call dismiss if the dialog should close.
        if (leftClickListener != null) {
            leftTextView.setOnClickListener(leftClickListener);
        } else {
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (rightClickListener != null) {
            rightTextView.setOnClickListener(rightClickListener);
        } else {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setLeftVisible(boolean leftVisible) {
        this.leftVisible = leftVisible;
    }

    public void setRightVisible(boolean rightVisible) {
        this.rightVisible = rightVisible;
    }

    public void setConnectText(String connectText) {
        this.connectText = connectText;
    }

    public boolean isRightVisible() {
        return rightVisible;
    }

    /**
     * Takes a Gravity constant such as Gravity.START and applies it to the message text.
     */
    public void setConnectGravity(int connectGravity) {
        this.connectGravity = connectGravity;
    }

    public void setIconRes(@DrawableRes int res) {
        this.iconRes = res;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }
}
