package com.iflytek.inputmethod.service.data.interfaces;

import app.LayoutDescriptor;

import com.iflytek.inputmethod.service.data.entity.ResData;

/**
 * Told when the keyboard layout that a descriptor names has loaded.
 */
public interface OnLayoutLoadFinishListener<T> {

    void onFinish(int code, LayoutDescriptor descriptor, T data, ResData resData);
}
