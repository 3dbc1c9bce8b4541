/*
 * A RecyclerView that adds one PhaseLoadContainer as its scroll listener in each constructor. It
 * holds two optional callbacks, a phase-load listener and an item-expose listener. Code in the
 * same module can read the phase-load listener, but only setPhaseLoadListener can change it.
 * dispatchItemExpose sends the last visible position to the expose listener.
 */
package com.iflytek.inputmethod.input.view.display.expression.base.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import app.PhaseLoadContainer

class PhaseLoadRecyclerView : RecyclerView {
    /**
     * Null until setPhaseLoadListener is called, and set back to null if it is called with null.
     */
    internal var phaseLoadListener: PhaseLoadListener? = null
        private set
    private var itemExposeListener: ItemExposeListener? = null
    private val context: Context = getContext()
    /**
     * Built with this view as a property initializer, so it already exists when each constructor
     * body adds it as a scroll listener.
     */
    private val scrollListener: PhaseLoadContainer = PhaseLoadContainer(this)

    constructor(context: Context) : super(context) {
        addOnScrollListener(scrollListener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addOnScrollListener(scrollListener)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        addOnScrollListener(scrollListener)
    }

    interface PhaseLoadListener {
        fun onPhaseLoadStart()

        fun onPhaseLoadEnd()

        fun hasMore(): Boolean
    }

    interface ItemExposeListener {
        fun onItemExpose(pos: Int)
    }

    fun setOnItemExposeListener(listener: ItemExposeListener?) {
        itemExposeListener = listener
    }

    fun setPhaseLoadListener(listener: PhaseLoadListener?) {
        phaseLoadListener = listener
    }

    // Reports the last visible item position of a shown list to the expose listener.
    internal fun dispatchItemExpose(recyclerView: RecyclerView?) {
        // Goes on only when the view is non-null, an expose listener is set and the view is shown.
        // Otherwise v is null and nothing is reported.
        val v = recyclerView
            ?.takeIf { itemExposeListener != null }
            ?.takeIf { it.isShown }
        if (v != null) {
            val layoutManager: RecyclerView.LayoutManager? = v.layoutManager
            // Only a LinearLayoutManager or one of its subclasses gives a position. Any other
            // layout manager yields null, and nothing is reported. An empty list still reports
            // RecyclerView.NO_POSITION, which is -1.
            val last = (layoutManager as? LinearLayoutManager)
                ?.findLastVisibleItemPosition()
            if (last != null) {
                itemExposeListener?.onItemExpose(last)
            }
        }
    }
}
