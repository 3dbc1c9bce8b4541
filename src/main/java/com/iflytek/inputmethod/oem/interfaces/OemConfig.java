package com.iflytek.inputmethod.oem.interfaces;

/**
 * Build-time switches of an OEM build. This build runs the assist bundle in its own process
 * (com.iflytek.inputmethod.assist), as the bundle manifest gives it.
 */
public final class OemConfig {

    /** True would run the assist process's work inside the main input process. */
    public static final boolean MERGE_ASSIST_PROCESS = false;

    private OemConfig() {
    }
}
