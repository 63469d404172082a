package britenex.sleep.adapter;

/**
 * Click on a row, by position.
 */
public interface OnItemClick {
    void onItemClick(int position);
}
