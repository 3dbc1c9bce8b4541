package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.service.data.module.style.ComposingForeStyle;

/**
 * The composing (pinyin display) area of the skin, as a grid tree.
 */
public class ComposingGrid extends GridGroup {

    public ComposingGrid(Context context) {
        super(context);
    }

    private ComposingForeStyle foreStyle;
    private final int[] margins = new int[4];

    /** The skin's text colours of the composing area, null when the skin gives none. */
    public ComposingForeStyle getForeStyle() {
        return foreStyle;
    }

    public void setForeStyle(ComposingForeStyle foreStyle) {
        this.foreStyle = foreStyle;
    }

    /** The area's margins: right, left, top, bottom; the smart line shifts its right view by the first. */
    public int[] getMargins() {
        return margins;
    }
}
