/*
 * Touch state between the start of a stroke and pinyin recognition. A release or cancel returns
 * the host to Idle, onStartPinyin moves it to Pinyin, and the moved flag records whether a gesture
 * is still unfinished.
 */
package app;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;

public class PrePinyinState extends TouchStateBase {
    private HandwriteView host;
    private boolean moved;

    public PrePinyinState(HandwriteView view) {
        this.host = view;
        this.moved = false;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Every event is still passed on to the host.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (Logging.isDebugLogging()) {
                Logging.i("PrePinyinState", "switchState : PrePinyin -> Idle(onTouchUP & CANCEL)");
            }
            moved = false;
            host.setState(InputState.Idle);
        } else {
            moved = true;
        }
        host.onTouchDown(event);
    }

    @Override
    public void onStartPinyin() {
        if (Logging.isDebugLogging()) {
            Logging.i("PrePinyinState", "switchState : PrePinyin -> Pinyin(startPinyin)");
        }
        host.setState(InputState.Pinyin);
    }

    @Override
    public void onCancelPending() {
        // Only an unfinished gesture gets a synthetic cancel at (0,0), which goes to the host like
        // a real event and is recycled afterwards, so the host must not hold on to it.
        if (moved) {
            moved = false;
            long time = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            host.onTouchDown(event);
            event.recycle();
        }
    }

    @Override
    public void onReset() {
        moved = false;
    }
}
