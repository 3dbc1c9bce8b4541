package app;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.Map;

/**
 * The input method's session logs: when the keyboard closes, the key counts gathered for new
 * users during the session go out. Logs of the input method itself go through its callback.
 */
public class LogHelper {

    /** Where the helper sends the input method's logs. */
    public interface Callback {

        void collectStat(String logId, int num);

        void collectLog(String opCode, Map params);
    }

    private final BundleContext bundleContext;
    private final Callback callback;

    public LogHelper(BundleContext bundleContext, Callback callback) {
        this.bundleContext = bundleContext;
        this.callback = callback;
    }

    public void onFinishInputView() {
        if (LogAgent.isCollectNewUserLog()) {
            StatCollector.flush();
        }
    }
}
