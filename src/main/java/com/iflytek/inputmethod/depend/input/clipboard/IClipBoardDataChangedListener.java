package com.iflytek.inputmethod.depend.input.clipboard;

import java.util.List;

/**
 * Hears the clipboard history, newest first, whenever it has been read or changed.
 */
public interface IClipBoardDataChangedListener {

    void onFinish(List<String> list);
}
