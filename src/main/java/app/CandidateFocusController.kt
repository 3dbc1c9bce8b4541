/*
 * Adapts a ScrollableGridGroup to InputFocus. Counts and focus positions come from its current
 * grid, or from the primary grid's candidateGrid when there is no current grid. Focus moves,
 * setFocus, selection and focus index use only the current grid. Registering a candidate listener
 * also installs this controller as the grid's item focus listener, so grid focus events come back
 * through onItemFocus and are passed on as candidate positions. Because currentGrid can be
 * replaced, the listener stays on whichever grid was chosen when it was set.
 */
package app

import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener
import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.imecore.api.focus.OnCandidateFocusChangeListener

/**
 * Delegates candidate focus operations to the current grid of a
 * [ScrollableGridGroup], falling back to its primary grid where needed.
 */
class CandidateFocusController(
    private val container: ScrollableGridGroup
) : OnItemFocusChangeListener,
    InputFocus {

    /**
     * Null means onItemFocus forwards nothing, though this controller may still be attached to a
     * grid.
     */
    private var candidateListener: OnCandidateFocusChangeListener? = null

    // ========================================================================
    // InputFocus implementation
    // ========================================================================

    override fun getCandidateCount(): Int {
        // With no current grid and no primary candidateGrid the count is 0.
        return container.currentGrid?.getCandidateCount() ?: container.primaryGrid.candidateGrid?.getCandidateCount() ?: 0
    }

    override fun getFocusPosition(): Int {
        // Same fallback chain as getCandidateCount, ending at 0.
        return container.currentGrid?.getFocusPosition() ?: container.primaryGrid.candidateGrid?.getFocusPosition() ?: 0
    }

    override fun setOnCandidateFocusChangeListener(listener: OnCandidateFocusChangeListener?) {
        candidateListener = listener
        // This controller is attached even when listener is null.
        setItemFocusListener(this)
    }

    fun clearItemFocusListener() {
        setItemFocusListener(null)
    }

    fun restoreItemFocusListener() {
        setItemFocusListener(this)
    }

    fun setItemFocusListener(listener: OnItemFocusChangeListener?) {
        container.currentGrid?.setOnItemFocusChangeListener(listener)
            ?: container.primaryGrid.candidateGrid?.setOnItemFocusChangeListener(listener)
    }

    override fun moveFocusUp(): Boolean {
        // No fallback to the primary grid: without a current grid nothing moves and false is
        // returned.
        return container.currentGrid?.moveFocusUp() ?: false
    }

    override fun moveFocusDown(): Boolean {
        return container.currentGrid?.moveFocusDown() ?: false
    }

    override fun setFocus(index: Int): Boolean {
        return container.currentGrid?.setFocus(index) ?: false
    }

    override fun isFocusInRange(startIndex: Int, count: Int): Boolean {
        // Either grid holding the focus in the range answers true, as does having no grid.
        val current = container.currentGrid ?: return true
        return current.isFocusInRange(startIndex, count)
            || container.primaryGrid.candidateGrid?.isFocusInRange(startIndex, count) == true
    }

    override fun selectCandidate(index: Int): Boolean {
        return container.currentGrid?.selectCandidate(index) ?: false
    }

    override fun getFocusIndex(): Int {
        // Gives -1 without a current grid, whereas getFocusPosition falls back to 0.
        return container.currentGrid?.getFocusIndex() ?: -1
    }

    // ========================================================================
    // OnItemFocusChangeListener implementation
    // Forwards focus on candidate items to the candidate listener
    // ========================================================================

    override fun onItemFocus(
        parent: GridGroup?,
        child: Grid?,
        position: Int
    ) {
        // Only children of type 12 are reported; a null child or any other type is ignored.
        if (child != null && child.type == 12) {
            // The grid's position is passed through unchanged.
            candidateListener?.onCandidateFocusChange(position)
        }
    }
}
