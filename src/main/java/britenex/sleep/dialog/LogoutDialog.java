/*
 * Asks for confirmation before account logout, with the logout button held back by a ten-second
 * countdown. onCreate shows the starting count and posts the first delayed message. The Handler
 * then decrements once a second until it reaches zero, when it attaches the click listener that
 * reports true. Cancel reports false, and any dismissal removes the pending tick.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;

import com.example.common.utils.ScreenUtils;

public class LogoutDialog extends Dialog {

    /**
     * Seconds left before logout becomes clickable; the handler only ever decrements it.
     */
    private int countdown = 10;
    private OnDialogSelect listener;
    private TextView tvLogout;
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 is the one-second tick. Starting from 10, the label shows 9 after one
            // second and 1 after nine seconds. On the tenth tick the count hits 0 and the button
            // is enabled.
            if (msg.what == 1) {
                countdown--;
                if (countdown > 0) {
                    tvLogout.setTextColor(Color.GRAY);
                    tvLogout.setText(String.format("注销（%s）", countdown));
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    tvLogout.setText("注销");
                    tvLogout.setTextColor(getContext().getResources().getColor(R.color.button_bg_color));
                    // tvLogout has no click listener until this point, so taps during the
                    // countdown do nothing.
                    tvLogout.setOnClickListener(view -> {
                        tvLogout.setTextColor(getContext().getResources().getColor(R.color.button_bg_color));
                        dismiss();
                        if (listener != null) {
                            listener.onSelect(true);
                        }
                    });
                }
            }
        }
    };

    public LogoutDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.close_user_layout, null);
        TextView cancel = inflate.findViewById(R.id.cancel);
        tvLogout = inflate.findViewById(R.id.logout);
        cancel.setOnClickListener(view -> {
            cancel.setTextColor(getContext().getResources().getColor(R.color.button_bg_color));
            dismiss();
            if (listener != null) {
                listener.onSelect(false);
            }
        });
        setContentView(inflate);
        // An outside touch closes the dialog without calling the listener; only the two buttons
        // report a choice.
        setCanceledOnTouchOutside(true);
        tvLogout.setTextColor(Color.GRAY);
        tvLogout.setText(String.format("注销（%s）", countdown));
        // First tick of the countdown; the label already shows the full count set just above.
        handler.sendEmptyMessageDelayed(1, 1000);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the tick chain so the handler does not keep updating the view after the
                // dialog closes.
                handler.removeMessages(1);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.dp2px(getContext(), 280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
    }

    public void setListener(OnDialogSelect listener) {
        this.listener = listener;
    }

    /**
     * onSelect(true) is sent only after the countdown finishes and logout is tapped; false comes
     * from the cancel button.
     */
    public interface OnDialogSelect {
        /**
         * 点击选择 true为注销 false为取消
         */
        void onSelect(boolean type);
    }
}
