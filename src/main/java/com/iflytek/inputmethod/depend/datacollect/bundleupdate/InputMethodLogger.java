package com.iflytek.inputmethod.depend.datacollect.bundleupdate;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * Logs of the input bundle's updates; they go out through the assist process, which the input
 * method hands over once it is connected.
 */
public final class InputMethodLogger {

    private static volatile AssistProcessService assistService;

    private InputMethodLogger() {
    }

    public static void onAssistServiceConnected(AssistProcessService service) {
        assistService = service;
    }
}
