/*
 * Shows items of mixed types in one RecyclerView: each item gives its view type and layout id when
 * asked, binds its own data, and sets its width in the grid built by createGridLayoutManager.
 */
package com.iflytek.inputmethod.common.view.recycler.multi

import android.content.Context
import android.support.v7.widget.GridLayoutManager

open class CommonMultiAdapter : BaseRecyclerAdapter<IRecyclerItem>() {

    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        addItemType(item.getItemType(), item.getLayoutId())
        return item.getItemType()
    }

    override fun bindHolder(holder: BaseViewHolder, item: IRecyclerItem) {
        item.bindData(holder, this)
    }

    /**
     * spanCount 应该是子元素的倍数，子元素可以同时设置spanSize
     */
    fun createGridLayoutManager(context: Context, spanCount : Int = 1): GridLayoutManager {
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = data[position]
                // getSpanSize is read as items per row: with spanCount 4, a size of 2 takes 2
                // spans (two per row), and the default 1 takes all 4.
                return spanCount / item.getSpanSize()
            }
        }
        gridLayoutManager.spanSizeLookup = spanSizeLookup
        return gridLayoutManager
    }


}
