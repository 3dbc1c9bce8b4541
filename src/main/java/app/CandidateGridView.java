package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a keyboard panel (keys and candidates), built from the skin's layout element.
 */
public class CandidateGridView extends GridGroup {

    private GridInfo mGridInfo;
    private KeyboardScaleParams mKeyboardScaleParams = new KeyboardScaleParams();
    private OnItemFocusChangeListener mItemFocusListener;
    private int mFocusIndex = -1;
    /** While a focus move is told on: the decoder's answer to it keeps the focus where it moved. */
    private boolean mMovingFocus;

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
     * Whether the current input mode meets a skin mode condition: entries "type:value|value"
     * (type in decimal or 0x hex) joined by ',' or ';', each of which must hold. An empty
     * condition matches nothing.
     */
    public static boolean matchesMode(InputMode inputMode, String condition) {
        if (inputMode == null || condition == null || condition.trim().isEmpty()) {
            return false;
        }
        for (String entry : condition.split("[,;]")) {
            entry = entry.trim();
            if (entry.isEmpty()) {
                continue;
            }
            int colon = entry.indexOf(':');
            if (colon <= 0) {
                return false;
            }
            try {
                long type = Long.decode(entry.substring(0, colon).trim());
                int mode = inputMode.getMode(type);
                boolean any = false;
                for (String value : entry.substring(colon + 1).split("\\|")) {
                    if (!value.trim().isEmpty() && Integer.decode(value.trim()) == mode) {
                        any = true;
                        break;
                    }
                }
                if (!any) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /** The key grid with the id in this keyboard, among the visible ones only when visibleOnly; null if none. */
    public Grid findGrid(int id, boolean visibleOnly) {
        return visibleOnly ? findVisibleViewById(id) : findViewById(id);
    }

    // ---------------------------------------------------------------- candidate focus

    /** Told when the hardware keys move the focus to another candidate item (type 12). */
    public void setOnItemFocusChangeListener(OnItemFocusChangeListener listener) {
        mItemFocusListener = listener;
    }

    /** The visible candidate items (grids of type 12) below this grid, in drawing order. */
    private List<Grid> collectCandidates() {
        List<Grid> out = new ArrayList<>();
        collectCandidates(this, out);
        return out;
    }

    private static void collectCandidates(GridGroup group, List<Grid> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            Grid child = group.getChildAt(i);
            if (child == null || !child.isVisible()) {
                continue;
            }
            if (child.getType() == 12) {
                out.add(child);
            } else if (child instanceof GridGroup) {
                collectCandidates((GridGroup) child, out);
            }
        }
    }

    public int getCandidateCount() {
        return collectCandidates().size();
    }

    /** New candidates: the first has the focus (Space chooses it), or none when there are none. */
    @Override
    public void notifyInputDataChanged(long dataType, Object data) {
        super.notifyInputDataChanged(dataType, data);
        if ((dataType & 1L) != 0 && !mMovingFocus) {
            mFocusIndex = getCandidateCount() > 0 ? 0 : -1;
            showFocus(collectCandidates());
        }
    }

    /** A keyboard shown anew shows the candidates there are now. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyInputDataChanged(1L, null);
    }

    /** The focused candidate shows selected. */
    private void showFocus(List<Grid> candidates) {
        for (int i = 0; i < candidates.size(); i++) {
            if (candidates.get(i) instanceof AnchorView) {
                ((AnchorView) candidates.get(i)).setSelectedState(i == mFocusIndex);
            }
        }
    }

    /** The focused candidate's index, or -1 when none has the focus. */
    public int getFocusIndex() {
        return mFocusIndex < getCandidateCount() ? mFocusIndex : -1;
    }

    /** The focused candidate's place among the shown ones; all are shown here. */
    public int getFocusPosition() {
        return getFocusIndex();
    }

    public boolean setFocus(int index) {
        List<Grid> candidates = collectCandidates();
        if (index < 0 || index >= candidates.size()) {
            return false;
        }
        mFocusIndex = index;
        showFocus(candidates);
        if (mItemFocusListener != null) {
            mMovingFocus = true;
            mItemFocusListener.onItemFocus(this, candidates.get(index), index);
            mMovingFocus = false;
        }
        invalidate();
        return true;
    }

    /** The candidate row's previous page, the focus on its first candidate; false on the first page. */
    public boolean moveFocusUp() {
        return turnPage(-1);
    }

    /** The candidate row's next page, the focus on its first candidate; false on the last page. */
    public boolean moveFocusDown() {
        return turnPage(1);
    }

    private boolean turnPage(int pages) {
        LayoutFileData.CandidateRow row = candidateRow();
        if (row == null || !row.turnPage(pages)) {
            return false;
        }
        mFocusIndex = 0;
        showFocus(collectCandidates());
        return true;
    }

    /** The row whose items show this grid's candidates, or null. */
    private LayoutFileData.CandidateRow candidateRow() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LayoutFileData.CandidateRow) {
                return (LayoutFileData.CandidateRow) getChildAt(i);
            }
        }
        return null;
    }

    public boolean isFocusInRange(int startIndex, int count) {
        int focus = getFocusIndex();
        return focus >= startIndex && focus < startIndex + count;
    }

    /** Chooses the shown candidate at index (of the row's page): the decoder takes it as the one chosen. */
    public boolean selectCandidate(int index) {
        if (index < 0 || index >= getCandidateCount()) {
            return false;
        }
        SmartDecode smartDecode = (SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName());
        if (smartDecode == null) {
            return false;
        }
        LayoutFileData.CandidateRow row = candidateRow();
        smartDecode.chooseCandidateWord((row != null ? row.first() : 0) + index, 0);
        return true;
    }
}
