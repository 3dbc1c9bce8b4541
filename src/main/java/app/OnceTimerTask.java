/*
 * One-shot Runnable posted by CommonInputEngine.startOnceTimer; when run, it passes its stored id
 * and argument to the native timer callback.
 */
package app;

import com.iflytek.inputmethod.service.smart.engine.XFInputTimerCallback;

class OnceTimerTask implements Runnable {
    final CommonInputEngine outer;
    final int timerId;
    final int timerArg;

    OnceTimerTask(CommonInputEngine outer, int id, int arg) {
        this.outer = outer;
        this.timerId = id;
        this.timerArg = arg;
    }

    @Override
    public void run() {
        XFInputTimerCallback.nativeOnTimer(
                this.timerId, this.timerArg);
    }
}
