/*
 * Decides when to show the video-posts float window and its one-time guide over an activity, and
 * handles taps on both. showVideoPostsWindow stores the ids and skips its first call. Later calls
 * replace any float window, log its display, and add the guide until the RunConfig flag is set.
 * onClick opens the posting through SettingsNavigator or closes the guide, and dismiss closes both
 * windows.
 */
package com.iflytek.inputmethod.widget.skin.window

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.R
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingsNavigator
import java.util.concurrent.atomic.AtomicInteger

class VideoPostsWindowHelper() : View.OnClickListener {
    private val KEY_SHOW_VIDEO_POSTS_GUIDE = "key_show_video_posts_guide"
    /**
     * Defaults to false, so the guide keeps showing until setVideoPostsGuideShowed stores true.
     */
    private val isShowVideoPostsGuide: Boolean
        get() = RunConfig.getBoolean(KEY_SHOW_VIDEO_POSTS_GUIDE, false)
    private var videoPostsId = ""
    private var mPageType = ""
    private var resId = ""
    private fun setVideoPostsGuideShowed() {
        RunConfig.setBoolean(KEY_SHOW_VIDEO_POSTS_GUIDE, true)
    }

    /**
     * Counts only calls with a non-null activity and is never reset: the first reads 1 and
     * returns, the second reads 2 and shows, and every later call shows too.
     */
    private val counter: AtomicInteger by lazy { AtomicInteger() }
    private val SHOULD_SHOW_NUM = 2

    fun showVideoPostsWindow(activity: Activity?, videoPostsId: String, pageType: String, resId: String) {
        // The ids are recorded even when nothing is shown, and an empty videoPostsId keeps the
        // last non-empty one.
        this.resId = resId
        if (videoPostsId.isNotEmpty()) {
            this.videoPostsId = videoPostsId
        }
        if (activity == null) {
            return
        }
        // The float window only appears once this has been called SHOULD_SHOW_NUM times
        if (counter.incrementAndGet() < SHOULD_SHOW_NUM) {
            return
        }
        if (this.videoPostsId.isEmpty()) {
            return
        }
        mPageType = pageType
        // Dismissing first keeps an older float window from staying on screen under the new one.
        floatWindow?.dismiss()
        floatWindow = VideoPostsFloatWindow(activity)
        floatWindow!!.show(activity.window.decorView).run {
            floatWindow!!.onClickListener = this@VideoPostsWindowHelper
            collectShowFloatWindow(pageType, resId)
        }
        if (isShowVideoPostsGuide) {
            return
        }
        guideWindow = VideoPostsGuideWindow(activity)
        guideWindow!!.show(activity.window.decorView).run {
            guideWindow!!.onClickListener = this@VideoPostsWindowHelper
            setVideoPostsGuideShowed()
        }
    }

    var floatWindow: VideoPostsFloatWindow? = null
    var guideWindow: VideoPostsGuideWindow? = null
    override fun onClick(v: View) {
        if (v.id == R.id.rl_video_posts_float_root) {
            val bundle = Bundle()
            bundle.putString("posting_id", videoPostsId)
            // For example, PAGE_TYPE_FONT "3" maps to posting_from "6", and an unknown page type
            // leaves posting_from out of the bundle.
            val postingFrom = when(mPageType) {
                PAGE_TYPE_SKIN -> "4"
                PAGE_TYPE_SUPER_SKIN -> "5"
                PAGE_TYPE_FONT -> "6"
                else -> ""
            }
            if (postingFrom.isNotEmpty()) {
                bundle.putString("posting_from", postingFrom)
            }
            SettingsNavigator.launch(v.context, bundle, 408)
            collectClickFloatWindow(mPageType, resId)
        } else if (v.id == R.id.btn_video_posts_guide_known) {
            guideWindow?.dismiss()
        }
    }

    private fun collectShowFloatWindow(pageType: String, resId: String) {
        collectFloatWindow(pageType, resId, "FT57126")
    }

    private fun collectClickFloatWindow(pageType: String, resId: String) {
        collectFloatWindow(pageType, resId, "FT57127")
    }

    private fun collectFloatWindow(pageType: String, resId: String, opCode: String) {
        // An unknown page type returns from the method here, so nothing is logged; for "2", resId
        // is logged under i_supertheme with d_type 2.
        val itemType = when(pageType) {
            PAGE_TYPE_SKIN -> "i_theme"
            PAGE_TYPE_SUPER_SKIN -> "i_supertheme"
            PAGE_TYPE_FONT -> "i_font"
            else -> return
        }
        LogAgent.collectOpLog(
            MapUtils.create()
                .append("opcode", opCode)
                .append("d_type", pageType)
                .append(itemType, resId)
                .map()
        )
    }

    fun dismiss() {
        floatWindow?.dismiss()
        guideWindow?.dismiss()
    }

    companion object {
        const val PAGE_TYPE_SKIN = "1"
        const val PAGE_TYPE_SUPER_SKIN = "2"
        const val PAGE_TYPE_FONT = "3"
    }

}
