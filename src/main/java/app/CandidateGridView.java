package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.input.mode.InputMode;

/**
 * The grid of a keyboard panel (keys and candidates), built from the skin's layout element.
 */
public class CandidateGridView extends GridGroup {

    private GridInfo mGridInfo;
    private KeyboardScaleParams mKeyboardScaleParams = new KeyboardScaleParams();

    public CandidateGridView(Context context) {
        super(context);
    }

    /** The layout element this grid was built from. */
    public GridInfo getGridInfo() {
        return mGridInfo;
    }

    public void setGridInfo(GridInfo gridInfo) {
        mGridInfo = gridInfo;
    }

    /** The keyboard's own background. */
    public AbsDrawable getBackgroundDrawable() {
        return getBackground();
    }

    /** The alpha (0 to 255) of the keyboard's own background; 255 without one. */
    public int getBackgroundAlpha() {
        AbsDrawable background = getBackground();
        return background != null ? background.getAlpha() : 255;
    }

    /** The keyboard's own scale: the split layout narrows the keys by scaleXForSplit. */
    public void setKeyboardScaleParams(KeyboardScaleParams params) {
        mKeyboardScaleParams = params != null ? params : new KeyboardScaleParams();
    }

    @Override
    public void updateLoc(float scaleX, float scaleY) {
        super.updateLoc(scaleX * mKeyboardScaleParams.getScaleXForSplit(), scaleY);
    }

    /** The input mode changed: the keys show the new mode's labels and states, so all are redrawn. */
    public void onInputModeChanged(long type, InputMode inputMode) {
        invalidate();
    }

    /**
     * Whether the current modes meet a mode condition: comma-separated "type:value" pairs (type as
     * in InputMode.getMode, value one or more alternatives joined by '|'), all of which must hold.
     * A missing or empty condition, or one that cannot be read, matches nothing.
     */
    public static boolean matchesMode(InputMode inputMode, String condition) {
        if (inputMode == null || condition == null || condition.trim().isEmpty()) {
            return false;
        }
        for (String pair : condition.split(",")) {
            int colon = pair.indexOf(':');
            if (colon <= 0) {
                return false;
            }
            boolean matched = false;
            try {
                int current = inputMode.getMode(Long.parseLong(pair.substring(0, colon).trim()));
                for (String value : pair.substring(colon + 1).split("\\|")) {
                    if (Integer.parseInt(value.trim()) == current) {
                        matched = true;
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                return false;
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }
}
