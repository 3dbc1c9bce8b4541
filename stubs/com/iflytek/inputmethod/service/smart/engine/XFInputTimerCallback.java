/*
 * Stand-in for the native decoding engine (generalcore): where the host's timers call back into
 * the engine. The stand-in sets one timer, on which sentence association tells its answer.
 */
package com.iflytek.inputmethod.service.smart.engine;

public final class XFInputTimerCallback {

    private XFInputTimerCallback() {
    }

    public static void nativeOnTimer(int timerId, int param) {
        if (param == XFInputExtendCore.TIMER_ANSWER) {
            XFInputExtendCore.answer();
        }
    }
}
