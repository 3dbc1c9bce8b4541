/*
 * Counts each edge change of the bound grid. Once more than two have been seen, a change with edge
 * 3 and startPos true schedules message 1 in 300 ms, and any other change cancels it.
 */
package app

import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.interfaces.OnListGridScrollListener

internal class GridScrollListener(private val owner: CustomSymbolGuide): OnListGridScrollListener {
    override fun onScrollEdgeChange(gridGroup: GridGroup, edge: Int, startPos: Boolean) {
        owner.scrollCount++
        if (edge == 3 && startPos && owner.scrollCount > 2) {
            owner.handler.removeMessages(1)
            owner.handler.sendEmptyMessageDelayed(1, 300.toLong())
        } else {
            owner.handler.removeMessages(1)
        }
    }
}
