/*
 * Pairs a strategy value with groups of live animation objects and an animation switcher. The
 * switcher is created lazily on first request. Copies made for new target objects share that
 * switcher with the source. Helpers report whether there is more than one group to choose between
 * and read the first event supported by the first object of the first group.
 */
package com.iflytek.inputmethod.service.data.module.animation;

import app.AnimationSwitcher;

import com.iflytek.inputmethod.input.animation.entity.Event;
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动画对象列表, 动画对象的信息和策略参数.
 *
 */
public class AnimationObjectList {
    /**
     * Created on first call to getSwitcher when none was set, so getSwitcher never returns null.
     */
    private AnimationSwitcher mSwitcher;
    private int mStrategy;
    private List<List<IAnimationObject>> mAnimationObjects;

    public AnimationObjectList(int strategy, List<List<IAnimationObject>> animationObjects) {
        mStrategy = strategy;
        mAnimationObjects = animationObjects;
    }

    public void setStrategy(int strategy) {
        mStrategy = strategy;
    }

    public int getStrategy() {
        return mStrategy;
    }

    public void setAnimationObjects(List<List<IAnimationObject>> animationObjects) {
        mAnimationObjects = animationObjects;
    }

    public List<List<IAnimationObject>> getAnimationObjects() {
        return mAnimationObjects;
    }

    /**
     * 关联的开关
     *
     * @param switcher
     */
    public void setSwitcher(AnimationSwitcher switcher) {
        mSwitcher = switcher;
    }

    public AnimationSwitcher getSwitcher() {
        if (mSwitcher == null) {
            mSwitcher = new AnimationSwitcher();
        }
        return mSwitcher;
    }

    /**
     * 判断策略是否可用
     *
     * @return 大于一组动画对象才算可用，只有一组相当于没有策略
     */
    public boolean isStrategyAvailable() {
        // A single group leaves nothing to choose between, so at least two groups are required.
        return mAnimationObjects != null && mAnimationObjects.size() > 1;
    }

    /**
     * 取第一个获取到的动画对象的触发动作事件
     *
     * @return 第一组第一个动画对象支持的第一个事件, 没有则为 null
     */
    public Event getFirstEvent() {
        // Each level is checked for null or emptiness, so any missing piece yields null instead of
        // an exception.
        if (mAnimationObjects != null && mAnimationObjects.size() > 0) {
            List<IAnimationObject> animationObjects = mAnimationObjects.get(0);
            if (animationObjects != null && animationObjects.size() > 0) {
                IAnimationObject animationObject = animationObjects.get(0);
                if (animationObject != null) {
                    Event[] events = animationObject.getAllSupportEvents();
                    if (events != null && events.length > 0) {
                        return events[0];
                    }
                }
            }
        }
        return null;
    }

    /**
     * 使用新的动画目标对象克隆当前动画列表
     *
     * @param newObjects 新的动画目标对象
     * @return 共用同一开关的新列表
     */
    public AnimationObjectList cloneForKey(Map<IAnimationObject, IAnimationObject> newObjects) {
        // Objects found as keys in the map are replaced by their mapped value and the rest are
        // kept as they are; a null map keeps every object, and null or empty groups are dropped.
        List<List<IAnimationObject>> animationObjects = null;
        if (mAnimationObjects != null && mAnimationObjects.size() > 0) {
            animationObjects = new ArrayList<>();
            for (List<IAnimationObject> objects : mAnimationObjects) {
                if (objects != null && objects.size() > 0) {
                    List<IAnimationObject> newObjectList = new ArrayList<>();
                    for (IAnimationObject animationObject : objects) {
                        IAnimationObject temp = newObjects != null ?
                                newObjects.get(animationObject) : null;
                        if (temp != null) {
                            animationObject = temp;
                        }
                        newObjectList.add(animationObject);
                    }
                    animationObjects.add(newObjectList);
                }
            }
        }
        // Calling getSwitcher here creates the switcher if needed, so the source list and the copy
        // always end up sharing one instance.
        AnimationObjectList list = new AnimationObjectList(mStrategy, animationObjects);
        list.setSwitcher(getSwitcher());
        return list;
    }
}
