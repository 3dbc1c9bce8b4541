package app;

import android.view.KeyEvent;

/**
 * The hardware keyboard's meta-key states (shift is mode type 1, alt is 2) as the hard-keyboard
 * adapter reads and drives them: a meta key cycles its state, the next typed key releases a state
 * that is on but not locked.
 */
public interface KeyStateType {

    /** The letter case that follows from the shift state. */
    enum CaseState {
        LOWER, UPPER
    }

    /** One meta key's state: off, on for the next key, or locked until pressed again. */
    enum ModeState {
        OFF, ON, LOCKED
    }

    long getKeyStateCode(int keyCode, KeyEvent event);

    boolean isKeyStateSet(int keyCode, KeyEvent event);

    CaseState getCaseState();

    ModeState getKeyState(int modeType);

    boolean isStateLocked();

    void setStateValue(long value);

    void updateKeyState(int keyCode, KeyEvent event);

    boolean isStateEnabled();

    long getLastStateTime();

    boolean isAutoMode();
}
