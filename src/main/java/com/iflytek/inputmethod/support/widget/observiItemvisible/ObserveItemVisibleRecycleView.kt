/*
 * Extends RefreshLayoutRv so that each time scrolling settles to idle, or a scroll callback
 * reports zero movement, the positions the layout manager currently shows are passed to the
 * registered VisibleItemsListener; callers can also force this through notifyVisibleItems. Scroll
 * state changes are then forwarded to an optional OnScrollStatusChangeListener, after the
 * visibility report. Each setter keeps only the latest listener.
 */
package com.iflytek.inputmethod.support.widget.observiItemvisible

import android.content.Context
import android.util.AttributeSet
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.support.widget.RefreshLayoutRv
import com.iflytek.inputmethod.support.widget.observiItemvisible.interfaces.OnScrollStatusChangeListener
import com.iflytek.inputmethod.support.widget.observiItemvisible.interfaces.VisibleItemsListener

/**
 * 用于按需统计用户rv view的曝光，默认会在view滚动停止的时候触发回调，也可以手动调用
 * #notifyVisibleItems()进行强制回调
 */
open class ObserveItemVisibleRecycleView : RefreshLayoutRv {
    private var mVisibleListener: VisibleItemsListener? = null
    private var mScrollStatusChangeListener: OnScrollStatusChangeListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    open fun setVisibleItemsListener(listener: VisibleItemsListener) {
        mVisibleListener = listener
    }

    open fun setOnScrollStatusChangeListener(listener: OnScrollStatusChangeListener) {
        mScrollStatusChangeListener = listener
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Reporting only on idle avoids a visibility callback for every intermediate step of a
        // drag or fling.
        if (state == SCROLL_STATE_IDLE) {
            notifyVisibleItems()
        }
        if (mScrollStatusChangeListener != null) {
            mScrollStatusChangeListener!!.onScrollStateChanged(state)
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (dx == 0 && dy == 0) {
            //没有实际滑动距离时也通知一次当前可见的items
            notifyVisibleItems()
        }
    }

    /**
     * 强制触发回调
     */
    fun notifyVisibleItems() {
        if (mVisibleListener == null) {
            return
        }
        // ViewUtils derives the visible positions from the layout manager; when it returns null
        // the listener is not called.
        val itemIndexList = ViewUtils.getVisibleIndexInRecycleView(layoutManager)
        if (itemIndexList != null) {
            mVisibleListener!!.onItemsVisible(itemIndexList)
        }
    }
}
