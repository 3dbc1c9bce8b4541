/*
 * Holds one crash or error report as a flat set of public fields and converts it to and from
 * org.json objects for storage or upload. A caller builds a report with the constructor's five
 * identifying values, fills in the other fields one by one, then serializes it with toJSONObject
 * or toJson; fromJson rebuilds a report from the same key set. Long text fields pass through
 * trimToLimit, which cuts them to MAX_VALUE_LENGTH and records the original length in the private
 * customData map, so serializing a report can add entries to that map. Equality and hashing use
 * only the five constructor values.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.text.TextUtils;

import com.iflytek.common.util.data.ArrayUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Two instances are equal when type, stack, message, thread id and thread name match, whatever
 * their other fields hold, so in a hash set repeats of the same crash from the same thread count
 * as one.
 */
public class CrashInfo implements Serializable {

    /**
     * Log tag used only when debug logging is enabled.
     */
    private static final String TAG = "crashcollector_CrashInfo";

    /**
     * 单个字段允许的最大长度，超出部分会被截断
     */
    private static final int MAX_VALUE_LENGTH = 52428800;

    /**
     * Type code 0, and also the label getCrashType returns for any code it does not recognise.
     */
    public static final int JAVA_CRASH = 0;

    /**
     * native崩溃。
     */
    public static final int NAVITE_CRASH = 1;

    /**
     * ANR崩溃
     */
    public static final int ANR_CRASH = 2;

    /**
     * 错误
     */
    public static final int ERROR = 3;

    /**
     * 捕获的catch Exception
     */
    public static final int CATCH_EXCEPTION = 4;

    public static final String CRASH_ORIGIN_APP = "app";

    /**
     * 插件自身崩溃。
     */
    public static final String CRASH_ORIGIN_PLUGIN = "extension";

    /**
     * 插件框架崩溃。
     */
    public static final String CRASH_ORIGIN_PLUGIN_FRAMEWORK = "extFrame";


    /**
     * 错误id
     */
    public String id;

    /**
     * 错误类型， JAVA_CRASH，NAVITE_CRASH，ANR_CRASH，ERROR，CATCH_EXCEPTION。
     */
    public int type;

    /**
     * java 调用栈
     */
    public String crashStack;

    /**
     * 一般为java中的crash msg
     */
    public String crashMsg;

    /**
     * crash thread id
     */
    public long crashThread;

    /**
     * crash thread name
     */
    public String crashThreadName;
    /**
     * 是否是前台发生的crash
     */
    public boolean isForeground;

    /**
     * Always written because it is a primitive; fromJson reads it back as 0 when the key is
     * absent.
     */
    public int restartInterval;

    /**
     * 插件使用的场景
     */
    public String scene;

    /**
     * 插件appType
     */
    public String apptype;

    /**
     * 插件包名
     */
    public String plgpkg;

    /**
     * 插件版本
     */
    public String plgver;

    /**
     * Kept as text; fromJson restores a missing key as an empty string rather than null.
     */
    public String crashTime;

    /**
     * 是否是启动过程中的crash
     */
    public boolean isStartupCrash;



    /**
     * 系统api版本
     */
    public int deviceApiLevel;

    /**
     * 设备物理内存大小
     */
    public long deviceMemoryTotal;

    /**
     * 厂商,机型
     */
    public String deviceName;

    /**
     * 判断device是否root
     */
    public boolean deviceRooted;

    /**
     * 系统版本号,如:(4.3)
     */
    public String deviceSystemVersion;

    /**
     * 内部存储总空间
     */
    public long inneralSpaceTotal;

    /**
     * sd容量
     */
    public long sdcardSpaceTotal;
    /**
     * 内部存储可用空间
     */
    public long inneralSpaceAvailable;
    /**
     * 设备剩余内存大小
     */
    public long memoryAvailable;
    /**
     * app包名
     */
    public String packagename;

    /**
     * sdcard当前剩余空间
     */
    public long sdcardSpaceAvailable;

    /**
     * sdk版本
     */
    public String sdkVersion;

    /**
     * 系统log日志
     */
    public String systemLogCat;

    /**
     * 用户操作流,用于描述错误发生的场景
     */
    public String usedApp;

    /**
     * 用户操作日志
     */
    public String opLogs;

    /**
     * crashcollect相关配置信息
     */
    public String crashSetups;

    /**
     * SDCard类型
     */
    public int sdcardType;

    /**
     * 服务升级策略信息
     */
    public int userStergyInfo;

    /**
     * 所有线程信息
     */
    public List<ThreadInfo> threadsInfos;

