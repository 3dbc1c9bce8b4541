package com.iflytek.inputmethod.depend.input.aitalk.entities;

/**
 * A named slot of an offline recognition result and the texts recognized for it.
 */
public class Slot {

    public String mName;

    public String[] mItemTexts;
}
