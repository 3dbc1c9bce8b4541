package com.iflytek.inputmethod.widget.refreshlayout.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.iflytek.inputmethod.widget.refreshlayout.api.RefreshLayout
import com.iflytek.inputmethod.widget.refreshlayout.constant.RefreshState

/**
 * Base of the refresh layout's header and footer views: the view itself, and the refresh
 * callbacks, which do nothing until a subclass shows its state in them. A footer built on it
 * takes no no-more-data flag unless it overrides setNoMoreData.
 */
open class BaseAbstract<T>(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {

    open fun getView(): View {
        return this
    }

    open fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    open fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    open fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    open fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    open fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    open fun setNoMoreData(noMoreData: Boolean): Boolean {
        return false
    }
}
