package com.iflytek.inputmethod.depend.input.expression;

/**
 * Told whether a picture was added to the user's saved memes.
 */
public interface DoutuCollectCallback {

    void onCollectSuccess(String id);

    void onCollectFail(String id);
}
