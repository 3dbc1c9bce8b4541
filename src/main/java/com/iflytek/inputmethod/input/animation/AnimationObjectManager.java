package com.iflytek.inputmethod.input.animation;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Pair;
import android.util.SparseArray;

import app.AnimationSwitcher;
import app.AnimationGroup;
import app.EventAnimationObject;
import app.DrawableAnimationObject;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.input.animation.entity.Event;
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;
import com.iflytek.inputmethod.service.data.module.animation.AnimationObjectList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages all animation objects.
 *
 */
public final class AnimationObjectManager implements Animator.AnimatorListener, Cloneable
{
    private static final String TAG = "AnimationObjectManager";

    /**
     * The bounds start inverted so the first added object sets both; while nothing is added, min
     * is above max and every layer loop runs zero times.
     */
    private int mMaxLayer = Integer.MIN_VALUE;
    private int mMinLayer = Integer.MAX_VALUE;
    /**
     * Objects grouped by layer; draw() walks layers upward, so a higher layer paints over a lower
     * one, and objects within a layer paint in insertion order.
     */
    private SparseArray<List<IAnimationObject>> mLayerAnimationObjects;
    /**
     * An object is listed once under each event it supports, so one object can sit in several of
     * these lists.
     */
    private Map<Event, List<IAnimationObject>> mAnimationObjectMap;
    /** Lists of alternative animation object groups. */
    private List<AnimationObjectList> mAnimationObjectLists;
    /**
     * This manager owns this copy: it recycles it before storing a newer one.
     */
    private Event mAnimatingEvent;
    /** Number of the currently playing animation objects. */
    private int mAnimatingObjectCount = 0;

    /**
     * first holds the objects picked for the latest event; second holds objects draw() must skip,
     * or null when nothing is excluded.
     */
    private Pair<List<IAnimationObject>, LinkedHashSet<IAnimationObject>> mCurrentAnimationObjects;

    private AnimationInvalidationCallback mInvalidationCallback;
    private Animator.AnimatorListener mAnimatorListener;
    private Animator.AnimatorListener mBackgroundAnimatorListener;
    /** Whether playing should loop. */
    private boolean mShouldRepeat = false;

    /**
     * Sets the animator listener to notify when animations have finished.
     *
     * @param listener The listener.
     */
    public void setAnimatorListener(Animator.AnimatorListener listener)
    {
        mAnimatorListener = listener;
    }

    /**
     * Sets the animator listener of background to notify when animations have finished.
     *
     * @param listener The listener.
     */
    public void setBackgroundAnimatorListener(Animator.AnimatorListener listener)
    {
        mBackgroundAnimatorListener = listener;
    }

    /**
     * Check whether is animation or not.
     *
     * @return If animating return true, otherwise return false.
     */
    public boolean isAnimating()
    {
        // The count rises on each object's start callback and falls on its end, so only objects
        // registered through addAnimationObject are counted.
        return (mAnimatingObjectCount > 0);
    }

    /**
     * Gets the current animating event.
     *
     * @return The current animating event.
     */
    public Event getAnimatingEvent()
    {
        return mAnimatingEvent;
    }

    /**
     * Get the minimum layer.
     *
     * @return The minimum layer.
     */
    public int getMinLayer()
    {
        return mMinLayer;
    }

    /**
     * Gets all events supported by the animation objects of this manager.
     *
     * @return The set of supported events, or an empty set.
     */
    public Set<Event> getAllSupportEvents()
    {
        // The returned key set is backed by the map, so later additions or clears show through it.
        if (mAnimationObjectMap != null)
            return mAnimationObjectMap.keySet();
        else
            return Collections.emptySet();
    }

    /**
     * Set the flag to decide whether to loop playing.
     *
     * @param shouldRepeat The flag to decide {@code shouldRepeat}.
     */
    public void setShouldRepeat(boolean shouldRepeat)
    {
        mShouldRepeat = shouldRepeat;
    }

    /**
     * Get the flag which indicates whether to loop playing.
     *
     * @return If {@code shouldRepeat} is true return true, otherwise return false.
     */
    public boolean isShouldRepeat()
    {
        return mShouldRepeat;
    }

