/*
 * A horizontal tab strip built on RecyclerView. The host hands in tab items and a size scale
 * through setItems, and the adapter builds fixed-size cells, each showing either an icon or a text
 * label. A tap on a cell comes back to this view's onClick, which selects the tab by its tag and
 * then tells the OnTabSelectListener. A selection requested before the first layout is held and
 * applied in onLayout. Selecting a tab scrolls it toward the middle of the strip with a short
 * smooth scroll.
 */
package com.iflytek.inputmethod.menupanel

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.ViewBackgroundHelper2
import app.R
import app.TabIconLoadListener
import app.TabItem
import app.TabSkinCallback

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener

class MenuTabView : RecyclerView, View.OnClickListener {
    private lateinit var context: Context
    /**
     * A separate list of the caller's items; the adapter copies it again in its own setItems.
     */
    private val items: MutableList<TabItem> = ArrayList()
    private var adapter: TabAdapter? = null
    /**
     * Holds a tag requested before the first layout; onLayout applies it and then clears it.
     */
    private var pendingTag: Any? = null
    /**
     * Set to true by the first onLayout and never reset, so selections after that point act at
     * once.
     */
    private var laidOut = false
    private var clickListener: OnTabSelectListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        initView(context)
    }

    /**
     * Every constructor calls this. The custom layout manager makes smoothScrollToPosition use
     * TabSmoothScroller.
     */
    fun initView(context: Context) {
        this.context = context
        adapter = TabAdapter(context)
        setAdapter(adapter)
        layoutManager = TabLayoutManager(context, HORIZONTAL, false)
    }

    /**
     * The view itself becomes each cell's click listener, so taps route to onClick. The listener
     * is attached when a cell is created, so cells created before this call have none.
     */
    fun setCallbacks(callback: TabSkinCallback, clickListener: OnTabSelectListener) {
        this.clickListener = clickListener
        adapter!!.setCallbacks(callback, this)
    }

    fun setIsDarkTheme(isDarkTheme: Boolean) {
        adapter!!.setDarkTheme(isDarkTheme)
    }

    /**
     * The scale is stored before the adapter is notified, because createTabViewHolder multiplies
     * the cell size by it and fails if it was never set.
     */
    fun setItems(items: List<TabItem>, scale: Float) {
        this.items.clear()
        this.items.addAll(items)
        adapter!!.setScale(scale)
        adapter!!.setItems(this.items)
    }

    fun selectItem(tag: Any?) {
        // Selection is deferred until the first layout pass
        if (!laidOut) {
            pendingTag = tag
            return
        }
        selectAndScroll(tag)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        laidOut = true
        // A null request made before layout cannot be told apart from no request, so it is dropped
        // here.
        if (pendingTag != null) {
            selectAndScroll(pendingTag)
            pendingTag = null
        }
    }

    private fun selectAndScroll(tag: Any?) {
        // The previous tag is read before setSelectedTag replaces it.
        val previousTag = adapter!!.getSelectedItem()?.tag
        adapter!!.setSelectedTag(tag)
        // Returns null for a null tag or an unknown tag. In that case nothing scrolls, and
        // setSelectedTag has already cleared the selection.
        val index = adapter!!.indexOfTag(tag)
        if (index != null) {
            // On a first selection far along the strip, the view jumps without animation and then
            // animates only the last stretch. For example, index 12 jumps to position 7 and then
            // smooth-scrolls to 12.
            if (previousTag == null && index > 5) {
                scrollToPosition(index - 5)
            }
            smoothScrollToPosition(index)
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Works because bindTabViewHolder stores the TabItem as the cell's tag.
            val item = v.tag as TabItem
            selectItem(item.tag)
            if (clickListener != null) {
                clickListener!!.onTabSelected(item)
            }
        }
    }

    /**
     * Worked out from the adapter's selected tag on every read.
     */
    val selectedItem: TabItem?
        get() = adapter!!.getSelectedItem()

    class TabAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items: MutableList<TabItem> = ArrayList()
        private var callback: TabSkinCallback? = null
        private var itemClickListener: View.OnClickListener? = null
        private var selectedTag: Any? = null
        private var darkTheme = false
        private var scale: Float? = null
        fun setCallbacks(callback: TabSkinCallback, clickListener: View.OnClickListener) {
            this.callback = callback
            itemClickListener = clickListener
        }

        fun setDarkTheme(isDarkTheme: Boolean) {
            darkTheme = isDarkTheme
            notifyDataSetChanged()
        }

        // An equal tag returns early with no redraw. A tag that matches no item, including null,
        // clears the selection, and items whose tag is null never match.
        fun setSelectedTag(tag: Any?) {
            if (selectedTag == tag) return
            var ok = false
            for (item in items) {
                if (item.tag != null && item.tag == tag) {
                    ok = true
                    break
                }
            }
            if (ok) {
                selectedTag = tag
            } else {
                selectedTag = null
            }
            notifyDataSetChanged()
        }

        fun setItems(items: List<TabItem>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        // If several items share the tag, the first one wins.
        fun getSelectedItem(): TabItem? {
            return if (selectedTag == null) {
                null
            } else items.firstOrNull { it.tag == selectedTag }
        }

        // Linear search that returns the first match, or null when the tag is null or absent.
        fun indexOfTag(tag: Any?): Int? {
            if (tag != null) {
                for (i in items.indices) {
                    if (items[i].tag == tag) {
                        return i
                    }
                }
            }
            return null
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createTabViewHolder(parent, viewType)
        }

        fun createTabViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            // The view is inflated without a parent, so the layout params are set directly below.
            val view = LayoutInflater.from(context).inflate(R.layout.expression_bottom_tab, null)
            val defaultItemWidth = context.resources.getDimensionPixelSize(R.dimen.menu_tab_item_width).toFloat()
            // The scaled size is truncated toward zero. For example, a 60px width at scale 1.5
            // gives 90px, and at scale 0.55 gives 33px.
            val itemWidth = (defaultItemWidth * scale!!).toInt()
            val defaultItemHeight = context.resources.getDimensionPixelSize(R.dimen.menu_tab_item_height).toFloat()
            val itemHeight = (defaultItemHeight * scale!!).toInt()
            view.layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight)
            val holder = TabViewHolder(view)
            // The listener is captured when the cell is created, not when it is bound.
            view.setOnClickListener(itemClickListener)
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindTabViewHolder(holder as TabViewHolder, position)
        }

        fun bindTabViewHolder(viewHolder: TabViewHolder, position: Int) {
            val item = items[position]
            // The display source is chosen in this order: badge resource, then subtitle image
            // path, then icon drawable, then title text. Every branch sets the visibility of both
            // the label and the icon, because recycled holders keep whatever an earlier item left
            // on them.
            if (item.badge != null) {
                viewHolder.label.visibility = View.GONE
                viewHolder.icon.visibility = View.VISIBLE
                viewHolder.imageUrl = null
                if (item.enabled) {
                    // An enabled badge is drawn through the skin callback. If there is no
                    // callback, the icon is set to null.
                    val drawId = callback?.createIconDrawable(item.badge!!)
                    viewHolder.icon.setImageDrawable(drawId)
                } else {
                    val drawable = ContextCompat.getDrawable(context, item.badge!!)
                    viewHolder.icon.setImageDrawable(drawable)
                }
            } else if (item.subtitle != null) {
                viewHolder.label.visibility = View.GONE
                viewHolder.icon.visibility = View.VISIBLE
                val padding = ConvertUtils.convertDipOrPx(context, 5)
                viewHolder.imageUrl = item.subtitle
                // If the extras flag is_asset is true, the subtitle is loaded from the APK assets;
                // otherwise it is loaded as a URL. The result goes to the holder's own listener.
                val rc = item.extras != null && item.extras!!.getBoolean("is_asset")
                loadIcon(item.subtitle, rc, viewHolder.imageLoadListener)
            } else if (item.icon != null) {
                viewHolder.label.visibility = View.GONE
                viewHolder.icon.visibility = View.VISIBLE
                val padding = ConvertUtils.convertDipOrPx(context, 5)
                viewHolder.icon.setImageDrawable(item.icon)
            } else {
                viewHolder.label.visibility = View.VISIBLE
                viewHolder.icon.visibility = View.GONE
                viewHolder.label.text = item.title
            }
            // The label size is 40px times scale, never below 24px. Scale 0.5 gives 20px, which is
            // raised to 24px, unless the title then overruns its tab (a narrow strip): it is made
            // as small as its tab holds (a pixel spare for rounding).
            val textSize = scale!! * 40
            viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (textSize > 24) textSize else 24f)
            // A MeasureSpec value of 0 means UNSPECIFIED, so this measures the label's natural
            // size at the text size just set.
            viewHolder.label.measure(0, 0)
            // For example, an 80x60 cell with a 100x30 label gives min(80/101, 60/31) ≈ 0.79.
            // Since that is below 1, the text size shrinks to 79%.
            val fit = minOf(viewHolder.itemView.layoutParams.width / (viewHolder.label.measuredWidth + 1f),
                    viewHolder.itemView.layoutParams.height / (viewHolder.label.measuredHeight + 1f))
            if (fit < 1) viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.label.textSize * fit)
            val view = viewHolder.itemView
            view.contentDescription = item.defaultTitle
            ViewBackgroundHelper2.setBackground(view, callback?.getBackgroundDrawable())
            val color = callback?.createTextColorList()
            if (color != null) {
                viewHolder.label.setTextColor(color)
            }
            val selected = selectedTag != null && selectedTag == item.tag
            view.isSelected = selected
            viewHolder.label.isSelected = selected
            viewHolder.icon.isSelected = selected
            // The selected cell is made unclickable, so tapping the current tab does not notify
            // the listener again.
            view.isClickable = !selected
            view.tag = item
        }

        private fun loadIcon(imageUrl: String?, inApk: Boolean, listener: OnImageLoadResultListener?) {
            // Nothing is loaded if either the path or the listener is null.
            if (imageUrl != null && listener != null) {
                if (inApk) {
                    ImageLoader.getWrapper().load(context, ImageLoader.forAssets(imageUrl), listener)
                } else {
                    ImageLoader.getWrapper().load(context, imageUrl, listener)
                }
            }
        }

        fun setScale(scale: Float) {
            this.scale = scale
        }
    }

    class TabViewHolder(view: View) : ViewHolder(view) {
        private val itemRoot: View

        val label: TextView
        val icon: ImageView
        var imageUrl: String? = null
        val imageLoadListener: OnImageLoadResultListener?

        init {
            itemRoot = view
            label = view.findViewById(R.id.expression_bottom_tab_text)
            icon = view.findViewById(R.id.expression_bottom_tab_image)
            imageLoadListener = TabIconLoadListener(this)
        }
    }

    private class TabLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
        private var smoothScroller: TabSmoothScroller? = null
        /**
         * One scroller is reused and re-targeted on each call. A null RecyclerView falls back to
         * the default behaviour.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?,
                                            position: Int) {
            if (recyclerView != null) {
                if (smoothScroller == null) {
                    smoothScroller = TabSmoothScroller(recyclerView.context)
                }
                smoothScroller!!.targetPosition = position
                startSmoothScroll(smoothScroller)
            } else {
                super.smoothScrollToPosition(recyclerView, state, position)
            }
        }

        private class TabSmoothScroller(context: Context) : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 150 / displayMetrics.densityDpi.toFloat()
            }

            /**
             * Each scroll step takes a fixed 150 ms, however far it moves.
             */
            override fun calculateTimeForScrolling(dx: Int): Int {
                return 150
            }

            // Centers the target view inside the visible box
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int,
                                          boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                // The result is the offset between the two midpoints, and the snap preference is
                // ignored. For example, with box 0..1000 (middle 500) and view 800..900 (middle
                // 850), the result is -350, which moves the view to the centre.
                val bMid = boxStart + (boxEnd - boxStart) / 2
                val vMid = viewStart + (viewEnd - viewStart) / 2
                return bMid - vMid
            }

        }
    }

    /**
     * Called from onClick after the tapped tab has been selected.
     */
    interface OnTabSelectListener {
        fun onTabSelected(item: TabItem)
    }
}
