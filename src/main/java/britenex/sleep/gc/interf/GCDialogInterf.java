/*
 * Callback pair for a dialog's confirm action and its dismissal.
 */
package britenex.sleep.gc.interf;

public interface GCDialogInterf {

    void onConfirm();
    void onDismiss();
}
