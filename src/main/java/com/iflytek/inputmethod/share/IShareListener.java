package com.iflytek.inputmethod.share;

/**
 * Told what became of a share popup: the platform the content went to, and its closing.
 */
public interface IShareListener {

    void onSharedTo(int platform);

    void onDismissed();
}
