/*
 * Shows the video-posts guide layout centred in a full-screen popup whose colorCC000000 background
 * dims everything behind it. Only the known button is wired up, and its taps go to
 * onClickListener, so the owner decides when the popup closes.
 */
package com.iflytek.inputmethod.widget.skin.window

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.R

class VideoPostsGuideWindow(var mContext: Context) : PopupWindow(), View.OnClickListener {
    private val bgColor: Int = mContext.resources.getColor(R.color.colorCC000000)
    private val bgDrawable: ColorDrawable = ColorDrawable(bgColor)

    init {
        // -1 is MATCH_PARENT, so the popup covers the whole parent.
        width = -1
        height = -1
        isOutsideTouchable = false
        setBackgroundDrawable(bgDrawable)
        val rootView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_video_posts_guide, null)
        contentView = rootView
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        lp.gravity = Gravity.CENTER
        contentView.layoutParams = lp
        contentView.findViewById<Button>(R.id.btn_video_posts_guide_known)
            .setOnClickListener(this)
    }

    var onClickListener: View.OnClickListener? = null
    override fun onClick(v: View) {
        onClickListener?.onClick(v)
    }

    fun show(parent: View) {
        if (isShowing) {
            return
        }
        // NO_GRAVITY with zero offsets puts it at the parent's top-left, which at full size fills
        // the parent; a call while it is showing is ignored.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
