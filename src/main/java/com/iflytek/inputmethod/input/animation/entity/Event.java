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
    private String extra;
    private int arg;
    private float[] touchLocation;
    private boolean enableAnimStartDelay;

    private Event() {
    }

    public static Event obtain(int type, String extra, int arg) {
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
        extra = null;
        arg = 0;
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

    public int getArg() {
        return arg;
    }

    public String getExtra() {
        return extra;
    }

    public float[] getTouchLocation() {
        return touchLocation;
    }

    public boolean isEnableAnimStartDelay() {
        return enableAnimStartDelay;
    }

    /** Events of the same type, extra and arg are the same event, so animations are found by it. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Event)) {
            return false;
        }
        Event other = (Event) o;
        return type == other.type && arg == other.arg
                && (extra == null ? other.extra == null : extra.equals(other.extra));
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + arg;
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        return result;
    }
}
