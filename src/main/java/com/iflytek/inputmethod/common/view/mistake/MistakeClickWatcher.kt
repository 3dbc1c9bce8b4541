/*
 * The host root view forwards its attach, detach, visibility, touch and draw callbacks here. A
 * touch-down finds the tagged slot under the finger and asks for a redraw so dispatchDraw outlines
 * it. The click itself reaches recordClick through an accessibility delegate that
 * injectAllViewAccessibilityDelegateAndMeasure puts on each slot. Attaching or showing the root
 * posts the layout task, and hiding or detaching it runs the dismiss task.
 */
package com.iflytek.inputmethod.common.view.mistake

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import app.R
import app.DisplayDensityProvider
import app.MistakeClickDismissTask
import app.MistakeWatcherLayoutTask

/**
 * Watches the touches on a root view to record clicks on its slots (views tagged with
 * R.id.mistake_click_slot_id): the slot under a touch is highlighted while pressed, a click
 * on it is recorded, and hiding or detaching the root records its dismissal.
 */
class MistakeClickWatcher(
    val context: Context,
    val rootView: ViewGroup,
    private val refreshCallback: RefreshCallback
) {

    /** Told when the highlight changed and the root view must be redrawn. */
    interface RefreshCallback {
        fun refresh()
    }

    /**
     * The root's screen position, subtracted from raw touch coordinates; this class only reads it,
     * so touch offsets are relative to whatever position it holds.
     */
    val mRootScreenLocation = IntArray(2)

    /**
     * The slot pressed by the current gesture; while it is non-null, dispatchDraw outlines it.
     */
    var mTargetView: View? = null

    /**
     * Touch-down x relative to the root, for example raw 300 with the root at screen x 100 gives
     * 200; it is copied into each click record.
     */
    var mTouchX: Int = 0

    var mTouchY: Int = 0

    private val densityProvider = DisplayDensityProvider(this)

    private val highlightPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.RED
    }

    private val targetRect = Rect()

    private val layoutTask = MistakeWatcherLayoutTask(this)

    private val dismissTask = MistakeClickDismissTask(this)

    /**
     * performClick sends TYPE_VIEW_CLICKED, so each click on a slot passes through here; super
     * runs first so the normal accessibility event still goes out.
     */
    private val clickDelegate = object : View.AccessibilityDelegate() {
        override fun sendAccessibilityEvent(host: View, eventType: Int) {
            super.sendAccessibilityEvent(host, eventType)
            if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                recordClick(host)
            }
        }
    }

    fun onAttachedToWindow() {
        rootView.post(layoutTask)
    }

    fun onDetachedFromWindow() {
        // Drops a pending layout task so it cannot run after the root leaves the window, then
        // records the dismissal.
        rootView.removeCallbacks(layoutTask)
        dismissTask.run()
    }

    fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Only the root's own visibility counts; changes reported for its descendants are ignored.
        if (changedView === rootView && visibility != View.VISIBLE) {
            dismissTask.run()
        } else if (changedView === rootView) {
            rootView.post(layoutTask)
        }
    }

    /**
     * Every slot view under the given view gets the delegate that records its clicks, and the
     * tree is measured with the root's current size.
     */
    fun injectAllViewAccessibilityDelegateAndMeasure(view: View) {
        // Only views whose slot tag is a String get the delegate; views with any other tag, or
        // none, are left alone.
        if (view.getTag(R.id.mistake_click_slot_id) is String) {
            view.accessibilityDelegate = clickDelegate
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                injectAllViewAccessibilityDelegateAndMeasure(view.getChildAt(i))
            }
        }
        // Remeasures the root at its exact current size, skipped while it has no size yet (width
        // or height 0).
        if (view === rootView && view.width > 0 && view.height > 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
            )
        }
    }

    fun dispatchTouchEvent(ev: MotionEvent?) {
        if (ev == null) {
            return
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mTouchX = ev.rawX.toInt() - mRootScreenLocation[0]
                mTouchY = ev.rawY.toInt() - mRootScreenLocation[1]
                mTargetView = findSlotView(rootView, ev.rawX.toInt(), ev.rawY.toInt())
                // Asks for a redraw only when a slot was hit, so touches on empty areas cause no
                // invalidation.
                if (mTargetView != null) {
                    refreshCallback.refresh()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (mTargetView != null) {
                    mTargetView = null
                    refreshCallback.refresh()
                }
            }
        }
    }

    /** Outlines the pressed slot on top of the root's children. */
    fun dispatchDraw(canvas: Canvas?) {
        val target = mTargetView ?: return
        // Skips drawing when the pressed slot has since been hidden.
        if (canvas == null || !target.isShown) {
            return
        }
        target.getDrawingRect(targetRect)
        // Converts the slot's own drawing rect into root coordinates so the outline lands over the
        // slot.
        rootView.offsetDescendantRectToMyCoords(target, targetRect)
        highlightPaint.strokeWidth = densityProvider.getDensity()
        canvas.drawRect(targetRect, highlightPaint)
    }

    private fun recordClick(view: View) {
        val slot = view.getTag(R.id.mistake_click_slot_id) as? String ?: return
        val extras = Bundle()
        // Standard keys go in first; putAll of the slot's extra Bundle tag then overwrites any key
        // with the same name.
        extras.putString("EXTRA_MS_SLOT", slot)
        extras.putInt("EXTRA_MS_TOUCH_X", mTouchX)
        extras.putInt("EXTRA_MS_TOUCH_Y", mTouchY)
        (view.getTag(R.id.mistake_click_extra) as? Bundle)?.let { extras.putAll(it) }
        MistakeClickRecordHelper.getInstance().recordAction("1", extras)
        // Leaves the last clicked slot and its full extras on the root as tags.
        rootView.setTag(R.id.mistake_click_slot_id, slot)
        rootView.setTag(R.id.mistake_click_extra, extras)
    }

    private fun findSlotView(view: View, rawX: Int, rawY: Int): View? {
        if (!view.isShown) {
            return null
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Half-open bounds: a view at screen x 100 with width 50 takes raw x 100 to 149, and 150
        // misses.
        if (rawX < location[0] || rawX >= location[0] + view.width
            || rawY < location[1] || rawY >= location[1] + view.height) {
            return null
        }
        if (view is ViewGroup) {
            // Children are tried last to first, so the one drawn on top wins where siblings
            // overlap.
            for (i in view.childCount - 1 downTo 0) {
                val found = findSlotView(view.getChildAt(i), rawX, rawY)
                if (found != null) {
                    return found
                }
            }
        }
        // The root itself never counts as a slot; an untagged view yields null so the search goes
        // on in earlier siblings.
        return if (view !== rootView && view.getTag(R.id.mistake_click_slot_id) is String) view else null
    }
}
