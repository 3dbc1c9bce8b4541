package com.iflytek.inputmethod.depend.assist.settings;

/**
 * The assist process's settings as the input process sees them: the input process tells it when
 * it has taken over the shared settings.
 */
public interface IAssistSettings {

    void syncSettingsComplete();
}
