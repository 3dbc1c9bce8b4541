/*
 * Expandable list item base that stores top and bottom margins in dp and recomputes them in pixels
 * on each read; it also holds an optional callback.
 */
package com.iflytek.inputmethod.widget.recyclerdialog.adapteritem.base

import android.content.res.Resources
import android.util.TypedValue

import com.iflytek.inputmethod.common.view.recycler.multi.AbsExpandItem

abstract class CommonBaseExpandItem<Data, CallBack>(
        private val topMarginDp: Int,
        private val bottomMarginDp: Int,
        val callback: CallBack?) : AbsExpandItem()
{
    val topMargin
        get() = topMarginDp.dpTopx()

    val bottomMargin
        get() = bottomMarginDp.dpTopx()

    /**
     * Uses the system display metrics and truncates the result: at density 2.75, 10 dp gives 27.
     */
    protected fun Int.dpTopx(): Int
            = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
            Resources.getSystem().displayMetrics).toInt()
}
