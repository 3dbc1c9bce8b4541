/*
 * Static helpers for the quotation feature: RunConfig preferences, unit conversion against the
 * system display metrics, settings launchers, and the quotation summary list. Summaries live both
 * as JSON under one RunConfig key and in a static cache. getSummary fills the cache lazily from
 * the JSON, saveSummary replaces both, and updateSummaryItem rewrites one entry by id. Collections
 * and groups are keyed by cid, then id, then name, and that key is what saveLastQuotation stores
 * and indexOfQuotation compares.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingsNavigator;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 语录工具类
 */
public class QuotationUtils {

    /**
     * In-memory copy of the summaries; it stays null until saveSummary runs or getSummary parses a
     * non-null list, and after that reads skip the JSON.
     */
    private static List<QuotationSummary> summaryCache;

    /**
     * Created lazily by whichever of saveSummary, updateSummaryItem or getSummary runs first, then
     * reused.
     */
    private static Gson gson;

    /**
     * 获得当前语录操作模式
     */
    public static int getOperateMode() {
        return RunConfig.getInt("key_quotation_operate_mode", 0);
    }

    /**
     * 设置当前语录操作模式
     */
    public static void setOperateMode(int mode) {
        int currentMode = getOperateMode();
        if (currentMode == mode) {
            return;
        }
        RunConfig.setInt("key_quotation_operate_mode", mode);
    }

    public static boolean isModeZero(int mode) {
        return mode == 0;
    }

    public static boolean isModeOne(int mode) {
        return mode == 1;
    }

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void launchQuotationSetting(Context context, QuotationCollection collection) {
        Bundle params = new Bundle();
        params.putString("quotation_id", collection.getId());
        params.putString("quotation_name", collection.getName());
        params.putString("from", "3");
        SettingsNavigator.launch(context, params, 10228);
    }

    public static void launchStoreSetting(Context context) {
        Bundle params = new Bundle();
        params.putString("from", "3");
        params.putString("group_from", "3");
        params.putInt("landing_page", 10227);
        SettingLauncher.launch(context, params, 768);
    }

    public static void launchGuideSetting(Context context) {
        Bundle params = new Bundle();
        params.putString("d_from", "1");
        params.putInt("landing_page", 104);
        SettingLauncher.launch(context, params, 768);
    }

    /**
     * 超过5天检查更新
     */
    public static boolean isUpdateDue() {
        // The window is 432,000,000 ms, which is 5 days and fits in an int, so nothing overflows
        // before it widens to long. A last check 6 days ago gives true; one 4 days ago gives
        // false.
        return getLastCheckUpdateTime() + 5 * 24 * 60 * 60 * 1000 < System.currentTimeMillis();
    }

    public static long getLastCheckUpdateTime() {
        return RunConfig.getCheckUpdateTime();
    }

    /**
     * 标记最后一次检查更新的时间
     */
    public static void markCheckUpdateTime() {
        RunConfig.putCheckUpdateTime(System.currentTimeMillis());
    }

    public static boolean hasSummary() {
        return !getSummary().isEmpty();
    }

    public static void saveSummary(List<QuotationSummary> summaryList) {
        if (gson == null) {
            gson = new Gson();
        }
        // The caller's list itself becomes the cache, so later changes to it, such as the set in
        // updateSummaryItem, act on that same list.
        summaryCache = summaryList;
        RunConfig.setString("key_update_summery", gson.toJson(summaryList));
    }

    public static void updateSummaryItem(QuotationSummary item) {
        if (gson == null) {
            gson = new Gson();
        }
        // Items match by id; an item with no match leaves storage untouched.
        List<QuotationSummary> summaryList = summaryCache;
        if (summaryList == null) {
            summaryList = getSummary();
        }
        int index = -1;
        for (int i = 0; i < summaryList.size(); i++) {
            QuotationSummary summary = summaryList.get(i);
            if (TextUtils.equals(item.id, summary.id)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        // Reaching here means a match was found, so the list was not empty. getSummary never
        // caches an empty fallback, so summaryCache is non-null here and is the same list as
        // summaryList.
        summaryCache.set(index, item);
        RunConfig.setString("key_update_summery", gson.toJson(summaryCache));
    }

    public static List<QuotationSummary> getSummary() {
        List<QuotationSummary> summaryList = summaryCache;
        if (summaryList != null) {
            return summaryList;
        }
        // With no cache, the stored JSON is parsed. A missing or empty value gives a fresh empty
        // list that is not cached, so the next call reads storage again.
        String json = RunConfig.getString("key_update_summery", null);
        if (json == null || json.isEmpty()) {
            return new ArrayList<>(0);
        }
        if (gson == null) {
            gson = new Gson();
        }
        summaryList = gson.fromJson(json, new QuotationSummaryTypeToken().getType());
        if (summaryList == null) {
            summaryList = new ArrayList<>(0);
        } else {
            // Only a parsed non-null list is cached; a null parse result gives an uncached empty
            // list.
            summaryCache = summaryList;
        }
        return summaryList;
    }

    public static void refreshQuotationsAsync(List<QuotationCollection> updated) {
        AsyncExecutor.execute(new RemoveQuotationsRunnable(updated));
    }

    public static boolean isStoreGuideShown() {
        return RunConfig.getBoolean("key_quotation_store_guide", false);
    }

    public static void markStoreGuideShown() {
        RunConfig.setBoolean("key_quotation_store_guide", true);
    }

    public static String getStringRes(@StringRes int id) {
        // Strings come from the FIGI bundle's application context. A missing resource id is
        // caught, and the method falls through to the final return.
        try {
            Context context = FIGI.getBundleContext().getApplicationContext();
            return context.getString(id);
        } catch (Resources.NotFoundException e) {
        }
        return "";
    }

    public static void saveLastQuotation(final QuotationCollection collection) {
        if (collection == null) {
            return;
        }
        // The stored id is the collection's key, cid first, so a collection that has a cid is
        // remembered by it even if its id differs. The write is skipped when the key equals the
        // stored value.
        String id = getQuotationKey(collection);
        if (TextUtils.equals(getLastQuotationId(), id)) {
            return;
        }
        RunConfig.setString("key_last_quotation_id", id);
    }

    public static String getLastQuotationId() {
        return RunConfig.getString("key_last_quotation_id", "");
    }

    public static int indexOfQuotation(List<QuotationCollection> quotationList, String quotationId) {
        int size = quotationList.size();
        // Defaults to 0, so an unmatched id or an empty list selects the first collection; with
        // duplicate keys the first match wins.
        int index = 0;
        for (int i = 0; i < size; i++) {
            String id = getQuotationKey(quotationList.get(i));
            if (TextUtils.equals(id, quotationId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 获得语录的键值
     */
    public static String getQuotationKey(@NonNull QuotationCollection collection) {
        // Fallback order is cid, then id, then name: a null cid with id "7" gives "7", and empty
        // cid and id give the name.
        if (collection.getCId() != null && !collection.getCId().isEmpty()) {
            return collection.getCId();
        }
        if (collection.getId() != null && !collection.getId().isEmpty()) {
            return collection.getId();
        }
        return collection.getName();
    }

    /**
     * 获得分组的键值
     */
    public static String getGroupKey(QuotationGroup group) {
        // Same cid, id, name fallback as getQuotationKey.
        if (group.getCId() != null && !group.getCId().isEmpty()) {
            return group.getCId();
        }
        if (group.getId() != null && !group.getId().isEmpty()) {
            return group.getId();
        }
        return group.getName();
    }
}
