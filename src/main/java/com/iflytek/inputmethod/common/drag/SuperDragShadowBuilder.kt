/*
 * Builds a drag shadow that draws the view scaled and faded, with the touch point at the shadow's
 * centre.
 */
package com.iflytek.inputmethod.common.drag

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

/**
 * @description 拖动时的阴影, 参考DragShadowBuilder
 */
class SuperDragShadowBuilder(view: View, private val scale: Float, private val alpha: Float) : View.DragShadowBuilder(view) {

    override fun onDrawShadow(canvas: Canvas) {
        // Alpha is mapped onto the layer's 0-255 range, so 0.5 gives 128.
        canvas.saveLayerAlpha(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), (256 * alpha).toInt(), Canvas.ALL_SAVE_FLAG)
        canvas.scale(scale, scale)
        view.draw(canvas)
        canvas.restore()
    }

    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        // A 200x100 view at scale 0.5 yields a 100x50 shadow held at (50, 25).
        val shadowWidth = (view.width * scale).toInt()
        val shadowHeight = (view.height * scale).toInt()
        // The point within our shadow that we'll place under the touch location.
        outShadowSize?.set(shadowWidth, shadowHeight)
        outShadowTouchPoint?.set(shadowWidth/2, shadowHeight/2)
    }


}
