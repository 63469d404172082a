/*
 * Shows and updates a small full-height dialog while a voice message is recorded.
 * showRecordingDialog builds a vertical box of three text views (level bars, countdown, action
 * hint), shows it and puts the record hint in place. The caller then drives it with recording,
 * wantToCancel, tooShort, updateVoiceLevel and updateCountdownText, and ends with dismissDialog.
 * Every update first checks that the dialog exists and is showing, so calls made before showing or
 * after dismissing change nothing.
 */
package britenex.sleep.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;

/**
 * The dialog shown while a voice message is recorded: what releasing does now (send, or cancel
 * when the finger moved away), the voice level 1..7, the seconds left, or that it was too short.
 */
public class AutoRecordingDialog {

    private final Context context;
    private Dialog dialog;
    private TextView actionView;
    private TextView levelView;
    private TextView countdownView;
    /**
     * Hint texts given by setActionText. Call it before showRecordingDialog, since a null text
     * leaves the action line empty.
     */
    private String recordText;
    private String cancelText;

    public AutoRecordingDialog(Context context) {
        this.context = context;
    }

    public void setActionText(String recordText, String cancelText) {
        this.recordText = recordText;
        this.cancelText = cancelText;
    }

    public void showRecordingDialog() {
        dialog = new Dialog(context, R.style.FullHeightDialog);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(40, 40, 40, 40);
        levelView = new TextView(context);
        countdownView = new TextView(context);
        actionView = new TextView(context);
        box.addView(levelView);
        box.addView(countdownView);
        box.addView(actionView);
        dialog.setContentView(box);
        dialog.show();
        recording();
    }

    public void recording() {
        if (dialog != null && dialog.isShowing()) {
            actionView.setText(recordText);
        }
    }

    public void wantToCancel() {
        if (dialog != null && dialog.isShowing()) {
            actionView.setText(cancelText);
        }
    }

    public void tooShort() {
        if (dialog != null && dialog.isShowing()) {
            actionView.setText(R.string.record_too_short);
        }
    }

    public void updateVoiceLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            // Draws the level as that many bars: 3 gives a three-char string of '\0' turned into
            // "|||". A negative level throws NegativeArraySizeException.
            levelView.setText(new String(new char[level]).replace('\0', '|'));
        }
    }

    public void updateCountdownText(String text) {
        if (dialog != null && dialog.isShowing()) {
            countdownView.setText(text);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
