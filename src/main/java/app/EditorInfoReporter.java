package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;

/**
 * Tells the debug log about each editor the keyboard shows for: its app, input type and
 * options.
 */
public final class EditorInfoReporter {

    private EditorInfoReporter() {
    }

    public static void report(InputConnectionService connection, EditorInfo info) {
        if (info == null || !Logging.isDebugLogging()) {
            return;
        }
        Logging.d("EditorInfo", "package=" + info.packageName + " inputType=0x"
                + Integer.toHexString(info.inputType) + " imeOptions=0x" + Integer.toHexString(info.imeOptions)
                + " privateImeOptions=" + info.privateImeOptions);
    }
}
