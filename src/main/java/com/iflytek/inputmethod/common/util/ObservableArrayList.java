/*
 * Each mutating ArrayList method is overridden to run the superclass change first and then call
 * the single registered Callback, so onChanged sees the new content but is told nothing about what
 * changed. addAll, remove by value, removeAll, retainAll, removeIf and clear report only when the
 * content really changed. add, add at an index, remove by index and set report on every call that
 * returns normally, including a set that stores the same element again.
 */
package com.iflytek.inputmethod.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

/**
 * An ArrayList that tells its callback after every change of its content (add, remove, set,
 * clear). Changes made while no callback is set are not reported.
 */
public class ObservableArrayList<T> extends ArrayList<T> {

    public interface Callback {
        void onChanged();
    }

    /**
     * The one listener. A later setCallback replaces it, and null turns reporting off.
     */
    private Callback callback;

    public ObservableArrayList() {
        super();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The callback runs on the caller's thread before the mutating method returns.
     */
    private void notifyChanged() {
        if (callback != null) {
            callback.onChanged();
        }
    }

    @Override
    public boolean add(T t) {
        // ArrayList.add always returns true, so this notifies unconditionally.
        boolean changed = super.add(t);
        notifyChanged();
        return changed;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        notifyChanged();
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean changed = super.addAll(c);
        // An empty collection adds nothing and returns false, so nothing is reported.
        if (changed) {
            notifyChanged();
        }
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        boolean changed = super.addAll(index, c);
        if (changed) {
            notifyChanged();
        }
        return changed;
    }

    @Override
    public T remove(int index) {
        // A bad index throws before notifyChanged is reached, so a failed call reports nothing;
        // set behaves the same.
        T removed = super.remove(index);
        notifyChanged();
        return removed;
    }

    @Override
    public boolean remove(Object o) {
        boolean changed = super.remove(o);
        if (changed) {
            notifyChanged();
        }
        return changed;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean changed = super.removeAll(c);
        if (changed) {
            notifyChanged();
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        boolean changed = super.retainAll(c);
        if (changed) {
            notifyChanged();
        }
        return changed;
    }

    @Override
    public boolean removeIf(Predicate<? super T> filter) {
        boolean changed = super.removeIf(filter);
        if (changed) {
            notifyChanged();
        }
        return changed;
    }

    @Override
    public T set(int index, T element) {
        T old = super.set(index, element);
        notifyChanged();
        return old;
    }

    @Override
    public void clear() {
        // Emptiness must be read before super.clear, because afterwards the list is always empty.
        boolean changed = !isEmpty();
        super.clear();
        if (changed) {
            notifyChanged();
        }
    }
}
