package com.iflytek.inputmethod.depend.input.chatbg;

/**
 * Hears taps and long presses on the items of a list, by position.
 */
public interface IRecyclerViewEvent {

    void onItemClicked(int pos);

    void onItemLongClicked(int pos);
}
