/*
 * Builds the animators that fade a target's alpha through a series of keyframe values. The
 * loader's provider supplies the target. The duration, repeat settings and delays come from the
 * superclass, and an interpolator is chosen by type and parameters. A second, cloned animator is
 * produced when a separate start delay is configured. Cloning copies the keyframe and parameter
 * arrays so copies do not share them.
 */
package com.iflytek.inputmethod.service.data.module.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.iflytek.inputmethod.input.animation.entity.AnimationTargetProvider;
import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;
import com.iflytek.inputmethod.service.data.entity.InterpolatorType;

import java.util.ArrayList;
import java.util.List;

/**
 * change alpha animation data.
 */
public final class AlphaAnimationData extends SimpleAnimationData
{
    /**
     * Keyframe alpha values, each held within 0 and 1 by setAlphas.
     */
    private float[] mAlphas;

    private int mInterpolatorType = 1;

    private float[] mInterpolatorParams;

    /**
     * Clamps in place and then keeps the same array, so the caller's array is changed too; for
     * example {1.5, 0.4, -0.2} becomes {1, 0.4, 0}.
     */
    public void setAlphas(float... alphas) {
        //clamp each alpha into [0, 1]
        for (int i = 0; i < alphas.length; i++) {
            if (alphas[i] > 1) {
                alphas[i] = 1;
            } else if (alphas[i] < 0) {
                alphas[i] = 0;
            }
        }
        mAlphas = alphas;
    }

    public void setInterpolatorType(int interpolatorType) {
        mInterpolatorType = interpolatorType;
    }

    public void setInterpolatorParams(float[] interpolatorParams) {
        mInterpolatorParams = interpolatorParams;
    }

    /**
     * function to get All Animators
     *
     * @param animationObject provider of the alpha target
     * @return the alpha animators
     */
    @Override
    public List<Animator> loadAnimation(AnimationTargetProvider animationObject, boolean onlyload) {
        return getAlphaAnimator(animationObject.getIAlpha());
    }

    /**
     * get alpha animator
     *
     * @param iAlpha the alpha target
     * @return the animator, plus a delayed clone when a start delay is set
     */
    private List<Animator> getAlphaAnimator(IAlpha iAlpha) {
        List<Animator> animators = new ArrayList<>(2);
        // Animates the target's "alpha" property through every stored keyframe in order.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iAlpha, "alpha", mAlphas);
        animator.setDuration(mDuration);
        animator.setStartDelay(getDelay());
        animator.setRepeatCount(mRepeatCount);
        // Any repeat mode other than RESTART is treated as REVERSE.
        animator.setRepeatMode((mRepeatMode == ValueAnimator.RESTART) ? ValueAnimator.RESTART : ValueAnimator.REVERSE);
        animator.setInterpolator(InterpolatorType.getInterpolator(mInterpolatorType, mInterpolatorParams));
        animators.add(animator);
        // A start delay of -1 means no second animator; otherwise the clone runs the same
        // animation with that delay instead of the one from getDelay.
        if (getStartDelay() != -1) {
            ObjectAnimator mClone = animator.clone();
            mClone.setStartDelay(getStartDelay());
            animators.add(mClone);
        }
        return animators;
    }

    @Override
    public AlphaAnimationData clone() {
        // The superclass clone is shallow, so both arrays are copied below to keep the copy's
        // keyframes and parameters independent.
        AlphaAnimationData copy = (AlphaAnimationData) super.clone();
        if (mAlphas != null) {
            copy.mAlphas = mAlphas.clone();
        }
        if (mInterpolatorParams != null) {
            copy.mInterpolatorParams = mInterpolatorParams.clone();
        }
        return copy;
    }
}
