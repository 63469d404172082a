/*
 * Shows a modal loading indicator: a spinning image over a text label, built in onCreate and then
 * centered at wrap-content size on each show. onCreate reads the message once, so it has to be set
 * before the first show.
 */
package com.example.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.britenex.common.R;

public class LoadingDialog extends Dialog {
    private String message = "加载中";

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
    }

    /**
     * Takes effect only before the dialog is created; after onCreate the label is not updated.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_dialog, null);
        LinearLayout dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        // The rotation starts here, at creation, not on each show.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loadingdialog_anim);
        img.startAnimation(rotateAnimation);
        tipTextView.setText(message);
        setContentView(dialogView);
        // Neither the back key nor an outside tap closes it; it has to be dismissed or cancelled
        // from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the window exists, so they
        // override the theme size with wrap-content and clear the decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
