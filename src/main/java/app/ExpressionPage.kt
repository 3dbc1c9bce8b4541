/*
 * Contract for one page of the expression panel: its view and its show and hide calls.
 */
package app

import android.view.View

/**
 * 表情面板的内容区
 */
interface ExpressionPage {

    fun getView(): View?

    fun onShow()

    fun onHide()

}
