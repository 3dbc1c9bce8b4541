package com.iflytek.inputmethod.depend.config.settings;

import java.util.List;

/**
 * Callback of a component that watches some keys of a config channel (RunConfig, Settings,
 * StateConfig, BlcConfig). The first argument is the channel name, the list holds the keys concerned.
 */
public interface OnOutConfigListener {

    void onConfigChange(String ch, List<String> keys);

    void onConfigRemove(String ch, List<String> keys);

    void onConfigError(String ch, String errorDetail);
}
