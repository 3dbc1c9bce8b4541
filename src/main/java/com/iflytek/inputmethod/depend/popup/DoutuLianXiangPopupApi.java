package com.iflytek.inputmethod.depend.popup;

/**
 * The API of the meme-association popup (memes for the text being typed): it loads its memes
 * again.
 */
public interface DoutuLianXiangPopupApi extends IPopupApi {

    void refresh();
}
