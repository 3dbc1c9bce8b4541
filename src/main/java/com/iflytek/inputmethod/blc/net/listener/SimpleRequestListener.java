package com.iflytek.inputmethod.blc.net.listener;

import com.iflytek.common.lib.net.exception.FlyNetException;

/**
 * Receives the outcome of a plain request whose response is kept as raw bytes.
 */
public interface SimpleRequestListener {

    void onSuccess(byte[] result, long requestId);

    void onError(FlyNetException e, long requestId);

    void onComplete(long requestId);
}
