/*
 * Keeps the colors, title and divider flag in fields that only createView reads, so setters called
 * before it shape the view and leave one already built unchanged. The row is horizontal: a label
 * with the tinted icon on its left fills the width, an optional divider follows, and the
 * background shows the pressed color while touched.
 */
package app

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A command cell of an emoticon page (add, backup): an icon with a title, and a divider on its
 * right when asked for.
 */
class IconMenuItem(context: Context, private val iconRes: Int) : PopupItem(context) {

    private var iconColor: Int = 0
    private var pressColor: Int = 0
    private var textColor: Int = 0
    private var showDivider: Boolean = false
    private var title: String? = null

    fun setColors(iconColor: Int, pressColor: Int, textColor: Int) {
        this.iconColor = iconColor
        this.pressColor = pressColor
        this.textColor = textColor
    }

    fun setShowDivider(show: Boolean) {
        showDivider = show
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    override fun createView(): View {
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context)
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER_VERTICAL
        val label = TextView(context)
        label.gravity = Gravity.CENTER
        label.text = title
        label.textSize = 14f
        label.setTextColor(textColor)
        // mutate gives this drawable its own state, so tinting it leaves other drawables from the
        // same resource alone; a null result leaves the label text-only.
        val icon = ContextCompat.getDrawable(context, iconRes)?.mutate()
        if (icon != null) {
            // Sizes are dp times density: at 2.0 the icon is 36 px square with an 8 px gap,
            // padding 16 px, the divider 1 px by 32 px.
            val size = (density * 18).toInt()
            icon.setBounds(0, 0, size, size)
            DrawableCompat.setTint(icon, iconColor)
            label.setCompoundDrawables(icon, null, null, null)
            label.compoundDrawablePadding = (density * 4).toInt()
        }
        val padding = (density * 8).toInt()
        label.setPadding(padding, 0, padding, 0)
        root.addView(label, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        if (showDivider) {
            val divider = View(context)
            divider.setBackgroundColor(pressColor)
            root.addView(divider, LinearLayout.LayoutParams(1, (density * 16).toInt()))
        }
        val background = StateListDrawable()
        background.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressColor))
        // StateListDrawable uses the first matching entry and an empty state set matches every
        // state, so this entry must stay after the pressed one.
        background.addState(IntArray(0), ColorDrawable(0))
        root.background = background
        return root
    }
}
