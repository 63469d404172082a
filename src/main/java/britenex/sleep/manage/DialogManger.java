/*
 * Shows the app's confirmation and picker dialogs from one shared instance. The unfollow
 * confirmation turns ConfirmDialog's left/right answer into 0/1, and an overload narrows that to
 * confirm only. showTimeDialog offers a fixed list of minute lengths.
 */
package britenex.sleep.manage;

import android.app.AlertDialog;
import android.content.Context;

import britenex.sleep.R;
import britenex.sleep.widget.ConfirmDialog;

/**
 * Asks the user to confirm stopping to follow someone.
 */
public class DialogManger {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final DialogManger instance = new DialogManger();

    public static DialogManger getInstance() {
        return instance;
    }

    /** time is the chosen length in minutes. */
    public interface BtnClick {
        void onClick(int time);
    }

    public interface DialogClick {
        void onConfirm();
    }

    /** pos is 1 for confirm, 0 for cancel. */
    public interface OnDialogClickListener {
        void onClick(int pos);
    }

    public void showConfirmDialog(Context context, DialogClick click) {
        showConfirmDialog(context, pos -> {
            // A cancel (0) is dropped, so DialogClick callers hear only a confirm.
            if (pos == 1) {
                click.onConfirm();
            }
        });
    }

    public void showConfirmDialog(Context context, OnDialogClickListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context, "", context.getString(R.string.confirm_unfollow),
                context.getString(R.string.all_confirm), context.getString(R.string.all_cancel));
        // isLeft true maps to 0 and false maps to 1, the values OnDialogClickListener documents.
        dialog.setConfirmClickListener(isLeft -> listener.onClick(isLeft ? 0 : 1));
        dialog.show();
    }

    /** Lets the user pick a meditation length in minutes. */
    public void showTimeDialog(Context context, BtnClick click) {
        final String[] minutes = {"5", "10", "15", "20", "30", "45", "60"};
        // which is the tapped row's index: tapping the third row passes Integer.parseInt("15") =
        // 15 to click.
        new AlertDialog.Builder(context)
                .setItems(minutes, (dialog, which) -> click.onClick(Integer.parseInt(minutes[which])))
                .show();
    }
}
