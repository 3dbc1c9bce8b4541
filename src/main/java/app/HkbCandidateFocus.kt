package app

import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener
import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.imecore.api.focus.OnCandidateFocusChangeListener

/**
 * Adapts the grid's item focus to InputFocus. Each query returns a neutral default (0, false or
 * -1) while the candidate view is not shown or no grid is set.
 */
class HkbCandidateFocus(private val candidateView: HkbCandidateView) :
    OnItemFocusChangeListener, InputFocus {

    private var gridView: CandidateGridView? = null
    private var focusListener: OnCandidateFocusChangeListener? = null

    fun setGridView(grid: CandidateGridView?) {
        // Unhooks the old grid so it stops reporting to this object.
        if (gridView != null) {
            gridView?.setOnItemFocusChangeListener(null)
        }
        gridView = grid
        gridView?.setOnItemFocusChangeListener(this)
    }

    override fun setOnCandidateFocusChangeListener(listener: OnCandidateFocusChangeListener?) {
        focusListener = listener
        // A null listener also unhooks the grid, so focus changes stop arriving.
        if (listener != null) {
            gridView?.setOnItemFocusChangeListener(this)
        } else {
            gridView?.setOnItemFocusChangeListener(null)
        }
    }

    override fun getFocusRow(): Int {
        if (!candidateView.isShown()) return 0
        return gridView?.getFocusInfo()?.getFocusRow() ?: 0
    }

    override fun getFocusColumn(): Int {
        if (!candidateView.isShown()) return 0
        return gridView?.getFocusInfo()?.getFocusColumn() ?: 0
    }

    override fun hasFocus(): Boolean {
        if (!candidateView.isShown()) return false
        return gridView?.hasFocus() ?: false
    }

    override fun isFocusVisible(): Boolean {
        if (!candidateView.isShown()) return false
        return gridView?.isFocusVisible() ?: false
    }

    override fun moveFocus(key: Int): Boolean {
        if (!candidateView.isShown()) return false
        return gridView?.moveFocus(key) ?: false
    }

    override fun setFocus(groupIndex: Int, childIndex: Int): Boolean {
        // Reports true even when hidden or without a grid, so the caller treats the request as
        // handled.
        if (!candidateView.isShown()) return true
        gridView?.setFocus(groupIndex, childIndex)
        return true
    }

    override fun selectFocus(key: Int): Boolean {
        if (!candidateView.isShown()) return false
        return gridView?.selectFocus(key) ?: false
    }

    override fun getFocusPosition(): Int {
        if (!candidateView.isShown()) return -1
        return gridView?.getFocusPosition() ?: -1
    }

    override fun onItemFocus(parent: GridGroup?, child: Grid?, position: Int) {
        // Only children of type 12 are forwarded; every other type is ignored.
        when (child?.getType()) {
            12 -> {
                focusListener?.onCandidateFocusChange(position)
            }
            else -> return
        }
    }
}
