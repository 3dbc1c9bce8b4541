/*
 * Wraps another ValueAnimator and forwards start delay, duration, interpolator, listener, running
 * state and start to it. When nothing is wrapped, getters return 0 or false, setDuration returns
 * null and the other calls do nothing. Cloning also clones the wrapped animator, so the copy never
 * drives the same instance as the original.
 */
package com.iflytek.inputmethod.service.data.module.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

public class BaseAnimHolder extends ValueAnimator {
    private ValueAnimator mAnimator;

    public void setAnimator(ValueAnimator animator) {
        mAnimator = animator;
    }

    public Animator getAnimator() {
        return mAnimator;
    }

    @Override
    public long getStartDelay() {
        return mAnimator != null ? mAnimator.getStartDelay() : 0;
    }

    @Override
    public void setStartDelay(long startDelay) {
        if (mAnimator != null) {
            mAnimator.setStartDelay(startDelay);
        }
    }

    @Override
    public ValueAnimator setDuration(long duration) {
        // Returns the wrapped animator rather than this holder, so chained calls act on the
        // wrapped animator.
        return mAnimator != null ? mAnimator.setDuration(duration) : null;
    }

    @Override
    public long getDuration() {
        return mAnimator != null ? mAnimator.getDuration() : 0;
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        if (mAnimator != null) {
            mAnimator.setInterpolator(value);
        }
    }

    @Override
    public boolean isStarted() {
        return mAnimator != null ? mAnimator.isStarted() : false;
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null ? mAnimator.isRunning() : false;
    }

    @Override
    public void start() {
        if (mAnimator != null) {
            mAnimator.start();
        }
    }

    @Override
    public void addListener(AnimatorListener listener) {
        if (mAnimator != null) {
            mAnimator.addListener(listener);
        }
    }

    @Override
    public ValueAnimator clone() {
        // The superclass clone copies the reference, so the wrapped animator is replaced with its
        // own clone below.
        final BaseAnimHolder object = (BaseAnimHolder) super.clone();
        if (mAnimator != null) {
            object.mAnimator = mAnimator.clone();
        }
        return object;
    }
}
