/*
 * Single-method interface passing only the clicked position, no item data.
 */
package britenex.sleep.interf;

/**
 * 列表条目点击
 */
public interface ItemClick {
    void onItemClick(int position);
}
