package com.iflytek.inputmethod.depend.ab;

import android.text.TextUtils;

import app.ConfigPlanChangeListener;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The A/B test plan the server gave this device (RunConfig "ab_test_plan", a JSON object). Its
 * plain values are the first-level params; its object values are groups of second-level params.
 * The plan is read again whenever the stored plan changes.
 */
public final class AbTestManager {

    private static final String TAG = "AbTestManager";

    private static final String KEY_PLAN = "ab_test_plan";

    private static volatile AbTestManager sInstance;

    public Map<String, String> mFirstLevelParams;

    public Map<String, Map<String, String>> mSecondLevelParams;

    private AbTestManager() {
        processPlan();
        RunConfig.registerDataListener(Collections.singletonList(KEY_PLAN), new ConfigPlanChangeListener(this));
    }

    public static AbTestManager getInstance() {
        if (sInstance == null) {
            synchronized (AbTestManager.class) {
                if (sInstance == null) {
                    sInstance = new AbTestManager();
                }
            }
        }
        return sInstance;
    }

    /** The first-level param of the plan, or null when the plan has none. */
    public String getAbTestPlanInfo(String key) {
        Map<String, String> params = mFirstLevelParams;
        return params == null ? null : params.get(key);
    }

    /** The param key of the plan's group, or null when the plan has none. */
    public String getAbTestPlanInfo(String group, String key) {
        Map<String, Map<String, String>> groups = mSecondLevelParams;
        if (groups == null) {
            return null;
        }
        Map<String, String> params = groups.get(group);
        return params == null ? null : params.get(key);
    }

    /** Reads the stored plan into the two levels of params. */
    public synchronized void processPlan() {
        Map<String, String> first = new HashMap<>();
        Map<String, Map<String, String>> second = new HashMap<>();
        String plan = RunConfig.getString(KEY_PLAN);
        if (!TextUtils.isEmpty(plan)) {
            try {
                JSONObject json = new JSONObject(plan);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject group = json.optJSONObject(key);
                    if (group == null) {
                        first.put(key, json.optString(key));
                        continue;
                    }
                    Map<String, String> params = new HashMap<>();
                    Iterator<String> groupKeys = group.keys();
                    while (groupKeys.hasNext()) {
                        String groupKey = groupKeys.next();
                        params.put(groupKey, group.optString(groupKey));
                    }
                    second.put(key, params);
                }
            } catch (JSONException e) {
                if (Logging.isDebugLogging()) {
                    Logging.w(TAG, "bad ab test plan: " + e.getMessage());
                }
            }
        }
        mFirstLevelParams = Collections.synchronizedMap(first);
        mSecondLevelParams = Collections.synchronizedMap(second);
    }

    /** Reports that the plan changed. */
    public void notifyPlanChange() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "plan changed: " + mFirstLevelParams + " " + mSecondLevelParams);
        }
    }
}