    /**
     * Shuffle arranges objects in {@link AnimationGroup} randomly. It
     * applies to all {@link AnimationGroup} objects in this set.
     */
    public void shuffle()
    {
        // Every integer between the bounds is visited, so the cost follows the layer span rather
        // than the object count.
        for (int i = mMinLayer; i <= mMaxLayer; i++)
        {
            List<IAnimationObject> list = mLayerAnimationObjects.get(i);
            if (list == null)
                continue;
            for (IAnimationObject animationObject : list)
            {
                if (animationObject == null)
                    continue;
                // Type 2 is an animation group.
                if (animationObject.getType() == 2)
                {
                    AnimationGroup animationGroup = (AnimationGroup) animationObject;
                    animationGroup.randomize();
                }
            }
        }
    }

    /**
     * Places all animation objects in this set into the destination set.
     *
     * @param dst Where to place all animation objects.
     */
    public void addAnimationObjectsInto(AnimationObjectManager dst)
    {
        // An empty source leaves dst untouched, including its object lists.
        if (dst == null || mLayerAnimationObjects == null || mLayerAnimationObjects.size() == 0)
        {
            return;
        }

        if (mAnimationObjectLists != null)
        {
            // The outer list is copied but its AnimationObjectList elements are shared with dst,
            // and dst's own lists are replaced.
            dst.setAnimationObjectLists(new ArrayList<>(mAnimationObjectLists));
        }

        // Each object is passed to dst once, including objects with no events.
        for (int i = 0, size = mLayerAnimationObjects.size(); i < size; i++)
        {
            List<IAnimationObject> animationObjects = mLayerAnimationObjects.valueAt(i);
            if (animationObjects == null)
                continue;
            for (IAnimationObject animationObject : animationObjects)
            {
                dst.addAnimationObject(animationObject);
            }
        }

    }

    /**
     * Sets the {@link AnimationObjectList} containing animation objects then to
     * be rendered in terms of a set.
     *
     * @param list The list of animation objects to render.
     */
    public void setAnimationObjectLists(List<AnimationObjectList> list)
    {
        mAnimationObjectLists = list;
    }

    /**
     * Adds the {@link AnimationObjectList} containing animation objects in this
     * set.
     *
     * @param list The list of animation objects to render.
     */
    public void addAnimationObjectList(AnimationObjectList list)
    {
        if (mAnimationObjectLists == null)
            mAnimationObjectLists = new ArrayList<>();
        mAnimationObjectLists.add(list);
    }

    /**
     * Adds one animation object to render.
     *
     * @param animationObject The animation object to add.
     */
    public void addAnimationObject(IAnimationObject animationObject)
    {
        if (animationObject == null)
            return;

        // Registers this manager for the object's start and end callbacks, which drive
        // mAnimatingObjectCount and the outer listeners.
        animationObject.setAnimatorListener(this);
        // Objects added before a callback is set receive it later from setInvalidationCallback.
        animationObject.setInvalidateCallback(mInvalidationCallback);

        if (mAnimationObjectMap == null)
            mAnimationObjectMap = new HashMap<>();
        if (mLayerAnimationObjects == null)
            mLayerAnimationObjects = new SparseArray<>();

        Event[] events = animationObject.getAllSupportEvents();
        // An object with no events is still layered and drawn, but onEvent never selects it.
        if (events != null && events.length > 0)
        {
            for (int i = 0; i < events.length; i++)
            {
                Event event = events[i];
                List<IAnimationObject> animationObjects = mAnimationObjectMap.get(event);
                if (animationObjects == null)
                {
                    animationObjects = new ArrayList<>();
                    mAnimationObjectMap.put(event, animationObjects);
                }

                animationObjects.add(animationObject);
            }
        }

        int layer = animationObject.getLayer();
        // The bounds only widen; nothing here or in release() narrows them again.
        if (layer > mMaxLayer)
            mMaxLayer = layer;
        if (layer < mMinLayer)
            mMinLayer = layer;

        List<IAnimationObject> animationObjects = mLayerAnimationObjects.get(animationObject.getLayer());
        if (animationObjects == null)
        {
            animationObjects = new ArrayList<>();
            mLayerAnimationObjects.put(layer, animationObjects);
        }

        animationObjects.add(animationObject);
    }

