/*
 * Wraps Dialog so it can be set up in one chain, because every setter returns the same dialog.
 * loadLayout has to come first, since getView and the setters after it look views up in that
 * content. An id absent from the layout gives null, and the setter then throws
 * NullPointerException.
 */
package britenex.sleep.gc;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.gc.interf.GCDialogInterf;

/**
 * Dialog built in chained calls: loadLayout, then texts, colours and click listeners by view id.
 * The status listener hears show (onConfirm) and dismiss (onDismiss); the back-key listener, once
 * set, takes the back key.
 */
public class GCDialog extends Dialog {

    public interface OnclickListener {
        void onClick();
    }

    private GCDialogInterf statusListener;
    private OnclickListener keyCodeBackListener;

    public GCDialog(Activity activity) {
        this(activity, R.style.GCDialog);
    }

    public GCDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        // Records the activity so that getOwnerActivity returns it later.
        setOwnerActivity(activity);
    }

    public GCDialog loadLayout(int layoutId) {
        setContentView(layoutId);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cast is unchecked: T comes from the caller's target type, so a wrong type fails only
        // at the caller, with ClassCastException.
        return (T) findViewById(viewId);
    }

    public GCDialog setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public GCDialog setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public GCDialog setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public GCDialog setKeyCodeBack(OnclickListener listener) {
        keyCodeBackListener = listener;
        return this;
    }

    public GCDialog setGCCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public GCDialog setStatusListener(GCDialogInterf listener) {
        statusListener = listener;
        return this;
    }

    /** Dismisses and cancels, so cancel listeners run too. */
    public void dismissCancel() {
        // cancel ends by calling dismiss(), so the overridden dismiss below also tells the status
        // listener.
        cancel();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show on each call to show, so a dialog shown twice reports twice.
        if (statusListener != null) {
            statusListener.onConfirm();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (statusListener != null) {
            statusListener.onDismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps super from handling the back key, so the dialog stays open unless
        // the listener closes it. With no listener set, the default back behaviour applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyCodeBackListener != null) {
            keyCodeBackListener.onClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
