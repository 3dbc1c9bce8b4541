/*
 * Static helpers for account cloud sync. They turn comma-separated lists of sync type codes into
 * flag pairs and back, and collect skin IDs from a folder and from the recover file. They also do
 * calendar week arithmetic and roll daily word-count counters over in RunConfig. The rest read
 * per-type last update and modify times, build the merge-tip dialog, and map file-change codes to
 * sync type codes. The week helpers share one Calendar passed by the caller: each call resets its
 * time, and isSameWeekOfYear also changes its first day of week.
 */
package com.iflytek.inputmethod.depend.settingprocess.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.R;
import app.ItFileFilter;
import app.MergeTipItemClickListener;
import app.NegativeButtonListener;
import app.PositiveButtonListener;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.DataUtilsBase;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccountUtils {

    private static final String TAG = "AccountUtils";
    // 分隔符，用于设置
    public static final char SEP = ',';
    /**
     * String form of SEP, for StringUtils.simpleJoin and String.split, which take a String rather
     * than a char.
     */
    public static final String SEP_STR = ",";
    // 当前支持的设置多选的数字
    public static final int[] STYPES = {
            3, // 设置
            19,
            11,// 用户常用语
            8, // 表情符号
            10,// 表情包
            9, // 斗图图库
            4,// 自定义短语
            13, // 皮肤
            23,// 引言
    };

    // 检测当前数字设置的是否有选中要备份或者恢复的
    public static final int[] CHECK_TYPES = {
            3, // 设置
            2,// 用户词库
            11,// 用户常用语
            8, // 表情符号
            10,// 表情包
            9, // 斗图图库
            4, // 自定义短语
            13,// 皮肤
            17,
            16,
    };

    /**
     * Sync mode values; -1 marks no valid mode.
     */
    public static final int ACCOUNT_SYNC_MODE_INVALID = -1;
    public static final int ACCOUNT_SYNC_MODE_BACKUP = 0; // 备份到云端，用本地的覆盖云端的
    public static final int ACCOUNT_SYNC_MODE_RECOVER_OVERRIDE = 1; // 用云端的，覆盖本地
    public static final int ACCOUNT_SYNC_MODE_RECOVER_MERGE = 2; // 合并云端和本地的
    public static final int ACCOUNT_SYNC_MODE_DEFAULT = 3;

    public static final int RECOVER_ACTION_NOT_OVERRIDE = 0;
    public static final int RECOVER_ACTION_OVERRIDE = 1;

    /**
     * 解析设置项
     *
     * @return 返回的是云端设置项和当前登录后是否备份或者同步的状态情况
     */
    public static List<Pair<Integer, Boolean>> parserSetting(String setting) {
        // The result always holds these eleven codes in this fixed order, each starting as false.
        // Codes not listed here, such as 19 or 23, can never be flagged by this method.
        List<Pair<Integer, Boolean>> flags = new ArrayList<>();
        flags.add(new Pair<>(3, false));
        flags.add(new Pair<>(2, false));
        flags.add(new Pair<>(11, false));
        flags.add(new Pair<>(8, false));
        flags.add(new Pair<>(9, false));
        flags.add(new Pair<>(10, false));
        flags.add(new Pair<>(4, false));
        flags.add(new Pair<>(15, false));
        flags.add(new Pair<>(13, false));
        flags.add(new Pair<>(14, false));
        flags.add(new Pair<>(16, false));

        // A null or empty setting returns every flag false. Example: "3,11,99" sets 3 and 11 to
        // true and ignores 99. A repeated code just sets the same flag again, and the inner loop
        // stops at the first match.
        if (!TextUtils.isEmpty(setting)) {
            int[] dates = StringUtils.splitInt(setting, SEP);
            // If splitInt gives null, the input is treated as empty and all flags stay false.
            if (dates != null) {
                for (int i = 0; i < dates.length; i++) {
                    for (int j = 0; j < flags.size(); j++) {
                        if (flags.get(j).first == dates[i]) {
                            flags.get(j).second = true;
                            break;
                        }
                    }
                }
            }
        }
        return flags;
    }

    /**
     * 输入选中的一些设置，返回设置项
     */
    public static String toSettingString(final List<Integer> list) {
        // A null or empty list gives "" rather than null, so callers can store the result
        // directly.
        if (list != null && list.size() > 0) {
            return StringUtils.simpleJoin(list, SEP_STR);
        }
        return "";
    }

    /**
     * 获取指定路径下的皮肤ID，从描述文件的文件名获取
     */
    public static String[] getSkinIdsInSpecifiedPath(final String path) {
        // File.listFiles returns null when the path is not a readable folder, and that case falls
        // through to return null.
        File fontFile = new File(path);
        File[] files = fontFile.listFiles(new ItFileFilter());
        if (files != null && files.length > 0) {
            String skinId;
            List<String> list = new ArrayList<>();
            for (File file : files) {
                skinId = file.getName();
                // Only names ending in ".it" count, and the suffix is cut at its last occurrence,
                // so "abc.it" gives "abc". If files exist but none match, an empty array is
                // returned rather than null.
                if (skinId.endsWith(".it")) {
                    skinId = skinId.substring(0,
                            skinId.lastIndexOf(".it"));
                    list.add(skinId);
                }
            }
            String[] skinIds = new String[list.size()];
            for (int j = 0; j < list.size(); j++) {
                skinIds[j] = list.get(j);
            }
            return skinIds;
        }
        return null;
    }

    /**
     * 从恢复文件中获取皮肤ID
     */
    public static String[] getRecoverSkinIds() {
        // Reads the skin items saved in the shop recover file. A missing file, null data or an
        // empty list all return null.
        final String recoverShopPath = ThemeConstants.getShopSkinRecoverFile();
        String skinIds = "";
        String[] data;
        if (FileUtils.isExist(recoverShopPath)) {
            ArrayList<NetworkSkinItem> skinItems = DataUtilsBase
                    .readSkinDataFromFile(recoverShopPath);
            if (skinItems != null && skinItems.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (NetworkSkinItem item : skinItems) {
                    // Each ID is followed by a comma, so the text always ends with SEP_STR.
                    sb.append(item.mResId);
                    sb.append(AccountUtils.SEP_STR);
                }
                if (sb.length() > 0) {
                    skinIds = sb.toString();
                    // String.split drops trailing empty strings, so "a,b," gives ["a","b"]. If
                    // every ID is empty, ",," splits to an empty array and the method returns
                    // null.
                    data = skinIds.split(AccountUtils.SEP_STR);
                    if (data != null && data.length > 0) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Joins the two arrays in order, with a null array counting as empty. Example: ["a"] and null
     * give ["a"]. When both are null or empty the result is null, not an empty array. Element
     * references are placed as they are.
     */
    public static String[] mergeStringArray(String[] array1, String[] array2) {
        int count1 = 0;
        int count2 = 0;
        int count = 0;
        if (array1 != null) {
            count1 = array1.length;
        }
        if (array2 != null) {
            count2 = array2.length;
        }
        count = count1 + count2;
        if (count > 0) {
            int k = 0;
            String[] result = new String[count];
            if (count1 > 0) {
                for (String str : array1) {
                    result[k++] = str;
                }
            }
            if (count2 > 0) {
                for (String str : array2) {
                    result[k++] = str;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 获取每周的第几天
     *
     * @param milis    时间毫秒数
     * @param calendar
     * @return 从1到7, 星期天等于7, 其他情况返回0
     */
    public static int getProcessDayOfWeek(long milis, Calendar calendar) {
        // Turns Calendar's numbering, where Sunday is 1 and Saturday is 7, into one where Monday
        // is 1 and Sunday is 7. Any value outside the seven constants gives 0.
        int dayOfWeek = getDayOfWeek(milis, calendar);
        switch (dayOfWeek) {
            case Calendar.SUNDAY: {
                return 7;
            }
            case Calendar.MONDAY: {
                return 1;
            }
            case Calendar.TUESDAY: {
                return 2;
            }
            case Calendar.WEDNESDAY: {
                return 3;
            }
            case Calendar.THURSDAY: {
                return 4;
            }
            case Calendar.FRIDAY: {
                return 5;
            }
            case Calendar.SATURDAY: {
                return 6;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * 获取Calendar中的星期几, 星期天等于1
     */
    public static int getDayOfWeek(long milis, Calendar calendar) {
        // A null calendar is replaced by a new default instance. A calendar that is passed in is
        // changed, because its time is set to milis.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(milis);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The week number depends on the calendar's first day of week and minimal days in the first
     * week, so callers that need Monday weeks must set that first.
     */
    public static int getWeekOfYear(long milis, Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(milis);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getMonth(long milis, Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(milis);
        // Calendar.MONTH counts from zero, so January is 0 and December is 11.
        return calendar.get(Calendar.MONTH);
    }

    public static int getYear(long milis, Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(milis);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 判断两个毫秒数是否在同一周, 周一作为一周的第一天
     */
    public static boolean isSameWeekOfYear(long milis1, long milis2, Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // This change stays on a calendar the caller passed in, so later use of that calendar also
        // sees Monday as the first day.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // The same calendar serves all four lookups; each helper sets its time again, so the order
        // of these calls does not matter.
        int year1 = getYear(milis1, calendar);
        int year2 = getYear(milis2, calendar);

        int weekOfYear1 = getWeekOfYear(milis1, calendar);
        int weekOfYear2 = getWeekOfYear(milis2, calendar);

        boolean ret = false;
        if (year2 - year1 == 0) {
            ret = weekOfYear1 == weekOfYear2;
        } else {
            // Across a year change, late-December days can carry week 1 of the following year. So
            // the week numbers are compared only when the times are less than a week apart and the
            // earlier time falls in December.
            // Otherwise the result stays false.
            long minMilis = Math.min(milis1, milis2);
            // The window is 7L * 24 * 60 * 60 * 1000 = 604,800,000 ms. Long arithmetic is used so
            // the product cannot overflow int.
            int month = getMonth(minMilis, calendar);
            if (month == Calendar.DECEMBER && Math.abs(milis2 - milis1) < 7L * 24 * 60 * 60 * 1000) {
                ret = weekOfYear1 == weekOfYear2;
            }
        }

        // The result is only logged when debug logging is on.
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "isSameWeekOfYear ret = " + ret);
        }
        return ret;
    }

    /**
     * 获取到近几周
     */
    public static int getWeekInterval(long beginMilis, long endMilis, Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // processDayOfWeek runs from Monday = 1 to Sunday = 7, so 8 - processDayOfWeek is the
        // number of days from beginMilis to the end of its week, counting that day. A Wednesday
        // (3) leaves 5 days, Wednesday through Sunday.
        int processDayOfWeek = getProcessDayOfWeek(beginMilis, calendar);
        int dayInterval = TimeUtils.getDayInterval(beginMilis, endMilis);
        int remainedDay = dayInterval - (8 - processDayOfWeek);

        int result = 0;
        // When remainedDay > 0 the remainder is never negative, so one week is always added: the
        // result is remainedDay / 7 + 1. Example: a Wednesday begin with dayInterval 12 gives
        // remainedDay 7, then 7 / 7 + 1 = 2. A negative remainedDay gives 0.
        if (remainedDay > 0) {
            int week = remainedDay / 7;
            int yushu = remainedDay % 7;
            if (yushu >= 0) {
                week += 1;
            }
            result = week;
        } else if (remainedDay == 0) {
            result = 1;
        }
        return result;
    }

    /**
     * 处理每日上传数据
     *
     * @param nowMilis
     */
    public static void processDailyCommitData(long nowMilis, Calendar calendar) {
        // The default is nowMilis, so when no timestamp has been stored, isOneDay compares now
        // with itself and no rollover happens. A stored time later than now is also skipped.
        final long last = RunConfig.getLong(
                "last_commit_word_count_today_local_time_new",
                nowMilis);
        if (nowMilis >= last && !TimeUtils.isOneDay(last, nowMilis)) {
            //重新计算上一天的数据
            StringBuilder intervalDataBuilder = new StringBuilder();
            // The history is a string of daily totals, each followed by a comma, and new days are
            // appended to it.
            String beSavedDailyDatas = RunConfig.getString(
                    "daily_commit_word_count_new", "");
            if (!TextUtils.isEmpty(beSavedDailyDatas)) {
                intervalDataBuilder.append(beSavedDailyDatas);
            } else {
                //第一次要保存那一天的毫秒数
                RunConfig.setLong("first_daily_commit_word_count_new", last);
            }
            // Yesterday's local total is appended first. Then one "0," is added for each day in
            // between, one fewer than getDayInterval. If getDayInterval gives 3 and the total was
            // 120, "120,0,0," is appended.
            long inputTotal = RunConfig.getLong(
                    "commit_word_count_today_local_new", 0L);
            intervalDataBuilder.append(inputTotal).append(AccountUtils.SEP_STR);
            int noEqualDayCount = TimeUtils.getDayInterval(last, nowMilis) - 1;
            for (int i = 0; i < noEqualDayCount; i++) {
                intervalDataBuilder.append("0").append(AccountUtils.SEP_STR);
            }

            // All counters are reset and the last time set to now, so a second call on the same
            // day skips this block.
            RunConfig.setString("daily_commit_word_count_new",
                    intervalDataBuilder.toString());
            RunConfig.setLong("commit_word_count_today_local_new", 0L);
            RunConfig.setLong("commit_word_count_today_server_new", 0L);
            RunConfig.setLong("last_commit_word_count_today_local_time_new", nowMilis);
        }

        // Each speed counter is reset to zero on its own timestamp. Only the value is written
        // here; the timestamp keys are left as they are.
        final long lastSpeedTime = RunConfig.getLong(
                "last_commit_word_count_speed_today_time_new", nowMilis);
        if (nowMilis >= lastSpeedTime
                && !TimeUtils.isOneDay(lastSpeedTime, nowMilis)) {
            RunConfig.setInt("commit_word_count_speed_today_new", 0);
        }

        final long speechLastSpeedTime = RunConfig.getLong(
                "last_speech_commit_word_count_speed_today_time_new",
                nowMilis);
        if (nowMilis >= speechLastSpeedTime
                && !TimeUtils.isOneDay(speechLastSpeedTime, nowMilis)) {
            RunConfig.setInt("speech_commit_word_count_speed_today_new", 0);
        }

        // Both the server count and its time are set to 0. After that, each call for which
        // isOneDay(0, now) is false resets them again, until that time key is written with a new
        // value.
        final long stoday = RunConfig.getLong(
                "commit_word_count_today_server_time_new", nowMilis);
        if (nowMilis >= stoday && !TimeUtils.isOneDay(stoday, nowMilis)) {
            RunConfig.setLong("commit_word_count_today_server_new", 0L);
            RunConfig.setLong("commit_word_count_today_server_time_new", 0L);
        }
    }

    /**
     * 根据配置类型获取上次更新或者修改后保存的时间对应的毫秒数表示方式
     *
     * @param configType
     * @param isModify   如果是true，是修改时间，如果为false，是更新时间
     */
    public static long getLastUpdateOrModifyTimeByType(int configType, boolean isModify) {
        // An empty string, which is what unknown types give, returns 0. Otherwise the text is
        // parsed with the pattern shown.
        String lastTime = getLastUpdateOrModifyTimeStrByType(configType, isModify);
        if (!TextUtils.isEmpty(lastTime)) {
            return TimeUtils.getSimpleDateFormatTime(
                    "yyyy-MM-dd HH:mm:ss", lastTime);
        } else {
            return 0L;
        }
    }

    /**
     * 根据配置类型获取上次更新和修改的时间字符串表示
     *
     * @param configType
     * @param isModify   如果是true，获取的是修改时间，如果为false，是更新时间
     * @return 获取时间字符串，时间字符串格式为 yyyy-MM-dd HH:mm:ss
     */
    public static String getLastUpdateOrModifyTimeStrByType(int configType, boolean isModify) {
        // Types 13 and 14 share the skin keys, and 16 shares the setting keys with 3. Any code
        // without a case, such as 15, 17 or 19, falls to default and returns "".
        String lastTime = "";
        switch (configType) {
            case 3: {
                //设置
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_setting", "")
                        : RunConfig.getString("last_update_time_setting", "");
                break;
            }
            case 2: {
                //用户词库
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_userdict", "")
                        : RunConfig.getString("last_update_time_userdict", "");
                break;
            }
            case 11: {
                //用户常用语
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_userphrase", "")
                        : RunConfig.getString("last_update_time_userphrase", "");
                break;
            }
            case 8: {
                //表情符号
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_emoticon", "")
                        : RunConfig.getString("last_update_time_emoticon", "");
                break;
            }
            case 13:
            case 14: {
                //皮肤
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_skin", "")
                        : RunConfig.getString("last_update_time_skin", "");
                break;
            }
            case 10: {
                //表情包
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_exppackage", "")
                        : RunConfig.getString("last_update_time_exppackage", "");
                break;
            }
            case 4: {
                //自定义短语
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_customphrase", "")
                        : RunConfig.getString("last_update_time_customphrase", "");
                break;
            }
            case 9: {
                //doutu
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_exppicture", "")
                        : RunConfig.getString("last_update_time_exppicture", "");
                break;
            }
            case 23: {
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_quotation", "")
                        : RunConfig.getString("last_update_time_quotation", "");
                break;
            }
            case 16: {
                // 与设置共用时间
                lastTime = isModify ? RunConfig
                        .getString("last_modify_time_setting", "")
                        : RunConfig.getString("last_update_time_setting", "");
                break;
            }
            default: {
                break;
            }
        }
        return lastTime;
    }

    /**
     * Used by the merge-tip dialog; MergeTipItemClickListener wraps it and passes the dialog and
     * the chosen index.
     */
    public interface MergeTipDialogClickCallback {
        void onItemClick(DialogInterface dialog, int which);
    }

    public static Dialog getMergeTipMsgDialog(final Context context,
                                              final String title,
                                              final String msg,
                                              final MergeTipDialogClickCallback callback,
                                              final DialogInterface.OnClickListener positiveListener,
                                              final DialogInterface.OnClickListener negativeListener) {
        // Options come from the account_sync_mode_value_tmp string array, with -1 as the initial
        // choice. The item callback and both button listeners are wrapped in the app's adapter
        // classes before being handed to DialogUtils.
        return DialogUtils.createSingleChoiceWithMessgeDialog(
                context,
                title,
                msg,
                context.getResources().getStringArray(R.array.account_sync_mode_value_tmp),
                -1,
                new MergeTipItemClickListener(callback),
                new PositiveButtonListener(positiveListener),
                new NegativeButtonListener(negativeListener));
    }

    /**
     * Logs the update and modify times of seven types, and only when debug logging is on; 14, 16
     * and 23 are not included.
     */
    public static void printLog() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "setting update time = " + getLastUpdateOrModifyTimeStrByType(
                    3, false)
                    + ", modify time = " + getLastUpdateOrModifyTimeStrByType(
                    3, true));
            Logging.d(TAG, "userdict update time = " + getLastUpdateOrModifyTimeStrByType(
                    2, false)
                    + ", modify time = " + getLastUpdateOrModifyTimeStrByType(
                    2, true));
            Logging.d(TAG, "userphrase update time = " + getLastUpdateOrModifyTimeStrByType(
                    11, false)
                    + ", modify time = " + getLastUpdateOrModifyTimeStrByType(
                    11, true));
            Logging.d(TAG, "emoticon update time = " + getLastUpdateOrModifyTimeStrByType(
                    8, false)
                    + ", modify time = " + getLastUpdateOrModifyTimeStrByType(
                    8, true));
            Logging.d(TAG, "doutu update time = " + getLastUpdateOrModifyTimeStrByType(
                    9, false)
                    + ", modify time = " + getLastUpdateOrModifyTimeStrByType(
                    9, true));
            Logging.d(TAG, "exppackage update time = " + getLastUpdateOrModifyTimeStrByType(
                    10, false)
                    + ", modify time = " + getLastUpdateOrModifyTimeStrByType(
                    10, true));
            Logging.d(TAG, "skin update time = " + getLastUpdateOrModifyTimeStrByType(
                    13, false)
                    + ", modify time = " + getLastUpdateOrModifyTimeStrByType(
                    13, true));
        }
    }

    /**
     * 通过文件修改类型，获取对应的同步数据类型
     */
    public static int getAccountType(int type) {
        // Each pair of change codes maps to one sync type. For example, 111 and 114 both give 13,
        // and 8 or 9 give 2. Any unlisted code gives -1, so callers must check for it before using
        // the result as a type.
        switch (type) {
            case 8:
            case 9:
                return 2;
            case 27:
            case 28:
                return 3;
            case 72:
            case 73:
                return 8;
            case 77:
            case 78:
                return 11;
            case 81:
            case 82:
                return 9;
            case 83:
            case 84:
                return 10;
            case 96:
            case 97:
                return 4;
            case 111:
            case 114:
                return 13;
            case 112:
            case 115:
                return 14;
            case 113:
            case 116:
                return 15;
            case 128:
            case 129:
                return 16;
            case 131:
            case 132:
                return 17;
            case 145:
            case 148:
                return 19;
            case 194:
            case 195:
                return 23;
            default:
                return -1;
        }
    }
}
