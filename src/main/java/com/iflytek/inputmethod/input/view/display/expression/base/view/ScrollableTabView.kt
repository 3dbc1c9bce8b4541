/*
 * Shows a horizontal row of tabs in a RecyclerView: clicking a tab selects it, scrolls it toward
 * the center and reports it to a listener. The view keeps its own copy of the items and passes
 * them to TabAdapter, which draws each TabItem as a badge, a loaded image, an icon or a text
 * title, and marks the tab whose tag equals the selected value. Clicks come back to this view
 * because it gives itself to the adapter as the click listener, and each item view carries its
 * TabItem as its tag. A selection made before the first layout is held and applied in onLayout,
 * and the scrolling itself goes through CenterLayoutManager and CenterSmoothScroller.
 */
package com.iflytek.inputmethod.input.view.display.expression.base.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.ViewBackgroundHelper2
import app.ImageLoadListener
import app.R
import app.TabItem
import app.ThemeCallback

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener

class ScrollableTabView : RecyclerView, View.OnClickListener {
    interface TabClickListener {
        fun onTabClick(item: TabItem)
    }

    /**
     * label is set to the subtitle string for tabs whose image is loaded and cleared to null for
     * badge tabs; binding icon or text tabs leaves it unchanged.
     */
    class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var label: String? = null
        private val rootView = view
        val textView: TextView = rootView.findViewById<TextView>(R.id.expression_bottom_tab_text)!!
        val imageView: ImageView = rootView.findViewById<ImageView>(R.id.expression_bottom_tab_image)!!
        val imageLoadListener: OnImageLoadResultListener? = ImageLoadListener(this)
    }

    private class CenterSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        // Scrolls so that the target view ends up centered in the visible box
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the distance between the box center and the view center, ignoring
            // snapPreference, so a view at 500..580 in a box at 0..400 gives 200 - 540 = -340,
            // which moves the view 340 px toward the start.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 150f / displayMetrics.densityDpi
        }

        /**
         * Every scroll step takes a fixed 150 ms, whatever the distance dx.
         */
        override fun calculateTimeForScrolling(dx: Int): Int {
            return 150
        }
    }

    private class CenterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {
        /**
         * Created on the first call and reused after that; each later call only changes its target
         * and starts it again.
         */
        private var smoothScroller: CenterSmoothScroller? = null

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?,
            state: RecyclerView.State?,
            position: Int
        ) {
            if (recyclerView != null) {
                if (smoothScroller == null) smoothScroller = CenterSmoothScroller(recyclerView.context)
                smoothScroller?.targetPosition = position
                startSmoothScroll(smoothScroller)
            } else {
                // Without a RecyclerView there is no context for the scroller, so the base class
                // handles the call.
                super.smoothScrollToPosition(recyclerView, state, position)
            }
        }
    }
    class TabAdapter(private val context: Context): RecyclerView.Adapter<TabViewHolder>() {
        private var callback: ThemeCallback? = null
        private var darkTheme = false
        private var clickListener: View.OnClickListener? = null
        /**
         * Either null or equal to the tag of some item at the time it was set; a non-null value
         * makes that tab the selected one.
         */
        private var selectedValue: Any? = null
        private val items = mutableListOf<TabItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            return createTabViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun setCallback(callback: ThemeCallback, clickListener: View.OnClickListener) {
            this.callback = callback
            this.clickListener = clickListener
        }

        fun setDarkTheme(isDarkTheme: Boolean) {
            darkTheme = isDarkTheme
            notifyDataSetChanged()
        }

        fun setSelectedValue(value: Any?) {
            // Setting the same value again skips the rebind; a value that no tag matches, or null,
            // clears the selection, so selecting a missing tag deselects everything.
            if (selectedValue != value) {
                // Only keep the value selected when one of the tabs carries it
                selectedValue = if (items.any { it.tag != null && it.tag == value }) {
                    value
                } else null
                notifyDataSetChanged()
            }
        }

        fun setItems(items: List<TabItem>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        /**
         * index must lie between 0 and the item count, otherwise the list insert throws.
         */
        fun addItem(index: Int, item: TabItem) {
            items.add(index, item)
            notifyItemInserted(index)
        }

        fun getSelectedItem(): TabItem? {
            if (selectedValue == null) return null
            // With duplicate tags, the first matching item wins.
            return items.firstOrNull { it.tag == selectedValue }
        }

        /**
         * Returns the position of the first item whose tag equals o, or null for a null o or no
         * match; for tags [a, b, c] and o = b this gives 1.
         */
        fun indexOf(o: Any?): Int? {
            if (o != null) {
                for (i in items.indices) {
                    if (items[i].tag == o) {
                        return i
                    }
                }
            }
            return null
        }

        fun createTabViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val inflater = LayoutInflater.from(context)
            // The view is inflated with no parent, so its layout params are set explicitly: a
            // fixed width from resources and the full height of the strip.
            val view = inflater.inflate(R.layout.expression_bottom_tab, null)
            val size = context.resources.getDimensionPixelSize(R.dimen.expression_bottom_tab_item_width)
            view.layoutParams = RecyclerView.LayoutParams(size, RecyclerView.LayoutParams.MATCH_PARENT)
            val viewHolder: TabViewHolder = TabViewHolder(view)
            // The listener is read when the holder is created, so holders made before setCallback
            // keep a null listener.
            viewHolder.itemView.setOnClickListener(clickListener)
            return viewHolder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Picks one look per tab in order of priority: badge first, then subtitle image, then
         * icon, then text title.
         */
        fun bindItem(holder: TabViewHolder, position: Int) {
            val item = items[position]
            val badge = item.badge
            if (badge != null) {
                holder.textView.visibility = View.GONE
                holder.imageView.visibility = View.VISIBLE
                holder.label = null
                // Enabled badges use the themed three-state drawable from the callback (none if no
                // callback is set), while disabled ones load the plain resource.
                if (item.enabled) {
                    val drawable = callback?.getThreeStateDrawable(badge)
                    holder.imageView.setImageDrawable(drawable)
                } else {
                    val drawable = ContextCompat.getDrawable(context, badge)
                    holder.imageView.setImageDrawable(drawable)
                }
            } else if (item.subtitle != null) {
                val subtitle = item.subtitle
                holder.textView.visibility = View.GONE
                holder.imageView.visibility = View.VISIBLE
                ConvertUtils.convertDipOrPx(context, 5)
                holder.label = subtitle
                // The is_asset extra decides whether the subtitle is loaded as an asset path; it
                // defaults to false when extras or the key are missing.
                val isAsset = item.extras?.getBoolean("is_asset") ?: false
                loadIcon(subtitle, isAsset, holder.imageLoadListener)
            } else if (item.icon != null) {
                holder.textView.visibility = View.GONE
                holder.imageView.visibility = View.VISIBLE
                ConvertUtils.convertDipOrPx(context, 5)
                holder.imageView.setImageDrawable(item.icon)
            } else {
                holder.textView.visibility = View.VISIBLE
                holder.imageView.visibility = View.GONE
                holder.textView.text = item.title
            }
            holder.itemView.contentDescription = item.defaultTitle
            ViewBackgroundHelper2.setBackground(holder.itemView, callback?.getPressStateDrawable())
            val textColor = callback?.getTextColorStateList()
            if (textColor != null) {
                holder.textView.setTextColor(textColor)
            }
            // A null selection never matches, even for items whose tag is null.
            val selected = selectedValue != null && selectedValue == item.tag
            holder.itemView.isSelected = selected
            holder.textView.isSelected = selected
            holder.imageView.isSelected = selected
            // The selected tab stops taking clicks, so tapping it again fires no callback.
            holder.itemView.isClickable = !selected
            // onClick reads this tag back to find which TabItem was tapped.
            holder.itemView.tag = item
        }

        private fun loadIcon(
            s: String?,
            isAsset: Boolean,
            listener: OnImageLoadResultListener?
        ) {
            // Nothing is loaded when there is no path or no listener to receive the result.
            if (s != null && listener != null) {
                if (isAsset) {
                    ImageLoader.getWrapper().load(context, ImageLoader.forAssets(s), listener)
                } else {
                    ImageLoader.getWrapper().load(context, s, listener)
                }
            }
        }


    }

    private var rawContext: Context? = null
    /**
     * The view's own list, kept next to the adapter's list; addItem updates both at the same
     * index.
     */
    private var items: MutableList<TabItem> = mutableListOf()
    private lateinit var mAdapter: TabAdapter
    private var pendingValue: Any? = null
    private var clickListener: TabClickListener? = null
    /**
     * Becomes true on the first layout pass and is never reset.
     */
    private var laidOut = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int)
            : super(context, attributeSet, defStyle) {
        init(context)
    }

    fun init(context: Context) {
        this.rawContext = context
        mAdapter =
            TabAdapter(context)
        setAdapter(mAdapter)
        val linearLayoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager = linearLayoutManager
    }

    fun setTabCallbacks(
        context: Context,
        callback: ThemeCallback,
        clickListener: TabClickListener
    ) {
        this.clickListener = clickListener
        mAdapter.setCallback(callback, this)
    }

    fun setIsDarkTheme(isDarkTheme: Boolean) {
        mAdapter.setDarkTheme(isDarkTheme)
    }

    fun setItems(items: List<TabItem>) {
        this.items.clear()
        this.items.addAll(items)
        mAdapter.setItems(this.items)
    }

    fun addItem(index: Int, item: TabItem) {
        var index = index
        // An index past the end is moved to the end, so with 3 items an index of 10 becomes 3; a
        // negative index is passed on unchanged.
        if (index >= 0 && index > items.size) {
            index = items.size
        }
        items.add(index, item)
        mAdapter.addItem(index, item)
    }

    fun selectValue(value: Any?) {
        // Selection is deferred until the first layout pass so scrolling works
        if (!laidOut) {
            // Only the latest value is kept, and a null value here selects nothing when the layout
            // runs.
            pendingValue = value
        } else {
            applySelection(value)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, bottom: Int) {
        super.onLayout(changed, l, t, r, bottom)
        laidOut = true
        // Applies the held selection once and then drops it, so later layouts do not scroll again.
        if (pendingValue != null) {
            applySelection(pendingValue)
            pendingValue = null
        }
    }

    private fun applySelection(value: Any?) {
        val oldSelected = mAdapter.getSelectedItem()
        mAdapter.setSelectedValue(value)
        val index = mAdapter.indexOf(value)
        if (index != null) {
            // Without a previous selection, jump near the target first to keep the smooth scroll short
            if (oldSelected == null && index > 5) {
                scrollToPosition(index - 5)
            }
            smoothScrollToPosition(index)
        }
    }

    override fun onClick(view: View?) {
        if (view != null) {
            // Relies on bindItem having stored the TabItem as the view's tag.
            val item = view.tag as TabItem
            // The selection is updated before the listener runs, so once layout has happened,
            // getSelectedItem already returns the clicked tab inside onTabClick.
            selectValue(item.tag)
            if (clickListener != null) {
                clickListener!!.onTabClick(item)
            }
        }
    }

    fun getSelectedItem(): TabItem? {
        return mAdapter.getSelectedItem()
    }

    companion object
}
