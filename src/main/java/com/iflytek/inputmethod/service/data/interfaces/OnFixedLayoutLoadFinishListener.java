package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.service.data.entity.ResData;

/**
 * Told when a fixed layout file (one not picked per language) has loaded.
 */
public interface OnFixedLayoutLoadFinishListener<T> {

    void onFinish(String layoutFileName, boolean success, T data, ResData resData);
}
