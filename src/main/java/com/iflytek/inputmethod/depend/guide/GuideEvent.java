package com.iflytek.inputmethod.depend.guide;

/**
 * An event sent to the guides: its type, and the value that goes with it (may be null).
 */
public class GuideEvent {

    private final int type;
    private final Object args;

    private GuideEvent(int type, Object args) {
        this.type = type;
        this.args = args;
    }

    public static GuideEvent obtain(int type) {
        return new GuideEvent(type, null);
    }

    public static GuideEvent obtain(int type, Object args) {
        return new GuideEvent(type, args);
    }

    public int getType() {
        return type;
    }

    public Object getArgs() {
        return args;
    }
}
