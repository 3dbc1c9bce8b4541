package app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.iflytek.inputmethod.common.view.widget.constants.KeyState

/**
 * Lays the cells of one emoticon page out in rows of equal height. Each cell takes the width its
 * content needs, rounded up to whole columns (a quarter of the width), so short faces line up
 * in columns and long ones span several. With tail alignment the last cell of each row takes up
 * what is left of that row.
 */
class EmoticonGridView(context: Context, private val listener: EmoticonListener) : ViewGroup(context) {

    private val items: MutableList<PopupItem> = ArrayList()
    private var itemHeight: Int = (context.resources.displayMetrics.density * 40).toInt()
    private var tailAlign: Boolean = false
    private var themeCallback: ThemeCallback? = null
    private var pageType: Byte = 0

    fun setTailAlign(tailAlign: Boolean) {
        if (this.tailAlign != tailAlign) {
            this.tailAlign = tailAlign
            requestLayout()
        }
    }

    fun setItemHeight(height: Int) {
        if (itemHeight != height) {
            itemHeight = height
            requestLayout()
        }
    }

    fun setItems(cands: List<PopupItem>, type: Byte) {
        pageType = type
        items.clear()
        items.addAll(cands)
        removeAllViews()
        for ((index, item) in items.withIndex()) {
            item.id = index
            val view = item.getView()
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view)
        }
        applyTheme()
        requestLayout()
    }

    /**
     * Takes the page colours from the theme: the key text colour for the faces and the pressed key
     * colour behind a touched face.
     */
    fun setLayoutAreaInfo(themeCallback: ThemeCallback) {
        this.themeCallback = themeCallback
        applyTheme()
    }

    private fun applyTheme() {
        val theme = themeCallback ?: return
        val textColor = theme.getIconColor(KeyState.NORMAL_SET)
        val pressColor = theme.getPressColor(KeyState.PRESSED_SET)
        for (item in items) {
            item.applyTheme(textColor, pressColor)
        }
    }

    // A landscape page is wider, so it holds more columns.
    private fun columnCount(): Int = if (listener.isLandscape) 6 else 4

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val columns = columnCount()
        val cellWidth = if (width > 0) width / columns else 0
        var rows = 0
        var usedInRow = columns
        val childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec)
            val span = spanOf(child.measuredWidth, cellWidth, columns)
            if (usedInRow + span > columns) {
                rows++
                usedInRow = 0
            }
            usedInRow += span
        }
        setMeasuredDimension(width, rows * itemHeight + paddingTop + paddingBottom)
    }

    private fun spanOf(contentWidth: Int, cellWidth: Int, columns: Int): Int {
        if (cellWidth <= 0) {
            return 1
        }
        val span = (contentWidth + cellWidth - 1) / cellWidth
        return span.coerceIn(1, columns)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val columns = columnCount()
        val cellWidth = if (width > 0) width / columns else 0
        // Rows are collected first so the last cell of each row can be stretched.
        val rows: MutableList<MutableList<Pair<View, Int>>> = ArrayList()
        var usedInRow = columns
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val span = spanOf(child.measuredWidth, cellWidth, columns)
            if (usedInRow + span > columns) {
                rows.add(ArrayList())
                usedInRow = 0
            }
            rows.last().add(Pair(child, span))
            usedInRow += span
        }
        var top = paddingTop
        for (row in rows) {
            var left = 0
            for ((index, cell) in row.withIndex()) {
                val (child, span) = cell
                var cellRight = left + span * cellWidth
                if (tailAlign && index == row.size - 1) {
                    cellRight = width
                }
                child.measure(MeasureSpec.makeMeasureSpec(cellRight - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY))
                child.layout(left, top, cellRight, top + itemHeight)
                left = cellRight
            }
            top += itemHeight
        }
    }
}
