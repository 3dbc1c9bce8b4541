/*
 * Static state decides whether one suggestion statistic is logged. markStart stamps the time, and
 * logSuggestionStat records a count of 1 under one of two event ids, chosen by useAlternateLog. It
 * does so only when an A/B plan exists, suggestions can show, enabled is set and at most 3000 ms
 * have passed.
 */
package app;

import com.iflytek.inputmethod.depend.ab.AbTestManager;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

/**
 * Collects associate suggestion statistics.
 */
public class AssociateStats {
    private static long startTime;

    public static boolean enabled;
    public static boolean useAlternateLog;
    public static boolean pending;

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    public static void setEnabled(boolean enabled) {
        AssociateStats.enabled = enabled;
    }

    public static void logSuggestionStat() {
        if (AbTestManager.getInstance().getAbTestPlanInfo("dd_all_user", "cursor_associate") == null) {
            return;
        }
        // Started at 10000 ms and called at 13001 ms, the gap is 3001, so nothing is logged.
        if ((System.currentTimeMillis() - startTime) > 3000) {
            return;
        }
        if (Settings.canShowSuggestions() && AssociateStats.enabled) {
            if (useAlternateLog) {
                LogAgent.collectStatLog("1676", 1);
            } else {
                LogAgent.collectStatLog("1693", 1);
            }
        }
    }
}
