package com.iflytek.inputmethod.common.view.recycler.multi

/**
 * 在一个 recyclerView 里展示多个item类型的item的封装接口
 *
 * 通过itemType 区分item类型，建议在不同的模块里，用不同的命名范围.
 */
interface IRecyclerItem {

    /**
     * 获取itemViewType 类型
     */
    fun getItemType() = getLayoutId()

    /**
     * @return 返回布局ID
     */
    fun getLayoutId(): Int

    /**
     * Number of items meant to share one grid row. The adapter gives each item spanCount / this
     * spans, and 1 fills the whole row.
     */
    fun getSpanSize(): Int {
        return 1
    }

    /**
     * 将item内容数据绑定到holder上
     *
     * @param holder viewholder
     * @param adapter 适配器
     */
    fun bindData(holder: BaseViewHolder, adapter: BaseRecyclerAdapter<*>)
}
