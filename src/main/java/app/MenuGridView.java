package app;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * The keyboard's menu grid: its item grids are laid out in rows of columnSpan cells; rowSpan
 * rows fill its height, and the rest is reached by scrolling (smoothScrollBy moves the rows).
 */
public class MenuGridView extends GridGroup {

    /** 1 while a scroll the grid started itself runs, 0 when idle. */
    int scrollState;

    final Context mContext;

    private int rowSpan = 1;
    private int columnSpan = 1;
    private final int verticalSpacing = 0;
    private final Rect childMargin = new Rect();
    private int scrollY;
    private ValueAnimator scroller;

    public MenuGridView(Context context) {
        super(context);
        mContext = context;
    }

    /** The number of rows shown at once; each row is a rowSpan-th of the grid's height. */
    public void setRowSpan(int rowSpan) {
        this.rowSpan = Math.max(1, rowSpan);
        layoutItems();
    }

    /** Four columns in portrait, six in landscape, as the menu panel lays its items out. */
    public void updateSpan() {
        columnSpan = PhoneInfoUtils.isLandscape(mContext) ? 6 : 4;
        layoutItems();
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    /** The height of one row's cells, without spacing and margin. */
    public int getColumnHeight() {
        int spacing = verticalSpacing * (rowSpan - 1) + childMargin.height() * rowSpan;
        return Math.max(0, (getHeight() - spacing) / rowSpan);
    }

    /** Copies the margin around each cell (its width and height) into outRect. */
    public void getChildMargin(Rect outRect) {
        outRect.set(childMargin);
    }

    @Override
    public void onBoundsChange(int left, int top, int right, int bottom) {
        super.onBoundsChange(left, top, right, bottom);
        layoutItems();
    }

    /**
     * Scrolls the rows by delta pixels (positive moves later rows into view) over duration ms,
     * kept within the rows there are. With animate false the rows jump at once.
     */
    public void smoothScrollBy(int delta, int duration, boolean animate) {
        int target = Math.max(0, Math.min(getMaxScroll(), scrollY + delta));
        if (scroller != null) {
            scroller.cancel();
        }
        if (!animate || duration <= 0) {
            scrollTo(target);
            scrollState = 0;
            return;
        }
        scroller = ValueAnimator.ofInt(scrollY, target);
        scroller.setDuration(duration);
        scroller.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue()));
        scroller.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                scrollState = 0;
            }
        });
        scrollState = 1;
        scroller.start();
    }

    private void scrollTo(int y) {
        scrollY = y;
        layoutItems();
        invalidate();
    }

    private int getMaxScroll() {
        int rows = (getChildCount() + columnSpan - 1) / columnSpan;
        int rowHeight = getColumnHeight() + verticalSpacing + childMargin.height();
        return Math.max(0, rows * rowHeight - verticalSpacing - getHeight());
    }

    private void layoutItems() {
        int cellWidth = getWidth() / columnSpan;
        int rowHeight = getColumnHeight() + verticalSpacing + childMargin.height();
        for (int i = 0; i < getChildCount(); i++) {
            Grid child = getChildAt(i);
            int left = getLeft() + (i % columnSpan) * cellWidth + childMargin.width() / 2;
            int top = getTop() + (i / columnSpan) * rowHeight + childMargin.height() / 2 - scrollY;
            child.setBounds(left, top, left + cellWidth - childMargin.width(), top + getColumnHeight());
        }
    }
}
