package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * The slot of the layout container that holds the primary candidate grid, moved sideways by the
 * offset it was given.
 */
public class LayoutBounds extends GridGroup {

    private CandidateGridView mCandidateGrid;

    public LayoutBounds(Context context) {
        super(context);
    }

    public CandidateGridView getCandidateGrid() {
        return mCandidateGrid;
    }

    /** Puts grid in the slot in place of the one it held (null empties it). */
    public void setCandidateGrid(CandidateGridView grid) {
        if (mCandidateGrid == grid) {
            return;
        }
        if (mCandidateGrid != null) {
            removeGridInLayout(mCandidateGrid);
            invalidate();
        }
        mCandidateGrid = grid;
        if (grid != null) {
            addGridInLayout(grid);
            grid.invalidate();
        }
    }

    /** Holds grid, moved right by offset pixels. */
    public void setGrid(CandidateGridView grid, int offset) {
        boolean alreadyHeld = mCandidateGrid == grid;
        setCandidateGrid(grid);
        if (grid != null && offset != 0 && !alreadyHeld) {
            grid.setLocationBy(offset, 0);
        }
    }
}
