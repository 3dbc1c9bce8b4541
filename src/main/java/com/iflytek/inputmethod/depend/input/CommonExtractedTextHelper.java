package com.iflytek.inputmethod.depend.input;

import com.iflytek.inputmethod.depend.inputconnection.InputConnectionDataService;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Reads what the editor's text tells about the input: the text last committed into it.
 */
public final class CommonExtractedTextHelper {

    private CommonExtractedTextHelper() {
    }

    /** The text last committed into the editor; empty when there is no connection. */
    public static String getCommitText(ImeCoreService imeService) {
        InputConnectionService connection = imeService == null ? null : imeService.getInputConnectionService();
        InputConnectionDataService data = connection == null ? null : connection.getDataService();
        return data == null ? "" : data.getLastCommitText();
    }
}
