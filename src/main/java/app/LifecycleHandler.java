package app;

import android.os.Bundle;

/**
 * One handler of the smart assistant's events (SmartAssistantImpl keeps a list of them). isReady
 * and getPriority are read-only here, and implementations decide their values. (A Java
 * interface: its callers read isReady both as a property and as a call.)
 */
public interface LifecycleHandler {
    boolean isReady();

    int getPriority();

    void onStart();

    void onStop();

    void onRelease();

    boolean onEvent(int code, int index, Bundle data);

    boolean onKeyEvent(int code, int type, Bundle data);
}
