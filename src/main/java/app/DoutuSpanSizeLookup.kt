/*
 * Tells the grid how many columns each position spans: type 0 items take one column, while other
 * types and out-of-range positions fill the whole row, for example all 4 columns.
 */
package app

import android.support.v7.widget.GridLayoutManager

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.smartassistant.display.lm.WrapGridLayoutManager

/**
 * @title SpanSizeLookup
 */
class DoutuSpanSizeLookup(
    private val panel: DoutuPanel,
    private val layoutManager: WrapGridLayoutManager
) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if ((position >= 0) && (position < panel.items.size) && (panel.items[position].type == 0)){
            1
        } else
        {
            layoutManager.spanCount
        }
    }
}
