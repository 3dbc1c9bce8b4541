package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Told when the user's custom symbol data changes (saved, or set back to the default).
 */
public interface OnCustomSymbolChangeListener {

    void onCustomSymbolChanged();
}
