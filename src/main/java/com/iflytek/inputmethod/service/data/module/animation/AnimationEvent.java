package com.iflytek.inputmethod.service.data.module.animation;

import android.animation.Animator;
import android.content.Context;

import com.iflytek.inputmethod.input.animation.entity.AnimationTargetProvider;
import com.iflytek.inputmethod.input.animation.entity.Event;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * describes an event type together with the {AnimationData}s it triggers.
 */
public final class AnimationEvent {
    public static final int DEFAULT_STRATEGY = 0;

    /**
     * Same value as DEFAULT_STRATEGY, so the default strategy is random.
     */
    public static final int STRATEGY_RANDOM = 0;

    public static final int STRATEGY_SEQUENCE = 1;

    public static final long INTERVAL_INVALID = -1;

    private int mEventType;

    /**
     * -1 means no arg set; for event type 3 loadAnimationEvent then uses the index instead.
     */
    private int mArg = -1;

    private String mStringExtra;

    private List<BaseAnimationData> mAnimationDatas;

    private long mInterval = INTERVAL_INVALID;

    private int mStrategy = DEFAULT_STRATEGY;
    private boolean mFieldAnimListEnable = false;

    public void setFieldAnimListEnable(boolean enable) {
        mFieldAnimListEnable = enable;
    }

    public boolean isFieldAnimListEnable() {
        return mFieldAnimListEnable;
    }

    /**
     * set Event's type.
     *
     * @param eventType the type, also passed to every animation data
     */
    public void setEventType(int eventType) {
        // Pushes the type to data already set; setAnimationData pushes it to data set later, so
        // either call order gives the same result.
        mEventType = eventType;
        if (mAnimationDatas != null && !mAnimationDatas.isEmpty()) {
            for (BaseAnimationData animationData : mAnimationDatas) {
                animationData.setEventType(eventType);
            }
        }
    }


    public void setStrategy(int strategy) {
        mStrategy = strategy;
    }

    public int getStrategy() {
        return mStrategy;
    }

    /***
     * set Event's extra data
     * @param stringExtra
     */
    public void setEventExtra(String stringExtra) {
        mStringExtra = stringExtra;
    }

    /**
     * set Event's arg
     *
     * @param arg
     */
    public void setArg(int arg) {
        mArg = arg;
    }

    /**
     * builds the Event from this event's type, extra data and arg.
     *
     * @return Event
     */
    public Event getEvent() {
        // Always uses mArg as is; the type 3 index substitution happens only in
        // loadAnimationEvent.
        return Event.obtain(mEventType, mStringExtra, mArg);
    }

    /**
     * set AnimationData info.
     *
     * @param animationDatas the parsed AnimationData info of corresponding Event.
     */
    public void setAnimationData(List<BaseAnimationData> animationDatas) {
        mAnimationDatas = animationDatas;
        // A type of 0 counts as unset, so the data keep their own event type.
        if (mEventType != 0 && mAnimationDatas != null && !mAnimationDatas
                .isEmpty()) {
            for (BaseAnimationData animationData : mAnimationDatas) {
                animationData.setEventType(mEventType);
            }
        }
    }

    public List<BaseAnimationData> getAnimationData() {
        return mAnimationDatas;
    }

    /**
     * scale all animationdata in this event.
     *
     * @param scale the scale factor
     */
    public void scale(float scale) {
        if (mAnimationDatas != null && !mAnimationDatas.isEmpty()) {
            for (BaseAnimationData baseAnimationData : mAnimationDatas) {
                baseAnimationData.scale(scale);
            }
        }
    }

    /**
     * Create Drawable for all animationdatas in this event.
     *
     * @param context          the context thar used to create Drawable object.
     * @param drawableLoader   apply a drawable loader to load specific drawable.
     * @param preload          indicates whether we should preload drawable or not.
     * @param animationStyleid animation style id.
     */
    public void loadAnimationDrawable(Context context, IDrawableLoader drawableLoader, boolean preload, String
            animationStyleid) {
        if (mAnimationDatas != null && !mAnimationDatas.isEmpty()) {
            for (BaseAnimationData baseAnimationData : mAnimationDatas) {
                baseAnimationData.loadAnimationDrawable(context, drawableLoader, preload, animationStyleid);
            }
        }
    }

    /**
     * loads the animators of all animation data and registers them with the provider
     * under this event.
     *
     * @param animationObject
     * @param idx             used as the event arg for event type 3 when no arg is set
     * @param delay           if delay is greater than zero, it is added to each animator's
     *                        start delay
     */
    public void loadAnimationEvent(AnimationTargetProvider animationObject, int idx, long delay, boolean onlyload) {
        // With no data nothing is registered with the provider, not even the event.
        if (mAnimationDatas != null && !mAnimationDatas.isEmpty()) {
            List<List<Animator>> outmostAnimators = new ArrayList<List<Animator>>();
            for (BaseAnimationData baseAnimationData : mAnimationDatas) {
                List<Animator> animators = baseAnimationData.loadAnimation(animationObject, onlyload);
                // Data that yield no animators are skipped, so positions in the outer list need
                // not match positions in mAnimationDatas.
                if (animators != null && !animators.isEmpty()) {
                    // The delay is added to each animator's own start delay, e.g. 100 ms plus 50
                    // ms gives 150 ms.
                    if (delay > 0) {
                        for (Animator animator : animators) {
                            long startDelay = animator.getStartDelay();
                            animator.setStartDelay(startDelay + delay);
                        }
                    }
                    outmostAnimators.add(animators);
                }
            }
            final Event event;
            // 事件类型为 3 且未设置参数时, 以索引作为事件参数
            if (mEventType == 3 && mArg == -1) {
                event = Event.obtain(mEventType, mStringExtra, idx);
            } else {
                event = Event.obtain(mEventType, mStringExtra, mArg);
            }
            // Registered even if every data returned no animators, in which case the outer list is
            // empty.
            animationObject.addAnimation(event, outmostAnimators);
            animationObject.addAnimationEvents(event, this);
        }
    }

    public long getInterval() {
        return mInterval;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    /**
     * reset status
     */
    public void clearData() {
        // Only releases bitmap data; the data list itself is kept and can be loaded again.
        if (mAnimationDatas != null && !mAnimationDatas.isEmpty()) {
            for (BaseAnimationData baseAnimationData : mAnimationDatas) {
                baseAnimationData.clearBitmapData();
            }
        }
    }

}
