package com.iflytek.inputmethod.depend.popup;

/**
 * The smart clipboard popup (offers made for copied text) as the popup container hands it out.
 */
public interface SmartClipBoardApi extends IPopupApi {

    /** Shows the offer for this copied text; force shows it even if it was shown before. */
    void updateContent(String content, boolean force);
}
