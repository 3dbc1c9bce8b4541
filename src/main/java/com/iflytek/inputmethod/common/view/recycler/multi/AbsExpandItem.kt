/*
 * A node for an expandable list. Each item owns a mutable list of child items, filled through the
 * add and set methods, and an expanded flag that starts true. Binding from the generic adapter is
 * sent to the abstract overload that takes the expand adapter.
 */
package com.iflytek.inputmethod.common.view.recycler.multi

abstract class AbsExpandItem : IRecyclerItem {
    /**
     * 子节点的数据项
     */
    val childItems: MutableList<AbsExpandItem>

    /**
     * 是否为展开状态
     */
    var isExpanded: Boolean = false
    /**
     * 是否生成对象给使用者
     */
    var isUser: Boolean = false

    init {
        // This runs after the property initializers, so every new item starts expanded despite the
        // false default.
        this.isExpanded = true
        childItems = ArrayList()
        this.isUser = false
    }

    open fun getModel(): Any? {
        return null
    }

    fun addChild(child: AbsExpandItem) {
        childItems.add(child)
    }

    fun addChild(position: Int, child: AbsExpandItem) {
        childItems.add(position, child)
    }

    fun addChildAll(childList: List<AbsExpandItem>) {
        childItems.addAll(childList)
    }

    fun hasChildItem(): Boolean = childItems.isNotEmpty()


    fun setChildItems(newList: List<AbsExpandItem>?) {
        if (newList != null) {
            childItems.clear()
            childItems.addAll(newList)
        } else {
            childItems.clear()
        }
    }

    override fun bindData(holder: BaseViewHolder, adapter: BaseRecyclerAdapter<*>) {
        // The cast throws ClassCastException unless this item is bound by a CommonExpandAdapter.
        bindData(holder, adapter as CommonExpandAdapter)
    }

    abstract fun bindData(holder: BaseViewHolder, adapter: CommonExpandAdapter)


}
