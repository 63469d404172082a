package britenex.sleep.interf;

/**
 * Answer of a ConfirmDialog: true for the left button (cancel), false for the right one (confirm).
 */
public interface ConfirmClicklistener {

    void onConfirmClick(boolean isLeft);
}
