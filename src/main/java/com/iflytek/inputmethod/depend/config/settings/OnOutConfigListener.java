package com.iflytek.inputmethod.depend.config.settings;

import java.util.List;

/**
 * Told when keys of an outside (server-sent) config channel change, are removed or fail to load.
 */
public interface OnOutConfigListener {

    void onConfigChange(String channel, List<String> keys);

    void onConfigRemove(String channel, List<String> keys);

    void onConfigError(String channel, String errorDetail);
}
