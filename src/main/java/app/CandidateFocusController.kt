package app

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.imecore.api.focus.OnCandidateFocusChangeListener

/**
 * The key focus over the candidates (the visible items of type 12) of a [ScrollableGridGroup]'s
 * current grid, falling back to its primary grid's candidate grid when there is none.
 */
class CandidateFocusController(
    private val container: ScrollableGridGroup
) : InputFocus {

    private var candidateListener: OnCandidateFocusChangeListener? = null
    private var focusIndex = -1
    private var inLayout = false

    private fun candidates(): List<Grid> {
        val group = container.currentGrid ?: container.primaryGrid.candidateGrid ?: return emptyList()
        val list = ArrayList<Grid>()
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child.type == 12 && child.visibility == View.VISIBLE) {
                list.add(child)
            }
        }
        return list
    }

    override fun getCandidateCount(): Int = candidates().size

    override fun getFocusPosition(): Int = if (focusIndex < 0) 0 else focusIndex

    override fun setOnCandidateFocusChangeListener(listener: OnCandidateFocusChangeListener?) {
        candidateListener = listener
    }

    /** The view is going away: nothing is told of focus changes any more. */
    fun clearItemFocusListener() {
        candidateListener = null
    }

    override fun moveFocusUp(): Boolean = focusIndex > 0 && setFocus(focusIndex - 1)

    override fun moveFocusDown(): Boolean = setFocus(focusIndex + 1)

    override fun setFocus(index: Int): Boolean {
        if (index < 0 || index >= getCandidateCount()) {
            return false
        }
        if (focusIndex != index) {
            focusIndex = index
            notifyFocus()
        }
        return true
    }

    override fun isFocusInRange(startIndex: Int, count: Int): Boolean =
        focusIndex >= startIndex && focusIndex < startIndex + count

    /** Taps the candidate at index, as a finger would: a down and an up at its centre. */
    override fun selectCandidate(index: Int): Boolean {
        val grid = candidates().getOrNull(index) ?: return false
        val bounds = grid.bounds
        val x = bounds.exactCenterX()
        val y = bounds.exactCenterY()
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0)
        val handled = grid.touchEvent(down)
        grid.touchEvent(up)
        down.recycle()
        up.recycle()
        return handled
    }

    override fun getFocusIndex(): Int = focusIndex

    /** The grids are laid out again: focus changes wait until endLayout. */
    fun beginLayout() {
        inLayout = true
    }

    /** A focus past the new candidates is dropped, and the listener told of it. */
    fun endLayout() {
        inLayout = false
        if (focusIndex >= getCandidateCount()) {
            focusIndex = -1
            notifyFocus()
        }
    }

    private fun notifyFocus() {
        if (!inLayout) {
            candidateListener?.onCandidateFocusChange(focusIndex)
        }
    }
}
