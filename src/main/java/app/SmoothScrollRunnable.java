/*
 * Sets the grid's scroll state to 1 and smoothly scrolls it, over 1000 ms, by the height of all
 * rows above the given position.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.Grid;

class SmoothScrollRunnable implements Runnable {

    final int position;
    final MenuGridView grid;

    SmoothScrollRunnable(MenuGridView grid, int position) {
        this.grid = grid;
        this.position = position;
    }

    @Override
    public void run() {
        grid.scrollState = 1;
        grid.getChildMargin(Grid.mTmpInvalRect);
        // For example, position 9 with a span of 3 is row 3; a height of 90 px, spacing of 8 px
        // and margin height of 2 px give 300 px.
        int margin = position / grid.getColumnSpan() * (grid.getColumnHeight() + grid.getVerticalSpacing() + Grid.mTmpInvalRect.height());
        grid.smoothScrollBy(margin, 1000, false);
    }
}