    /**
     * Updates all {@link AnimationSwitcher} in animation objects with the given
     * {@link AnimationObjectManager}.
     *
     * @param set The animation set from which gets animation switcher info.
     */
    public void updateAnimationSwitcher(AnimationObjectManager set)
    {
        // Lists are paired by position; entries past the shorter list keep their own switchers.
        if (mAnimationObjectLists != null && set.mAnimationObjectLists != null)
        {
            int size = Math.min(mAnimationObjectLists.size(), set.mAnimationObjectLists.size());
            for (int i = 0; i < size; i++)
            {
                mAnimationObjectLists.get(i).setSwitcher(set.mAnimationObjectLists.get(i).getSwitcher());
            }
        }

        // Objects are paired by index within each event, so both managers must list an event's
        // objects in the same order, as a cloneForKey copy does.
        for (Map.Entry<Event, List<IAnimationObject>> entry : mAnimationObjectMap.entrySet())
        {
            Event event = entry.getKey();
            List<IAnimationObject> list1 = entry.getValue();
            List<IAnimationObject> list2 = set.mAnimationObjectMap.get(event);
            if (list1 == null || list2 == null)
                continue;
            int n = Math.min(list1.size(), list2.size());
            for (int i = 0; i < n; i++)
            {
                list1.get(i).updateAnimationSwitcher(list2.get(i));
            }
        }
    }

    public void reviseClickEventArg(int masterViewType)
    {
        if ((null == mAnimationObjectMap) || mAnimationObjectMap.isEmpty())
        {
            return;
        }
        // The objects are collected before the map is cleared because revising may change the
        // events an object supports, so the map is rebuilt from each object's events afterwards.
        Set<IAnimationObject> animationObjects = new LinkedHashSet<>();
        for (Map.Entry<Event, List<IAnimationObject>> entry : mAnimationObjectMap.entrySet())
        {
            if (entry.getValue() != null)
            {
                animationObjects.addAll(entry.getValue());
            }
        }
        mAnimationObjectMap.clear();

        for (IAnimationObject iao : animationObjects)
        {
            iao.reviseClickEventArg(masterViewType);
            Event[] events = iao.getAllSupportEvents();
            if (events != null && events.length > 0)
            {
                for (int i = 0; i < events.length; i++)
                {
                    Event even = events[i];
                    List<IAnimationObject> objects = mAnimationObjectMap.get(even);
                    if (objects == null)
                    {
                        objects = new ArrayList<>();
                        mAnimationObjectMap.put(even, objects);
                    }

                    objects.add(iao);
                }
            }

        }
    }

    /**
     * Release all resources. Don't use this object after this method since all
     * underlying objects will be released.
     *
     */
    public synchronized void release()
    {
        // An object listed under several events has release() called once for each event.
        Set<IAnimationObject> released = new LinkedHashSet<>();
        if (mAnimationObjectMap != null && !mAnimationObjectMap.isEmpty())
        {
            for (Map.Entry<Event, List<IAnimationObject>> entry : mAnimationObjectMap.entrySet())
            {
                // Keys are recycled here and the map is cleared afterwards, so no recycled Event
                // stays reachable from it.
                entry.getKey().recycle();
                List<IAnimationObject> animationObjects = entry.getValue();
                if (animationObjects == null || animationObjects.isEmpty())
                    continue;

                for (IAnimationObject animObject : animationObjects)
                {
                    animObject.release();
                    released.add(animObject);
                }
            }

            mAnimationObjectMap.clear();
        }

        // The layer bounds keep their old values after this.
        if (mLayerAnimationObjects != null && mLayerAnimationObjects.size() > 0)
        {
            for (int i = 0; i < mLayerAnimationObjects.size(); i++)
            {
                List<IAnimationObject> layerObjects = mLayerAnimationObjects.valueAt(i);
                if (layerObjects == null)
                    continue;
                for (IAnimationObject animObject : layerObjects)
                {
                    if (animObject != null && !released.contains(animObject))
                        animObject.release();
                }
            }
            mLayerAnimationObjects.clear();
        }

        if (mAnimationObjectLists != null)
        {
            mAnimationObjectLists.clear();
        }

        if (mCurrentAnimationObjects != null)
        {
            mCurrentAnimationObjects = null;
        }
    }

    /**
     * Gets the next animation objects filtered by the given event.
     *
     * @param event The event used to filter.
     * @return The objects to play paired with the excluded objects, or null if
     * no objects respond to the given event.
     */
    private Pair<List<IAnimationObject>, LinkedHashSet<IAnimationObject>> nextAnimationObjects(Event event)
    {
        // When nothing is excluded the map's own list is returned, so callers must not modify
        // first.
        List<IAnimationObject> list = null;
        if (mAnimationObjectMap != null)
        {
            list = mAnimationObjectMap.get(event);
        }

        if (list == null)
        {
            return null;
        }

        LinkedHashSet<IAnimationObject> excludeAnimationObjects = nextExcludeAnimationObjects(event);
        if (excludeAnimationObjects != null && !excludeAnimationObjects.isEmpty())
        {
            // A copy is taken so removeAll does not change the list stored in the map.
            List<IAnimationObject> clone = new ArrayList<>(list);
            clone.removeAll(excludeAnimationObjects);
            return new Pair<>(clone, excludeAnimationObjects);
        }
        else
        {
            return new Pair<>(list, null);
        }
    }

