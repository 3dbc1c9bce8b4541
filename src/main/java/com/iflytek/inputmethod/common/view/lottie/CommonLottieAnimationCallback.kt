/*
 * Declares the four events of a lottie animation and its resources: start, end, resource load
 * success and failure, each with the animation's id string.
 */
package com.iflytek.inputmethod.common.view.lottie

interface CommonLottieAnimationCallback {
    /**
     * 开始播放动画
     */
    fun onAnimationStart(animationId: String)

    /**
     * 停止播放动画
     */
    fun onAnimationEnd(animationId: String)

    /**
     * 加载资源成功
     */
    fun onResLoadSuccess(animationId: String)

    /**
     * 动画加载失败
     */
    fun onAnimationFailed(animationId: String)
}
