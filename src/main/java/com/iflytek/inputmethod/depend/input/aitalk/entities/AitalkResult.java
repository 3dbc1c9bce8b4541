package com.iflytek.inputmethod.depend.input.aitalk.entities;

import java.util.List;

/**
 * One result of the offline recognizer: its slots, and whether it replaces the previous dynamic
 * (still changing) words rather than adding to them.
 */
public class AitalkResult {

    public boolean mDynamicWord;

    public List<Slot> mSlotList;
}
