package com.iflytek.inputmethod.common.mvp.observer;

/**
 * Told when items are deleted from an observed data set.
 */
public interface DataDeleteObserver<T> {

    void onDelete(T data);
}
