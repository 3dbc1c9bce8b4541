package com.iflytek.inputmethod.depend.input.clipboard;

/**
 * The clipboard history of the input method: read all of it, move a committed text to the front,
 * and delete an entry. Each call answers the listener with the history as it then stands.
 */
public interface IClipBoardDataManager {

    void getAllData(IClipBoardDataChangedListener listener);

    void orderingData(String text);

    void deleteData(int position, IClipBoardDataChangedListener listener);
}
