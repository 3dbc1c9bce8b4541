package com.iflytek.inputmethod.input.animation.entity;

/**
 * An event that animations are played on (key press, skin shown, top animation...). Events come
 * from a small pool: obtain one and recycle it when it has been handled.
 */
public class Event {

    private static final int MAX_POOL_SIZE = 10;
    private static final Object POOL_LOCK = new Object();
    private static Event pool;
    private static int poolSize;

    private Event next;

    private int type;
    private String arg;
    private int extra;
    private float[] touchLocation;
    private boolean enableAnimStartDelay;

    private Event() {
    }

    public static Event obtain(int type, String arg, int extra) {
        Event event = null;
        synchronized (POOL_LOCK) {
            if (pool != null) {
                event = pool;
                pool = event.next;
                event.next = null;
                poolSize--;
            }
        }
        if (event == null) {
            event = new Event();
        }
        event.type = type;
        event.arg = arg;
        event.extra = extra;
        return event;
    }

    public void recycle() {
        type = 0;
        arg = null;
        extra = 0;
        touchLocation = null;
        enableAnimStartDelay = false;
        synchronized (POOL_LOCK) {
            if (poolSize < MAX_POOL_SIZE) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    public int getType() {
        return type;
    }

    public String getArg() {
        return arg;
    }

    public int getExtra() {
        return extra;
    }

    public float[] getTouchLocation() {
        return touchLocation;
    }

    public boolean isEnableAnimStartDelay() {
        return enableAnimStartDelay;
    }
}
