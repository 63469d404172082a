/*
 * Callback for a dialog dismissed by a touch outside it.
 */
package britenex.sleep.gc.interf;

/**
 * 点击外部事件回调
 */
public interface CanceledOnTouchOutsideInterf {
    void onCanceledOnTouchOutside();
}
