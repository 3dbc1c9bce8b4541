package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Receives the result of a load that is keyed by an id (an asset or a picture).
 */
public interface OnIdFinishListener<T> {

    void onFinish(String id, boolean success, T result);
}
