/*
 * Callback that WheelView fires with the index its wheel settled on.
 */
package britenex.sleep.wheelview.listener;

/**
 * 滚轮选中条目回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
