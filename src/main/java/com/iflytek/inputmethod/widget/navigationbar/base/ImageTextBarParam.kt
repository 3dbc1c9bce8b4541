/*
 * Styling for a bar item that shows text beside drawables. Each property has a normal value and a
 * selected value. BarTextView reads only the text, the drawables and the typeface. Sizes and
 * colors are resolved once, from the constructor's context, when the object is built.
 */
package com.iflytek.inputmethod.widget.navigationbar.base

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import app.R
import com.iflytek.common.util.data.ConvertUtils

class ImageTextBarParam constructor(context: Context) : IBarParam {

    /**
     * Both texts default to empty, so an unset item shows no label in either state.
     */
    var text: String = ""
    var selectText: String = ""

    /**
     * All four drawables default to null, which leaves those sides bare.
     */
    var drawableLeft: Drawable? = null
    var drawableRight: Drawable? = null
    var selectDrawableLeft: Drawable? = null
    var selectDrawableRight: Drawable? = null

    var textSize: Float = 13F
    /**
     * Height is 26, corner size 20 and stroke width 1, each passed through
     * ConvertUtils.convertDipOrPx with the construction context. Height and stroke width stay Int;
     * corner size becomes Float.
     */
    var height: Int = ConvertUtils.convertDipOrPx(context, 26)
    var cornerSize: Float = (ConvertUtils.convertDipOrPx(context, 20)).toFloat()
    /**
     * Both typefaces default to Typeface.DEFAULT, so selection changes no style until one is set.
     */
    var textStyle = Typeface.DEFAULT
    var selectTextStyle = Typeface.DEFAULT
    /**
     * Each color is looked up with ContextCompat.getColor at construction; replacing the context
     * later does not refresh them.
     */
    var textColor: Int = ContextCompat.getColor(context, R.color.colorFF547EFE)
    var selectTextColor: Int = ContextCompat.getColor(context, R.color.color4D222222)
    var solid: Int = ContextCompat.getColor(context, R.color.color1A647EFE)
    var selectSolid: Int = ContextCompat.getColor(context, R.color.color1A333333)
    var drawTint: Int = ContextCompat.getColor(context, R.color.colorFF547EFE)
    var selectDrawTint: Int = ContextCompat.getColor(context, R.color.colorFFFFFF)
    var stroke: Int = ContextCompat.getColor(context, R.color.color647EFE)
    var selectStroke: Int = ContextCompat.getColor(context, R.color.translucent_cor)
    var strokeWidth: Int = ConvertUtils.convertDipOrPx(context, 1)

    override fun getType(): Int {
        return IBarParam.IMAGE_TEXT
    }
}
