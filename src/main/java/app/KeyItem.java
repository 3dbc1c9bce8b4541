package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * A single key of a grid; the keys of a combination area are these.
 */
public class KeyItem extends Grid {

    public KeyItem(Context context) {
        super(context);
    }
}
