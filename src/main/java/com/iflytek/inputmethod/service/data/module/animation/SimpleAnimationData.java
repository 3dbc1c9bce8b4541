package com.iflytek.inputmethod.service.data.module.animation;

/**
 * An animation with the timing of one animator: its duration, its delay after the event (and,
 * when not -1, a second start delay for a copy of it), and how it repeats.
 */
public abstract class SimpleAnimationData extends BaseAnimationData {

    protected long mDuration;

    protected int mRepeatCount;

    protected int mRepeatMode = android.animation.ValueAnimator.RESTART;

    private long mDelay;

    private long mStartDelay = -1;

    public long getDelay() {
        return mDelay;
    }

    public long getStartDelay() {
        return mStartDelay;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setDelay(long delay) {
        mDelay = delay;
    }

    public void setStartDelay(long startDelay) {
        mStartDelay = startDelay;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }
}
