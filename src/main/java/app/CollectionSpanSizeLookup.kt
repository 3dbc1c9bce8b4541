/*
 * Sizes grid cells for the collection panel: an item whose state is 1 takes one column, while
 * other items and positions without an item take a full row.
 */
package app

import android.support.v7.widget.GridLayoutManager

/**
 * [收藏排列管理类]
 * **/
class CollectionSpanSizeLookup(private val panel: ExpressionCollectionPanel) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = panel.adapter                             //  适配器
        val state = adapter?.getItem(position)                  //  通过获取具体item初始状态
        return if (state != null) {
            if (state.state == 1) 1 else panel.spanCount
        } else {
            panel.spanCount
        }
    }
}
