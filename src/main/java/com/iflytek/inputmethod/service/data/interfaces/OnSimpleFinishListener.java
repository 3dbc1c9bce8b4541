package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Receives the single result of an asynchronous data operation.
 */
public interface OnSimpleFinishListener<T> {

    void onFinish(T result);
}