    /**
     * 用户id
     */
    public String uid;

    /**
     * 渠道号
     */
    public String channel;

    /**
     * 自定义的字段
     */
    public Map<String, String> extra;

    /**
     * Created on first use by addCustomData and serialized under the key customerdata; trimToLimit
     * also writes into it, so it can gain entries while toJSONObject runs.
     */
    private Map<String, String> customData;
    /**
     * Starting capacity for customData when either addCustomData overload creates it.
     */
    private final int initialCapacity = 10;

    /**
     * 应用id
     */
    public String appId;

    /**
     * 主程序版本名
     */
    public String appVersion;

    /**
     * Written only when non-empty and never trimmed.
     */
    public String exname;

    /**
     * ANR卡顿信息
     */
    public String anrmsg;

    /**
     * ANR卡顿线程
     */
    public String anrthread;

    /**
     * ANR卡顿 调用栈
     */
    public String anrtraces;

    /**
     * 网络类型
     */
    public String apn;

    /**
     * 自定义log
     */
    public String customLog;

    /**
     * Serialized only when non-empty and then cut to MAX_VALUE_LENGTH, unlike crashStack, which is
     * written uncut.
     */
    public String javaStack;

    /**
     * app已经启动的时间
     */
    public long millisSinceStart;

    /**
     * 最大CPU频率
     */
    public long maxCpuFreq;

    /**
     * Sets only the five values that equals and hashCode compare; every other field keeps its
     * default (null, 0 or false) until the caller assigns it.
     */
    public CrashInfo(int type, String crashStack,
                      String crashMsg, long crashThread, String crashThreadName) {
        this.type = type;
        this.crashStack = crashStack;
        this.crashMsg = crashMsg;
        this.crashThread = crashThread;
        this.crashThreadName = crashThreadName;
    }

    /**
     * Serialized and restored under the key osbit like the other primitives, even though it is
     * declared after the constructor.
     */
    public int osbit;

