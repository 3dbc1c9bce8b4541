/*
 * Holds groups of animation object data under one strategy value and fans scaling, drawable
 * loading and clearing out to every element of every group. loadAnimationObject turns the data
 * into live animation objects and drops any that fail to load, along with groups left empty. It
 * wraps the result in an AnimationObjectList that carries the same strategy. Index-based access
 * returns null rather than failing when the index is past the end.
 */
package com.iflytek.inputmethod.service.data.module.animation;

import android.content.Context;

import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.module.animation.object.BaseAnimationObjectData;

import java.util.ArrayList;
import java.util.List;

public class AnimationObjectDataList {
    /**
     * Strategy value handed unchanged to every AnimationObjectList built by loadAnimationObject.
     */
    private int mStrategy = 0;
    /**
     * Outer list is the set of alternative groups; each inner list is one group of object data.
     */
    private List<List<BaseAnimationObjectData>> mAnimationObjectDatas;

    public void setStrategy(int strategy) {
        mStrategy = strategy;
    }

    public int getStrategy() {
        return mStrategy;
    }

    public void setAnimationObjectDatas(List<List<BaseAnimationObjectData>> animationObjectDatas) {
        mAnimationObjectDatas = animationObjectDatas;
    }

    public List<List<BaseAnimationObjectData>> getAnimationObjectDataLists() {
        return mAnimationObjectDatas;
    }

    /**
     * Returns null when no groups are set or the index is not below the group count, e.g. index 2
     * with two groups.
     */
    public List<BaseAnimationObjectData> getAnimationObjectDatas(int index) {
        if (mAnimationObjectDatas != null && mAnimationObjectDatas.size() > index) {
            return mAnimationObjectDatas.get(index);
        }
        return null;
    }

    /**
     * Visits every object in every group; the inner lists themselves are expected to be non-null.
     */
    public void scale(float scale) {
        if (mAnimationObjectDatas != null && !mAnimationObjectDatas.isEmpty()) {
            for (List<BaseAnimationObjectData> animationObjectList : mAnimationObjectDatas) {
                for (BaseAnimationObjectData baseAnimationObjectData : animationObjectList) {
                    baseAnimationObjectData.scale(scale);
                }
            }
        }
    }

    public void loadAnimationDrawable(Context context, IDrawableLoader drawableLoader, boolean preload, String
            animationStyleid) {
        if (mAnimationObjectDatas != null && !mAnimationObjectDatas.isEmpty()) {
            for (List<BaseAnimationObjectData> animationObjectList : mAnimationObjectDatas) {
                for (BaseAnimationObjectData baseAnimationObjectData : animationObjectList) {
                    baseAnimationObjectData.loadAnimationDrawable(context, drawableLoader, preload, animationStyleid);
                }
            }
        }
    }

    public void clearData() {
        if (mAnimationObjectDatas != null && !mAnimationObjectDatas.isEmpty()) {
            for (List<BaseAnimationObjectData> animationObjectList : mAnimationObjectDatas) {
                for (BaseAnimationObjectData baseAnimationObjectData : animationObjectList) {
                    baseAnimationObjectData.clearData();
                }
            }
        }
    }

    /**
     * Null objects are skipped and groups with nothing loaded are left out, so groups [[a, null],
     * [null]] yield [[a]] and indices may shift; null is returned when no group survives or no
     * data is set.
     */
    public AnimationObjectList loadAnimationObject(Context context, int viewid, long delay, boolean onlyload) {
        if (mAnimationObjectDatas != null && !mAnimationObjectDatas.isEmpty()) {
            List<List<IAnimationObject>> animationObjectArrayList = new ArrayList<>();
            for (List<BaseAnimationObjectData> animationObjectDataList : mAnimationObjectDatas) {
                List<IAnimationObject> animationObjects = new ArrayList<>();
                for (BaseAnimationObjectData baseAnimationObjectData : animationObjectDataList) {
                    // Each object receives the same view id, delay and onlyload flag.
                    IAnimationObject animationObject = baseAnimationObjectData.loadAnimationObject(context, viewid,
                            delay, onlyload);
                    if (animationObject != null) {
                        animationObjects.add(animationObject);
                    }
                }
                if (!animationObjects.isEmpty()) {
                    animationObjectArrayList.add(animationObjects);
                }
            }
            if (!animationObjectArrayList.isEmpty()) {
                AnimationObjectList res = new AnimationObjectList(mStrategy, animationObjectArrayList);
                return res;
            }
        }
        return null;
    }

}
