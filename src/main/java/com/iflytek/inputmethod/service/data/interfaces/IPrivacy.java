package com.iflytek.inputmethod.service.data.interfaces;

import java.util.List;

/**
 * The input method's cache of private content, kept by type (e.g. 3 for contact groups).
 */
public interface IPrivacy {

    List<String> getCacheContentByTypeSync(int type);

    void insertCacheContent(int type, String content, boolean unique);
}
