package app

import android.support.v7.widget.GridLayoutManager

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

internal class ItemSpanSizeLookup(private val owner: SmartAssistView)
    : GridLayoutManager.SpanSizeLookup() {


    /**
     * Positions outside the data and items that are not FigureTextSpanItem take the full row of 2
     * spans.
     */
    override fun getSpanSize(position: Int): Int {
        return if (position >= 0 && position < owner.adapter.getData().size) {
            val item = owner.adapter.getData().get(position) as IRecyclerItemType
            if (item is FigureTextSpanItem) {
                item.spanSize
            } else {
                2
            }
        } else {
            2
        }
    }
}
