package app;

import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Tracks shift (mode type 1) and alt (mode type 2) on a hardware keyboard. Each fresh press of a
 * meta key moves its state OFF -> ON -> LOCKED -> OFF; releasing a key other than a meta key turns
 * an ON state back OFF, while LOCKED stays until the meta key is pressed again.
 */
final class KeyStateImpl implements KeyStateType {

    static final int MODE_SHIFT = 1;
    static final int MODE_ALT = 2;

    private ModeState shiftState = ModeState.OFF;
    private ModeState altState = ModeState.OFF;
    private long lastStateTime;

    private static int modeTypeOf(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                return MODE_SHIFT;
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT:
                return MODE_ALT;
            default:
                return 0;
        }
    }

    private static ModeState next(ModeState state) {
        switch (state) {
            case OFF:
                return ModeState.ON;
            case ON:
                return ModeState.LOCKED;
            default:
                return ModeState.OFF;
        }
    }

    /**
     * A fresh press of a meta key advances its state; the answer is the key's state after it
     * (as its ordinal), or -1 for any other key or event.
     */
    @Override
    public long getKeyStateCode(int keyCode, KeyEvent event) {
        int modeType = modeTypeOf(keyCode);
        if (modeType == 0 || event == null || event.getAction() != KeyEvent.ACTION_DOWN
                || event.getRepeatCount() != 0) {
            return -1;
        }
        ModeState state = next(getKeyState(modeType));
        if (modeType == MODE_SHIFT) {
            shiftState = state;
        } else {
            altState = state;
        }
        lastStateTime = SystemClock.uptimeMillis();
        return state.ordinal();
    }

    @Override
    public boolean isKeyStateSet(int keyCode, KeyEvent event) {
        return modeTypeOf(keyCode) != 0;
    }

    @Override
    public CaseState getCaseState() {
        return shiftState == ModeState.OFF ? CaseState.LOWER : CaseState.UPPER;
    }

    @Override
    public ModeState getKeyState(int modeType) {
        if (modeType == MODE_SHIFT) {
            return shiftState;
        }
        if (modeType == MODE_ALT) {
            return altState;
        }
        return ModeState.OFF;
    }

    @Override
    public boolean isStateLocked() {
        return shiftState == ModeState.LOCKED || altState == ModeState.LOCKED;
    }

    /** Sets both states to the one with the given ordinal. */
    @Override
    public void setStateValue(long value) {
        ModeState[] states = ModeState.values();
        if (value < 0 || value >= states.length) {
            return;
        }
        shiftState = states[(int) value];
        altState = shiftState;
        lastStateTime = SystemClock.uptimeMillis();
    }

    /** Releasing a typed key ends a state that was on for that one key. */
    @Override
    public void updateKeyState(int keyCode, KeyEvent event) {
        if (modeTypeOf(keyCode) != 0 || event == null || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        boolean changed = false;
        if (shiftState == ModeState.ON) {
            shiftState = ModeState.OFF;
            changed = true;
        }
        if (altState == ModeState.ON) {
            altState = ModeState.OFF;
            changed = true;
        }
        if (changed) {
            lastStateTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public boolean isStateEnabled() {
        return shiftState != ModeState.OFF || altState != ModeState.OFF;
    }

    @Override
    public long getLastStateTime() {
        return lastStateTime;
    }

    /** A state is on for the next key only, and will end by itself. */
    @Override
    public boolean isAutoMode() {
        return shiftState == ModeState.ON || altState == ModeState.ON;
    }
}
