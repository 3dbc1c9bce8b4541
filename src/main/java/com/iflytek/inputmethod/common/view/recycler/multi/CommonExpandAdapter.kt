/*
 * Shows a tree of AbsExpandItem nodes as a flat RecyclerView list, where only expanded nodes show
 * their children's rows. flatData walks the tree depth-first to turn items into rows, and every
 * way of adding data (constructor, setNewData, addData) goes through it, so the list in data
 * matches the expansion flags. expand and collapse insert or remove a node's shown descendants
 * right after its row, notify the adapter and return how many rows changed; the public variants
 * and expandAndCollapseOther build on those counts. Parent lookups search backward through data
 * for a row whose childItems contains the item, so childItems and data must be kept in step, as
 * the addDataForParent and removeDataForParent methods do.
 */
package com.iflytek.inputmethod.common.view.recycler.multi

import android.content.Context
import android.support.annotation.IntRange
import android.support.v7.widget.GridLayoutManager

/**
 * Function:带折叠的通用adapter
 */
open class CommonExpandAdapter @JvmOverloads constructor(itemList: List<AbsExpandItem>? = null) : BaseRecyclerAdapter<AbsExpandItem>() {

    /**
     * Only expanded branches add their descendants here; collapsed items contribute just their own
     * row.
     */
    init {
        if (!itemList.isNullOrEmpty()) {
            val list = flatData(itemList)
            data.addAll(list)
        }
    }

    //region 重写BaseRecyclerAdapter父类方法
    override fun setNewData(newData: MutableList<AbsExpandItem>?) {
        // A null list is treated as empty, and the tree is flattened before the base class stores
        // it.
        super.setNewData(flatData(newData ?: ArrayList()).toMutableList())
    }

    /**
     * The item's layout is registered for its type on every call, so any type that reaches a row
     * has a layout mapped before RecyclerView creates a holder for it.
     */
    override fun getItemViewType(position: Int): Int {
        val absExpandItem = data[position]
        val type = absExpandItem.getItemType()
        this.addItemType(type, absExpandItem.getLayoutId())
        return type
    }

    /**
     * Binding is delegated to the item itself, which also receives this adapter.
     */
    override fun bindHolder(holder: BaseViewHolder, item: AbsExpandItem) {
        item.bindData(holder, this)
    }

    /**
     * Single items are wrapped in a list so they go through the same flattening as collections.
     */
    override fun addData(data: AbsExpandItem, notifyAll: Boolean) {
        this.addData(arrayListOf(data), notifyAll)
    }

    override fun addData(position: Int, data: AbsExpandItem) {
        this.addData(position, arrayListOf(data))
    }

    /**
     * Positions count flat rows, and an expanded new item brings its shown descendants in right
     * after it.
     */
    override fun addData(position: Int, newData: Collection<AbsExpandItem>) {
        super.addData(position, flatData(newData))
    }

    override fun addData(newData: Collection<AbsExpandItem>, notifyAll: Boolean) {
        super.addData(flatData(newData), notifyAll)
    }
    //endregion

    //region 自定方法
    /** The row of the parent's child at childIndex: after the parent and the shown rows of its earlier children. */
    private fun childRow(parentItem: AbsExpandItem, childIndex: Int) =
        data.indexOf(parentItem) + 1 + flatData(parentItem.childItems.subList(0, childIndex)).size

    /**
     * When the parent is collapsed, only the tree changes because no child row is shown. Example:
     * parent at row 3 with children A (expanded, 2 shown rows under it) and B; adding C gives row
     * 3 + 1 + size of flat([A, B]) = 3 + 1 + 4 = 8.
     */
    fun addDataForParent(parentItem: AbsExpandItem, newItem: AbsExpandItem) {
        val childItems = parentItem.childItems
        childItems.add(newItem)
        if (!parentItem.isExpanded) {
            return
        }
        // newItem is now the last direct child, so its row follows the parent and the rows of
        // all earlier children, including their shown descendants.
        addData(childRow(parentItem, childItems.size - 1), newItem)
    }

