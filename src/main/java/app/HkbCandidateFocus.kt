/*
 * Adapts a candidate grid to the InputFocus contract and passes grid item focus changes on to a
 * candidate focus listener. Each query first checks candidateView.isShowing() and returns a
 * neutral value while the view is hidden or no grid is set. Those values are 0 for count and
 * position, -1 for focus index, false for moves and selection, and true for the range check. The
 * grid reports item focus back through onItemFocus, which forwards only matching children to
 * focusListener.
 */
package app

import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener
import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.imecore.api.focus.OnCandidateFocusChangeListener
import com.iflytek.inputmethod.keyboard.newhkb.candidate.HkbCandidateArea

class HkbCandidateFocus(private val candidateView: HkbCandidateView) :
    OnItemFocusChangeListener, InputFocus {

    private var gridView: HkbCandidateArea? = null
    private var focusListener: OnCandidateFocusChangeListener? = null

    /**
     * Unregisters from the previous grid first so it stops sending focus events here; passing null
     * only detaches.
     */
    fun setGridView(grid: HkbCandidateArea?) {
        if (gridView != null) {
            gridView?.setOnItemFocusChangeListener(null)
        }
        gridView = grid
        gridView?.setOnItemFocusChangeListener(this)
    }

    /**
     * A non-null listener reattaches this object to the current grid, while null detaches it, so
     * grid focus events stop until a listener or grid is set again.
     */
    override fun setOnCandidateFocusChangeListener(listener: OnCandidateFocusChangeListener?) {
        focusListener = listener
        if (listener != null) {
            gridView?.setOnItemFocusChangeListener(this)
        } else {
            gridView?.setOnItemFocusChangeListener(null)
        }
    }

    override fun getCandidateCount(): Int {
        if (!candidateView.isShowing()) return 0
        return gridView?.getCandidateCount() ?: 0
    }

    override fun getFocusPosition(): Int {
        if (!candidateView.isShowing()) return 0
        return gridView?.getFocusPosition() ?: 0
    }

    override fun moveFocusUp(): Boolean {
        if (!candidateView.isShowing()) return false
        return gridView?.moveFocusUp() ?: false
    }

    override fun moveFocusDown(): Boolean {
        if (!candidateView.isShowing()) return false
        return gridView?.moveFocusDown() ?: false
    }

    override fun setFocus(index: Int): Boolean {
        if (!candidateView.isShowing()) return false
        return gridView?.setFocus(index) ?: false
    }

    /**
     * Falls back to true when hidden or gridless, the opposite sense to the other queries, which
     * fall back to false.
     */
    override fun isFocusInRange(startIndex: Int, count: Int): Boolean {
        if (!candidateView.isShowing()) return true
        return gridView?.isFocusInRange(startIndex, count) ?: true
    }

    override fun selectCandidate(index: Int): Boolean {
        if (!candidateView.isShowing()) return false
        return gridView?.selectCandidate(index) ?: false
    }

    /**
     * Uses -1 for no focus index, whereas getFocusPosition falls back to 0.
     */
    override fun getFocusIndex(): Int {
        if (!candidateView.isShowing()) return -1
        return gridView?.getFocusIndex() ?: -1
    }

    /**
     * Only children whose getType() is 12 are forwarded, with the grid position; other types and
     * null children are ignored.
     */
    override fun onItemFocus(parent: GridGroup?, child: Grid?, position: Int) {
        when (child?.getType()) {
            12 -> {
                focusListener?.onCandidateFocusChange(position)
            }
            else -> return
        }
    }
}
