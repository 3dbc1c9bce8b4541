/*
 * Builds the split and full (combine) icon keys in the given grid container and keeps them in a
 * column near its left edge, mirroring DragLayoutKeyboard on the right. updateVisibility keeps
 * both keys hidden on displays that DisplayUtils reports as below 10 inches. It re-lays the keys
 * out only when a visibility changed. setFilterColor tints or clears both icons. The companion
 * holds the icon factory and the column placement that both classes use.
 */
package app

import android.content.Context
import android.graphics.Rect
import android.util.SparseIntArray
import android.view.View

import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable
import com.iflytek.inputmethod.common.view.widget.extend.Pair
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils

/**
 * 分离布局（拆分键盘）相关按钮
 *
 * @param layoutContainer ScrollableGridGroup
 */
class SeparatorKeyboardLayout(private val layoutContainer: ScrollableGridGroup) {

    private val context: Context = layoutContainer.context
    private val mFullKey: AnchorView = AnchorView(context)
    private val mSplitKey: AnchorView = AnchorView(context)

    /**
     * Last color applied; setFilterColor ignores a repeated equal value, null included.
     */
    private var mFilterColor: Int? = null

    /**
     * 初始化分离布局相关按键
     */
    init {
        //拆分键盘
        mSplitKey.setIconMode(true)
        val SplitKbListener = KeyAction(-2424)
        mSplitKey.setKeyAction(0, SplitKbListener)
        mSplitKey.setIconPair(Pair(Rect(), createIconDrawable(context,R.drawable.split_keybaord_ic)))
        mSplitKey.visibility = View.GONE
        // Both keys are added once here, hidden, and are later only shown or hidden.
        layoutContainer.addGrid(mSplitKey)

        //合并键盘
        mFullKey.setIconMode(true)
        val fullKbListener = KeyAction(-2424)
        mFullKey.setKeyAction(0, fullKbListener)
        mFullKey.setIconPair(Pair(Rect(), createIconDrawable(context,R.drawable.full_keybaord_ic)))
        mFullKey.visibility = View.GONE
        layoutContainer.addGrid(mFullKey)
    }

    /**
     * 更新分离布局相关按键显示状态
     * @param showSeparate 分离按键是否显示
     * @param shouhFullKey 是否显示合并按键
     */
    fun updateVisibility(showSeparate: Boolean, shouhFullKey: Boolean) {

        // Checked on every call, so below 10 inches both keys stay hidden whatever the flags say.
        val isBelow10Inch = DisplayUtils.isBelow10Inch(context)
        var invalidate = false

        // Example: showSeparate true on a display not below 10 inches gives VISIBLE; the same flag
        // below 10 inches gives GONE.
        val splitKbVisibility: Int = if (showSeparate && (!isBelow10Inch)) View.VISIBLE else View.GONE

        if (mSplitKey.visibility != splitKbVisibility) {
            mSplitKey.visibility = splitKbVisibility
            invalidate = true
        }

        val fullKeyVisibility: Int = if ( (shouhFullKey) && (!isBelow10Inch)) View.VISIBLE else View.GONE
        if (mFullKey.visibility != fullKeyVisibility) {
            mFullKey.visibility = fullKeyVisibility
            invalidate = true
        }

        // Relayout happens only when some visibility changed; a change of container bounds alone
        // does not move the keys here.
        if (invalidate) {
            layoutKeys()
        }
    }

    /**
     * 设置分离布局相关按钮是否可用
     * @param enable boolean 是否可用
     */
    fun setKeysEnabled(enable: Boolean) {
        mSplitKey.setKeyEnabled(enable)
        mFullKey.setKeyEnabled(enable)
    }

