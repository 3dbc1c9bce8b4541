package app;

import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

/**
 * A key element of the skin's layout; its foreground holds the key text colours per state.
 */
public class ImeKeyElement extends GridInfo {

    private MultiColorTextDrawable mKeyForeground;

    public MultiColorTextDrawable getKeyForeground() {
        return mKeyForeground;
    }

    public void setKeyForeground(MultiColorTextDrawable keyForeground) {
        mKeyForeground = keyForeground;
    }
}
