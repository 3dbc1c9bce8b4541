package com.iflytek.inputmethod.api.search.interfaces;

/**
 * Handed to the search suggestion service so it can reach the input's voice search.
 */
public interface IVoiceSearchCallback {
}
