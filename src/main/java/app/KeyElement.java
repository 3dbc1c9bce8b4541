package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * An area of keys inside a keyboard or candidate grid; the candidate area of a grid is one.
 */
public class KeyElement extends GridGroup {

    public KeyElement(Context context) {
        super(context);
    }

    /**
     * The background that replaces the area's own one, or null when it shows its own; nothing in
     * this build replaces it.
     */
    public AbsDrawable getCustomBackground() {
        return null;
    }
}
