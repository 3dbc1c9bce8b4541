/*
 * Shows one action button (add favourite, remove favourite, save or send) in the expression
 * preview, inflated from a layout with a round mask, an icon and a title. setScale resizes the
 * view and its inner parts by one factor from fixed base sizes. applyAction picks the icon and
 * title for an action code and paints them from the theme. setScale writes into existing layout
 * params, so it has an effect only after the view and its children have params.
 */
package com.iflytek.inputmethod.input.view.display.expression.emoticon.preview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.ViewBackgroundHelper2
import app.R
import app.ThemeCallback

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.display.ColorUtils
import com.iflytek.inputmethod.common.view.widget.constants.KeyState

class PreviewActionView : RelativeLayout {

    /**
     * Holds the value of getContext() after the superclass constructor, for all conversions and
     * resource lookups.
     */
    private val context: Context
    private var rootView: View? = null
    private var maskView: View? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null

    constructor(context: Context): super(context) {
        this.context = getContext()
        // Inflating with a null parent drops the layout's root parameters, so MATCH_PARENT params
        // are set by hand before the view is added.
        rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.expression_preview_action_view, null)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        rootView?.layoutParams = layoutParams
        maskView = rootView?.findViewById(R.id.expression_preview_action_mask)
        iconView = rootView?.findViewById(R.id.expression_preview_action_icon)
        titleView = rootView?.findViewById(R.id.expression_preview_action_title)

        addView(rootView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = getContext()
        rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.expression_preview_action_view, null)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        rootView?.layoutParams = layoutParams
        maskView = rootView?.findViewById(R.id.expression_preview_action_mask)
        iconView = rootView?.findViewById(R.id.expression_preview_action_icon)
        titleView = rootView?.findViewById(R.id.expression_preview_action_title)

