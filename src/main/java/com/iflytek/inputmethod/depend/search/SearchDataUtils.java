package com.iflytek.inputmethod.depend.search;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rules on the search plans the search service hands out.
 */
public class SearchDataUtils {

    private static final String KEY_PLAN_SHOW_TIMES_PREFIX = "search_plan_show_times_";

    /**
     * The plan's "MTimesPerNdays" extra ("M,N": at most M shows in any N days) limits how often it
     * is used. Returns true, and records this use, while fewer than M uses fall in the last N
     * days; a plan without the extra, or with one that is not two whole numbers, has no limit.
     */
    public static boolean isMeetTimesCondition(SearchPlanPublicData plan) {
        if (plan == null || plan.mExtra == null) {
            return true;
        }
        String value = plan.mExtra.getString(ISearchPlanExtraKey.EXTRA_MTIMESPERNDAYS);
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        String[] parts = value.trim().split("\\s*[,_\\-/|]\\s*");
        int maxTimes;
        int days;
        try {
            maxTimes = Integer.parseInt(parts[0]);
            days = Integer.parseInt(parts[1]);
        } catch (RuntimeException e) {
            return true;
        }
        long now = System.currentTimeMillis();
        long since = now - TimeUnit.DAYS.toMillis(days);
        String key = KEY_PLAN_SHOW_TIMES_PREFIX + plan.mPlanId;
        List<String> recent = new ArrayList<>();
        String stored = RunConfig.getString(key, null);
        if (!TextUtils.isEmpty(stored)) {
            for (String time : stored.split(",")) {
                try {
                    if (Long.parseLong(time) > since) {
                        recent.add(time);
                    }
                } catch (NumberFormatException ignored) {
                    // a damaged entry counts as no use
                }
            }
        }
        if (recent.size() >= maxTimes) {
            return false;
        }
        recent.add(String.valueOf(now));
        RunConfig.setString(key, TextUtils.join(",", recent));
        return true;
    }
}
