package britenex.sleep.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.interf.ConfirmClicklistener;

/**
 * Two-button dialog: title (hidden when empty), message, the cancel text on the left button and
 * the confirm text on the right one. A click closes it and tells the listener which side it was.
 */
public class ConfirmDialog extends Dialog {

    private ConfirmClicklistener listener;

    public ConfirmDialog(Context context, String title, String message, String confirm, String cancel) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.dialog_confirm);
        TextView titleView = (TextView) findViewById(R.id.tv_dialog_content);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.message)).setText(message);
        TextView left = (TextView) findViewById(R.id.cancelDialog);
        TextView right = (TextView) findViewById(R.id.sureDialog);
        left.setText(cancel);
        right.setText(confirm);
        left.setOnClickListener(v -> click(true));
        right.setOnClickListener(v -> click(false));
    }

    public void setConfirmClickListener(ConfirmClicklistener listener) {
        this.listener = listener;
    }

    private void click(boolean isLeft) {
        dismiss();
        if (listener != null) {
            listener.onConfirmClick(isLeft);
        }
    }
}
