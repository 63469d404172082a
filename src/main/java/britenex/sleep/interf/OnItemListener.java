/*
 * Single-method interface reporting a selected position together with an integer type.
 */
package britenex.sleep.interf;

/**
 * 选项选择回调
 */
public interface OnItemListener {
    void onItemSelected(int position, int type);
}
