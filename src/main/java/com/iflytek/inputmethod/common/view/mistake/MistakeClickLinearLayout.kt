/*
 * A LinearLayout that passes its lifecycle, touch, draw and visibility callbacks on to a
 * MistakeClickWatcher, which holds this view as both host and RefreshCallback. Touches reach the
 * watcher before the children, and its drawing comes after theirs.
 */
package com.iflytek.inputmethod.common.view.mistake

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

open class MistakeClickLinearLayout: LinearLayout, MistakeClickWatcher.RefreshCallback {
    /**
     * Created while properties initialise, after super has stored the context.
     */
    private val mistakeClickWatcher: MistakeClickWatcher = MistakeClickWatcher(context, this, this)

    constructor(context: Context) : this(context, null, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * 内部接口函数，用于mistakeClickView绘制高亮
     */
    override fun refresh() {
        // Invalidating causes dispatchDraw to run again, so the watcher's output is repainted.
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mistakeClickWatcher.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mistakeClickWatcher.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Nothing the watcher returns changes the result; LinearLayout alone decides whether the
        // touch is consumed.
        mistakeClickWatcher.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Because super runs first, anything drawn here is painted over the children.
        mistakeClickWatcher.dispatchDraw(canvas)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        mistakeClickWatcher.onVisibilityChanged(changedView, visibility)
    }
}
