package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * The effect area of the skin, as a grid tree.
 */
public class DataLayout extends GridGroup {

    public DataLayout(Context context) {
        super(context);
    }
}