    /**
     * childIndex must lie in 0..size for the list insert. The row is computed after insertion, but
     * subList(0, childIndex) leaves out the new item, so it lands just before the row of the child
     * it displaced.
     */
    fun addDataForParent(parentItem: AbsExpandItem, childIndex: Int, newItem: AbsExpandItem) {
        parentItem.childItems.add(childIndex, newItem)
        if (!parentItem.isExpanded) {
            return
        }
        addData(childRow(parentItem, childIndex), newItem)
    }

    /**
     * The whole collection is flattened by addData, so expanded new items also show their
     * descendants.
     */
    fun addDataForParent(parentItem: AbsExpandItem, childIndex: Int, newData: Collection<AbsExpandItem>) {
        parentItem.childItems.addAll(childIndex, newData)
        if (!parentItem.isExpanded) {
            return
        }
        addData(childRow(parentItem, childIndex), newData)
    }

    /**
     * An index at or past the child count is ignored.
     */
    fun removeDataForParent(parentItem: AbsExpandItem, childIndex: Int) {
        val childItems = parentItem.childItems
        if (childIndex >= childItems.size) {
            return
        }
        if (!parentItem.isExpanded) {
            childItems.removeAt(childIndex)
            return
        }
        // The child's row follows the parent and the rows of all earlier siblings.
        removeAt(childRow(parentItem, childIndex))
        // The row is computed before the child leaves childItems, because childRow measures the
        // current earlier siblings.
        childItems.removeAt(childIndex)
    }

    fun removeDataForParent(parentItem: AbsExpandItem, childItem: AbsExpandItem) {
        val childItems = parentItem.childItems
        if (!parentItem.isExpanded) {
            childItems.remove(childItem)
            return
        }
        // The row is removed through the base class by item before the tree is changed.
        remove(childItem)
        childItems.remove(childItem)
    }
    //endregion

    //region 折叠以及撑开操作

    /**
     * 撑开一个Item
     */
    @JvmOverloads
    fun expand(@IntRange(from = 0) position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        // Descendants keep their own flags, so a child that was left expanded shows its rows
        // again. Returns the rows inserted, or 0 if the item was already expanded or has no
        // children.
        return expand(position, false, animate, notify, parentPayload)
    }

    /**
     * 折叠一个Item
     */
    @JvmOverloads
    fun collapse(@IntRange(from = 0) position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        // Returns the rows removed; descendants keep their flags, so they come back the same way
        // on the next expand.
        return collapse(position, false, animate, notify, parentPayload)
    }

    /**
     * 撑开或者折叠一个Item
     */
    @JvmOverloads
    fun expandOrCollapse(@IntRange(from = 0) position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        // Decides by the row's current flag.
        return if (data[position].isExpanded) {
            collapse(position, false, animate, notify, parentPayload)
        } else expand(position, false, animate, notify, parentPayload)
    }

