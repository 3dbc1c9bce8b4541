package com.iflytek.inputmethod.depend.config.settings;

import java.util.List;

/**
 * The listener the config store keeps: it wraps the caller's OnOutConfigListener and hands every
 * event on to it, so the caller can be unregistered through the wrapper it was given.
 */
public class OnConfigListener {

    private final OnOutConfigListener mListener;

    public OnConfigListener(OnOutConfigListener listener) {
        mListener = listener;
    }

    public void onConfigChange(String ch, List<String> keys) {
        if (mListener != null) {
            mListener.onConfigChange(ch, keys);
        }
    }

    public void onConfigRemove(String ch, List<String> keys) {
        if (mListener != null) {
            mListener.onConfigRemove(ch, keys);
        }
    }

    public void onConfigError(String ch, String errorDetail) {
        if (mListener != null) {
            mListener.onConfigError(ch, errorDetail);
        }
    }
}
