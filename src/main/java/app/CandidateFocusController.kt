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

    private var candidateListener: OnCandidateFocusChangeListener? = null

    // ========================================================================
    // InputFocus implementation
    // ========================================================================

    override fun getFocusRow(): Int {
        val g = container.currentGrid
        // Falls back from the current grid to the primary grid, then to 0.
        return g?.getFocusInfo()?.getRow() ?: container.primaryGrid.grid?.getFocusInfo()?.getRow() ?: 0
    }

    override fun getFocusColumn(): Int {
        val g = container.currentGrid
        return g?.getFocusInfo()?.getColumn() ?: container.primaryGrid.grid?.getFocusInfo()?.getColumn() ?: 0
    }

    override fun setOnCandidateFocusChangeListener(listener: OnCandidateFocusChangeListener?) {
        candidateListener = listener
        // Registering a candidate listener also attaches this controller to the active grid's
        // item-focus events.
        setItemFocusListener(this)
    }

    /**
     * Pairs with restoreItemFocusListener to suspend and resume item-focus forwarding.
     */
    fun clearItemFocusListener() {
        setItemFocusListener(null)
    }

    fun restoreItemFocusListener() {
        setItemFocusListener(this)
    }

    fun setItemFocusListener(listener: OnItemFocusChangeListener?) {
        // The primary grid gets the listener only when there is no current grid.
        container.currentGrid?.setOnItemFocusChangeListener(listener)
            ?: container.primaryGrid.grid?.setOnItemFocusChangeListener(listener)
    }

    override fun hasCandidateFocus(): Boolean {
        val g = container.currentGrid
        // Only the current grid is consulted; with none this reports false and getFocusIndex
        // reports -1.
        return g?.hasItemFocus() ?: false
    }

    override fun isCandidateFocusShown(): Boolean {
        val g = container.currentGrid
        return g?.isItemFocusShown() ?: false
    }

    override fun moveFocus(direction: Int): Boolean {
        val g = container.currentGrid
        return g?.moveItemFocus(direction) ?: false
    }

    override fun updateHighlight(lastHighlightReason: Int, nextHighlightReason: Int): Boolean {
        container.currentGrid?.updateItemHighlight(lastHighlightReason, nextHighlightReason)
        // Both grids are updated; the result is true regardless of either call.
        container.primaryGrid.grid?.updateItemHighlight(lastHighlightReason, nextHighlightReason)
        return true
    }

    override fun handleFocusKey(keyCode: Int): Boolean {
        val g = container.currentGrid
        return g?.handleItemFocusKey(keyCode) ?: false
    }

    override fun getFocusIndex(): Int {
        val g = container.currentGrid
        return g?.getItemFocusIndex() ?: -1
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
        // Only items whose type is 12 are forwarded; null children are ignored.
        if (child != null && child.type == 12) {
            candidateListener?.onCandidateFocusChange(position)
        }
    }
}
