/*
 * Builds a tap animation in which the key shrinks to 0.8 and returns, while the ICSAnimThree
 * effect's aperture ratio rises from 0 to 1. loadAnimation gets both targets from the provider,
 * and getAnimator returns one AnimatorSet. The shared colors reach the effect only when it is a
 * BlurGlowAnimation, and the set's listener calls initData on start and resetData on end.
 */
package com.iflytek.inputmethod.service.data.module.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

import app.BlurGlowAnimation

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.input.animation.entity.AnimationTargetProvider
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimThree
import com.iflytek.inputmethod.input.animation.interfaces.IScale

/**
 * 点按动画：按键先缩小再复原，同时光圈展开
 */
class CSAnimData3 : SimpleAnimationData() {
    /**
     * Volatile, so a value written on another thread is seen by the next getAnimator call; a null
     * value is passed through.
     */
    @Volatile
    var colors: Array<String>? = null

    init {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "创建时所处的线程 -- " + Thread.currentThread().name)
        }
    }

    override fun loadAnimation(
        provider: AnimationTargetProvider,
        isBackground: Boolean
    ): MutableList<Animator> {
        val target: IScale = provider.iScale
        val animThree: ICSAnimThree = provider.getICSAnimThree()
        target.setPivot(0.5f, 0.5f)
        val animators: MutableList<Animator> = getAnimator(target, animThree)

        return animators
    }

    /**
     * Only a BlurGlowAnimation is handed the colours; other ICSAnimThree effects receive none from
     * this class.
     */
    private fun getAnimator(target: IScale, animFun: ICSAnimThree): MutableList<Animator> {
        if (animFun is BlurGlowAnimation) {
            animFun.setColors(this.colors)
        }

        val list: MutableList<Animator> = ArrayList(2)
        val scale_first_1 = ObjectAnimator.ofFloat(
            target,
            "xScale", 1f, 0.8f
        )
        scale_first_1.setDuration(50)
        val scale_first_2 = ObjectAnimator.ofFloat(
            target,
            "yScale", 1f, 0.8f
        )
        scale_first_2.setDuration(50)
        val scale_second_1 = ObjectAnimator.ofFloat(
            target,
            "xScale", 0.8f, 1f
        )
        scale_second_1.setDuration(100)
        val scale_second_2 = ObjectAnimator.ofFloat(
            target,
            "yScale", 0.8f, 1f
        )
        scale_second_2.setDuration(100)

        // The aperture opens in 150 ms, the same span as the two scale phases together.
        val bgRatio = ObjectAnimator.ofFloat(
            animFun,
            "bgAperureRatio", 0f, 1f
        )
        bgRatio.setDuration(150)
        val set = AnimatorSet()
        // After the start delay the timeline is: shrink 0-50 ms and aperture 0-150 ms together,
        // then regrow 50-150 ms once scale_first_1 ends, so the set ends at 150 ms.
        set.play(scale_first_1).with(scale_first_2).with(bgRatio)
            .before(scale_second_1).before(scale_second_2)
        set.setStartDelay(delay.toLong())

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "getAnimator -- " + Thread.currentThread().name)
        }
        // resetData also runs after cancel(), because a cancelled Animator still reports
        // onAnimationEnd.
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animFun.initData()
            }

            override fun onAnimationEnd(animation: Animator) {
                animFun.resetData()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        list.add(set)

        return list
    }

    companion object {
        const val TAG: String = "CSAnimData3"
    }
}
