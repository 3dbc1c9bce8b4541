/*
 * Shows one header tab: an inflated layout with a title, an optional icon loaded from the item's
 * subtitle, and an indicator for the selected state. The constructor inflates and colors the views
 * once. bindTab then stores the TabItem and the indicator flag, and setSelect reads both, so
 * bindTab must run first for the icon and indicator to follow the item. Title colors come from a
 * ColorStateList keyed on the selected state, so setSelect only has to toggle isSelected.
 */
package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.iflytek.common.util.display.ColorUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.view.widget.constants.KeyState

class ExpressionTabView(private val  mContext: Context, private val mThemeCallback: ThemeCallback): FrameLayout(mContext) {

    private var selected = false
    private var showIndicator = true
    private var titleView: TextView?
    private var indicatorView: View?
    private var iconView: ImageView?

    private var tabItem: TabItem? = null

    init {
        var layout =
            LayoutInflater.from(mContext).inflate(R.layout.expression_header_tab, null) as RelativeLayout

        layout.layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        this.addView(layout)

        titleView = findViewById(R.id.expression_header_tab_title)
        indicatorView = findViewById(R.id.expression_header_tab_indicator)
        iconView = findViewById(R.id.expression_header_tab_icon)

        applyColors()
    }

    /**
     * A blank title keeps the layout's text, and a blank subtitle leaves the icon at its layout
     * visibility. The subtitle is passed to the image loader, and is loaded as animated when it
     * ends with .gif.
     */
    public fun bindTab(item: TabItem, showIndicator:Boolean)
    {
       this.tabItem = item
        this.showIndicator = showIndicator
        if (!item.title.isNullOrBlank())
        {
            titleView?.text = item.title
        }
        if (!item.subtitle.isNullOrBlank())
        {
            iconView?.visibility=View.VISIBLE
            ImageLoader.getWrapper().load(context,item.subtitle,iconView, item.subtitle!!.endsWith(".gif"))
        }

        // defaultTitle, not title, is used for accessibility.
        contentDescription = item.defaultTitle

    }

    /**
     * The indicator shows only when the tab is selected and showIndicator is true. INVISIBLE keeps
     * the indicator's layout space while it is hidden.
     */
    public fun setSelect(select: Boolean)
    {
        selected = select
        titleView?.isSelected = selected
        titleView?.paint?.isFakeBoldText = selected
        indicatorView?.visibility = if (selected && showIndicator) View.VISIBLE else View.INVISIBLE
        // Before bindTab the icon is left as it is. An item with an icon hides it while selected,
        // and one without keeps it gone.
        if (tabItem != null)
        {
            if (!tabItem?.subtitle.isNullOrBlank()) {
                iconView?.visibility = if (selected) View.GONE else View.VISIBLE
            }
            else
            {
                iconView?.visibility = View.GONE

            }
        }

    }

    /**
     * On a special skin, the normal color is the selected color with alpha 153 of 255, about 60%.
     * Otherwise both colors come from the theme's normal and pressed header item colors.
     */
    private fun applyColors() {
        val (normalColor, selectedColor) = if (mThemeCallback.isSpecialSkin()) {
            val color = ContextCompat.getColor(mContext, R.color.expression_header_title_selected)
            Pair(ColorUtils.changeColorAlpha(color, 153), color)
        } else {
            Pair(
                mThemeCallback.getHeaderItemColor(KeyState.NORMAL_SET),
                mThemeCallback.getHeaderItemColor(KeyState.PRESSED_SET)
            )
        }
        titleView?.let {
            it.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_selected)
                    ), intArrayOf(normalColor, selectedColor)
                )
            )
        }
        // The indicator is recolored only on normal skins, by tinting its existing background with
        // SRC_IN in the theme's pressed color, and a view with no background is left alone.
        if (!mThemeCallback.isSpecialSkin())
        indicatorView?.let {
            if (it.background != null) { // 颜色
                val drawable = it.background
                if (drawable != null) {
                    drawable.setColorFilter(mThemeCallback.getPressColor(KeyState.PRESSED_SET), PorterDuff.Mode.SRC_IN)
                    ViewBackgroundHelper2.setBackground(it, drawable)
                }
            }
        }

    }

}
