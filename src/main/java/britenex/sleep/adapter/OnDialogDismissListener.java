package britenex.sleep.adapter;

/**
 * The timer dialog closed: the minutes chosen and the option picked (0 = timer off).
 */
public interface OnDialogDismissListener {
    void onDismiss(int chooseTime, int position);
}
