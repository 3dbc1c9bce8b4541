package com.iflytek.inputmethod.depend.skin;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;

/**
 * Told once of the detail of a skin asked for by id, or of the failure (the exception may be null
 * when the answer was empty or refused).
 */
public interface OnThemeDetailLoadListener {

    void onLoaded(NetworkSkinItem item);

    void onError(FlyNetException e);
}
