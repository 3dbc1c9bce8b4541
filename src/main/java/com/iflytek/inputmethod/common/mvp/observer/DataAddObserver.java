package com.iflytek.inputmethod.common.mvp.observer;

/**
 * Told when an item is added to an observed data set.
 */
public interface DataAddObserver<T> {

    void onAdd(T data);
}
