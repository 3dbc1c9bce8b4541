/*
 * Holds one animation style: event-driven animation data, lists of animation object data, grid ids
 * and delay and repeat flags. scale and loadAnimationDrawable pass down to every non-null event
 * and object list, with the style-from argument used as the style id for drawables. loadAnimation
 * registers event animators on the target provider unless only loading. It then builds an
 * AnimationObjectManager from the object lists. clearData releases element data and empties both
 * lists in place.
 */
package com.iflytek.inputmethod.service.data.module.animation;

import android.content.Context;

import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.input.animation.AnimationObjectManager;
import com.iflytek.inputmethod.input.animation.entity.AnimationTargetProvider;
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.module.animation.object.BaseAnimationObjectData;

import java.util.List;

/**
 * describes an animation style: its animation events, animation object lists and related settings.
 */

public class AnimationStyleData {
    /**
     * Events whose animators are registered on the target provider by loadAnimation.
     */
    private List<AnimationEvent> mAnimationEvents;

    private List<AnimationObjectDataList> mAnimationObjects;
    /**
     * Passed as the animation style id when drawables are loaded for events and object lists.
     */
    private String mStyleFromArg;

    private boolean mFieldExtraListsEnable = false;
    private long mAnimationDelay;
    private boolean mVisibleOnAnimationDelay = true;
    private boolean mAnimObjRepeat = false;

    /**
     * 标记列表字段是否作为附加列表
     *
     * @param enable
     */
    public void setFieldExtraListsEnable(boolean enable) {
        this.mFieldExtraListsEnable = enable;
    }

    /**
     * 列表字段是否作为附加列表
     *
     * @return
     */
    public boolean isFieldExtraListsEnable() {
        return mFieldExtraListsEnable;
    }

    public void setStyleFromArg(String defaultId) {
        mStyleFromArg = defaultId;
    }

    public String getStyleFromArg() {
        return mStyleFromArg;
    }

    /**
     * set AnimationEvents for this style
     *
     * @param animationEvents all parsed animationEvents.
     */
    public void setAnimationEvents(List<AnimationEvent> animationEvents) {
        mAnimationEvents = animationEvents;
    }

    public void setAnimationObjects(List<AnimationObjectDataList> animationObjects) {
        mAnimationObjects = animationObjects;
    }
    
    
    /**
     * Only the first group of the first object list is affected; matching objects are removed from
     * that list in place by equality.
     */
    public void excludeAnimationObjects(List<BaseAnimationObjectData> excludeObjects) {
    	if (CollectionUtils.isNotEmpty(mAnimationObjects)) {
			AnimationObjectDataList objectsList = mAnimationObjects.get(0);
			List<BaseAnimationObjectData> objectsGroup = objectsList != null ? objectsList.getAnimationObjectDatas(0) : null;
			if (objectsGroup != null) {
				objectsGroup.removeAll(excludeObjects);
			}
		}
	}

    public List<AnimationObjectDataList> getAnimationObjects() {
        return mAnimationObjects;
    }

    /**
     * Grid ids of this style, searched by findGridId.
     */
    private int[] mGridIds;

    public void setGridIds(int[] ids) {
        mGridIds = ids;
    }

    public int[] getGridIds() {
        return mGridIds;
    }

    /**
     * Searches from the end, so the last match wins: ids {5, 7, 5} with id 5 gives 2; a missing id
     * or no ids gives -1.
     */
    public int findGridId(int id) {
        if (mGridIds == null || mGridIds.length == 0) {
            return -1;
        }
        for (int i = mGridIds.length - 1; i >= 0; i--) {
            if (mGridIds[i] == id) return i;
        }
        return -1;
    }

    public void setAnimationDelay(long delay) {
        this.mAnimationDelay = delay;
    }

    public long getAnimationDelay() {
        return mAnimationDelay;
    }

    public void setVisibleOnAnimationDelay(boolean visible) {
        this.mVisibleOnAnimationDelay = visible;
    }

    public boolean isVisibleOnAnimationDelay() {
        return mVisibleOnAnimationDelay;
    }

