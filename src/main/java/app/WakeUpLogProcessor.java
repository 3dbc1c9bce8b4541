/*
 * Builds a wake-up notice log map for wakeUpCount wake-ups, tagged success or failure from the
 * inherited success state. When the count is zero or negative it returns null and no log is
 * produced.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.wk.WkLogProcessor;

import java.util.Map;

public class WakeUpLogProcessor extends WkLogProcessor {
    public int wakeUpCount;

    @Override
    public Map<String, String> getLog() {
        if (wakeUpCount <= 0) {
            return null;
        }

        Map<String, String> errorLog;
        if (isSucceed()) {
            errorLog = NoticeLogUtils.getNoticeAppWakeUpLog("suc", wakeUpCount);
        } else {
            errorLog = NoticeLogUtils.getNoticeAppWakeUpLog("fail", wakeUpCount);
        }
        return errorLog;
    }
}
