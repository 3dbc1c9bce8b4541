/*
 * Touch state used while pinyin input is active. Returning to Idle needs both the pinyin end from
 * onPinyinEnd and a released finger, so whichever comes second makes the switch. For example,
 * onPinyinEnd while the finger is down only sets the pending flag, and the next up or cancel
 * completes it. All events except the early exit below go on to host.onTouchDown.
 */
package app;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.input.hcr.HcrActionCallback;

public class PinyinState extends TouchStateBase {
    private HandwriteView host;
    private boolean pinyinEndPending;
    private boolean touchReleased = true;
    private boolean touchMoved;
    private HcrActionCallback editMenuCallback;

    public PinyinState(HandwriteView view, HcrActionCallback cb) {
        this.host = view;
        this.pinyinEndPending = false;
        this.touchReleased = true;
        this.touchMoved = false;
        this.editMenuCallback = cb;
    }

    @Override
    public void onTouch(MotionEvent event) {
        int action = event.getAction();
        // A down event (action 0) while the host is hidden, with y less than host.getMode(),
        // leaves pinyin at once. It also hides the edit menu and is not forwarded; actions 1 and 3
        // below are up and cancel.
        if (action == 0 && host.isHidden() && event.getY() < host.getMode()) {
            resetState();
            host.setState(InputState.Idle);
            editMenuCallback.showEditMenu(false);
            return;
        }
        if (action == 1 || action == 3) {
            touchReleased = true;
            touchMoved = false;
            if (pinyinEndPending) {
                if (Logging.isDebugLogging()) {
                    Logging.i("PinyinState", "switchState: Pinyin -> Idle(onTouchUP & CANCEL)");
                }
                resetState();
                host.setState(InputState.Idle);
            }
        } else {
            touchReleased = false;
            touchMoved = true;
        }
        host.onTouchDown(event);
    }

    @Override
    public void onPinyinEnd() {
        pinyinEndPending = true;
        if (touchReleased) {
            if (Logging.isDebugLogging()) {
                Logging.i("PinyinState", "switchState: Pinyin -> Idle(endPinyin)");
            }
            resetState();
            host.setState(InputState.Idle);
        }
    }

    @Override
    public void onCancelPending() {
        // Only a gesture that moved since the last release gets a synthetic cancel at (0,0),
        // passed to the host like a real event. The event is recycled right after, so the host
        // must not keep it.
        if (touchMoved) {
            resetState();
            long time = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            host.onTouchDown(event);
            event.recycle();
        }
    }

    @Override
    public void onReset() {
        resetState();
    }

    private void resetState() {
        pinyinEndPending = false;
        touchReleased = true;
        touchMoved = false;
    }
}
