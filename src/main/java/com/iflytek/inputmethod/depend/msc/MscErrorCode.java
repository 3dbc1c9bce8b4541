package com.iflytek.inputmethod.depend.msc;

/**
 * Switches of the speech (MSC) error handling. sDebug makes the network-speed tip ping fixed
 * public hosts instead of the configured ones; it is off in a release.
 */
public final class MscErrorCode {

    public static boolean sDebug = false;

    private MscErrorCode() {
    }
}
