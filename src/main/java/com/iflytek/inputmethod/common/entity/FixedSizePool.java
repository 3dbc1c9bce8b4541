package com.iflytek.inputmethod.common.entity;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * A pool holding at most a fixed number of items; adding to a full pool drops the oldest item.
 */
public class FixedSizePool<T> implements Iterable<T> {
    private final int maxSize;
    private final ArrayDeque<T> items;

    public FixedSizePool(int maxSize) {
        this.maxSize = maxSize;
        this.items = new ArrayDeque<>(maxSize);
    }

    public void add(T item) {
        if (items.size() >= maxSize) {
            items.pollFirst();
        }
        items.addLast(item);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
