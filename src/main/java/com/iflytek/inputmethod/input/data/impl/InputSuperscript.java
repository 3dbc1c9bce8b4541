/*
 * Holds four pending menu marks, each read and written under this object's monitor so that a value
 * set on one thread is seen by the next getter on another; nothing here clears a mark, so the
 * reader resets each one through its setter once taken up.
 */
package com.iflytek.inputmethod.input.data.impl;

import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript;

/**
 * The input data's pending superscript marks.
 */
public class InputSuperscript implements IInputSuperscript {

    /**
     * All four start at false or 0, which the interface reads as nothing pending.
     */
    private boolean requestPending;
    private int pendingIndex;
    private boolean firstItemPending;
    private int pendingItemType;

    /**
     * Writes the same field as setPendingItemType; the request flag, the index and the first-item
     * flag stay as they were.
     */
    @Override
    public synchronized void updateSuperscript(int itemType) {
        pendingItemType = itemType;
    }

    @Override
    public synchronized boolean isRequestPending() {
        return requestPending;
    }

    @Override
    public synchronized void setRequestPending(boolean pending) {
        requestPending = pending;
    }

    @Override
    public synchronized int getPendingIndex() {
        return pendingIndex;
    }

    @Override
    public synchronized void setPendingIndex(int index) {
        pendingIndex = index;
    }

    @Override
    public synchronized boolean isFirstItemPending() {
        return firstItemPending;
    }

    @Override
    public synchronized void setFirstItemPending(boolean pending) {
        firstItemPending = pending;
    }

    @Override
    public synchronized int getPendingItemType() {
        return pendingItemType;
    }

    @Override
    public synchronized void setPendingItemType(int itemType) {
        pendingItemType = itemType;
    }
}
