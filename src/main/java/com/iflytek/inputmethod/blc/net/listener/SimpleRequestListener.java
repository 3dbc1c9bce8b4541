package com.iflytek.inputmethod.blc.net.listener;

import com.iflytek.common.lib.net.exception.FlyNetException;

/**
 * Told how a simple request ends: its response bytes or its error, then always its completion.
 */
public interface SimpleRequestListener {

    void onSuccess(byte[] response, long requestId);

    void onError(FlyNetException exception, long requestId);

    void onComplete(long requestId);
}
