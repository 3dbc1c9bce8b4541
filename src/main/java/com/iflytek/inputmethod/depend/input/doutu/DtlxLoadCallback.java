package com.iflytek.inputmethod.depend.input.doutu;

import com.iflytek.common.lib.net.exception.FlyNetException;

/**
 * Receives the meme templates found for the typed text (the tag input), or the error.
 */
public interface DtlxLoadCallback {

    void onLoadSucess(Object data, String tagInput, int flag);

    void onLoadFailed(int flag, FlyNetException e);
}
