/*
 * Runs CommonInputEngine's single repeating timer. Each message whose what equals the current
 * timerId fires the native callback with timerParam and then reschedules itself after timerDelay.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.service.smart.engine.XFInputTimerCallback;

class TimerMessageHandler extends Handler {
    final CommonInputEngine outer;

    TimerMessageHandler(CommonInputEngine engine) {
        super();
        this.outer = engine;
    }


    @Override
    public void handleMessage(Message msg) {
        // Messages for a replaced or cancelled id are ignored, which stops the old chain of ticks.
        if (msg.what == this.outer.timerId) {
            this.outer.timerHandler.removeMessages(this.outer.timerId);

            XFInputTimerCallback.nativeOnTimer(
                    this.outer.timerId,
                    this.outer.timerParam);
            this.outer.timerHandler.sendEmptyMessageDelayed(this.outer.timerId,
                    this.outer.timerDelay);
        }
    }
}
