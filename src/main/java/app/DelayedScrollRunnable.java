/*
 * Smoothly scrolls a menu grid to the row that holds a given item position, over 1000 ms, after
 * setting the grid's scroll state to 1.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.Grid;

class DelayedScrollRunnable implements Runnable {
    final int position;
    final MenuGridView grid;

    DelayedScrollRunnable(MenuGridView grid, int position) {
        this.grid = grid;
        this.position = position;
    }

    @Override
    public void run() {
        grid.scrollState = 1;
        // Fills the shared static rect with the child margin; its height is read on the next line.
        grid.getChildMargin(Grid.mTmpInvalRect);
        // Integer division gives the row index. For example, position 7 with a span of 4 is row 1,
        // so a column height of 100, spacing of 10 and margin height of 6 scroll 116 px.
        int delta = position / grid.getColumnSpan()
                * (grid.getColumnHeight() + grid.getVerticalSpacing() + Grid.mTmpInvalRect.height());
        grid.smoothScrollBy(delta, 1000, false);
    }
}