    /**
     * 撑开当前Item，并收起其他项
     *
     * @param position            位置
     * @param isExpandedChild     是否撑开子Item
     * @param isCollapseChild     如果收缩其他Item，是否收缩这个Item的子Item
     * @param animate             是否有动画
     * @param notify              是否通知
     * @param expandPayload       通知要传递的载荷
     * @param collapsePayload     收缩动画要传递的载荷
     */
    @JvmOverloads
    fun expandAndCollapseOther(@IntRange(from = 0) position: Int, isExpandedChild: Boolean = false,
                               isCollapseChild: Boolean = true, animate: Boolean = true, notify: Boolean = true,
                               expandPayload: Any? = null, collapsePayload: Any? = null) {
        // pos is tracked separately because collapsing rows above the target moves it up.
        var pos = position
        //首先展示当前item
        val index = expand(pos, isExpandedChild, animate, notify, expandPayload)
        //如果没有任何子Item被撑开
        if (index == 0) {
            return
        }
        //寻找上一个Item是否为这个Item的父亲
        val parentPosition = findParentPosition(pos)
        //如果没有父亲，则从第一个Item开始折叠，否则从Item之后的Item折叠
        val start = if (parentPosition == -1) 0 else parentPosition + 1
        var currentSize: Int
        //折叠父亲之前的所有元素
        if (pos - start > 0) {
            //如果pos - start >0则证明有孩子
            currentSize = start
            // Collapsing the row at currentSize removes its descendants, which lie between it and
            // pos. Example: A at 0 with 2 shown children, target B at 3: collapse(0) returns 2, so
            // pos becomes 1 and the loop ends.
            while (currentSize < pos) {
                val shrink = collapse(currentSize, isCollapseChild, animate, notify, collapsePayload)
                //折叠以后需要更新，当前的Item
                currentSize++
                //折叠后会减小
                pos -= shrink
            }
        }
        //过滤展开的Item的父Item -- 如：1>> 2>> 3 - ，我点击2，那需要过滤掉4->5->9
        var endPosition = if (parentPosition == -1) data.size - 1 else parentPosition + data[parentPosition].childItems.size + index
        //撑开以后Pos也应该加上子Item的数量，折叠pos后面的元素
        currentSize = pos + index
        // Example: the parent is at 2 with 3 direct children, and the clicked child expanded 4
        // rows, so endPosition = 2 + 3 + 4 = 9.
        if (currentSize < endPosition) {
            currentSize++
            while (currentSize <= endPosition) {
                // Each collapse shifts the later rows up by shrink, so the end moves up by the
                // same amount.
                val shrink = collapse(currentSize, isCollapseChild, animate, notify, collapsePayload)
                currentSize++
                //由于pos后面的元素被折叠，所以需要将这个length减小
                endPosition -= shrink
            }
        }
    }

    /**
     * 撑开一个Item，并撑开子item。
     */
    @JvmOverloads
    fun expandAndChild(@IntRange(from = 0) position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        // Passes true, so every descendant's flag is also set to expanded and all of them are
        // shown.
        return expand(position, true, animate, notify, parentPayload)
    }

    /**
     * 折叠一个Item，并折叠子item。
     */
    @JvmOverloads
    fun collapseAndChild(@IntRange(from = 0) position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        // Passes true, so every descendant is also flagged collapsed and stays hidden on the next
        // plain expand.
        return collapse(position, true, animate, notify, parentPayload)
    }

    /**
     * 寻找Item的父Item位置
     * 传进来的应该是子Item的位置
     */
    fun findParentPosition(@IntRange(from = 0) position: Int): Int {
        // Row 0 has nothing above it. Otherwise the nearest row above whose childItems contains
        // the item is returned, with contains comparing by equals.
        if (position == 0) {
            return -1
        }
        val item = data[position]
        for (i in position - 1 downTo 0) {
            val absExpandItem = data[i]
            //如果这个父亲中含有这个item
            if (absExpandItem.childItems.contains(item)) {
                return i
            }
        }
        return -1
    }

    fun findParentPosition(item: AbsExpandItem): Int {
        // indexOf uses equals and takes the first matching row.
        val indexOf = data.indexOf(item)
        if (indexOf == -1 || indexOf == 0) {
            return -1
        }
        for (i in indexOf - 1 downTo 0) {
            val absExpandItem = data[i]
            //如果这个父亲中含有这个item
            if (absExpandItem.childItems.contains(item)) {
                return i
            }
        }
        return -1
    }

    /**
     * Same backward search as findParentPosition(item), but returns the parent item.
     */
    fun findParentItem(item: AbsExpandItem): AbsExpandItem? {
        val indexOf = data.indexOf(item)
        if (indexOf == -1 || indexOf == 0) {
            return null
        }
        for (i in indexOf - 1 downTo 0) {
            val absExpandItem = data[i]
            //如果这个父亲中含有这个item
            if (absExpandItem.childItems.contains(item)) {
                return absExpandItem
            }
        }
        return null
    }

