package com.iflytek.inputmethod.common.servicedata;

/**
 * Receives the end of a data operation: whether it succeeded, its result and an extra value that
 * the operation hands along (an error or the request's own parameter).
 */
public interface OnFinishListener<T> {

    void onFinish(boolean success, T data, Object extra);
}
