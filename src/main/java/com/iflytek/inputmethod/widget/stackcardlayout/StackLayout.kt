/*
 * Strategy the stack layout manager calls per card: doLayout must be implemented, while the bounds
 * and attach hooks do nothing by default.
 */
package com.iflytek.inputmethod.widget.stackcardlayout

import android.graphics.Rect
import android.view.View

abstract class StackLayout {
    abstract fun doLayout(
        stackLayoutManager: StackLayoutManager,
        itemView: View,
        needMeasure: Boolean,
        visiblePosition: Int,
        scrollOffset: Int,
        firstMovePercent: Float
    )

    open fun getDecoratedBoundsWithMargins(
        stackLayoutManager: StackLayoutManager,
        itemView: View,
        outBounds: Rect
    ) {
    }

    open fun onOverScroll(
        stackLayoutManager: StackLayoutManager,
        overScrollOffset: Int
    ): Int {
        // The default applies no overscroll effect and reports 0.
        return 0
    }

    internal open fun onAttachToLayoutManager(stackLayoutManager: StackLayoutManager) {}

}
