/*
 * Builds the abstract header bar of an expression panel. It inflates a 60 dp layout with a left
 * menu strip, a right menu strip, a tab area and a separator, and themes it from a ThemeCallback.
 * setLeftMenus and setRightMenus rebuild their strips from MenuItem lists, and each child view is
 * tagged with its item. Subclasses fill the tab area in setTabs, using createTabButton and the
 * protected lists. Every click goes through onClick, which reads the view tag and forwards it to
 * the registered ViewClickListener, and a tab is reselected only when the listener returns true.
 */
package app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.util.DrawableUtil
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.depend.config.settings.Settings

abstract class ExpressionHeaderView(
    private val mContext: Context,
    private val mThemeCallback: ThemeCallback,
    private val mPanelHandler: PanelHandler
) : FrameLayout(mContext), View.OnClickListener {

    companion object
    {

    }

    var separator: View
    var backgroundLayout: RelativeLayout
    var leftMenuContainer: LinearLayout
    var rightMenuContainer: LinearLayout
    var tabContainer: RelativeLayout

    protected var mLeftMenuItems: MutableList<MenuItem> = ArrayList()
    protected var mRightMenuItems: MutableList<MenuItem> = ArrayList()
    protected var mTabItems: MutableList<TabItem> = ArrayList()
    protected var mTabButtons: MutableList<ExpressionTabView> = ArrayList()
    private var selectedTabIndex: Int = 0
    protected var mContainIndicator = true

    private var clickListener : ViewClickListener? = null

    /**
     * The views are looked up only after the inflated layout is added, because findViewById
     * searches this view's children, and applyTheme needs them assigned first.
     */
    init {

        // 挂载一个layout
        var layout = LayoutInflater.from(context).inflate(R.layout.expression_header_layout,null)
        var height = ConvertUtils.convertDipOrPx(mContext,60)
        addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height))

        separator = findViewById(R.id.expression_header_separator)!!
        backgroundLayout = findViewById(R.id.expression_header_layout)!!
        leftMenuContainer = findViewById(R.id.expression_header_left_container)!!
        rightMenuContainer = findViewById(R.id.expression_header_right_container)!!
        tabContainer = findViewById(R.id.expression_header_tab_container)!!

        applyTheme()
    }


    /**
     * On a special skin the layout keeps its inflated background, while the separator color always
     * comes from the theme.
     */
    private fun applyTheme() {
        if (!mThemeCallback.isSpecialSkin()) {
            ViewBackgroundHelper2.setBackground(backgroundLayout, mThemeCallback.getPanelBackground())
        }
        separator.setBackgroundColor(mThemeCallback.getSeparatorColor())
    }

    /**
     * Only the right strip is searched, and position is matched against MenuItem.position, not the
     * child index. So every right item sharing that position is shown or hidden, and children
     * without a MenuItem tag are skipped.
     */
    fun setItemVisibility(position: Int, hidden: Boolean) {
        for (i in 0 until rightMenuContainer.childCount)
        {
            var item = rightMenuContainer.getChildAt(i)
            var menuItem = item.tag as? MenuItem
            if (menuItem != null)
            {
                if (menuItem.position == position)
                {
                    item.visibility= if (hidden) View.GONE else View.VISIBLE
                }
            }
        }
    }

    fun setOnViewClickListener(listener: ViewClickListener)
    {
        clickListener = listener
    }

    /**
     * Dispatch depends on the tag set by createMenuItemView or createTabButton, and views tagged
     * with neither a MenuItem nor a TabItem are ignored.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            var data = v.tag
            if (data != null)
            {
                if (data is MenuItem)
                {
                    clickListener?.onMenuItemClick(data.position ,data)
                }
                else if (data is TabItem)
                {
                    // indexOf uses TabItem equality, so an item not in mTabItems gives -1, which
                    // is passed to the listener and compared with selectedTabIndex.
                    val index = mTabItems.indexOf(data)
                    var selected = index == selectedTabIndex
                    // With no listener registered, isChange is false, so tab clicks change
                    // nothing.
                    val isChange = clickListener?.onTabClick(data.type, index, data, selected) ?: false
                    if (isChange) {
                        selectTab(index)
                    }
                }
            }
        }

    }


    fun onRefresh(refresh : Boolean){

    }


    /**
     * Width defaults to 44 dp in pixels, and a missing minWidth becomes MATCH_PARENT, which is
     * used as the layout height.
     */
    private fun createMenuItemView(item: MenuItem): RelativeLayout {
        var layout = RelativeLayout(mContext)

        val width = if (item.width == null) ConvertUtils.convertDipOrPx(mContext,44)  else item.width
        var minwidth = if (item.minWidth == null) ViewGroup.LayoutParams.MATCH_PARENT  else item.minWidth

        layout.layoutParams = android.widget.FrameLayout.LayoutParams(width!!, minwidth!!)
        var imageView = ImageView(mContext)
        imageView.layoutParams =RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE

        // Without padding the image view stays empty. Normal skins tint the icon with the header
        // item colors for the normal and pressed states, while special skins pass 0.5f instead.
        if (item.padding != null)
        {
            if (!mThemeCallback.isSpecialSkin())
            {
                val normalColor = mThemeCallback.getHeaderItemColor(KeyState.NORMAL_SET)
                val pressColor = mThemeCallback.getHeaderItemColor(KeyState.PRESSED_SET)
                imageView.setImageDrawable(DrawableUtil.getTwoStateListDrawable(mContext, item.padding!!,normalColor, pressColor))
            }
            else
            {
                imageView.setImageDrawable(DrawableUtil.getTwoStateListDrawable(mContext, item.padding!!,0.5f))
            }
        }

        // Elderly mode enlarges the icon by 20% without changing the item's layout size.
        if (Settings.isElderlyModeType()) {
            imageView.scaleX = 1.2f
            imageView.scaleY = 1.2f
        }

        layout.addView(imageView)
        layout.contentDescription = item.label

        layout.setOnClickListener(this)
        // onClick and setItemVisibility read this tag back.
        layout.tag = item


        return layout

    }

    protected fun createTabButton(item: TabItem): ExpressionTabView {
        var view = ExpressionTabView(mContext, mThemeCallback)

        view.bindTab(item,mContainIndicator)
        view.tag = item
        view.setOnClickListener(this)

        return view
    }


    /**
     * The previous items and views are replaced, and an empty list hides the strip.
     */
    public fun setLeftMenus(items: List<MenuItem>)
    {
        mLeftMenuItems.clear()
        mLeftMenuItems.addAll(items)
        leftMenuContainer.removeAllViews()

        for (item in items)
        {
            val view = createMenuItemView(item)
            leftMenuContainer.addView(view)
            view.setOnClickListener(this)
        }
        leftMenuContainer.visibility = if (items.isNullOrEmpty()) View.GONE else View.VISIBLE

    }

    public fun setRightMenus(items: List<MenuItem>)
    {
        mRightMenuItems.clear()
        mRightMenuItems.addAll(items)
        rightMenuContainer.removeAllViews()

        for (item in items)
        {
            val view = createMenuItemView(item)
            rightMenuContainer.addView(view)
        }

        rightMenuContainer.visibility = if (items.isNullOrEmpty()) View.GONE else View.VISIBLE

    }


    /**
     * An index outside mTabButtons, such as -1, leaves every button unselected while
     * selectedTabIndex still stores it.
     */
    public fun selectTab(index: Int)
    {
        selectedTabIndex= index
        for (i in 0 until  mTabButtons.size)
        {
            mTabButtons[i].setSelect(i == index)
        }
    }

    /**
     * selectTab, selectTabById and onClick rely on mTabItems and mTabButtons holding the same tabs
     * in the same order.
     */
    abstract fun setTabs(items: List<TabItem>, containIndicator: Boolean)

    /**
     * Picks the first tab whose type equals id, and an unknown id leaves the selection unchanged.
     */
    public fun selectTabById(id: Int)
    {
        val index = mTabItems.indexOfFirst { it.type == id }
        if (index >= 0) {
            selectTab(index)
        }
    }

    /**
     * These accessors let subclasses reach the private constructor values.
     */
    protected fun getMContext() : Context
    {
        return mContext
    }

    protected fun getMThemeCallback() : ThemeCallback
    {
        return mThemeCallback
    }

    protected fun getMPanelHandler() : PanelHandler
    {
        return mPanelHandler
    }

    /**
     * onTabClick returns true when the header should move its own selection to the clicked tab,
     * and isSelect tells whether that tab was already selected.
     */
    public interface ViewClickListener
    {
        fun onMenuItemClick(position: Int, item: MenuItem)
        fun onTabClick(type:Int, index: Int, item: TabItem?,isSelect: Boolean) : Boolean
    }

}
