package com.iflytek.inputmethod.service.data.interfaces;

/**
 * The user's custom symbol keyboard data: saving it and going back to the default.
 */
public interface ICustomSymbol {

    void saveCustomSymbolData(String symbol, String displayType, String extendData);

    void recoverCustomSymbolData();

    /** Sets the listener told when the custom symbol data changes. */
    void setOnCustomSymbolChangeListener(OnCustomSymbolChangeListener listener);
}
