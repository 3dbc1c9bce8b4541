package com.iflytek.inputmethod.smartassistant.display.view.postcomment

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.AssistContext
import app.TemplateImageAdapter
import app.TemplateRefreshRunnable
import app.TemplateTouchListener

/**
 * The image grid of a template card: one image fills the width, two or four stand in two
 * columns, any other count in three. The grid is laid out once the container knows its width.
 */
class TemplateImageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnImageClickListener {
        fun onImageClick(view: View, position: Int)
    }

    private val recyclerView = RecyclerView(context)
    private val adapter = TemplateImageAdapter()
    private val spacing = (4 * resources.displayMetrics.density).toInt()

    /** The URLs waiting for a width, read when TemplateRefreshRunnable runs. */
    var pendingData: List<String>? = null

    /** Set by TemplateTouchListener on each press; a release within 300 ms is a click. */
    var lastTouchTime: Long = 0

    var clickListener: View.OnClickListener? = null

    init {
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setOnTouchListener(TemplateTouchListener(this))
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        clickListener = l
    }

    fun setAssistantContext(assistContext: AssistContext) {
        adapter.setAssistContext(assistContext)
    }

    fun setImageClickListener(listener: OnImageClickListener) {
        adapter.setItemListener(listener)
    }

    fun setImageUrls(urls: List<String>) {
        pendingData = urls
        if (width > 0) {
            updateImage(urls)
        } else {
            post(TemplateRefreshRunnable(this))
        }
    }

    fun updateImage(urls: List<String>?) {
        if (urls == null) {
            return
        }
        val columns = when (urls.size) {
            1 -> 1
            2, 4 -> 2
            else -> 3
        }
        val available = (if (width > 0) width else resources.displayMetrics.widthPixels) - paddingLeft - paddingRight
        val itemWidth = (available - spacing * (columns - 1)) / columns
        // A single image is shown wider than high; grid cells are square.
        val itemHeight = if (columns == 1) itemWidth / 2 else itemWidth
        recyclerView.layoutManager = GridLayoutManager(context, columns)
        adapter.setItemLayout(columns, itemWidth, itemHeight, if (columns == 1) 1 else 0)
        adapter.setImageUrls(urls)
        adapter.notifyDataSetChanged()
    }
}
