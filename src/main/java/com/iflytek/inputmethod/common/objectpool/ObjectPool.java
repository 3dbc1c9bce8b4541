package com.iflytek.inputmethod.common.objectpool;

import java.util.ArrayDeque;

/**
 * Keeps returned objects to hand them out again instead of new ones, up to
 * {@link #getClearCnt()} of them.
 */
public abstract class ObjectPool {

    private static final int DEFAULT_SIZE = 16;

    private final ArrayDeque<RecyclableObject> pool = new ArrayDeque<>();

    /** A new object, made when the pool holds none. */
    protected abstract RecyclableObject createNewObject();

    /** How many returned objects the pool keeps. */
    protected int getClearCnt() {
        return DEFAULT_SIZE;
    }

    public RecyclableObject getObject() {
        synchronized (pool) {
            RecyclableObject object = pool.poll();
            if (object != null) {
                return object;
            }
        }
        return createNewObject();
    }

    public void returnObject(RecyclableObject object) {
        if (object == null) {
            return;
        }
        object.doRecycle();
        synchronized (pool) {
            if (pool.size() < getClearCnt() && !pool.contains(object)) {
                pool.push(object);
            }
        }
    }
}
