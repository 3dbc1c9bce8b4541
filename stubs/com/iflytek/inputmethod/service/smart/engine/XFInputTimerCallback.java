/*
 * Stand-in for the native decoding engine (generalcore): where the host's timers call back into
 * the engine. The stand-in engine sets no timers of its own, so a tick changes nothing.
 */
package com.iflytek.inputmethod.service.smart.engine;

public final class XFInputTimerCallback {

    private XFInputTimerCallback() {
    }

    public static void nativeOnTimer(int timerId, int param) {
    }
}
