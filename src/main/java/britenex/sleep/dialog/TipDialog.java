/*
 * Centered dialog four fifths of the screen wide, showing a message with a close control and an
 * optional acknowledge button; both controls dismiss it. The message and the button's visibility
 * are read only in onCreate, so they must be set before the first show.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;

import com.example.common.utils.ScreenUtils;

public class TipDialog extends Dialog {
    private String message;
    private boolean knowVisible = false;

    public TipDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
    }

    /**
     * Read once in onCreate; calling this after the dialog has been created does not change the
     * displayed text.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tip_dialog_layout, null);
        View close = view.findViewById(R.id.cancel);
        TextView tv = view.findViewById(R.id.tip_content_tv);
        tv.setText(message);
        close.setOnClickListener(v -> dismiss());
        View know = view.findViewById(R.id.tip_know_tv);
        // GONE by default, so only the close control shows unless setKnowVisible(true) was called
        // first.
        know.setVisibility(knowVisible ? View.VISIBLE : View.GONE);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
        Window w = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplies before dividing in integer arithmetic, so a 1080-pixel-wide screen gives 864.
        lp.width = ScreenUtils.getScreenWidth(getContext()) * 4 / 5;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
    }

    /**
     * Like setMessage, this only takes effect if called before the dialog is first created.
     */
    public void setKnowVisible(boolean b) {
        knowVisible = b;
    }
}
