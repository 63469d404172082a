package britenex.sleep.wheelview.adapter;

/**
 * Adapter interface
 */

public interface WheelAdapter<T> {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

    /**
     * Gets the index of the given item.
     *
     * @param t the item
     * @return the item index
     */
    int indexOf(T t);
}
