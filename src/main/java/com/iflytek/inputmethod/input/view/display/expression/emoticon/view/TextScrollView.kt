package com.iflytek.inputmethod.input.view.display.expression.emoticon.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.iflytek.inputmethod.support.widget.tips.BottomTipsView

/**
 * The scrolling frame of a text emoticon page. When the page asks for its tip, the bottom tip
 * inside it is shown once the reader has scrolled to the end; it stays hidden otherwise.
 */
class TextScrollView(context: Context) : ScrollView(context) {

    private var themeColor: Int = 0
    private var emoticonSize: Int = 0
    private var showTip: Boolean = false

    fun setThemeColor(color: Int) {
        themeColor = color
        // The fading edge follows the page colour.
        isVerticalFadingEdgeEnabled = true
    }

    override fun getSolidColor(): Int = themeColor

    /**
     * The number of faces on the page; a page without any has nothing to scroll, so its tip (when
     * asked for) shows at once.
     */
    fun setEmoticonSize(size: Int) {
        emoticonSize = size
        updateTip()
    }

    fun setShowTip(show: Boolean) {
        showTip = show
        updateTip()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateTip()
    }

    private fun updateTip() {
        val tips = findTips(this) ?: return
        if (showTip && (emoticonSize == 0 || !canScrollVertically(1))) {
            tips.show()
        } else {
            tips.hide()
        }
    }

    private fun findTips(view: View): BottomTipsView? {
        if (view is BottomTipsView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findTips(view.getChildAt(i))
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }
}
