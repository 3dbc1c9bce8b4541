package app;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

/**
 * Turns the touches of one key (an AnchorView) into its key action for the key action listener
 * the key grid was handed: DOWN highlights the key and tells the listener, UP on the key sends the
 * key's action, a move off the key or a cancel drops it. The delete key sends at DOWN and, held,
 * repeats (after GridConfiguration's repeat start timeout, then each repeat period) until UP.
 */
public class BaseKeyTouchHandler implements OnGridTouchEventListener, Handler.Callback {

    private static final int MSG_REPEAT = 1;
    private static final int DELETE_CODE = -1007;

    /** The key this handler serves. */
    protected AnchorView anchor;

    /** Times the key's repeat on the main thread. */
    protected Handler touchHelper;

    private boolean pressed;

    @Override
    public boolean onTouchEvent(Grid grid, MotionEvent event) {
        return handleEvent(event);
    }

    /** Handles one touch of the key; true while the key takes the touch. */
    public boolean handleEvent(MotionEvent event) {
        handleTouch(event, 0, 0, anchor, anchor.getActionListener());
        return true;
    }

    /** The touch at (x - offsetX, y - offsetY) in the key's coordinates, for listener l. */
    protected void handleTouch(MotionEvent event, float offsetX, float offsetY, AnchorView anchor,
            OnKeyActionListener l) {
        KeyAction action = anchor.getKeyAction(0);
        if (l == null || action == null) {
            return;
        }
        float x = event.getX() - offsetX;
        float y = event.getY() - offsetY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearState();
                pressed = true;
                anchor.setHighlight(true);
                l.onKeyDown(action.getCode(), 0, x, y);
                if (action.getCode() == DELETE_CODE) {
                    l.onKeyAction(action);
                    touchHelper.sendEmptyMessageDelayed(MSG_REPEAT, GridConfiguration.getRepeatStartTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed && !anchor.contains((int) x, (int) y)) {
                    clearState();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    boolean repeated = action.getCode() == DELETE_CODE;
                    clearState();
                    l.onKeyUp(0);
                    if (!repeated) {
                        l.onKeyAction(action);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearState();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != MSG_REPEAT || !pressed || anchor == null) {
            return false;
        }
        OnKeyActionListener l = anchor.getActionListener();
        KeyAction action = anchor.getKeyAction(0);
        if (l != null && action != null) {
            l.onRepeatKeyAction(action.getCode(), 0);
            l.onKeyAction(action);
            touchHelper.sendEmptyMessageDelayed(MSG_REPEAT, GridConfiguration.getRepeatProcessTimeout());
        }
        return true;
    }

    /** Drops the key's press: its highlight and a pending repeat. */
    protected void clearState() {
        pressed = false;
        if (touchHelper != null) {
            touchHelper.removeMessages(MSG_REPEAT);
        }
        if (anchor != null) {
            anchor.setHighlight(false);
        }
    }

    /** Done with the key: its press is dropped. */
    public void recycle() {
        clearState();
    }
}
