package com.iflytek.inputmethod.service.data.interfaces;

/**
 * The data service's emoticon module (EmoticonManager): the input method hears through the
 * listener when the recent, custom or all emoticons change.
 */
public interface IEmoticon {

    /** Sets the one listener told of emoticon changes; null removes it. */
    void setOnEmoticonChangeListener(OnEmoticonChangeListener listener);
}
