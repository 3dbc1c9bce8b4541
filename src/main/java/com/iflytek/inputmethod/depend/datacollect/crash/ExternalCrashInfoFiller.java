package com.iflytek.inputmethod.depend.datacollect.crash;

import java.util.Map;

/**
 * A part of the app that adds its own facts to each crash report (e.g. the engine's last step).
 */
public interface ExternalCrashInfoFiller {

    Map<String, String> getExtraLog();
}