    /**
     * Gets the animation objects which should not be shown any more.
     *
     * @param event The event used to filter.
     * @return The animation objects which should not be shown any more, or
     * null if there are no animation object lists.
     */
    private LinkedHashSet<IAnimationObject> nextExcludeAnimationObjects(Event event)
    {
        // Only lists whose strategy is available and whose first event equals the given event take
        // part; the excluded sets of all such lists are merged.
        if (mAnimationObjectLists == null || mAnimationObjectLists.isEmpty())
        {
            return null;
        }

        // The set removes duplicates across lists and keeps their order.
        LinkedHashSet<IAnimationObject> selected = new LinkedHashSet<IAnimationObject>();
        for (AnimationObjectList animationObjectList : mAnimationObjectLists)
        {
            if (!animationObjectList.isStrategyAvailable())
                continue;

            if (!event.equals(animationObjectList.getFirstEvent()))
                continue;

            List<List<IAnimationObject>> list = animationObjectList.getAnimationObjects();
            AnimationSwitcher switcher = animationObjectList.getSwitcher();
            // The switcher's index is used directly with list.get, so it must fall within the list
            // of groups.
            int index = switcher.select(event, list, animationObjectList.getStrategy());
            List<IAnimationObject> objectList = list.get(index);

            if (Logging.isDebugLogging())
            {
                Logging.i(TAG, "nextExcludeAnimationObjects | event: " + event + ", index: " + index + ", switcher: "
                        + Integer.toHexString(switcher.hashCode()) + ", objects: " + objectList);
            }

            // When no list matches, the empty set is returned and the caller treats it as no
            // exclusion.
            for (int i = 0; i < list.size(); i++)
            {
                if (index == i)
                    continue;

                List<IAnimationObject> objects = list.get(i);
                for (IAnimationObject object : objects)
                {
                    // Exclude objects of the other groups unless they are in the selected one.
                    if (!objectList.contains(object))
                        selected.add(object);
                }
            }
        }

        return selected;
    }

    /**
     * Tells the event which is send by the outside control so that its internal
     * animation objects decide what to do.
     *
     * @param event The event received.
     * @return If any animation object handles this event then return true,
     * otherwise return false.
     */
    public boolean onEvent(Event event)
    {
        // A null event changes nothing, including the current objects.
        if (event == null)
        {
            return false;
        }

        if (Logging.isDebugLogging())
        {
            Logging.i(TAG, "onEvent | event: " + event);
        }

        int count = 0;
        if (mAnimationObjectMap != null)
        {
            // This is replaced even when nothing ends up playing, so draw() exclusions always
            // follow the latest event.
            mCurrentAnimationObjects = nextAnimationObjects(event);
            if ((null != mCurrentAnimationObjects) && (null != mCurrentAnimationObjects.first))
            {
                for (IAnimationObject animObject : mCurrentAnimationObjects.first)
                {
                    // Only objects that accept the event are counted; the result is true only if
                    // at least one does.
                    if (animObject != null && animObject.playOnEvent(event))
                    {
                        ++count;
                    }
                }
            }
        }

        if (count > 0)
        {
            if (mAnimatingEvent != null)
                mAnimatingEvent.recycle();
            // A fresh copy is obtained so the stored event does not depend on the caller's
            // instance.
            mAnimatingEvent = Event.obtain(event.getType(), event.getExtra(), event.getArg());
        }
        return (count > 0);
    }

    /**
     * Modify the animation face to the specified redraw image.
     *
     * @param drawable Expect to replace the picture.
     */
    public void replaceStaticImageObjectDrawable(AbsDrawable drawable)
    {
        // Only the first DrawableAnimationObject in the lowest layer gets the new drawable.
        List<IAnimationObject> animList = mLayerAnimationObjects.get(mMinLayer);
        if (null != animList && !animList.isEmpty())
        {
            for (IAnimationObject animObject : animList)
            {
                if (animObject instanceof DrawableAnimationObject)
                {
                    ((DrawableAnimationObject) animObject).setDrawable(drawable);
                    break;
                }
            }
        }
    }

