/*
 * A refresh layout that reports the end of each touch gesture to an optional listener after normal
 * dispatch.
 */
package app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.widget.refreshlayout.SmartRefreshLayout;

public class TouchUpRefreshLayout extends SmartRefreshLayout {

    private View.OnTouchListener touchUpListener;

    public TouchUpRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        // Dispatching first lets the children see the up or cancel event before the listener runs.
        // The listener's return value is ignored, and the result from super is returned.
        boolean consumed = super.dispatchTouchEvent(e);
        if ((e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
                && touchUpListener != null) {
            touchUpListener.onTouch(this, e);
        }
        return consumed;
    }

    public void setTouchUpListener(View.OnTouchListener listener) {

        touchUpListener = listener;
    }
}
