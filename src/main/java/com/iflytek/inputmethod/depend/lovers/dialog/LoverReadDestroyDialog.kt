/*
 * Shows read-and-destroy messages in a non-cancelable dialog. onCreate inflates the layout, wires
 * the close and retry buttons and plays a one-shot Lottie opening animation with an update
 * listener attached. showContentView sizes the content and root views from the opening view's
 * measured size and binds the lover's avatar, name and message list, so it gives the scaled layout
 * only once startView has a width. close plays a looping end animation whose start hides the
 * opening view and runs a height animator; dismiss then cancels all animations and resends when
 * needRetry is set.
 */
package com.iflytek.inputmethod.depend.lovers.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import app.R
import app.DialogCloseClickListener
import app.DialogCloseViewGetter
import app.DialogContentViewGetter
import app.DialogEndAnimationUpdateListener
import app.DialogEndAnimationViewGetter
import app.DialogHeadViewGetter
import app.DialogNameViewGetter
import app.DialogReadDestroyHelperGetter
import app.DialogRecyclerViewGetter
import app.DialogRetryClickListener
import app.DialogRetryViewGetter
import app.DialogRootFadeListener
import app.DialogRootViewGetter
import app.DialogStartAnimationViewGetter
import app.UnreadMessageListProvider

import com.airbnb.lottie.LottieAnimationView
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.util.AppUtil
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.RoundCornerImageView
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.depend.lovers.adapter.LoverReadDestroyAdapter
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper
import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper
import com.iflytek.inputmethod.depend.main.services.IImeShow

/**
 * 展示阅后即焚消息的弹窗
 */
class LoverReadDestroyDialog @JvmOverloads constructor(context: Context, @JvmField val helper: SendReadDestroyHelper? = null) : Dialog(context, R.style.CommonDialog) {
    /**
     * 消息发送重试的标记，用以控制关闭时消息的重发，同时作为打点日志使用
     */
    @JvmField
    var needRetry: Boolean = false
    /**
     * 高度差，当只有一条消息且长度低于 50 时不为 0，默认为 0
     */
    @JvmField
    var heightDiff: Int = 0
    /**
     * Each view below is resolved on first access; in onCreate every one of them is first touched
     * after setContentView.
     */
    private val mContentView: View by lazy(DialogContentViewGetter(this))
    val mRootView: View by lazy(DialogRootViewGetter(this))
    /**
     * 开场动画的展示视图
     */
    private val startView: LottieAnimationView by lazy(DialogStartAnimationViewGetter(this))
    /**
     * 结束动画的展示视图
     */
    val endView: LottieAnimationView by lazy(DialogEndAnimationViewGetter(this))
    /**
     * 会话者的头像和昵称
     */
    private val headView: RoundCornerImageView by lazy(DialogHeadViewGetter(this))
    private val nameView: TextView by lazy(DialogNameViewGetter(this))
    /**
     * 消息的展示列表
     */
    private val recyclerView: RecyclerView by lazy(DialogRecyclerViewGetter(this))
    /**
     * 消息直接完成阅后即焚的按钮
     */
    private val closeView: View by lazy(DialogCloseViewGetter(this))
    /**
     * 消息重新发送的按钮
     */
    private val retryView: View by lazy(DialogRetryViewGetter(this))
    /**
     * 结束动画，销毁时取消
     */
    private var endValueAnimator: ValueAnimator? = null
    /**
     * 开场动画视图宽度为 0 时为 false，关闭时直接结束弹窗
     */
    private var animCanPlay: Boolean = true
    /**
     * 按创建时间倒序排列的阅后即焚消息列表
     */
    private val showList: List<MessageInfo>? by lazy(UnreadMessageListProvider.INSTANCE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both flags off, back and outside touches cannot close the dialog, so dismissal goes
        // through dismiss below, which updates the superscript and may resend.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_lover_read_destroy)
        LoverHelper.instance.connect()
        closeView.setOnClickListener(DialogCloseClickListener(this))
        retryView.setOnClickListener(DialogRetryClickListener(this))
        ViewUtils.setupPressedEffect(retryView)
        ViewUtils.setupPressedEffect(closeView)
        startView.apply {
            addAnimatorUpdateListener(DialogRootFadeListener(this@LoverReadDestroyDialog))
            setAnimation(START_ANIM_NAME)
            setImageAssetsFolder(START_ANIM_ASSETS)
            loop(false)
            playAnimation()
        }
    }

