package com.iflytek.inputmethod.blc.net.listener;

import com.iflytek.common.lib.net.exception.FlyNetException;

/**
 * Receives the outcome of a blc request: the parsed response or the error, then completion. Each
 * call carries the id the request was given when it was added.
 */
public interface RequestListener<T> {

    void onSuccess(T result, long requestId);

    void onError(FlyNetException e, long requestId);

    void onComplete(long requestId);
}
