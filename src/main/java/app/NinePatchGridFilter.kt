package app

import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.interfaces.GetGridFilter

/**
 * Matches a CandidateGridView whose layout element (GridInfo) is set.
 */
internal object NinePatchGridFilter : GetGridFilter {

    /**
     * A null grid fails the type check and is never matched.
     */
    override fun filter(grid: Grid?): Boolean {
        return grid is CandidateGridView && grid.getGridInfo() != null
    }
}
