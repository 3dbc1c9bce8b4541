package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * The composing (pinyin display) area of the skin, as a grid tree.
 */
public class ComposingGrid extends GridGroup {

    public ComposingGrid(Context context) {
        super(context);
    }
}
