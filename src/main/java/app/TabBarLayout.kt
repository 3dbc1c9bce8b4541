/*
 * A header that lays out one horizontal row of text tabs between the left and right menu items it
 * inherits. setTabs runs three steps in a fixed order. First it measures each title at 24 dp. Next
 * it works out a side padding from the panel width left over after the menus and titles. Last it
 * rebuilds the buttons with those widths and selects the first tab. With left gravity the row
 * fills its parent and gets no padding. With any other gravity the row wraps its content, is
 * placed by that rule, and may get a right margin on the tab container.
 */
package app

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.iflytek.common.util.data.ConvertUtils

import kotlin.math.ceil

class TabBarLayout(
    context: Context,
    private val gravity: Int,
    callback: ThemeCallback,
    panelHandler: PanelHandler
) : ExpressionHeaderView(context, callback, panelHandler) {

    /**
     * Holds only the tab buttons. It is rebuilt from scratch on every setTabs call.
     */
    private val tabRow: LinearLayout = LinearLayout(getMContext())

    private var tabWidths: List<Int>? = null
    private var tabPadding: Int = 0

    init {
        // Any gravity other than ALIGN_PARENT_LEFT is added as a rule on a wrap-content row. For
        // example, ALIGN_PARENT_RIGHT pushes the row against the right edge.
        if (gravity != RelativeLayout.ALIGN_PARENT_LEFT) {
            val tabLP = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            tabLP.addRule(gravity)
            tabRow.layoutParams = tabLP
        } else {
            tabRow.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        }

        tabRow.orientation = LinearLayout.HORIZONTAL
        tabContainer.addView(tabRow)
    }

    /**
     * The order matters: applyTheme reads tabWidths and tabPadding, which the two calls before it
     * fill in.
     */
    override fun setTabs(tabItems: List<TabItem>, containIndicator: Boolean) {
        mTabItems.clear()
        mTabItems.addAll(tabItems)
        mContainIndicator = containIndicator
        measureTabs()
        computeSpacing()
        applyTheme()
    }

    /**
     * Each button is as wide as its measured title plus the padding on both sides. For example, a
     * 100 px title with 36 px padding gives a 172 px button.
     */
    private fun applyTheme() {
        mTabButtons.clear()
        tabRow.removeAllViews()

        val count = mTabItems.size
        for (i in 0 until count) {
            val childTab = createTabButton(mTabItems[i])

            // 测量宽度加两侧间距
            val width = tabWidths!![i] + tabPadding * 2
            childTab.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)

            tabRow.addView(childTab)
            mTabButtons.add(childTab)
        }

        // Selects the first tab on every rebuild, so any earlier selection is not kept.
        selectTab(0)  // 选中第一个
    }

    /**
     * Sets tabWidths to null first, so an empty tab list leaves it null and computeSpacing then
     * returns early.
     */
    private fun measureTabs() {
        tabWidths = null
        val widthSize = mTabItems.size

        if (widthSize == 0) return

        // 初始化文本绘制 Paint
        val paint = Paint()

        // The width is measured at a 24 dp text size, not at the size the buttons use to draw
        // their text.
        paint.textSize = ConvertUtils.convertDipOrPx(getMContext(), 24).toFloat()

        val labels: MutableList<Int> = ArrayList<Int>()

        // 遍历标签并计算每个标签文本的宽度
        for (tabItem in mTabItems) {
            val title = tabItem.title
            if (!TextUtils.isEmpty(title)) {
                // The width is rounded up: a title measuring 57.3 px counts as 58. An empty or
                // null title counts as 0.
                val labelWidth = ceil(paint.measureText(title!!).toDouble()).toInt()
                labels.add(labelWidth)
            } else {
                labels.add(0)
            }
        }

        // 保存计算结果
        tabWidths = labels
    }

    /**
     * Worked example at 3x density: panel 1080, one left item with no fixed width (44 dp = 132),
     * no right items, and titles 100+120+80. That gives slot (1080-132-300)/6 = 108 and padding
     * min(108, 36) = 36. Then 108-36 = 72, and since 132 <= 72*6 the right margin is 132.
     */
    private fun computeSpacing() {
        // Reset defaults
        tabPadding = 0
        val viewWidth = tabWidths
        if (viewWidth == null || viewWidth.isEmpty()) {
            return
        }
        // With left gravity the padding stays 0 and the container margin is left as it is.
        if (gravity == RelativeLayout.ALIGN_PARENT_LEFT) {
            return
        }
        // A menu item with no fixed width counts as 44 dp.
        var slotWidth = getMPanelHandler().getWidth()
        var leftSlotWidth = 0
        for (menuItem in mLeftMenuItems) {
            leftSlotWidth += if (null != menuItem.width) {
                menuItem.width!!
            } else {
                ConvertUtils.convertDipOrPx(getMContext(), 44)
            }
        }

        var rightSlotWidth = 0
        for (menuItem in mRightMenuItems) {
            rightSlotWidth += if (null != menuItem.width) {
                menuItem.width!!
            } else {
                ConvertUtils.convertDipOrPx(getMContext(), 44)
            }
        }

        slotWidth -= leftSlotWidth
        slotWidth -= rightSlotWidth

        var totalWidth = 0
        for (w in viewWidth) {
            totalWidth += w
        }

        slotWidth -= totalWidth
        // The free space is split into two gaps per tab. The division is on integers, so it rounds
        // toward zero.
        slotWidth /= (viewWidth.size * 2)

        // 有副标题时使用较大的间距上限
        var hasSubtitle = false
        for (tabItem in mTabItems) {
            if (!TextUtils.isEmpty(tabItem.subtitle)) {
                hasSubtitle = true
                break
            }
        }
        // When the titles do not fit, slotWidth is negative and the padding is clamped to 0. The
        // upper limit is 15 dp if any tab has a subtitle and 12 dp otherwise.
        tabPadding =
            Math.max(0, Math.min(slotWidth, ConvertUtils.convertDipOrPx(getMContext(), if (hasSubtitle) 15 else 12)))


        var rightMargin = 0
        // The right margin is used only when there are no right menu items. It is set to the left
        // slot width when that width fits in the space still free after padding. In every other
        // case it resets to 0.
        if (rightSlotWidth == 0) {
            slotWidth -= tabPadding
            if (leftSlotWidth <= (slotWidth * (viewWidth.size * 2))) {
                rightMargin = leftSlotWidth
            }
        }
        val tabLP = tabContainer.layoutParams as? RelativeLayout.LayoutParams
        if (tabLP != null) {
            tabLP.rightMargin = rightMargin
        }
    }

    companion object {
    }
}
