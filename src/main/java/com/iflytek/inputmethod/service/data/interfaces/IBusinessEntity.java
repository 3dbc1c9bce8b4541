package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Holds the business object that a data module loads, until it is recycled.
 */
public interface IBusinessEntity<T> {

    T get();

    void recycle();
}
