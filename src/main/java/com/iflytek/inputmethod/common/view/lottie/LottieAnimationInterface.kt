package com.iflytek.inputmethod.common.view.lottie

import android.view.View

/**
 * lottie animation 接口
 */
interface LottieAnimationInterface {

    /**
     * 初始化
     * @param view 目标view
     */
    fun init(view: View)

    /**
     * 播放动画
     * @param reverse Boolean 是否反向播放
     * @param loop Boolean 是否重复
     * @param lottieResUrl String lottie的url
     */
    fun apply(reverse: Boolean, loop: Boolean, lottieResUrl: String, md5: String? = null, id: String,  callback: CommonLottieAnimationCallback?)

    /**
     * 释放
     */
    fun destroy()
}
