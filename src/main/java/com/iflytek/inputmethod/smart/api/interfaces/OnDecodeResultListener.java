package com.iflytek.inputmethod.smart.api.interfaces;

/** Set on the decoder to hear its results; the decoder keeps none yet. */
public interface OnDecodeResultListener {
}