    /**
     * 计算内容区尺寸并展示消息内容
     */
    fun showContentView() {
        // True only for exactly one message whose content is under 50 chars; null content counts
        // as length 0, and a null list gives false.
        val mssageSingleLong = (showList?.size == 1 && (showList!![0].content?.length ?: 0) < 50)
        // A zero width means the opening view has not been measured yet: the width falls back to
        // screen width minus 50dp, and close will skip the end animation.
        val screenWidth = if (startView.width == 0) {
            animCanPlay = false
            DisplayUtils.getAbsRealScreenWidth(context) - DisplayUtils.convertDipOrPx(context, 50f).toFloat()
        } else {
            // Scales the 1080x1920 design frame to the view and keeps the smaller ratio. For
            // 720x1280 the factor is 0.667, the page width is 828*0.667≈552, and heightDiff for a
            // short single message is 250*0.667≈166.
            val factor = (startView.width / START_ANIM_WIDTH).coerceAtMost(startView.height / START_ANIM_HEIGHT)
            heightDiff = if (mssageSingleLong) (START_ANIM_PAGE_HEIGHT_DIFF / 2 * factor).toInt() else 0
            animCanPlay = true
            START_ANIM_PAGE_WIDTH * factor
        }
        //由动画展示页的固定大小换算出实际大小
        val screenHeight = screenWidth * (if (mssageSingleLong) START_ANIM_PAGE_HEIGHT_MIN else START_ANIM_PAGE_HEIGHT) / START_ANIM_PAGE_WIDTH +
                DisplayUtils.convertDipOrPx(context, CONTENT_PADDING)
        // Null layout params leave the view's size unchanged; assigning the params back applies
        // the new size.
        mContentView.layoutParams?.apply {
            width = screenWidth.toInt()
            height = screenHeight.toInt()
            mContentView.layoutParams = this
        }
        mRootView.layoutParams?.apply {
            width = screenWidth.toInt()
            height = screenHeight.toInt()
            mRootView.layoutParams = this
        }
        // Only the width of the end view follows the content; its height keeps its layout value.
        endView.layoutParams?.apply {
            width = screenWidth.toInt()
            endView.layoutParams = this
        }
        mRootView.visibility = View.VISIBLE
        // Without lover info, the avatar and name keep their layout defaults.
        LoverHelper.instance.loverInfo?.let { load ->
            headView.setBorder(DisplayUtils.convertDipOrPx(context, 2f), Color.WHITE)
            ImageLoader.getWrapper().load(context, load.loverIcon,
                    R.drawable.default_account_icon, headView)
            nameView.setText(load.loverName)
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is given showList as is, which may be null.
        recyclerView.adapter = LoverReadDestroyAdapter(showList)
    }

    // 点击阅后即焚完成按钮后，若动画不可播放直接结束弹窗，否则播放结束动画
    fun close() {
        // Logging runs before the branch, so every click is recorded, whether or not the animation
        // plays.
        logReadClick()
        // animCanPlay is false when showContentView found an unmeasured opening view.
        if (!animCanPlay) {
            dismiss()
            return
        }
        endView.let { view ->
            endView.visibility = View.VISIBLE
            view.setAnimation(END_ANIM_NAME)
            // Looping keeps the end animation running until destroy cancels it on dismiss.
            view.loop(true)
            view.addAnimatorListener(object : AnimatorListenerAdapter() {
                //结束动画开始时，开场动画仍可见则播放销毁动画
                override fun onAnimationStart(animation: Animator) {
                    // showDestroyAnim makes startView INVISIBLE, so a repeated start (close
                    // clicked again adds another listener) does not launch a second height
                    // animator.
                    if (startView.visibility != View.INVISIBLE) {
                        showDestroyAnim()
                    }
                }
            })
            view.playAnimation()
        }
    }

    // 隐藏开场动画，并按内容高度播放销毁动画
    internal fun showDestroyAnim() {
        startView.visibility = View.INVISIBLE
        endValueAnimator = ValueAnimator().apply {
            // Animates from 0 to the root's current height over 800 ms with acceleration; a root
            // of height 0 animates 0 to 0.
            setIntValues(0, mRootView.height)
            duration = END_ANIM_DURATION
            interpolator = AccelerateInterpolator()
            addUpdateListener(DialogEndAnimationUpdateListener(this@LoverReadDestroyDialog))
            start()
        }
    }

    /**
     * The dialog is dismissed first, then the superscript is updated and the animations are
     * stopped, and the message is resent last, only when needRetry is true.
     */
    override fun dismiss() {
        super.dismiss()
        sendMsgHelper.updateSuperscript()
        destroy()
        if (needRetry) {
            sendMsgHelper.sendMsg(context)
        }
    }

    /**
     * Cancels both Lottie views and the height animator; the animator is null if close never
     * reached showDestroyAnim.
     */
    fun destroy() {
        startView.cancelAnimation()
        endView.cancelAnimation()
        endValueAnimator?.cancel()
    }

    /**
     * 消息发送的重试发送处理类
     */
    private val sendMsgHelper: SendReadDestroyHelper by lazy(DialogReadDestroyHelperGetter(this))

    /**
     * 按钮点击的打点完成
     */
    private fun logReadClick() {
        // d_click is "2" when a retry is pending and "1" otherwise; d_from falls back to 2 when no
        // helper was passed.
        LogAgent.collectOpLog("FT58719",
                mutableMapOf("d_click" to if (needRetry) "2" else "1",
                        "d_from" to (helper?.from ?: 2).toString()))
    }

    companion object {
        /**
         * Paths are relative to the app's assets, which is where Lottie's setAnimation(String)
         * loads from.
         */
        const val START_ANIM_NAME = "lovers/readDestroyStartAnimation/data.json"
        const val START_ANIM_ASSETS = "lovers/readDestroyStartAnimation/images"
        const val END_ANIM_NAME = "lovers/readDestroyEndAnimation/data.json"
        const val CONTENT_PADDING = 80f
        /**
         * Pixel sizes from the animation design: the full frame, then the page area at normal and
         * short-message heights; showContentView multiplies them by the fit factor.
         */
        const val START_ANIM_WIDTH = 1080f
        const val START_ANIM_PAGE_WIDTH = 828f
        const val START_ANIM_HEIGHT = 1920f
        const val START_ANIM_PAGE_HEIGHT = 1066f
        const val START_ANIM_PAGE_HEIGHT_MIN = 566f
        const val START_ANIM_PAGE_HEIGHT_DIFF = 500f
        const val END_ANIM_DURATION: Long = 800
        const val START_SHOW_CONTENT_FRACTION = 0.75f

        fun showDialog(imeShow: IImeShow?, mContext: Context) {
            // A null configuration still passes, because null is not LANDSCAPE. If imeShow is null
            // or the device is in landscape, the elvis branch launches the activity by class name
            // instead of showing the dialog.
            imeShow?.takeIf {
                AppUtil.getApplication()?.resources?.configuration?.orientation != Configuration.ORIENTATION_LANDSCAPE
            }?.showDialog(LoverReadDestroyDialog(mContext), false)
                    ?: kotlin.run {
                        Intent().apply {
                            setClassName(mContext,
                                    "com.iflytek.inputmethod.lovers.activity.LoverShowReadDestroyActivity")
                            mContext.startActivity(this)
                        }
                    }
        }
    }
}
