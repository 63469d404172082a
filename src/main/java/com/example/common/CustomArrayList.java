/*
 * ArrayList that tells its registered listeners about add(E), successful remove(Object) and clear,
 * after the list has already changed.
 */
package com.example.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 增删时通知监听者的 ArrayList
 */
public class CustomArrayList<E> extends ArrayList<E> {
    private final List<OnDataChangeListener<E>> listeners = new ArrayList<>();

    public void addOnDataChangeListener(OnDataChangeListener<E> listener) {
        listeners.add(listener);
    }

    public void removeOnDataChangeListener(OnDataChangeListener<E> listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OnDataChangeListener<E> listener : new ArrayList<>(listeners)) {
            listener.onItemAdded(this, e);
        }
        return added;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        // Listeners hear of a removal only when an element was actually found.
        if (removed) {
            for (OnDataChangeListener<E> listener : new ArrayList<>(listeners)) {
                listener.onItemRemoved(this, (E) o);
            }
        }
        return removed;
    }

    @Override
    public void clear() {
        super.clear();
        for (OnDataChangeListener<E> listener : new ArrayList<>(listeners)) {
            // clearAll carries no items, so listeners learn only that the list is now empty.
            listener.clearAll();
        }
    }

    public interface OnDataChangeListener<E> {
        void onItemAdded(CustomArrayList<E> list, E item);

        void onItemRemoved(CustomArrayList<E> list, E item);

        void clearAll();
    }
}
