package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Told when the emoticon data changes: the recent (common) ones, the user's custom ones, or all.
 */
public interface OnEmoticonChangeListener {

    void onCommonEmoticonChanged();

    void onCustomEmoticonChanged();

    void onAllEmoticonChanged();
}
