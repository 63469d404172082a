package britenex.sleep.manage;

import android.content.Context;

import britenex.sleep.R;
import britenex.sleep.widget.ConfirmDialog;

/**
 * Asks the user to confirm stopping to follow someone.
 */
public class DialogManger {

    public interface DialogClick {
        void onConfirm();
    }

    /** pos is 1 for confirm, 0 for cancel. */
    public interface OnDialogClickListener {
        void onClick(int pos);
    }

    public void showConfirmDialog(Context context, DialogClick click) {
        showConfirmDialog(context, pos -> {
            if (pos == 1) {
                click.onConfirm();
            }
        });
    }

    public void showConfirmDialog(Context context, OnDialogClickListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context, "", context.getString(R.string.confirm_unfollow),
                context.getString(R.string.all_confirm), context.getString(R.string.all_cancel));
        dialog.setConfirmClickListener(isLeft -> listener.onClick(isLeft ? 0 : 1));
        dialog.show();
    }
}