    public void setAnimObjRepeat(boolean repeat) {
        this.mAnimObjRepeat = repeat;
    }

    public boolean isAnimObjRepeat() {
        return mAnimObjRepeat;
    }

    /**
     * scale AnimationData in this style information.
     */
    public void scale(float scale) {
        // Null events and null object lists are skipped in this walk and in loadAnimationDrawable.
        if (mAnimationEvents != null && !mAnimationEvents.isEmpty()) {
            for (AnimationEvent event : mAnimationEvents) {
                if (event != null) {
                    event.scale(scale);
                }
            }
        }
        if (mAnimationObjects != null && !mAnimationObjects.isEmpty()) {
            for (AnimationObjectDataList animationObjectDataList : mAnimationObjects) {
                if (animationObjectDataList != null) {
                    animationObjectDataList.scale(scale);
                }
            }
        }
    }

    /**
     * reset all drawables of all animationData for this style
     *
     * @param cxt         the context of this operation.
     * @param preload     indicates whether we should preload resource or not.
     */
    public void loadAnimationDrawable(Context cxt, IDrawableLoader drawableLoader, boolean preload) {
        if (mAnimationEvents != null && !mAnimationEvents.isEmpty()) {
            for (AnimationEvent event : mAnimationEvents) {
                if (event != null) {
                    event.loadAnimationDrawable(cxt, drawableLoader, preload, mStyleFromArg);
                }
            }
        }

        if (mAnimationObjects != null && !mAnimationObjects.isEmpty()) {
            for (AnimationObjectDataList animationObjectDataList : mAnimationObjects) {
                if (animationObjectDataList != null) {
                    animationObjectDataList.loadAnimationDrawable(cxt, drawableLoader, preload, mStyleFromArg);
                }
            }
        }
    }

    /**
     * load all animation data of this style
     *
     * @param cxt
     * @param animationObject
     * @param viewid          passed to the animation events and animation objects
     * @param delay           the delay of start for all animation objects
     */
    public AnimationObjectManager loadAnimation(Context cxt, AnimationTargetProvider animationObject, int viewid, long delay, boolean onlyload) {
        // Event animators are registered only when not in onlyload mode, with viewid passed on as
        // the event index.
        if (!onlyload && mAnimationEvents != null && !mAnimationEvents.isEmpty()) {
            for (AnimationEvent event : mAnimationEvents) {
                if (event != null) {
                    event.loadAnimationEvent(animationObject, viewid, delay, onlyload);
                }
            }
        }
        // Stays null when the style has no object lists, so callers must handle a null manager.
        AnimationObjectManager manager = null;
        if (mAnimationObjects != null && !mAnimationObjects.isEmpty()) {
            manager = new AnimationObjectManager();
            for (AnimationObjectDataList animationObjectDataList : mAnimationObjects) {
                if (animationObjectDataList != null) {
                    AnimationObjectList animationObjectList = animationObjectDataList.loadAnimationObject(cxt, viewid, delay, onlyload);
                    // Adds the list itself and also every object in every group to the manager.
                    if (animationObjectList != null && animationObjectList.getAnimationObjects() != null) {
                        manager.addAnimationObjectList(animationObjectList);
                        for (List<IAnimationObject> objects : animationObjectList.getAnimationObjects()) {
                            for (IAnimationObject obj : objects) {
                                manager.addAnimationObject(obj);
                            }
                        }
                    }
                }
            }
        }
        return manager;
    }

    public void clearData() {
        // Each element releases its data before the list is emptied in place, so any caller
        // holding these lists also sees them emptied.
        if (mAnimationObjects != null) {
            for (AnimationObjectDataList animationObjectDataList : mAnimationObjects) {
                animationObjectDataList.clearData();
            }
            mAnimationObjects.clear();
        }
        if (mAnimationEvents != null) {
            for (AnimationEvent animationEvent : mAnimationEvents) {
                animationEvent.clearData();
            }
            mAnimationEvents.clear();
        }
    }
}
