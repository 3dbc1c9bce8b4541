/*
 * Sends lover log lines at error level, but only when debug logging is on.
 */
package app;

import com.iflytek.common.util.log.Logging;

public class LogUtils {

    public static void log(String msg){
        if (Logging.isDebugLogging()){
            Logging.e("loverLog", msg);
        }
    }
}
