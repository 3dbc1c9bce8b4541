/*
 * Manages up to four full-size children that sit behind the keyboard: a general background view,
 * an image, a video and an extra video. Each setter removes the child it replaces before adding
 * the new one. The new child is added hidden, except the extra video, which is shown at once. The
 * show and hide calls switch visibility and keep a flag for each child. Which of these children
 * are visible decides whether inputViewParams draws its own background. setInputViewParams must
 * run before resetBackgroundState or setExtraVideoView. checkBackgroundAllowed lets a caller turn
 * down a background while media covers the area.
 */
package com.iflytek.inputmethod.keyboard.normal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import app.AnimSwitchHelper

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.animation.DisplayImageView
import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView

/**
 * 背景容器
 */
class AnimBgView : FrameLayout {

    /**
     * Reading this lateinit property before setInputViewParams throws
     * UninitializedPropertyAccessException, so setInputViewParams must come first.
     */
    private lateinit var inputViewParams: InputViewParams

    private var bgView: View? = null
    private var bgImageView: ImageView? = null
    private var bgVideoView: KeyboardVideoView? = null

    /**
     * The flags record the last show or hide call and are cleared when the view is removed; other
     * methods check the views' actual visibility instead.
     */
    private var videoShowing = false
    private var imageShowing = false
    /**
     * Kept apart from the other three children: it is added visible and switches off the drawing
     * of inputViewParams' own background.
     */
    private var extraVideoView: KeyboardVideoView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    fun setInputViewParams(inputViewParams: InputViewParams) {
        this.inputViewParams = inputViewParams
    }

    /**
     * 设置背景
     *
     * @param view   background
     */
    fun setBackgroundView(view: View?) {
        // Removing first means at most one general background is held and attached at a time.
        removeBackgroundView()
        if (view != null) {
            bgView = view
            // It is added hidden; showBackgroundView reveals it.
            view.visibility = View.GONE
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.BOTTOM
            // FrameLayout draws higher indices on top, so index 1 places the view above the image
            // or video already at index 0.
            if (childCount > 0) {
                val v = getChildAt(0)
                if (v is DisplayImageView || v is KeyboardVideoView) {
                    addView(view, 1, params)
                }
            } else {
                addView(view, 0, params)
            }
        }
    }

    /**
     * 移除背景
     */
    fun removeBackgroundView() {
        if (bgView != null) {
            removeView(bgView)
            bgView = null
        }
    }

    /**
     * 重置图片背景状态
     */
    fun resetBackgroundState() {
        if (bgView != null) {
            // The general background is hidden first. The own background is then switched back on
            // only when no video or image is left in any state other than GONE (INVISIBLE still
            // counts) and originDrawBackground is false.
            bgView!!.visibility = View.GONE
        }
        if (inputViewParams == null) {
            return
        }
        if (bgVideoView != null && bgVideoView!!.visibility != View.GONE) {
            return
        }
        if (bgImageView != null && bgImageView!!.visibility != View.GONE) {
            return
        }
        if (!inputViewParams.originDrawBackground) {
            inputViewParams.setDrawBackground(true)
        }
    }

    fun showBackgroundView() {

        // While the switch is on, a visible video or image keeps the general background hidden;
        // with the switch off, bgView is shown anyway.
        if (bgVideoView != null && bgVideoView!!.visibility == View.VISIBLE) {
            if (AnimSwitchHelper.isSwitchOn()) {
                return
            }
        }
        if (bgImageView != null && bgImageView!!.visibility == View.VISIBLE) {
            if (AnimSwitchHelper.isSwitchOn()) {
                return
            }
        }
        if (bgView != null) {
            bgView!!.visibility = View.VISIBLE
        }
    }


    fun setImageView(imageView: ImageView?) {
        removeImageView()
        if (imageView != null) {
            bgImageView = imageView
            imageView.visibility = View.GONE
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.BOTTOM
            // Index 0 puts the image beneath every other child.
            addView(imageView, 0, params)
        }
    }

