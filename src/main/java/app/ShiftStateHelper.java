package app;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.input.mode.InputMode;

/**
 * The shift key's state: locked (caps lock) is value 2 of the case mode (type 128).
 */
public final class ShiftStateHelper {

    static final long TYPE_CASE = 128L;
    static final int CASE_LOCKED = 2;

    private ShiftStateHelper() {
    }

    public static boolean isShiftLocked() {
        BundleContext context = FIGI.getBundleContext();
        InputMode mode = context != null ? (InputMode) context.getServiceSync(InputMode.class.getName()) : null;
        return mode != null && mode.getMode(TYPE_CASE) == CASE_LOCKED;
    }
}
