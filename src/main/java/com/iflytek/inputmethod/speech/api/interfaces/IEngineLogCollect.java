package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.depend.datacollect.entity.SpeechEngineSublog;

/**
 * Receives the logs that a speech engine writes.
 */
public interface IEngineLogCollect {

    void onElogOverride(SpeechEngineSublog log);
}