        addView(rootView)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        this.context = getContext()
        rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.expression_preview_action_view, null)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        rootView?.layoutParams = layoutParams
        maskView = rootView?.findViewById(R.id.expression_preview_action_mask)
        iconView = rootView?.findViewById(R.id.expression_preview_action_icon)
        titleView = rootView?.findViewById(R.id.expression_preview_action_title)

        addView(rootView)
    }

    /**
     * Each size is the converted base value times scale, truncated by toInt. For example, with
     * scale 0.5 the button is half of the converted 70 wide and half of the converted 81 high. The
     * fields are changed in place.
     */
    fun setScale(scale: Float) {

        // If this view has no layout params yet, its own size is left unchanged, while the
        // children are still resized.
        if (layoutParams != null) {
            layoutParams.width = (scale * ConvertUtils
                    .convertDipOrPx(context, 70)).toInt()
        }

        if (layoutParams != null) {
            layoutParams.height = (scale * ConvertUtils
                    .convertDipOrPx(context, 81)).toInt()
        }

        // setMaskViewParams
        if (maskView != null) {
            val maskLayoutParams = maskView?.layoutParams
            // Width, height and top margin are set only when the mask's params are RelativeLayout
            // params. With any other type, none of the three changes.
            if (maskLayoutParams != null && maskLayoutParams is RelativeLayout.LayoutParams) {
                maskLayoutParams.width = (scale * ConvertUtils
                        .convertDipOrPx(context, 40)).toInt()
                maskLayoutParams.height = (scale * ConvertUtils
                        .convertDipOrPx(context, 40)).toInt()
                maskLayoutParams.topMargin = (scale * ConvertUtils
                        .convertDipOrPx(context, 10)).toInt()
            }
        }

        // setIconViewParams
        if (iconView != null) {
            val iconLayoutParams = iconView?.layoutParams
            // Only width and height are set here, so any LayoutParams type will do.
            if (iconLayoutParams != null) {
                iconLayoutParams.width = (scale * ConvertUtils
                        .convertDipOrPx(context, 20)).toInt()
                iconLayoutParams.height = (scale * ConvertUtils
                        .convertDipOrPx(context, 20)).toInt()
            }
        }

        // setTitleViewParams
        if (titleView != null) {
            // The textSize setter takes scaled pixels, so scale 1 gives 13sp and scale 2 gives
            // 26sp.
            titleView?.textSize = scale * 13
        }

        if (titleView != null) {
            val titleLayoutParams = titleView?.layoutParams
            // The top margin needs margin-capable params, hence the RelativeLayout check.
            if (titleLayoutParams != null && titleLayoutParams is RelativeLayout.LayoutParams) {
                titleLayoutParams.topMargin = (scale * ConvertUtils
                        .convertDipOrPx(context, 8)).toInt()
            }
        }
    }

    // action: 1 add favorite, 2 remove favorite, 3 save, 4 send
    fun applyAction(action: Int, themeCallback: ThemeCallback) {


        // set mask background
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        // The radius is the same converted 40 that setScale uses for the mask's unscaled width and
        // height.
        val radius = ConvertUtils.convertDipOrPx(
                context, 40).toFloat()
        shape.cornerRadius = radius

        // Normal skins use translucent versions of the theme's icon colour for the fill and the
        // outline. Special skins use a fixed background colour resource and a translucent black
        // outline. The outline width of 2 is in pixels.
        if (!themeCallback.isSpecialSkin) {
            val color = themeCallback.getIconColor(KeyState.NORMAL_SET)
            shape.setColor(ColorUtils.changeColorAlpha(color, 51))
            shape.setStroke(2, ColorUtils.changeColorAlpha(color, 26))
        } else {
            shape.setColor(ContextCompat.getColor(context, R.color.expression_common_background))
            shape.setStroke(2, ColorUtils.changeColorAlpha(Color.BLACK, 26))
        }

        ViewBackgroundHelper2.setBackground(maskView, shape)

        // set mask icon
        var icon: Int? = null
        // Action codes map 1 to favourite, 2 to favourited, 3 to save and 4 to send. Any other
        // code leaves icon as null, so the previous icon stays while the background is still
        // replaced.
        when (action) {
            1 -> {
                icon = R.drawable.expression_favorite
            }
            2 -> {
                icon = R.drawable.expression_favorited
            }
            3 -> {
                icon = R.drawable.expression_save
            }
            4 -> {
                icon = R.drawable.expression_send
            }
        }

        if (icon != null) {
            if (!themeCallback.isSpecialSkin) {
                val color = themeCallback.getIconColor(KeyState.NORMAL_SET)
                val drawable = themeCallback.getTintedDrawable(
                        this.context, icon, color)
                iconView?.setImageDrawable(drawable)
            } else {
                // On special skins the icon is shown in its own colours, without the tint used for
                // normal skins.
                val drawable = ContextCompat.getDrawable(this.context, icon)
                iconView?.setImageDrawable(drawable)
            }
        }

        // set mask title
        var title: Int? = null
        // Titles follow the same 1 to 4 codes as the icons, and an unknown code keeps the current
        // text.
        when (action) {
            1 -> {
                title = R.string.expression_function_title_add_favorite
            }
            2 -> {
                title = R.string.expression_function_title_remove_favorite
            }
            3 -> {
                title = R.string.expression_function_title_save
            }
            4 -> {
                title = R.string.expression_function_title_send
            }
        }

        if (title != null && titleView != null) {
            // Calls the resource-id overload of setText, so the string is resolved from resources.
            titleView?.setText(title)
        }

        // The title colour always comes from the theme's icon colour, even on special skins where
        // the icon and mask ignore it.
        titleView?.setTextColor(themeCallback.getIconColor(KeyState.NORMAL_SET))
    }

    /**
     * Halves the opacity of the whole button while it is pressed and restores it on release.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (pressed) {
            alpha = 0.5f
        } else {
            alpha = 1.0f
        }
    }

    companion object

}
