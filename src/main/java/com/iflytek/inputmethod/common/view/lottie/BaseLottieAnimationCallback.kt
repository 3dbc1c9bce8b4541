/*
 * Implements every callback of the interface as a no-op, so subclasses override only the events
 * they need, and the open class can also be created directly.
 */
package com.iflytek.inputmethod.common.view.lottie

open class BaseLottieAnimationCallback : CommonLottieAnimationCallback {
    override fun onAnimationStart(animationId: String) {
    }

    override fun onAnimationEnd(animationId: String) {
    }

    override fun onResLoadSuccess(animationId: String) {
    }

    override fun onAnimationFailed(animationId: String) {
    }
}
