/*
 * Declares a single callback that binds the item at a given position.
 */
package britenex.sleep.activity.adapter;

public interface OnBindHolder {
    void bindItem(int position);
}
