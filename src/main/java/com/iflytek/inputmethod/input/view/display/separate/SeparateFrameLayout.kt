package com.iflytek.inputmethod.input.view.display.separate

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.GestureExclusionManager

/**
 * Root frame of the split keyboard. Its drag helper keeps the right half's drag key out of the
 * system's edge gestures; with forceMatchParent it takes the full width its parent offers, whatever
 * its children ask for, so the halves stand at the two sides, and is as high as its halves, so the
 * container can lift it by the bottom margin.
 */
class SeparateFrameLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val separateDragHelper = GestureExclusionManager(this)

    private var forceMatchParent = false

    fun setForceMatchParent(force: Boolean) {
        if (forceMatchParent != force) {
            forceMatchParent = force
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (forceMatchParent) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        separateDragHelper.onLayoutChanged(changed, left, top, right, bottom)
    }
}
