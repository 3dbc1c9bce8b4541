/*
 * Builds a tap animation in which the key shrinks to 0.8 and returns, while the ICSAnimTwo
 * effect's background alpha fades from 1 to 0 and its aperture ratio rises from 0 to 1.
 * loadAnimation fetches the scale target and the effect from the provider. getAnimator passes the
 * shared colors on and returns one AnimatorSet, whose listener calls initData on start and
 * resetData on end.
 */
package com.iflytek.inputmethod.service.data.module.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

import app.RadialGlowAnimation

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.input.animation.entity.AnimationTargetProvider
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimTwo
import com.iflytek.inputmethod.input.animation.interfaces.IScale

/**
 * 点按动画：按键先缩小再复原，同时背景颜色渐隐、光圈展开
 */
class CSAnimData2 : SimpleAnimationData() {
    /**
     * Volatile, so a value written on another thread is seen by the next getAnimator call; a null
     * value is passed through.
     */
    @Volatile
    var colors: Array<String>? = null

    init {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "CSAnimData2创建时所处的线程 -- " + Thread.currentThread().name)
        }
    }

    override fun loadAnimation(
        provider: AnimationTargetProvider,
        isBackground: Boolean
    ): MutableList<Animator> {
        val target: IScale = provider.iScale
        val animTwo: ICSAnimTwo = provider.getICSAnimTwo()
        target.setPivot(0.5f, 0.5f)
        val animators: MutableList<Animator> = getAnimator(target, animTwo)
        return animators
    }

    /**
     * Each call builds fresh animators and a fresh listener, so no returned set is shared between
     * taps.
     */
    private fun getAnimator(target: IScale, animFun: ICSAnimTwo): MutableList<Animator> {
        // Only a RadialGlowAnimation receives the colours.
        if (animFun is RadialGlowAnimation) {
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

        val keyBgAlpha = ObjectAnimator.ofFloat(
            animFun,
            "bgColorAlpha", 1f, 0f
        )
        keyBgAlpha.setDuration(400)
        // Unlike the fading alpha, this value rises from 0 to 1, and ObjectAnimator looks up
        // setBgAperureRatio by this exact spelling.
        val bgRatio = ObjectAnimator.ofFloat(
            animFun,
            "bgAperureRatio", 0f, 1f
        )
        bgRatio.setDuration(600)
        val set = AnimatorSet()
        // After the start delay the timeline is: shrink 0-50 ms, regrow 50-150 ms (before() is
        // anchored on scale_first_1), alpha fade 0-400 ms, aperture 0-600 ms; the set ends at 600
        // ms.
        set.play(scale_first_1).with(scale_first_2).with(keyBgAlpha).with(bgRatio)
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
        const val TAG: String = "CSAnimData2"
    }
}
