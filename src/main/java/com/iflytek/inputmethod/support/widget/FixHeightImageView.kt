/*
 * ImageView whose height can be forced to a fixed pixel value while width still follows the
 * parent's spec.
 */
package com.iflytek.inputmethod.support.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import kotlin.jvm.JvmOverloads

class FixHeightImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private var fixHeight = 0
    /**
     * The value is used as an exact height, not a limit; requestLayout makes the next measure pass
     * apply it.
     */
    fun setFixHeight(maxHeight: Int) {
        this.fixHeight = maxHeight
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Zero or below restores normal measuring; 120 gives an EXACTLY 120 height whatever the
        // parent asked.
        if (fixHeight > 0) {
            super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    fixHeight, MeasureSpec.EXACTLY
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
