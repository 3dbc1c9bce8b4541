/*
 * Horizontal tab strip that shows one text item per title in a scrolling row and keeps the item
 * for the current ViewPager page selected. initIndicator builds the items and selects the first
 * one. setViewPager registers the bar as a page listener, so onPageSelected drives changePosition.
 * changePosition deselects the previous item, selects the new one and smooth-scrolls the row to
 * center it. lastPosition is the only selection state; scroll-progress callbacks are ignored, so
 * the row moves only when a page is selected.
 */
package com.iflytek.inputmethod.widget.slidetable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.R
import com.iflytek.common.util.data.ConvertUtils

/**
 * 滑动导航指示器
 */
class SlidingNavigationBar : FrameLayout, ViewPager.OnPageChangeListener {


    /**
     * Set to the title count by each initIndicator call; the code in this class never reads it.
     */
    var size: Int = 0
    /**
     * Index of the selected item; it starts at 0 to match the item initIndicator selects first,
     * and changePosition compares against it.
     */
    private var lastPosition = 0
    var maxCount = 5
    var drawable: Int = 0
    /**
     * Found by id in the inflated layout; every later use goes through ?., so a missing view turns
     * those calls into no-ops.
     */
    private var scrollView: HorizontalScrollView? = null

    private var indicatorLayout: LinearLayout? = null


    private fun initView(attrs: AttributeSet?) {

    }

    /**
     * Rounded 60x9 px shape in the main color, built in each constructor; the same instance is
     * passed to every item initIndicator creates.
     */
    private var indicatorDrawable: Drawable? = null

    /**
     * Repeats the inflate-and-find steps of the three-argument constructor because it chains to
     * super directly, so initView is not called here.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.sliding_navigation_bar, this)
        scrollView = findViewById(R.id.horizontal_scroll_view)
        indicatorLayout = findViewById(R.id.horizontal_layout)

        indicatorDrawable = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.color_main_647EFE))
            cornerRadius = 20f
            setSize(60, 9)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.sliding_navigation_bar, this)
        scrollView = findViewById(R.id.horizontal_scroll_view)
        indicatorLayout = findViewById(R.id.horizontal_layout)
        indicatorDrawable = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.color_main_647EFE))
            cornerRadius = 20f
            setSize(60, 9)
        }
        initView(attrs)
    }

    /**
     * Appends items without clearing existing children, so a second call adds a second set while
     * size holds only the newest count; the 30 px side padding is raw pixels, while the drawable
     * padding is converted from 2 dp.
     */
    fun initIndicator(list: List<String>) {
        size = list.size
        list.indices.forEach {
            val view = LineBarTextView(context, indicatorDrawable)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            view.layoutParams = layoutParams
            view.setPadding(30, 0, 30, 0)
            view.isSelected = it == 0
            view.compoundDrawablePadding = ConvertUtils.convertDipOrPx(view.context, 2)
            view.textSize = 15f

            view.text = list[it]
            indicatorLayout?.addView(view)
        }

    }

    /**
     * Returns the scrollX that puts the tab's center under the bar's center, plus positionOffset
     * times half the two tabs' widths; e.g. left 300, width 100, bar 400, next 120, offset 0.5
     * gives 150+55=205 (LTR) or 95 (RTL); 0 without a layout.
     */
    private fun calculateScrollXForTab(position: Int, positionOffset: Float): Int {
        indicatorLayout?.let {
            val selectedChild: View = it.getChildAt(position)
            val nextChild = if (position + 1 < it.childCount) it.getChildAt(position + 1) else null
            val selectedWidth = selectedChild.width
            val nextWidth = nextChild?.width ?: 0
            // base scroll amount: places center of tab in center of parent
            var scrollBase = selectedChild.left + selectedWidth / 2 - width / 2
            // offset amount: fraction of the distance between centers of tabs
            val scrollOffset = (0.5f * positionOffset * (selectedWidth + nextWidth)).toInt()
            return if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR) {
                scrollBase + scrollOffset
            } else {
                scrollBase - scrollOffset
            }
        }
        return 0

    }

    /**
     * Selecting the current index again does nothing; the old item is released before the new one
     * is selected.
     */
    fun changePosition(position: Int) {
        if (lastPosition != position) {
            releasePreItem(lastPosition)
            changeNextItem(position)
            lastPosition = position
        }
    }

    fun changeNextItem(position: Int) {
        // Offset 0 centers the tab exactly.
        scrollView?.smoothScrollTo(calculateScrollXForTab(position, 0f), 0)
        val indicatorItem = indicatorLayout?.getChildAt(position)
        indicatorItem?.isSelected = true

    }

    fun releasePreItem(position: Int) {
        val indicatorItem = indicatorLayout?.getChildAt(position)
        indicatorItem?.isSelected = false
    }

    /**
     * Only adds the listener; the bar is not synced to the pager's current item and a previous
     * pager is not detached.
     */
    fun setViewPager(viewPager: ViewPager?) {

        viewPager?.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(position: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        changePosition(position)
    }


}
