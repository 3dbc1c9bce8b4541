package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * An area of keys inside a keyboard or candidate grid; the candidate area of a grid is one.
 */
public class KeyElement extends GridGroup {

    public KeyElement(Context context) {
        super(context);
    }
}