    fun removeImageView() {
        if (bgImageView == null) {
            return
        }
        removeView(bgImageView)
        imageShowing = false
        bgImageView = null
    }

    fun showImage() {
        // This runs before the image becomes visible, so resetBackgroundState still sees the image
        // as GONE.
        if (AnimSwitchHelper.isSwitchOn()) {
            resetBackgroundState()
        }
        if (bgImageView != null) {
            imageShowing = true
            bgImageView!!.visibility = View.VISIBLE
        }
    }

    fun hideImage() {
        if (bgImageView != null) {
            imageShowing = false
            bgImageView!!.visibility = View.GONE
        }
    }

    fun isImageShowing(): Boolean {
        return imageShowing
    }

    /**
     * 设置录屏视频
     * @param videoView videoView
     */
    fun setVideoView(videoView: KeyboardVideoView?) {
        removeVideoView()
        if (videoView != null) {
            bgVideoView = videoView
            bgVideoView!!.visibility = View.GONE
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.BOTTOM
            // Index 0 puts the video beneath every other child; a later addView at index 0 pushes
            // it up one place.
            addView(videoView, 0, params)
        }
    }

    fun removeVideoView() {
        if (bgVideoView == null) {
            return
        }
        removeView(bgVideoView)
        videoShowing = false
        bgVideoView = null
    }

    fun showVideo() {
        // This runs before the video becomes visible, so resetBackgroundState still sees the video
        // as GONE.
        if (AnimSwitchHelper.isSwitchOn()) {
            resetBackgroundState()
        }
        if (bgVideoView != null) {
            videoShowing = true
            bgVideoView!!.visibility = View.VISIBLE
        }
    }

    fun hideVideo() {
        if (bgVideoView != null) {
            videoShowing = false
            bgVideoView!!.visibility = View.GONE
        }
    }

    fun isVideoShowing(): Boolean {
        return videoShowing
    }


    fun setExtraVideoView(videoView: KeyboardVideoView?) {
        // A null argument clears the extra video. The own background is switched back on only if
        // none of bgView, the image or the video is VISIBLE.
        if (videoView == null) {
            if (extraVideoView != null) {
                removeView(extraVideoView)
                extraVideoView = null
            }
            if (bgView != null && bgView!!.visibility == View.VISIBLE) {
                return
            }
            if (bgImageView != null && bgImageView!!.visibility == View.VISIBLE) {
                return
            }
            if (bgVideoView != null && bgVideoView!!.visibility == View.VISIBLE) {
                return
            }
            inputViewParams.setDrawBackground(true)
            return
        }
        if (extraVideoView != null) {
            removeView(extraVideoView)
            extraVideoView = null
        }
        //隐藏背景
        if (bgView != null) {
            bgView!!.visibility = View.GONE
        }
        extraVideoView = videoView
        // The extra video fills the area, so the own background drawing is turned off while it
        // plays.
        inputViewParams.setDrawBackground(false)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        videoView.visibility = View.VISIBLE
        // Unlike the other children this one gets no bottom gravity, but it still matches the
        // parent in both directions.
        addView(extraVideoView, 0, params)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (Logging.isDebugLogging()) {
            Logging.d(
                "ytpeng", "width: " + MeasureSpec.toString(widthMeasureSpec)
                        + "  ,height: " + MeasureSpec.toString(heightMeasureSpec)
            )
        }
    }

    fun checkBackgroundAllowed(allowed: Boolean): Boolean {
        //有背景图
        if (bgImageView != null && bgImageView!!.visibility == View.VISIBLE) {
            return false
        }
        // Example: a video that is VISIBLE but not playing does not block; the check falls through
        // to the next rule.
        if (bgVideoView != null && bgVideoView!!.visibility == View.VISIBLE && bgVideoView!!.isVideoPlaying()) {
            return false
        }
        // Unlike showBackgroundView, a visible bgView blocks here only while the switch is off.
        if (!AnimSwitchHelper.isSwitchOn() && bgView != null && bgView!!.visibility == View.VISIBLE) {
            return false
        }
        return allowed
    }

}
