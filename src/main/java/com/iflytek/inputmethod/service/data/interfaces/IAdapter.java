package com.iflytek.inputmethod.service.data.interfaces;

import app.AdapterData;

/**
 * The skin's key adaptation for hardware number keys: which action each key takes in which input
 * mode, and whether candidates show footnote numbers to pick them by.
 */
public interface IAdapter {

    /** The key groups by key code, or null when the skin adapts no keys. */
    AdapterData getAdapterData();

    /** Whether candidates show footnote numbers, so a digit key selects a candidate. */
    boolean isShowFootnote();

    /** Turns the candidates' footnote numbers on or off, as a hardware keyboard needs them. */
    void setShowFootnote(boolean showFootnote);
}
