package com.iflytek.inputmethod.depend.input.chatbg;

/**
 * Receives data loaded in the background.
 */
public interface LoadDataCallback {

    void onDataLoaded(Object data);
}
