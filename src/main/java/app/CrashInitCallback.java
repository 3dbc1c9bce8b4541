package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;

/**
 * Given to CrashHelper.init by FlyApp: told of an uncaught exception before the process ends, it
 * logs which of the app's processes went down.
 */
public class CrashInitCallback {

    private final Context app;

    public CrashInitCallback(Context app) {
        this.app = app;
    }

    public void onCrash(Thread thread, Throwable throwable) {
        Logging.e("FLYApp", "process " + PackageUtils.getProcessName(app) + " crashed in thread "
                + thread.getName(), throwable);
    }
}
