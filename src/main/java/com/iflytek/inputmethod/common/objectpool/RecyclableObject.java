package com.iflytek.inputmethod.common.objectpool;

/**
 * An object that an {@link ObjectPool} hands out again once it comes back; {@link #doRecycle}
 * clears what the last user left in it.
 */
public abstract class RecyclableObject {

    public abstract void doRecycle();
}
