/*
 * Keeps the root view's system gesture exclusion list in step with a separately shown drag key.
 * setPanel stores the key and requests layout, and updateExclusionRects, also reached through
 * onLayoutChanged, rebuilds at most one rect from the key's window position and pushes the list
 * through ViewUtils.
 */
package app

import android.graphics.Rect
import android.view.View
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.widget.Grid

/**
 * [SeparateDragKey] 独立显示的按键，需要添加系统手势区域
 */
class GestureExclusionManager(private val parent: View) {

    private var panel: SeparateDragKey? = null
    private val exclusionRects = mutableListOf<Rect>()
    /**
     * True while the last list pushed to ViewUtils was non-empty, so one empty push clears the
     * exclusion and later empty updates skip the call.
     */
    private var exclusionApplied = false

    fun setPanel(value: SeparateDragKey?) {
        // Setting the same instance again is a no-op; only a real change triggers requestLayout.
        if (panel != value) {
            panel = value
            parent.requestLayout()
        }
    }

    /**
     * Rebuilds the list from scratch each time. ViewUtils is called when a rect was computed or a
     * previously applied one must be cleared.
     */
    fun updateExclusionRects() {
        exclusionRects.clear()
        val rootView = parent.rootView
        val separate = panel

        val systemGestureExclusionRect = computeExclusionRect(rootView, separate)
        if (null != systemGestureExclusionRect) {
            exclusionRects.add(systemGestureExclusionRect)
        }
        // Example: a rect is found, so the list is pushed and the flag becomes true; the next call
        // finds none, so an empty list is pushed and the flag becomes false; after that, calls
        // with no rect do nothing.
        if (exclusionRects.isNotEmpty() || exclusionApplied) {
            ViewUtils.setSystemGestureExclusionRects(rootView, exclusionRects)
            exclusionApplied = exclusionRects.isNotEmpty()
        }
    }

    private fun computeExclusionRect(root: View, separate: SeparateDragKey?): Rect? {
        // Only a visible, separated, undocked key with an attached anchor view yields a rect;
        // every other case returns null.
        return if (separate != null && separate.isVisible && separate.isSeparated && !separate.isDocked) {
            separate.attachedView?.let { anchor ->
                anchor.getLocationInWindow(Grid.mLocation)
                val windowX = Grid.mLocation[0]
                val windowY = Grid.mLocation[1]
                val width = separate.width
                val height = separate.height

                val smartX = windowX + separate.absX
                val smartY = windowY + separate.absY

                val bottom = windowY + separate.absY + separate.height
                // Example: window (100, 300), abs (50, 20), size 40x30 gives left 110, top 290,
                // bottom 380, with right stretched to the root's right edge.
                Rect().apply {
                    left = smartX - width
                    top = smartY - height
                    right = root.right
                    this.bottom = bottom + height
                }
            }
        } else {
            null
        }
    }

    /**
     * The bounds arguments are ignored; every layout callback recomputes from the current panel
     * state.
     */
    fun onLayoutChanged(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        updateExclusionRects()
    }
}