    /**
     * 生成JSONObject信息
     */
    public JSONObject toJSONObject() {
        // Declared outside the try so that whatever was put before an exception is still returned;
        // a caller may get an object missing later keys rather than null.
        JSONObject json = null;
        try {
            json = new JSONObject();

            // putOpt skips an entry whose value is null, so unset string fields are left out,
            // while primitives such as type are always written.
            json.putOpt("id", id);

            json.putOpt("type", type);

            json.putOpt("crashStack", crashStack);

            json.putOpt("crashMsg", crashMsg);

            json.putOpt("crashThread", crashThread);

            json.putOpt("crashThreadName", crashThreadName);

            json.putOpt("isForeground", isForeground);

            json.putOpt("restartInterval", restartInterval);

            json.putOpt("scene", scene);

            json.putOpt("apptype", apptype);

            json.putOpt("plgpkg", plgpkg);

            json.putOpt("plgver", plgver);

            json.putOpt("crashTime", crashTime);

            json.putOpt("isStartupCrash", isStartupCrash);

            json.putOpt("deviceApiLevel", deviceApiLevel);

            json.putOpt("deviceMemoryTotal", deviceMemoryTotal);

            json.putOpt("deviceName", deviceName);

            json.putOpt("deviceRooted", deviceRooted);

            json.putOpt("deviceSystemVersion", deviceSystemVersion);

            json.putOpt("inneralSpaceTotal", inneralSpaceTotal);

            json.putOpt("sdcardSpaceTotal", sdcardSpaceTotal);

            json.putOpt("inneralSpaceAvailable", inneralSpaceAvailable);

            json.putOpt("memoryAvailable", memoryAvailable);

            json.putOpt("packagename", packagename);

            json.putOpt("sdcardSpaceAvailable", sdcardSpaceAvailable);

            json.putOpt("sdkVersion", sdkVersion);

            // A cut here also records systemLogCat_size_before_trim in customData, which is
            // written at the end.
            json.putOpt("systemLogCat", trimToLimit("systemLogCat", systemLogCat));

            json.putOpt("userStergyInfo", userStergyInfo);

            // Written as an array of each ThreadInfo's own JSON, and only when the list has
            // entries; a null or empty list leaves the key out.
            if(!ArrayUtils.isEmpty(threadsInfos)) {
                JSONArray threadsJsons = new JSONArray();
                for (ThreadInfo threadInfo : threadsInfos) {
                    threadsJsons.put(threadInfo.toJSONObject());
                }
                json.putOpt("threadsInfos", threadsJsons);
            }

            json.putOpt("uid", uid);

            json.putOpt("channel", channel);

            json.putOpt("apn", apn);

            json.putOpt("sdcardType", sdcardType);

            json.putOpt("maxCpuFreq", maxCpuFreq);

            json.putOpt("osbit", osbit);

            // Written as a nested object only when the map has at least one entry.
            if (extra != null && !extra.isEmpty()) {
                json.putOpt("extra", new JSONObject(extra));
            }

            // usedApp, opLogs and crashSetups are always present: a null or empty value becomes an
            // empty string, so readers can rely on these keys. usedApp is not trimmed.
            if (!TextUtils.isEmpty(usedApp)) {
                json.putOpt("usedApp", usedApp);
            } else {
                json.putOpt("usedApp", "");
            }

            if (!TextUtils.isEmpty(opLogs)) {
                json.putOpt("opLogs", trimToLimit("opLogs", opLogs));
            } else {
                json.putOpt("opLogs", "");
            }

            if (!TextUtils.isEmpty(crashSetups)) {
                json.putOpt("crashSetups", trimToLimit("crashSetups", crashSetups));
            } else {
                json.putOpt("crashSetups", "");
            }

            // Each field from here on is written only when non-empty; the three anr fields and
            // javaStack are trimmed, while appVersion, exname and customLog are not.
            if (!TextUtils.isEmpty(appVersion)) {
                json.putOpt("appVersion", appVersion);
            }
            if (!TextUtils.isEmpty(exname)) {
                json.putOpt("exname", exname);
            }
            if (!TextUtils.isEmpty(anrmsg)) {
                json.putOpt("anrmsg", trimToLimit("anrmsg", anrmsg));
            }
            if (!TextUtils.isEmpty(anrthread)) {
                json.putOpt("anrthread", trimToLimit("anrthread", anrthread));
            }
            if (!TextUtils.isEmpty(anrtraces)) {
                json.putOpt("anrtraces", trimToLimit("anrtraces", anrtraces));
            }

            // Left out when null, through putOpt.
            json.putOpt("appId", appId);

            if (!TextUtils.isEmpty(customLog)) {
                json.putOpt("customLog", customLog);
            }

            json.putOpt("millisSinceStart", millisSinceStart);

            if (!TextUtils.isEmpty(javaStack)) {
                json.putOpt("javaStack", trimToLimit("javaStack", javaStack));
            }

            // Its place after every trimmed field matters: each trimToLimit call above may have
            // added a size_before_trim entry, and writing customData last includes them. The map
            // is written even when empty, under the key customerdata.
            if (customData != null) {
                json.putOpt("customerdata", new JSONObject(customData));
            }

        } catch (Exception e) {
            // Failures are logged only in debug builds and otherwise swallowed.
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "toJSONObject error", e);
            }
        }
        return json;
    }

    /**
     * 生成json字符串
     */
    public String toJson() {
        // Starts as an empty string, which is returned if building or printing the JSON throws.
        String json = "";
        try {
            json = toJSONObject().toString();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "toJson error", e);
            }
        }
        return json;
    }

    /**
     * 由json字符串生成CrashInfo
     */
    public static CrashInfo fromJson(String json) {
        // A null or empty string gives null without parsing; malformed JSON is caught below and
        // also gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        CrashInfo info = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            info = fromJson(jsonObject);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "toJson error", e);
            }
        }
        return info;
    }

    public static CrashInfo fromJson(JSONObject json) {

        if(json == null) {
            return null;
        }
        // info is created only after every key has been read, so any exception during reading
        // leaves it null and the method returns null instead of a partly filled report.
        CrashInfo info = null;
        try {
            // optString returns an empty string for a missing key, so string fields that
            // toJSONObject left out as null come back empty rather than null; missing numeric and
            // boolean keys come back as 0 or false.
            String id = json.optString("id");

            int type = json.optInt("type");

            String crashStack = json.optString("crashStack");

            String crashMsg = json.optString("crashMsg");

            long crashThread = json.optLong("crashThread");

            String crashThreadName = json.optString("crashThreadName");

            String crashTime = json.optString("crashTime");

            boolean isStartupCrash = json.optBoolean("isStartupCrash");

            int deviceApiLevel = json.optInt("deviceApiLevel");

            long deviceMemoryTotal = json.optLong("deviceMemoryTotal");

            String deviceName = json.optString("deviceName");

            boolean deviceRooted = json.optBoolean("deviceRooted");

            String deviceSystemVersion = json.optString("deviceSystemVersion");

            long inneralSpaceTotal = json.optLong("inneralSpaceTotal");

            long sdcardSpaceTotal = json.optLong("sdcardSpaceTotal");

            long inneralSpaceAvailable = json.optLong("inneralSpaceAvailable");

            long memoryAvailable = json.optLong("memoryAvailable");

            String packagename = json.optString("packagename");

            String gpPackageName = json.optString("gpPackageName");

            long sdcardSpaceAvailable = json.optLong("sdcardSpaceAvailable");

            String sdkVersion = json.optString("sdkVersion");

            String systemLogCat = json.optString("systemLogCat");

            int userStergyInfo = json.optInt("userStergyInfo");

            int sdcardType = json.optInt("sdcardType");

            long maxCpuFreq = json.optLong("maxCpuFreq");

            int osbit = json.optInt("osbit");

            // A missing or empty array leaves threadsInfos null; entries that ThreadInfo.fromJson
            // turns into null are dropped, so the list can be shorter than the array.
            JSONArray threadsArray = json.optJSONArray("threadsInfos");
            List<ThreadInfo> threadsInfos = null;
            if(threadsArray != null && threadsArray.length() > 0) {
                threadsInfos = new ArrayList<ThreadInfo>();
                for(int i = 0; i < threadsArray.length(); i++) {
                    ThreadInfo threadInfo = ThreadInfo.fromJson(threadsArray.optJSONObject(i));
                    if(threadInfo != null) {
                        threadsInfos.add(threadInfo);
                    }
                }
            }

            Map<String, String> extraMap = null;

            // Only has() is checked: if the key holds something other than an object,
            // optJSONObject returns null and the keys() call throws, which the catch turns into a
            // null result.
            if(json.has("extra")) {
                JSONObject extra = json.optJSONObject("extra");
                extraMap = new HashMap<String, String>();
                Iterator<?> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = extra.getString(key);
                    extraMap.put(key, value);
                }
            }

            Map<String, String> customData = null;
            // Read the same way as extra but stored straight into customData, so loaded values are
            // not trimmed again and add no size_before_trim entries.
            if (json.has("customerdata")) {
                JSONObject customerData = json.optJSONObject("customerdata");
                customData = new HashMap<String, String>();
                Iterator<?> keys = customerData.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = customerData.getString(key);
                    customData.put(key, value);
                }
            }
            String uid = json.optString("uid");

            String channel = json.optString("channel");

            String appId = json.optString("appId");

            String usedApp = json.optString("usedApp");

            String opLogs = json.optString("opLogs");

            String crashSetups = json.optString("crashSetups");

            String appVersion = json.optString("appVersion");

            String exname = json.optString("exname");

            String anrThread = json.optString("anrthread");

            String anrmsg = json.optString("anrmsg");

            String anrtraces = json.optString("anrtraces");

            String apn = json.optString("apn");

            String customLog = json.optString("customLog");

            long millisSinceStart = json.optLong("millisSinceStart");

            String javaStack = json.optString("javaStack");

            // These reads use explicit defaults: a report without scene or apptype gets all and
            // app instead of empty strings.
            boolean isForeground = json.optBoolean("isForeground", false);

            int restartInterval = json.optInt("restartInterval", 0);

            String scene = json.optString("scene", "all");

            String apptype = json.optString("apptype", "app");

            String plgpkg = json.optString("plgpkg");

            String plgver = json.optString("plgver");

            // Built from the five identity values first; every other restored value is assigned
            // afterwards.
            info = new CrashInfo(type, crashStack, crashMsg, crashThread,
                    crashThreadName);
            info.id = id;
            info.crashTime = crashTime;
            info.isStartupCrash = isStartupCrash;

            info.inneralSpaceAvailable = inneralSpaceAvailable;

            info.memoryAvailable = memoryAvailable;

            info.packagename = packagename;

            info.sdcardSpaceAvailable = sdcardSpaceAvailable;

            info.sdkVersion = sdkVersion;

            info.systemLogCat = systemLogCat;

            info.threadsInfos = threadsInfos;

            info.userStergyInfo = userStergyInfo;

            info.uid = uid;
            info.channel = channel;
            info.extra = extraMap;
            info.customData = customData;
            info.appId = appId;
            info.usedApp = usedApp;
            info.opLogs = opLogs;
            info.crashSetups = crashSetups;
            info.appVersion = appVersion;
            info.exname = exname;
            info.anrmsg = anrmsg;
            info.anrthread = anrThread;
            info.anrtraces = anrtraces;
            info.deviceApiLevel = deviceApiLevel;
            info.deviceMemoryTotal = deviceMemoryTotal;
            info.deviceName = deviceName;
            info.deviceRooted = deviceRooted;
            info.deviceSystemVersion = deviceSystemVersion;
            info.inneralSpaceTotal = inneralSpaceTotal;
            info.sdcardSpaceTotal = sdcardSpaceTotal;
            info.apn = apn;
            info.customLog = customLog;
            info.millisSinceStart = millisSinceStart;
            info.javaStack = javaStack;

            info.isForeground = isForeground;
            info.restartInterval = restartInterval;
            info.scene = scene;
            info.apptype = apptype;
            info.plgpkg = plgpkg;
            info.plgver = plgver;
            info.maxCpuFreq = maxCpuFreq;
            info.sdcardType = sdcardType;
            info.osbit = osbit;

        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "toJson error", e);
            }
        }
        return info;
    }

    @Override
    public boolean equals(Object object) {
        // Compares only the five constructor values; id, crash time and device data are ignored,
        // so two reports of the same crash at different times are equal.
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;

        CrashInfo crashInfo = (CrashInfo) object;

        if (crashThread != crashInfo.crashThread)
            return false;
        if (type != crashInfo.type)
            return false;
        if (crashStack != null ? !crashStack.equals(crashInfo.crashStack)
                : crashInfo.crashStack != null)
            return false;
        if (crashMsg != null ? !crashMsg.equals(crashInfo.crashMsg)
                : crashInfo.crashMsg != null)
            return false;
        return !(crashThreadName != null ? !crashThreadName
                .equals(crashInfo.crashThreadName)
                : crashInfo.crashThreadName != null);

    }

    @Override
    public int hashCode() {
        // Hashes the same five values as equals, so equal reports hash alike. Example: null stack,
        // message and name, thread id 1 and type 2 give 0, 0, then 1, then 31, then 31*31+2 = 963.
        int result = 0;
        result = 31 * result + (crashStack != null ? crashStack.hashCode() : 0);
        result = 31 * result + (crashMsg != null ? crashMsg.hashCode() : 0);
        // Folds the 64-bit thread id into 32 bits by xoring its high and low halves, the same fold
        // Long.hashCode uses.
        result = 31 * result + (int) (crashThread ^ (crashThread >>> 32));
        result = 31 * result + (crashThreadName != null ? crashThreadName.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    /**
     * 自定义key-value上传
     * @param key
     * @param value
     *
     */
    public void addCustomData(String key, String value) {
        // A null key is ignored, but a null value is stored as is. The value is trimmed before it
        // is stored, so an over-long value also adds a second entry, key_size_before_trim, holding
        // its original length.
        if (key == null) {
            return;
        }
        if(customData == null){
            customData = new HashMap<String, String>(initialCapacity);
        }
        value = trimToLimit(key, value);
        customData.put(key, value);
    }
    /**
     * 自定义key-value追加上传
     * @param customData
     *
     */
    public void addCustomData(Map<String, String> customData){
        if(customData == null || customData.isEmpty()){
            return;
        }
        if(this.customData == null){
            this.customData = new HashMap<String, String>(initialCapacity);
        }
        // Goes through the single-pair overload, so null keys are skipped and each value is
        // trimmed; a null or empty map changes nothing.
        for (Map.Entry<String, String> entry : customData.entrySet()) {
            addCustomData(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns values up to MAX_VALUE_LENGTH (52428800 characters) unchanged and cuts longer ones
     * to their first 52428800 characters. A cut also stores the original length under name +
     * _size_before_trim through addCustomData; for example, a 60000000-character opLogs is cut to
     * 52428800 characters and adds opLogs_size_before_trim = 60000000. The call back into
     * addCustomData ends there, because that length string is far below the limit.
     */
    private String trimToLimit(String name, String value) {
        if (value == null) {
            return null;
        }
        if (value.length() > MAX_VALUE_LENGTH) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "info size is too large:" + value.length());
            }
            addCustomData(name + "_size_before_trim", String.valueOf(value.length()));
            return value.substring(0, MAX_VALUE_LENGTH);
        }
        return value;
    }

    /**
     * Maps a type code to the name of its constant; any code outside 1 to 4, including 0, gives
     * JAVA_CRASH. Example: 2 gives ANR_CRASH and 9 gives JAVA_CRASH.
     */
    public static String getCrashType(int type) {
        String crashType = "JAVA_CRASH";
        if (type == NAVITE_CRASH) {
            crashType = "NAVITE_CRASH";
        } else if (type == ANR_CRASH) {
            crashType = "ANR_CRASH";
        } else if (type == ERROR) {
            crashType = "ERROR";
        } else if (type == CATCH_EXCEPTION) {
            crashType = "CATCH_EXCEPTION";
        }
        return crashType;
    }
}