    /**
     * Renders all animation objects stored in this animation set.
     *
     * @param canvas The canvas to render.
     */
    public void draw(Canvas canvas)
    {
        for (int i = mMinLayer; i <= mMaxLayer; i++)
        {
            List<IAnimationObject> animationObjects = mLayerAnimationObjects.get(i);
            if (animationObjects == null)
                continue;
            for (IAnimationObject animObject : animationObjects)
            {
                if (animObject == null)
                    continue;

                // Objects in groups other than the one chosen for the latest event are hidden.
                if (mCurrentAnimationObjects != null && mCurrentAnimationObjects.second != null)
                {
                    if ((mCurrentAnimationObjects.second).contains(animObject))
                    {
                        continue;
                    }
                }

                if (Logging.isDebugLogging())
                {
                    Logging.i(TAG, "drawAnimObject | manager: " + Integer.toHexString(hashCode()) + ", animObject: "
                            + animObject);
                }
                animObject.draw(canvas);
            }
        }
    }

    /**
     * Get the size of the objects that need to be drawn.
     *
     * @return counts
     */
    public int getDrawAnimationObjectsSize()
    {
        if (mLayerAnimationObjects == null)
            return 0;
        int count = 0;
        // This walks the stored layers, not the bound range; each group counts as its object
        // count, so a group of 3 plus one plain object gives 4.
        for (int i = 0; i < mLayerAnimationObjects.size(); i++)
        {
            List<IAnimationObject> animationObjects = mLayerAnimationObjects.valueAt(i);
            for (IAnimationObject animObject : animationObjects)
            {
                if (animObject == null)
                    continue;

                if (animObject instanceof AnimationGroup)
                {
                    count += ((AnimationGroup) animObject).getObjectCount();
                    continue;
                }
                ++count;
            }
        }
        return count;
    }

    /**
     * Cancels current animations for all animation objects.
     */
    public synchronized void cancelAnimation()
    {
        // An object listed under several events is cancelled once per event.
        if (mAnimationObjectMap != null && !mAnimationObjectMap.isEmpty())
        {
            for (List<IAnimationObject> list : mAnimationObjectMap.values())
            {
                for (IAnimationObject animObject : list)
                {
                    if (animObject != null)
                    {
                        animObject.cancelAnimations();
                    }
                }
            }
        }
    }

    /**
     * Cancels current animations for all animation objects when touch down.
     *
     * @return Whether cancel animation success or not.
     */
    public synchronized boolean cancelAnimationWhenTouch()
    {
        int result = 0;
        if (mAnimationObjectMap != null && !mAnimationObjectMap.isEmpty())
        {
            for (List<IAnimationObject> list : mAnimationObjectMap.values())
            {
                for (IAnimationObject animObject : list)
                {
                    if (animObject != null)
                    {
                        if (!animObject.isTouchMode() && animObject.isAnimating())
                        {
                            animObject.cancelAnimations();
                            result++;
                        }
                    }
                }
            }
        }
        // True when fewer objects were cancelled here than are counted as animating: 3 counted and
        // 2 cancelled gives true, 2 and 2 gives false.
        return result != mAnimatingObjectCount;
    }

    /**
     * Sends a fixed cancel event to every event-handling animation object.
     *
     * @param event Event, not used.
     */
    public void cancelAnimation(Event event)
    {
        if (mAnimationObjectMap == null || mAnimationObjectMap.isEmpty())
        {
            return;
        }
        for (List<IAnimationObject> list : mAnimationObjectMap.values())
        {
            for (IAnimationObject animObject : list)
            {
                // Only EventAnimationObject instances receive it, each with a newly obtained
                // Event.
                if ((animObject instanceof EventAnimationObject))
                {
                    ((EventAnimationObject) animObject).handleEvent(Event.obtain(3,
                            null,
                            4031));
                }

            }
        }
    }

    /**
     * Sets the fit size of all animation objects. It's the size of the whole animation
     * resides. Each animation object decides its pane in this overall pane to render
     * animation.
     *
     * @param rect The expect size to fix all animation objects.
     */
    public void setOverallRect(Rect rect)
    {
        // Each object gets the same rectangle and picks its own area inside it.
        for (int i = mMinLayer; i <= mMaxLayer; i++)
        {
            List<IAnimationObject> animationObjects = mLayerAnimationObjects.get(i);
            if (animationObjects == null)
                continue;
            for (IAnimationObject animObject : animationObjects)
            {
                if (animObject == null)
                    continue;
                animObject.adaptSize(rect);
            }
        }
    }

