package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Told when skin data of one type (balloons, composing, candidates, drawables...) has loaded.
 */
public interface OnTypeFinishListener<T> {

    void onFinish(int keyboardType, int type, boolean separate, T data);
}