    /**
     * 寻找Item的父Item
     * 传进来的应该是子Item的位置
     */
    fun findParentItem(@IntRange(from = 0) position: Int): AbsExpandItem? {
        // Same backward search as findParentPosition(position), but returns the parent item.
        if (position == 0) {
            return null
        }
        val item = data[position]
        for (i in position - 1 downTo 0) {
            val absExpandItem = data[i]
            //如果这个父亲中含有这个item
            if (absExpandItem.childItems.contains(item)) {
                return absExpandItem
            }
        }
        return null
    }
    //endregion

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(index: Int): M? {
        // An index outside data throws inside the try and yields null. Because M is erased, the
        // cast is not checked here, so a wrong type fails at the caller's use instead.
        return try {
            data[index].getModel() as M?
        } catch (ex: Exception) {
            null
        }
    }

    //region 工具代码
    private fun flatData(list: Collection<AbsExpandItem>, isExpanded: Boolean? = null): List<AbsExpandItem> {
        // With isExpanded null, each item's own flag decides whether its children are included.
        // With true, every descendant is included and flagged expanded. With false, the current
        // flags still decide what is included, and each flag is cleared only after that check, so
        // the result still matches the rows currently shown.
        val flatList = ArrayList<AbsExpandItem>()
        list.forEach {
            flatList.add(it)
            if (isExpanded == true || it.isExpanded) {
                val subItems = it.childItems
                if (subItems.isNotEmpty()) {
                    flatList.addAll(flatData(subItems, isExpanded))
                }
            }
            if (isExpanded != null) {
                it.isExpanded = isExpanded
            }
        }
        return flatList
    }

    /**
     * Returns the number of rows removed. The parent row is refreshed with parentPayload, animate
     * false falls back to a full refresh, and notify false leaves notifying to the caller.
     */
    private fun collapse(@IntRange(from = 0) position: Int, isChangeChildCollapse: Boolean = false, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        val absExpandItem = data[position]
        //判断是否已经被折叠了
        if (!absExpandItem.isExpanded) {
            return 0
        }
        absExpandItem.isExpanded = false
        val subItems = absExpandItem.childItems
        // Without children, only the flag flips, and the row is refreshed even when notify is
        // false.
        if (subItems.isEmpty()) {
            notifyItemChanged(position, parentPayload)
            return 0
        }
        //获得所有的子Item
        val flatSubItems = flatData(subItems, if (isChangeChildCollapse) false else null)
        val subItemSize = flatSubItems.size
        // The removed rows are exactly the shown descendants, which sit in the rows from position
        // + 1 onward.
        data.removeAll(flatSubItems)
        if (notify) {
            if (animate) {
                notifyItemChanged(position, parentPayload)
                notifyItemRangeRemoved(position + 1, subItemSize)
            } else {
                notifyDataSetChanged()
            }
        }
        return subItemSize
    }

    /**
     * Mirrors collapse: the descendants are inserted at position + 1, and the inserted count is
     * returned.
     */
    private fun expand(@IntRange(from = 0) position: Int, isChangeChildExpand: Boolean = false, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        val absExpandItem = data[position]
        //判断是否已经被撑开了
        if (absExpandItem.isExpanded) {
            return 0
        }
        absExpandItem.isExpanded = true
        val subItems = absExpandItem.childItems
        // Without children, only the flag flips, and the row is refreshed even when notify is
        // false.
        if (subItems.isEmpty()) {
            notifyItemChanged(position, parentPayload)
            return 0
        }
        //获得所有的子Item
        val flatSubItems = flatData(subItems, if (isChangeChildExpand) true else null)
        val subItemSize = flatSubItems.size
        data.addAll(position + 1, flatSubItems)
        if (notify) {
            if (animate) {
                notifyItemChanged(position, parentPayload)
                notifyItemRangeInserted(position + 1, subItemSize)
            } else {
                notifyDataSetChanged()
            }
        }
        return subItemSize
    }
    //endregion


    fun createGridLayoutManager(context: Context, spanCount: Int = 1): GridLayoutManager {
        // The span of each row is spanCount divided by the item's getSpanSize. Example: spanCount
        // 4 and getSpanSize 2 give each item 2 spans, so two items share a grid row.
        val manager = GridLayoutManager(context, spanCount)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return spanCount / data[position].getSpanSize()
            }
        }
        return manager
    }
}
