package com.iflytek.inputmethod.depend.input.emoticon;

import android.view.View;

/**
 * Told the touches on the items of a meme list: click, long click, hover and the end of a touch.
 */
public interface DoutuTouchListener {

    void onItemClick(Object item, int position);

    void onItemClick(Object item, View view);

    void onItemLongClick(Object item, View view, int position);

    void onItemHover(Object item, View view, int position);

    void onTouchEnd();
}
