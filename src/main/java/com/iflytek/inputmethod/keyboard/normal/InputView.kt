/*
 * Serves as the root view of the input area. It takes its own size from the content layout child
 * plus padding, sizes the ComplexView exactly to that content, and passes the final size to up to
 * four optional layout helpers. After each layout it gives the ComplexView the input container
 * found inside the smart container. It tells size listeners only when the measured size differs
 * from the last one. Touch events go to the sound-tuning manager before normal dispatch, and
 * visibility and attach changes are forwarded to the optional state listener.
 */
package com.iflytek.inputmethod.keyboard.normal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ComposingLayoutHelper
import app.GestureExclusionManager
import app.R
import app.SoundTuningTouchManager
import app.ViewChangeListener
import app.ViewVisibilityListener
import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.input.hcr.view.ComplexView

class InputView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object

    private var viewStateListener: ViewVisibilityListener? = null

    private var smartContainer: View? = null
    private var complexView: ComplexView? = null
    private var lastWidth = 0
    private var lastHeight = 0
    private var contentLayout: ViewGroup? = null

    var smartLineBgViewRule : ComposingLayoutHelper? = null

    var animBgViewRule: ComposingLayoutHelper? = null

    var animTopViewRule: ComposingLayoutHelper? = null

    var effectsViewRule: ComposingLayoutHelper? = null

    val separateDragHelper = GestureExclusionManager(this)

    private val measureFinishListeners: MutableList<ViewChangeListener> by lazy {
        ArrayList<ViewChangeListener>()
    }

    init {
        PhoneInfoUtils.setMotionEventSplittingEnabled(this, false)
    }

    fun setOnViewStateChangeListener(listener: ViewVisibilityListener?) {
        viewStateListener = listener
    }

    fun addMeasureFinishListener(listener: ViewChangeListener) {
        measureFinishListeners.add(listener)
    }

    fun removeMeasureFinishListener(listener: ViewChangeListener) {
        measureFinishListeners.remove(listener)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child == null) {
            return
        }
        // ViewGroup children get the same false splitting setting that this view gets in init.
        if (child is ViewGroup) {
            PhoneInfoUtils.dispatchSetMotionEventSplittingEnabled(child, false)
        }
        // The smart container is looked up when the content layout is added; if it is not yet in
        // the tree, it stays null and onLayout skips the ComplexView wiring.
        if (child.id == R.id.input_content_linearlayout) {
            contentLayout = child as ViewGroup?
            smartContainer = findViewById(R.id.input_smart_container)
        }
        if (child is ComplexView) {
            complexView = child
        }
    }

    // The incoming specs are used only to measure children; this view's own size comes from the
    // content layout, e.g. content 1080x800 with 10 px top and bottom padding gives 1080x820, and
    // with no content layout it is 0x0.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val parent = contentLayout
        var w = if (parent != null) parent.measuredWidth + paddingLeft + paddingRight else 0
        var h = if (parent != null) parent.measuredHeight + paddingTop + paddingBottom else 0

        val widthSpec =
            MeasureSpec.makeMeasureSpec(
                parent?.measuredWidth ?: 0,
                MeasureSpec.EXACTLY
            )
        val heightSpec =
            MeasureSpec.makeMeasureSpec(
                parent?.measuredHeight ?: 0,
                MeasureSpec.EXACTLY
            )
        // This re-measures the ComplexView at exactly the content size, without padding, replacing
        // whatever measureChildren gave it.
        complexView?.measure(widthSpec, heightSpec)

        setMeasuredDimension(w, h)
        // The helpers get the padded size that was just set, so they run only after
        // setMeasuredDimension.
        smartLineBgViewRule?.layoutOwner(w, h)
        animBgViewRule?.layoutOwner(w, h)
        animTopViewRule?.layoutOwner(w, h)
        effectsViewRule?.layoutOwner(w, h)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val smartContainer = this.smartContainer
        val complexView = this.complexView
        if (complexView != null && smartContainer != null) {
            // This runs on every layout pass, so the ComplexView is handed the input container
            // again each time.
            val view = smartContainer.findViewById<View?>(R.id.input_container)
            if (view != null) {
                complexView.setInputContainer(view)
            }
        }

        val w = measuredWidth
        val h = measuredHeight
        // Notify listeners only when the measured size actually changed
        if (lastWidth != w || lastHeight != h) {
            lastWidth = w
            lastHeight = h
            viewStateListener?.onLayoutChanged(this, left, top, right, bottom)
            for (listener in measureFinishListeners) {
                listener.onViewChanged(this, w, h)
            }
        }
        // The drag helper is called on every layout, whether or not the size changed.
        separateDragHelper.onLayoutChanged(changed, left, top, right, bottom)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The manager sees each event before the children do; its result does not change the value
        // this method returns.
        val manager = SoundTuningTouchManager.getInstance(context)
        manager.dispatchTouch(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        viewStateListener?.onViewVisibilityChanged(this, visibility)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        viewStateListener?.onWindowVisibilityChanged(this, visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching to a window is reported as the input view being shown, and detaching as it
        // being hidden.
        viewStateListener?.onInputViewShown(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewStateListener?.onInputViewHidden(this)
    }
}
