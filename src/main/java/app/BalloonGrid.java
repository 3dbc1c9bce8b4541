package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * The key preview balloon of the skin, scaled to the keyboard in use.
 */
public class BalloonGrid extends GridGroup {

    public BalloonGrid(Context context) {
        super(context);
    }
}
