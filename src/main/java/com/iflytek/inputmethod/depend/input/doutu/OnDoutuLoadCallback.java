package com.iflytek.inputmethod.depend.input.doutu;

import java.util.List;

/**
 * Receives one page of memes loaded for a request id, or the request's error code.
 */
public interface OnDoutuLoadCallback<T> {

    void onLoadSuccess(long requestId, List<T> result, boolean hasNext);

    void onLoadFailed(long requestId, int errorCode);
}
