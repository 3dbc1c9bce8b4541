/*
 * Accumulates the distinct item positions reported across repeated onItemsVisible calls, kept as
 * an ascending list until resetTotalVisibleItemIndexList clears it; getAllVisibleIds returns that
 * list, or null before any report or after a reset.
 */
package com.iflytek.inputmethod.support.widget.observiItemvisible

import com.iflytek.inputmethod.common.util.CollectionUtils
import com.iflytek.inputmethod.support.widget.observiItemvisible.interfaces.VisibleItemsListener

/**
 * 汇总RecyclerView中累计展示过的全部item位置
 */
class CommonObserverItemVisibleManager : VisibleItemsListener {
    /**
     * 累计展示过的全部items
     */
    private var mTotalVisibleItemIndexList: List<Int>? = null

    override fun onItemsVisible(items: List<Int>) {
        if (!CollectionUtils.isEmpty(mTotalVisibleItemIndexList)) {
            // Merging through a set drops positions already recorded, so reporting [2, 3] after
            // [1, 2] yields [1, 2, 3] once sorted.
            val itemIndexListSet: MutableSet<Int> = HashSet(mTotalVisibleItemIndexList)
            itemIndexListSet.addAll(items)
            mTotalVisibleItemIndexList = ArrayList(itemIndexListSet)
        } else {
            mTotalVisibleItemIndexList = items
        }
        if (mTotalVisibleItemIndexList != null) {
            mTotalVisibleItemIndexList = mTotalVisibleItemIndexList!!.sorted()
        }
    }

    /**
     * 重置当前的展示items
     */
    fun resetTotalVisibleItemIndexList() {
        mTotalVisibleItemIndexList = null
    }

    fun getAllVisibleIds(): List<Int>? {
        return mTotalVisibleItemIndexList
    }
}
