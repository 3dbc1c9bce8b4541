package com.iflytek.inputmethod.common.mvp.load;

/**
 * Receives one page of loaded data, with whether more pages follow, or the failure.
 */
public interface LoadCallback<T> {

    void onLoadSuccess(T data, boolean hasMore);

    void onLoadFail();
}
