package app;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.Window;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.input.mode.InputMode;

/**
 * The input method's side of the view-location log: while the log is open (see
 * LocationLogUtils.isOpen), it records where the input window stands when input starts and which
 * input mode is in use.
 */
public class LocationLogger extends LocationLogUtils {

    /** log(type): the input view started. */
    static final int EVENT_START_INPUT_VIEW = 1;
    /** log(type): input started in another application. */
    static final int EVENT_START_INPUT_PACKAGE = 2;

    private InputMethodService service;

    public LocationLogger(InputMethodService service) {
        this.service = service;
    }

    public void log(int type) {
        if (!isOpen() || service == null) {
            return;
        }
        Logging.d(TAG, String.format("{type:input,event:%s}", type));
        Window window = service.getWindow() != null ? service.getWindow().getWindow() : null;
        View decor = window != null ? window.getDecorView() : null;
        if (decor != null) {
            startCollect(decor);
        }
    }

    public void release() {
        service = null;
    }

    /** Method (mode 4) and layout (mode 16) of the input mode in use. */
    public static void logInputMode(InputMode inputMode) {
        if (!isOpen() || inputMode == null) {
            return;
        }
        Logging.d(TAG, String.format("{type:mode,method:%s,layout:%s}",
                inputMode.getMode(4L), inputMode.getMode(16L)));
    }
}
