/*
 * Builds three icon keys (drag, left/right swap and pop) in the given grid container and keeps
 * them in one column near its right edge. Each key starts hidden. updateVisibility shows or hides
 * them and re-runs layoutKeys only when some visibility actually changed. setFilterColor tints or
 * clears all three icons and then redraws the container. Icon drawables and placement come from
 * SeparatorKeyboardLayout's companion helpers, so this column is stacked the same way as the
 * left-edge one.
 */
package app

import android.content.Context
import android.graphics.Rect
import android.util.SparseIntArray
import android.view.View

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.common.view.widget.extend.Pair

/**
 * 多功能按钮等相关按钮
 *
 * @param layoutContainer ScrollableGridGroup
 */
class DragLayoutKeyboard(private val layoutContainer: ScrollableGridGroup) {

    private val context: Context = layoutContainer.context
    /**
     * Unlike the other two keys, this one is public and is given no key action in init.
     */
    val dragKey: SeparateDragKey = SeparateDragKey(context)
    private val swapKey: AnchorView = AnchorView(context)
    private val popKey: AnchorView = AnchorView(context)

    /**
     * Last color passed to setFilterColor; null means the icons carry no filter, and a repeated
     * equal value is ignored.
     */
    private var filterColor: Int? = null

    /**
     * 初始化功能相关按键
     */
    init {
        //多功能拖动按钮
        dragKey.setIconMode(true)
        dragKey.setIconPair(Pair(Rect(), SeparatorKeyboardLayout.createIconDrawable(context,R.drawable.drag_up_down_ic)))
        dragKey.visibility = View.GONE
        // Every key is added to the container once, at construction; afterwards only its
        // visibility changes.
        layoutContainer.addGrid(dragKey)

        //左右手切换按钮
        swapKey.setIconMode(true)
        val rlSwitchListener = KeyAction(-2425)
        swapKey.setKeyAction(0, rlSwitchListener)
        swapKey.setIconPair(Pair(Rect(), SeparatorKeyboardLayout.createIconDrawable(context,R.drawable.left_right_swicth_ic)))
        swapKey.visibility = View.GONE
        layoutContainer.addGrid(swapKey)

        //弹出按键
        popKey.setIconMode(true)
        popKey.setIconPair(Pair(Rect(), SeparatorKeyboardLayout.createIconDrawable(context,R.drawable.pop_keybaord_ic)))
        val popListener = KeyAction(-2422)
        popKey.setKeyAction(0, popListener)
        popKey.visibility = View.GONE
        layoutContainer.addGrid(popKey)
    }

    /**
     * 设置分离布局相关按钮是否可用
     * @param enable boolean 是否可用
     */
    fun setKeysEnabled(enable: Boolean) {
        dragKey.setKeyEnabled(enable)
        swapKey.setKeyEnabled(enable)
        popKey.setKeyEnabled(enable)
    }

    /**
     * 更新功能相关按键显示状态
     * @param showDragKey 多功能按钮是否显示
     * @param showSwapKey 交换左右区域按钮是否显示
     * @param showPop 弹出按键是否显示
     */
    fun updateVisibility(showDragKey: Boolean, showSwapKey: Boolean, showPop: Boolean) {

        // Set only when some key's visibility really changes, so a call that changes nothing does
        // no layout work.
        var invalidate = false

        val dragKeyVisibility: Int = if (showDragKey) View.VISIBLE else View.GONE;
        if (dragKey.visibility != dragKeyVisibility) {
            dragKey.visibility = dragKeyVisibility
            invalidate = true
        }

        val swapKeyVisibility: Int = if (showSwapKey) View.VISIBLE else View.GONE
        if (swapKey.visibility != swapKeyVisibility) {
            swapKey.visibility = swapKeyVisibility
            invalidate = true
        }

        val popKeyVisibility: Int = if ((showPop)) View.VISIBLE else View.GONE
        if (popKey.visibility != popKeyVisibility) {
            popKey.visibility = popKeyVisibility
            invalidate = true
        }

        if (invalidate) {
            // Positions depend on which keys are visible, so the column is rebuilt; a change of
            // container bounds alone does not move the keys here.
            layoutKeys()
        }
    }

    /**
     * 设置功能按钮颜色过滤器，夜间模式适配
     * 只能为假彩，不会设置真彩
     * @param colorFilterColor 过滤器颜色 符合 NightModeUtilities 要求的
     */
    fun setFilterColor(colorFilterColor: Int?) {
        // Skips all work when the color is unchanged, including null followed by null.
        if (filterColor != colorFilterColor) {
            filterColor = colorFilterColor
            if (colorFilterColor != null) {

                // The same color is mapped to state keys 0, 1 and 4 of each icon's filter.
                val stateMap = SparseIntArray()
                stateMap.put(0, colorFilterColor)
                stateMap.put(1, colorFilterColor)
                stateMap.put(4, colorFilterColor)

                (popKey.getIconPair().second as AbsDrawable)
                        .setColorFilter(stateMap)
                (dragKey.getIconPair().second as AbsDrawable)
                        .setColorFilter(stateMap)
                (swapKey.getIconPair().second as AbsDrawable)
                        .setColorFilter(stateMap)
            } else {
                (popKey.getIconPair().second as AbsDrawable)
                        .clearColorFilter()
                (dragKey.getIconPair().second as AbsDrawable)
                        .clearColorFilter()
                (swapKey.getIconPair().second as AbsDrawable)
                        .clearColorFilter()
            }

            // Redraws so the new tint shows; key positions are not touched.
            layoutContainer.invalidate()
        }
    }

    /**
     * 执行按钮的排布
     */
    fun layoutKeys() {
        val rowGap = LayoutUtils.getRowGap(context)
        val margin = LayoutUtils.getMarginSmall(context)
        val offset = rowGap / 4 // 图标往内偏移的距离

        // 按钮统一布局在右边
        val right = (layoutContainer.right - (margin - rowGap) / 2 - offset)
        // With rowGap 40 and margin 60, offset is 10 and right is container.right - 10 - 10, so
        // left = right - 40: a column one rowGap wide. All divisions here are integer.
        val left = right - rowGap
        // The column spans the primary grid's height, and arrangeKeys centers the keys vertically
        // within it.
        val top = layoutContainer.primaryGrid.getTop()
        val bottom = layoutContainer.primaryGrid.getBottom()
        val keys = mutableListOf<AnchorView>()

        // Visible keys are stacked top to bottom in the order drag, swap, pop; a hidden key takes
        // no slot.
        if (dragKey.isVisible()) {
            keys.add(dragKey)
        }

        if (swapKey.isVisible()) {
            keys.add(swapKey)
        }

        if (popKey.isVisible()) {
            keys.add(popKey)
        }

        // Width and height are both rowGap, so each key is a square exactly as wide as the column.
        SeparatorKeyboardLayout.arrangeKeys(left, top, right, bottom, rowGap, rowGap, keys)

    }

}
