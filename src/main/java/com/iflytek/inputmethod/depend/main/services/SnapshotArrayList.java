package com.iflytek.inputmethod.depend.main.services;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of observers that can be changed while it is walked: {@link #snapshot()} hands out a copy
 * taken under the lock, so listeners may add or remove themselves during a callback.
 */
public class SnapshotArrayList<E> {

    private final ArrayList<E> mItems = new ArrayList<>();

    public synchronized boolean add(E item) {
        if (item == null || mItems.contains(item)) {
            return false;
        }
        return mItems.add(item);
    }

    public synchronized boolean remove(E item) {
        return mItems.remove(item);
    }

    public synchronized List<E> snapshot() {
        return new ArrayList<>(mItems);
    }
}
