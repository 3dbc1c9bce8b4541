/*
 * Settings for a text-only bar item, reported as type TEXT. Its sizes are held as Float, unlike
 * ImageTextBarParam.
 */
package com.iflytek.inputmethod.widget.navigationbar.base

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import app.R
import com.iflytek.common.util.data.ConvertUtils

/**
 * Open, so subclasses can inherit these defaults.
 */
open class TextBarParam constructor(context: Context) : IBarParam {

    /**
     * This default label shows until the caller sets text.
     */
    var text: String = "按钮"
    var textSize: Float = 13F
    var textStyle = Typeface.DEFAULT
    var textColor: Int = ContextCompat.getColor(context, R.color.colorFFFFFF)
    /**
     * Height 26 and corner size 20 go through convertDipOrPx once at construction and are stored
     * as Float.
     */
    var height: Float = (ConvertUtils.convertDipOrPx(context, 26)).toFloat()
    var cornerSize: Float = (ConvertUtils.convertDipOrPx(context, 20)).toFloat()
    /**
     * Fill and stroke start with the same color resource.
     */
    var solid: Int = ContextCompat.getColor(context, R.color.color_main_647EFE)
    var stroke: Int = ContextCompat.getColor(context, R.color.color_main_647EFE)
    var strokeWidth: Float = (ConvertUtils.convertDipOrPx(context, 1)).toFloat()

    override fun getType(): Int {
        return IBarParam.TEXT
    }

}
