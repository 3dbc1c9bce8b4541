package com.iflytek.inputmethod.widget.navigationbar.base

import android.graphics.Color
import android.graphics.drawable.Drawable

/**
 * Settings for an image-only bar item, reported as type IMAGE.
 */
class ImageBarParam : IBarParam {

    var src: Drawable? = null //图片
    /**
     * Starts fully opaque, with a black tint.
     */
    var alpha: Float = 1f
    var tint: Int = Color.BLACK //染色


    override fun getType(): Int {
        return IBarParam.IMAGE
    }

}
