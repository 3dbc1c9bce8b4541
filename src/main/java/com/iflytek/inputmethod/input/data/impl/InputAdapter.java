package com.iflytek.inputmethod.input.data.impl;

import com.iflytek.inputmethod.service.data.interfaces.IAdapter;

import app.AdapterData;

/**
 * The input side's hardware-key adaptation: whether candidates show their number footnotes, and the
 * skin's key adaptation data (none: no skin in this build carries one, and the key handling then
 * leaves each key as it is).
 */
public class InputAdapter implements IAdapter {

    private volatile boolean showFootnote;

    @Override
    public AdapterData getAdapterData() {
        return null;
    }

    @Override
    public boolean isShowFootnote() {
        return showFootnote;
    }

    @Override
    public void setShowFootnote(boolean showFootnote) {
        this.showFootnote = showFootnote;
    }
}