    /**
     * 设置分离布局相关按键颜色过滤器，夜间模式适配
     * 只能为假彩，不会设置真彩
     * @param colorFilterColor 过滤器颜色 符合 NightModeUtilities 要求的
     */
    fun setFilterColor(colorFilterColor: Int?) {
        if (mFilterColor != colorFilterColor) {
            mFilterColor = colorFilterColor

            // Allocated on every call that changes the color, but filled and used only for a
            // non-null color.
            val stateMap = SparseIntArray()
            if (colorFilterColor != null) {
                // State keys 0, 1 and 4 all get the same color.
                stateMap.put(0, colorFilterColor)
                stateMap.put(1, colorFilterColor)
                stateMap.put(4, colorFilterColor)

                (mSplitKey.getIconPair().second as AbsDrawable)
                        .setColorFilter(stateMap)
                (mFullKey.getIconPair().second as AbsDrawable)
                        .setColorFilter(stateMap)
            } else {
                (mSplitKey.getIconPair().second as AbsDrawable)
                        .clearColorFilter()
                (mFullKey.getIconPair().second as AbsDrawable)
                        .clearColorFilter()
            }

            // Redraws so the new tint shows; positions are unchanged.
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
        // Mirror of the right-edge formula: rowGap 40 and margin 60 give offset 10, left =
        // container.left + 10 + 10 and right = left + 40, using integer division.
        val left = layoutContainer.left + (margin - rowGap) / 2 + offset
        val right = left + rowGap
        val top: Int = layoutContainer.primaryGrid.getTop()
        val bottom: Int = layoutContainer.primaryGrid.getBottom()
        val keys = mutableListOf<AnchorView>()
        // When both keys are visible, the full key sits above the split key.
        if (mFullKey.isVisible()) {
            keys.add(mFullKey)
        }
        if (mSplitKey.isVisible()) {
            keys.add(mSplitKey)
        }

        // The column spans the primary grid from top to bottom, and each key is a rowGap square.
        arrangeKeys(left, top, right, bottom, rowGap, rowGap, keys)
    }

    companion object {
        /**
         * 创建图标的多状态图，按下和禁用状态设置透明度
         * @param context Context
         * @param resourceId Int
         * @return AbsDrawable
         */
        fun createIconDrawable(context: Context, resourceId: Int): AbsDrawable {
            // Three separate drawables of the same resource fill the normal, pressed and disabled
            // states.
            val multiDrawable = MultiStateDrawable()

            val normalDrawable = ResDrawable(context, resourceId)

            val touchDrawable = ResDrawable(context, resourceId)
            // (255 * 0.3).toInt() is 76 because toInt truncates 76.5, so the pressed and disabled
            // icons draw at about 30% opacity while the normal one keeps its own alpha.
            touchDrawable.mutate().alpha = (255 * 0.3).toInt()

            val disableDrawable = ResDrawable(context, resourceId)
            disableDrawable.mutate().alpha = (255 * 0.3).toInt()

            multiDrawable.addState(KeyState.NORMAL_SET, normalDrawable)
            multiDrawable.addState(KeyState.PRESSED_SET, touchDrawable)
            multiDrawable.addState(KeyState.DISABLE_SET, disableDrawable)

            return multiDrawable
        }

        /**
         * 排布按钮
         * @param left Int
         * @param top Int
         * @param right Int
         * @param bottom Int
         * @param dw Int
         * @param dh Int
         * @param keys List<AnchorView>
         */
        fun arrangeKeys(left: Int, top: Int, right: Int, bottom: Int, dw: Int, dh: Int, keys: List<AnchorView>) {
            // 按键间隙为按键高度的1.5倍
            val gap = (dh * 1.5).toInt()
            // Centers the stack vertically, where the total height is n keys plus n-1 gaps.
            // Example: dh 40 gives gap 60; three keys need 240, so in a span 400 tall the keys
            // start at top + 80, top + 180 and top + 280.
            val height = top + (bottom - top - (dh * keys.size + gap * (keys.size - 1))) / 2
            // Centers each key horizontally within left..right; both callers pass right - left
            // equal to dw, so this is 0 for them.
            val distance = (right - left - dw) / 2

            var y = height

            // An empty list places nothing; its start value, computed with n-1 = -1, is never
            // used.
            for (i in keys.indices) {
                val key = keys[i]
                val x = left + distance
                // The key's bounds and its icon rectangle get the same square, so the icon fills
                // the key.
                key.setBounds(x, y, x + dw, y + dh)
                (key.getIconPair().first as Rect).set(x, y, x + dw, y + dh)
                // Must run after setBounds, because it reads the key's bounds back.
                expandTouchBounds(key)
                y += dh + gap
            }
        }

        /**
         * 可触摸范围扩大
         * @param view AnchorView
         */
        private fun expandTouchBounds(view: AnchorView) {
            // Grid.mTmpInvalRect is a shared static scratch rectangle: getBounds overwrites it
            // here before it is widened.
            view.getBounds(Grid.mTmpInvalRect)
            // The touch area grows by a third of the width on each side and half the height above
            // and below. A key 40 wide and 40 tall gets 13 and 20, giving a touch area 66 wide and
            // 80 tall.
            val dw = view.width / 3
            val dh = view.height / 2
            Grid.mTmpInvalRect.left -= dw
            Grid.mTmpInvalRect.right += dw
            Grid.mTmpInvalRect.top -= dh
            Grid.mTmpInvalRect.bottom += dh
            view.setTouchBounds(Grid.mTmpInvalRect)
        }
    }

}
