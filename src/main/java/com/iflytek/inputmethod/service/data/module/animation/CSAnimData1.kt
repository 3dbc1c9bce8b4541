/*
 * Builds a tap animation in which the key grows to 1.15 and returns, while the ICSAnimOne effect's
 * background alpha and nebula ratios fade from 1 to 0. loadAnimation takes the scale target and
 * the effect from the provider, and getAnimator wraps every animator in a single AnimatorSet. The
 * shared colors value is handed to the effect when it is a NebulaAnimation. The set's listener
 * brackets each run with initData and resetData.
 */
package com.iflytek.inputmethod.service.data.module.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

import app.NebulaAnimation

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.input.animation.entity.AnimationTargetProvider
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimOne
import com.iflytek.inputmethod.input.animation.interfaces.IScale

/**
 * 点按动画：按键先放大再复原，同时背景颜色与星云比例渐隐
 */
class CSAnimData1 : SimpleAnimationData() {
    /**
     * Volatile, so a value written on another thread is visible to the next getAnimator call; a
     * null value is passed to setColors as it is.
     */
    @Volatile
    var colors: Array<String>? = null

    init {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "CSAnimData1创建时所处的线程 -- " + Thread.currentThread().name)
        }
    }

    override fun loadAnimation(
        provider: AnimationTargetProvider,
        isBackground: Boolean
    ): MutableList<Animator> {
        val target: IScale = provider.iScale
        val animOne: ICSAnimOne = provider.getICSAnimOne()
        // The pivot is set before any animator is built, so both scale phases use it.
        target.setPivot(0.5f, 0.5f)
        val animators: MutableList<Animator> = getAnimator(target, animOne)
        return animators
    }

    private fun getAnimator(target: IScale, animFun: ICSAnimOne): MutableList<Animator> {
        if (animFun is NebulaAnimation) {
            animFun.setColors(this.colors)
        }

        val list: MutableList<Animator> = ArrayList(2)
        // ObjectAnimator finds setXScale and setYScale on the target by these property names, so
        // renaming those setters stops the scaling.
        val scale_first_1 = ObjectAnimator.ofFloat(
            target,
            "xScale", 1f, 1.15f
        )
        scale_first_1.setDuration(50)
        val scale_first_2 = ObjectAnimator.ofFloat(
            target,
            "yScale", 1f, 1.15f
        )
        scale_first_2.setDuration(50)
        val scale_second_1 = ObjectAnimator.ofFloat(
            target,
            "xScale", 1.15f, 1f
        )
        scale_second_1.setDuration(100)
        val scale_second_2 = ObjectAnimator.ofFloat(
            target,
            "yScale", 1.15f, 1f
        )
        scale_second_2.setDuration(100)

        // These drive the effect through setBgColorAlpha, setKeyNebulaRatio and setBgNebulaRatio1
        // to 3, which are looked up by name.
        val keyBgAlpha = ObjectAnimator.ofFloat(
            animFun,
            "bgColorAlpha", 1f, 0f
        )
        keyBgAlpha.setDuration(400)
        val keyRatio = ObjectAnimator.ofFloat(
            animFun,
            "keyNebulaRatio", 1f, 0f
        )
        keyRatio.setDuration(600)
        val bgRatio1 = ObjectAnimator.ofFloat(
            animFun,
            "bgNebulaRatio1",
            1f,
            0f
        )
        bgRatio1.setDuration(700)
        val bgRatio2 = ObjectAnimator.ofFloat(
            animFun,
            "bgNebulaRatio2",
            1f,
            0f
        )
        bgRatio2.setDuration(700)
        val bgRatio3 = ObjectAnimator.ofFloat(
            animFun,
            "bgNebulaRatio3",
            1f,
            0f
        )
        bgRatio3.setDuration(700)
        val set = AnimatorSet()
        // with() starts every listed animator alongside scale_first_1, and before() starts the
        // shrink-back when scale_first_1 ends. After the start delay the timeline is: grow 0-50
        // ms, shrink 50-150 ms, alpha 0-400 ms, key ratio 0-600 ms, background ratios 0-700 ms, so
        // the set ends at 700 ms.
        set.play(scale_first_1).with(scale_first_2).with(keyBgAlpha).with(keyRatio)
            .with(bgRatio1).with(bgRatio2).with(bgRatio3)
            .before(scale_second_1).before(scale_second_2)
        // delay is inherited from SimpleAnimationData and shifts the whole 700 ms timeline.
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
        const val TAG: String = "CSAnimData1"
    }
}
