package com.iflytek.inputmethod.input.data.interfaces;

/**
 * Pending superscript marks for the menu: a request, an item index, the first item or an item
 * type waits until the menu is built, which then clears it.
 */
public interface IInputSuperscript {

    /** Marks the menu item of this type; the menu takes it up when it is next built. */
    void updateSuperscript(int itemType);

    boolean isRequestPending();

    void setRequestPending(boolean pending);

    /** Index of the item to mark; 0 when none. */
    int getPendingIndex();

    void setPendingIndex(int index);

    boolean isFirstItemPending();

    void setFirstItemPending(boolean pending);

    /** Type of the item to mark; 0 when none. */
    int getPendingItemType();

    void setPendingItemType(int itemType);
}
