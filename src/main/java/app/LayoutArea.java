package app;

import android.content.Context;
import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.module.animation.AnimationStyleData;
import com.iflytek.inputmethod.service.data.module.theme.music.MainColorData;

/**
 * One keyboard panel built from the skin's layout for the screen: the grid tree of its keys, the
 * width it was built at, and the skin and resolution data it was built with.
 */
public class LayoutArea extends GridGroup {

    private final int mLayoutWidth;
    private int mSkinId;
    private ResData mResData;
    private MainColorData mColorData;
    private CandidateGridView mPrimaryTop;
    private CandidateGridView mPrimaryBottom;
    private CandidateGridView mCompactTop;

    public LayoutArea(Context context, int layoutWidth) {
        super(context);
        mLayoutWidth = layoutWidth;
    }

    /** The width the panel was built at for the screen, before the later scales. */
    public int getLayoutWidth() {
        return mLayoutWidth;
    }

    /** The height the panel was built at for the screen, before the later scales. */
    public int getLayoutHeight() {
        return getBaseBounds().height();
    }

    public void setSkinId(int skinId) {
        mSkinId = skinId;
    }

    /** The id of the skin the panel was built with, handed to load listeners as their code. */
    public int getCode() {
        return mSkinId;
    }

    public ResData getResData() {
        return mResData;
    }

    public void setResData(ResData resData) {
        mResData = resData;
    }

    /** The resolution data the panel was built with, handed to load listeners with it. */
    public ResData loadInfo() {
        return mResData;
    }

    /**
     * Sets the alpha (0 to 255) of the backgrounds of all the grids below this panel, the keyboard
     * grids that showing it moved into the layout container among them.
     */
    public void dispatchSetBackgroundAlpha(int alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            setAlphaOf(getChildAt(i), alpha);
        }
        for (CandidateGridView grid : new CandidateGridView[] {mPrimaryTop, mPrimaryBottom, mCompactTop}) {
            if (grid != null) {
                setAlphaOf(grid, alpha);
                grid.invalidate();
            }
        }
        invalidate();
    }

    private static void setAlphaOf(Grid grid, int alpha) {
        AbsDrawable background = grid.getBackground();
        if (background != null) {
            background.setAlpha(alpha);
        }
        if (grid instanceof GridGroup) {
            GridGroup group = (GridGroup) grid;
            for (int i = 0; i < group.getChildCount(); i++) {
                setAlphaOf(group.getChildAt(i), alpha);
            }
        }
    }

    /** Sets the alpha (0 to 255) of the panel's own background. */
    public void setBackgroundAlpha(int alpha) {
        AbsDrawable background = getBackground();
        if (background != null) {
            background.setAlpha(alpha);
            invalidate();
        }
    }

    /** The layout's id, which tells one panel from another. */
    public int getLayoutId() {
        return getID();
    }

    /** The main colours the skin gives this layout, or null when they are to be sampled from its art. */
    public MainColorData getColorData() {
        return mColorData;
    }

    public void setColorData(MainColorData colorData) {
        mColorData = colorData;
    }

    /** The panel's bounds as built for the screen, before the later scales. */
    public Rect getBaseBounds() {
        return mOriRect.isEmpty() ? getBounds() : new Rect(mOriRect);
    }

    /** The panel's bounds as it is laid out now. */
    public Rect getScaledBounds() {
        return getBounds();
    }

    /** The first keyboard grid in this panel's tree, or null. */
    public CandidateGridView getCandidateView() {
        return findCandidateView(this);
    }

    private static CandidateGridView findCandidateView(GridGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            Grid child = group.getChildAt(i);
            if (child instanceof CandidateGridView) {
                return (CandidateGridView) child;
            }
            if (child instanceof GridGroup) {
                CandidateGridView found = findCandidateView((GridGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The layout container this panel is shown in (its background is the keyboard's top), or null. */
    public ScrollableGridGroup getHeaderView() {
        for (Grid parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ScrollableGridGroup) {
                return (ScrollableGridGroup) parent;
            }
        }
        return null;
    }

    /**
     * The keyboard grid the panel shows on top: its first one. Found once and kept, because
     * showing the panel moves its grids into the layout container, and a cached panel is shown
     * again.
     */
    public CandidateGridView getPrimaryTopView() {
        if (mPrimaryTop == null) {
            mPrimaryTop = getCandidateView();
            CandidateGridView last = findLastCandidateView(this);
            mPrimaryBottom = last != mPrimaryTop ? last : null;
        }
        return mPrimaryTop;
    }

    /** The keyboard grid the panel shows below the top one, or null when it has only one. */
    public CandidateGridView getPrimaryBottomView() {
        getPrimaryTopView();
        return mPrimaryBottom;
    }

    /** The panel's compact keyboard grid (a split keyboard's end half), or null. */
    public CandidateGridView getCompactTopView() {
        return mCompactTop;
    }

    public void setCompactTopView(CandidateGridView grid) {
        mCompactTop = grid;
    }

    /** The layout files give no compact variant of a panel: null. */
    public CandidateGridView getCompactBottomView() {
        return null;
    }

    /** The skin's press animation for this panel; the layout files give none: null. */
    public AnimationStyleData getAnimationStyleData() {
        return null;
    }

    private static CandidateGridView findLastCandidateView(GridGroup group) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            Grid child = group.getChildAt(i);
            if (child instanceof CandidateGridView) {
                return (CandidateGridView) child;
            }
            if (child instanceof GridGroup) {
                CandidateGridView found = findLastCandidateView((GridGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