    /**
     * Stores the invalidation callback and passes it to all animation objects.
     *
     * @param callback The invalidation callback.
     */
    public void setInvalidationCallback(AnimationInvalidationCallback callback)
    {
        // Stored before the loop so objects added later also get it in addAnimationObject.
        mInvalidationCallback = callback;
        for (int i = mMinLayer; i <= mMaxLayer; i++)
        {
            List<IAnimationObject> animationObjects = mLayerAnimationObjects.get(i);
            if (animationObjects == null)
                continue;
            for (IAnimationObject animationObject : animationObjects)
            {
                if (animationObject != null)
                    animationObject.setInvalidateCallback(callback);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        // The outer listener hears only the first start, when the count moves from 0 to 1.
        if (mAnimatingObjectCount == 0 && mAnimatorListener != null)
        {
            mAnimatorListener.onAnimationStart(animation);
        }
        ++mAnimatingObjectCount;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Android's Animator calls onAnimationEnd after onAnimationCancel, so cancelled animations
        // also lower the count here.
        --mAnimatingObjectCount;
        if (mAnimatingObjectCount == 0)
        {
            // If a current object is still animating, skip the end notifications.
            boolean animatingNext = false;
            List<IAnimationObject> list = null;
            if (mAnimationObjectMap != null)
            {
                if (null != mCurrentAnimationObjects)
                {
                    list = mCurrentAnimationObjects.first;
                }
            }

            if (list != null)
            {
                for (IAnimationObject animObject : list)
                {
                    if (animObject == null)
                        continue;

                    // An object from the latest event that is still animating holds back the end
                    // notifications until its own end arrives.
                    if (animObject.isAnimating())
                    {
                        animatingNext = true;
                    }
                }
            }

            if (!animatingNext)
            {
                mAnimatingEvent = null;
                if (mAnimatorListener != null)
                {
                    mAnimatorListener.onAnimationEnd(animation);
                }

                // The background listener is told only of ends, never of starts.
                if (mBackgroundAnimatorListener != null)
                {
                    mBackgroundAnimatorListener.onAnimationEnd(animation);
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }

    /**
     * Clones this manager and its animation objects for the given key.
     *
     * @param key The key passed to each animation object's cloneForKey.
     * @return The cloned object.
     */
    public AnimationObjectManager cloneForKey(int key)
    {
        try
        {
            // The shallow copy shares other fields, such as the layer bounds and the repeat flag,
            // with this manager; the maps are cleared so addAnimationObject builds new ones.
            AnimationObjectManager result = (AnimationObjectManager) super.clone();
            result.mInvalidationCallback = mInvalidationCallback;
            result.mAnimatorListener = mAnimatorListener;
            result.mLayerAnimationObjects = null;
            result.mAnimationObjectMap = null;
            result.mCurrentAnimationObjects = null;
            result.mAnimatingEvent = null;
            result.mAnimatingObjectCount = 0;

            // Maps each original object to its clone so the cloned AnimationObjectList entries
            // point at the cloned objects.
            Map<IAnimationObject, IAnimationObject> objectHashMap = new HashMap<>();

            if (mLayerAnimationObjects != null && mLayerAnimationObjects.size() > 0)
            {
                for (int i = 0, size = mLayerAnimationObjects.size(); i < size; i++)
                {
                    List<IAnimationObject> animationObjects = mLayerAnimationObjects.valueAt(i);
                    if (animationObjects != null)
                    {
                        for (IAnimationObject animationObject : animationObjects)
                        {

                            // Objects are added in layer order, so each event's list in the clone
                            // follows that order, and objects with no events are cloned as well.
                            IAnimationObject animationObjectClone = animationObject.cloneForKey(key);
                            result.addAnimationObject(animationObjectClone);
                            objectHashMap.put(animationObject, animationObjectClone);
                        }
                    }
                }
            }

            // Lists are cloned after all objects so the original-to-clone map is complete.
            if (mAnimationObjectLists != null && mAnimationObjectLists.size() > 0)
            {
                List<AnimationObjectList> list = new ArrayList<>();
                for (AnimationObjectList animationObjectList : mAnimationObjectLists)
                {
                    list.add(animationObjectList.cloneForKey(objectHashMap));
                }
                result.mAnimationObjectLists = list;
            }
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            // ignored
        }
        // super.clone does not throw here because the class implements Cloneable.
        throw new AssertionError();
    }
}
