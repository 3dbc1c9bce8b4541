package com.iflytek.inputmethod.api.search.interfaces;

import java.util.Map;

/**
 * Result of a file download that the search service runs for a caller.
 */
public interface OnFileLoadListener {

    void onLoadSuccess(String fileId, String fileType, String filePath, Map<String, Object> extras);

    void onLoadFailure(String fileId, int errorType, String fileType, Map<String, Object> extras);
}
