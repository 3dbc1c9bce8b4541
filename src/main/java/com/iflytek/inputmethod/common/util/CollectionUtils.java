package com.iflytek.inputmethod.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Null-safe helpers for lists and maps.
 */
public final class CollectionUtils {

    /** Picks the elements a call keeps. */
    public interface Filter<T> {
        boolean filter(T t);
    }

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** The elements the filter keeps, in order; empty for a null list. */
    /** Adds the item at the index, or at the end when the index is outside the list; ignores a null list or item. */
    public static <T> boolean safeAdd(List<T> list, T item, int index) {
        if (list == null || item == null) {
            return false;
        }
        if (index < 0 || index > list.size()) {
            list.add(item);
        } else {
            list.add(index, item);
        }
        return true;
    }

    public static <T> List<T> filter(Collection<T> collection, Filter<T> filter) {
        List<T> result = new ArrayList<>();
        if (collection != null) {
            for (T t : collection) {
                if (filter.filter(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /** The first element the filter keeps, or null. */
    public static <T> T firstOrDefault(Collection<T> collection, Filter<T> filter) {
        if (collection != null) {
            for (T t : collection) {
                if (filter.filter(t)) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The index of the first element the filter keeps, or -1. */
    public static <T> int firstOrDefaultIndex(List<T> list, Filter<T> filter) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (filter.filter(list.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Takes out every element the filter keeps; returns whether any went. */
    public static <T> boolean removeIf(Collection<T> collection, Filter<T> filter) {
        boolean removed = false;
        if (collection != null) {
            for (Iterator<T> it = collection.iterator(); it.hasNext(); ) {
                if (filter.filter(it.next())) {
                    it.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }

    /** The elements of the first collection that the second one lacks. */
    public static <T> List<T> diff(Collection<T> first, Collection<T> second) {
        List<T> result = new ArrayList<>();
        if (first != null) {
            for (T t : first) {
                if (second == null || !second.contains(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /** Same elements in the same order; two null or empty lists are equal. */
    public static <T> boolean equals(List<T> first, List<T> second) {
        if (isEmpty(first) || isEmpty(second)) {
            return isEmpty(first) && isEmpty(second);
        }
        return first.equals(second);
    }
}
