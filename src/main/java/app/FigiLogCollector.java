package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.Config;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * Takes the plug-in framework's own log lines (bundles started, skipped, failed): they go to the
 * debug log and are kept for the next crash report.
 */
public class FigiLogCollector implements Config.LogCollect {

    private final Context context;

    public FigiLogCollector(Context context) {
        this.context = context;
    }

    @Override
    public void collect(String tag, String msg) {
        if (Logging.isDebugLogging()) {
            Logging.d(tag, msg);
        }
        CrashHelper.log(tag, msg);
    }
}
