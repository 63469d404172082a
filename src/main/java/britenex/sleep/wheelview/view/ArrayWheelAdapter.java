/*
 * Exposes a List to WheelView by index, keeping a reference to the given list.
 */
package britenex.sleep.wheelview.view;

import java.util.List;

import britenex.sleep.wheelview.adapter.WheelAdapter;

/**
 * 列表数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside the list gives null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T t) {
        // Gives -1 when the item is absent, as List.indexOf does.
        return items.indexOf(t);
    }
}
