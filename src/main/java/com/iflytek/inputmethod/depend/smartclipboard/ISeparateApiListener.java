package com.iflytek.inputmethod.depend.smartclipboard;

/**
 * Told how a request to split a sentence into words ended.
 */
public interface ISeparateApiListener {

    void onSuccess(SeparateRequestResultData result);

    void onFailed(String message);
}
