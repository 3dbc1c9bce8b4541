/*
 * Shows the video-posts floating layout as a small popup of fixed dp size near the top-right of
 * the screen, and passes taps on it to one external listener. Helper methods report the content's
 * screen position and size with the DIP_3 and DIP_5 insets removed.
 */
package com.iflytek.inputmethod.widget.skin.window

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.R
import com.iflytek.common.util.data.ConvertUtils

class VideoPostsFloatWindow(var mContext: Context) : PopupWindow(), View.OnClickListener {
    /**
     * Offsets used by show: with RIGHT|TOP gravity, x is measured in from the right edge and y
     * down from the top.
     */
    private val x: Int = ConvertUtils.convertDipOrPx(mContext, 8)
    private val y: Int = ConvertUtils.convertDipOrPx(mContext, 421)

    init {
        width = ConvertUtils.convertDipOrPx(mContext, 61)
        height = ConvertUtils.convertDipOrPx(mContext, 73)
        isOutsideTouchable = false
        // A colourless ColorDrawable gives the popup a non-null background that draws nothing over
        // the layout.
        setBackgroundDrawable(ColorDrawable())
        val rootView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_video_posts_floating_window, null)
        contentView = rootView
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        contentView.layoutParams = lp
        contentView.setOnClickListener(this)
    }

    var onClickListener: View.OnClickListener? = null
    override fun onClick(v: View) {
        onClickListener?.onClick(v)
    }

    /**
     * If contentView is null, the result is only the DIP_3 inset on x, with y left at 0.
     */
    fun getContentLocation(): IntArray {
        val location = IntArray(2)
        if (contentView != null) {
            contentView.getLocationOnScreen(location)
        }
        location[0] += mContext.resources.getDimensionPixelSize(R.dimen.DIP_3)
        return location
    }

    /**
     * The width loses DIP_3 on each side and the height loses DIP_5, taken from the fixed 61 by 73
     * dp popup size.
     */
    fun getContentSize(): IntArray {
        return intArrayOf(
            width - mContext.resources.getDimensionPixelSize(R.dimen.DIP_3) * 2,
            height - mContext.resources.getDimensionPixelSize(R.dimen.DIP_5)
        )
    }

    /**
     * A call while the popup is visible is ignored, so it is never moved to a new anchor.
     */
    fun show(parent: View) {
        if (isShowing) {
            return
        }
        showAtLocation(parent, Gravity.RIGHT or Gravity.TOP, x, y)
    }
}
