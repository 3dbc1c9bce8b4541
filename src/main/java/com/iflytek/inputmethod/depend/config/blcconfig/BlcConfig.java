/*
 * Keeps integer and string switches in BlcConfigStore under the "url_blc" group and offers typed
 * queries on them. Server maps are saved through setBlcConfig, which filters and rewrites some
 * keys, and through setBlcConfigString. Reads go through getConfigValue, which may force 0 for
 * ad-blocked keys and fixed values on the Google channel, and otherwise falls back to a default
 * chosen by the key's first character. Several queries also write the resolved switch into
 * Settings as a side effect. Listeners are wrapped and tracked so that registering the same
 * listener again replaces its earlier store subscription.
 */
package com.iflytek.inputmethod.depend.config.blcconfig;

import android.os.Build;
import android.text.TextUtils;

import app.BlcConfigStore;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.constants.BlcConfigConstants;
import com.iflytek.inputmethod.depend.ab.AbTestManager;
import com.iflytek.inputmethod.depend.ab.bz.AdAbTestHelper;
import com.iflytek.inputmethod.depend.config.settings.OnConfigListener;
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 静态配置开关
 */
public class BlcConfig extends BlcConfigConstants {
    private final static String TAG = "BlcConfig";

    //P表示是隐私权相关开关，C表示业务相关开关
    public static final String P_HEAD = "0";
    /**
     * Keys with neither prefix are basic switches, and getOriginConfigValueInt gives them a
     * default of 1 (on) when nothing is stored.
     */
    public static final String C_HEAD = "1";
    /**
     * Maps each caller's listener to the wrapper actually registered in the store, so
     * unregistering can hand the same wrapper back; the synchronized wrapper makes each single
     * put, get and remove atomic.
     */
    private static Map<OnOutConfigListener, OnConfigListener> sBlcConfigListenerMap = Collections.synchronizedMap(new HashMap<OnOutConfigListener, OnConfigListener>());

    /**
     * A null listener is ignored. Registering the same listener again first removes its old
     * wrapper from the store, so it holds one subscription, not two.
     */
    public static void registerDataListener(List<String> flags, OnOutConfigListener listener) {
        if (listener != null) {
            OnConfigListener wrapper = new OnConfigListener(listener);
            OnConfigListener previous = sBlcConfigListenerMap.put(listener, wrapper);
            if (previous != null) {
                BlcConfigStore.removeListener("url_blc", previous);
            }
            BlcConfigStore.addListener("url_blc", flags, wrapper);
        }
    }

    /**
     * Only listeners registered through this class are removed; unknown or null listeners are
     * no-ops.
     */
    public static void unregisterDataListener(OnOutConfigListener listener) {
        if (listener != null) {
            OnConfigListener wrapper = sBlcConfigListenerMap.get(listener);
            if (wrapper != null) {
                sBlcConfigListenerMap.remove(listener);
                BlcConfigStore.removeListener("url_blc", wrapper);
            }
        }
    }

    /**
     * Writes a single integer switch with none of the per-key filtering that setBlcConfig applies;
     * a null key is dropped.
     */
    public static void setConfigValue(String key, int value) {
        if (key != null)
            BlcConfigStore.setInt("url_blc", key, value);
    }

    /**
     * Saves a server switch map entry by entry. Key 110098 is also passed to CrashHelper. Key
     * 110087 is left alone when its stored value is -3. Key 110107 outside 0..50 becomes 30. Key
     * 110124 keeps only 0 or 1. Key 110192 is skipped when it is not -1 and the user already has
     * key_clip_cand_trans_switch. Any value of -4 is skipped. A fixed list of keys is always
     * stored as 0, key 010333 as -1, and every other key as received.
     */
    public static void setBlcConfig(Map<String, Integer> map) {
        if (map != null && !map.isEmpty()) {
            // 保存开关信息
            Set<Map.Entry<String, Integer>> entrys = map.entrySet();
            for (Map.Entry<String, Integer> entry : entrys) {
                String key = entry.getKey();
                Integer value = entry.getValue();
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, key + " : " + value);
                }

                // This runs before the filters below, so grayContrl sees the raw value even when
                // the entry is later skipped, for example for a value of -4.
                if (key.equals("110098")) {
                    CrashHelper.grayContrl(value);
                }
                // Integer.valueOf(-3).equals(...) avoids unboxing a null when the key was never
                // stored; a stored -3 pins the key and the incoming value is ignored.
                if (key.equals("110087") && Integer.valueOf(-3).equals(BlcConfigStore.getInt("url_blc", key))) {
                    continue;
                }
                // Example: a value of 80 or -5 for 110107 stores 30, while 40 falls through and is
                // stored as 40 by the last branch.
                if (key.equals("110107") && (map.get(key) < 0 || map.get(key) > 50)) {
                    BlcConfigStore.setInt("url_blc", key, 30);
                    continue;
                }
                // Any other value for 110124, such as 2, is dropped, and the previously stored
                // value stays in place.
                if ("110124".equals(key) && (value != 0 && 1 != value)) {
                    continue;
                } else if ("110192".equals(key) && (value != -1) && Settings.contains("key_clip_cand_trans_switch")) {
                    // 如果用户已经有开关值了，就不再设置这个开关
                    continue;
                } else if (value == -4) {
                    // A value of -4 is never written for keys that reach this branch, so whatever
                    // is already stored remains.
                    continue;
                } else if ("110089".equals(key)
                        || "110043".equals(key)
                        || "110040".equals(key)
                        || "010301".equals(key)
                        || "110026".equals(key)
                        || "110064".equals(key)
                        || "110054".equals(key)
                        || "110105".equals(key)
                        || "110087".equals(key)
                        || "110027".equals(key)
                        || "110062".equals(key)
                        || "010062".equals(key)
                        || "110069".equals(key)
                        || "110070".equals(key)
                        || "010182".equals(key)
                        || "110078".equals(key)
                        || "010042".equals(key)
                        || "110123".equals(key)
                        || "010099".equals(key)
                        || "010269".equals(key)
                        || "010214".equals(key)
                        || "010140".equals(key)
                        || "010302".equals(key)
                        || "110280".equals(key)
                        || "010230".equals(key)
                        || "010086".equals(key)) {
                    // These keys are stored as 0 whatever the server sent; for example, 1 for
                    // 110043 still writes 0. Key 110087 only gets here when its stored value is
                    // not -3.
                    BlcConfigStore.setInt("url_blc", key, 0);
                } else if ("010333".equals(key)) {
                    // Always storing -1 here means that, unless AdAbTestHelper blocks the key,
                    // hasModelNamesSetting returns false and sets model names off in Settings.
                    BlcConfigStore.setInt("url_blc", key, -1);
                } else {
                    BlcConfigStore.setInt("url_blc", key, value);
                }
            }
            return;
        } else {
            return;
        }
    }

    /**
     * Stores the whole string map in one call, with none of the integer filtering; a null or empty
     * map is ignored.
     */
    public static void setBlcConfigString(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            BlcConfigStore.setStringMap("url_blc", map);
            return;
        } else {
            return;
        }
    }

    /**
     * 清除部分字符串开关配置
     */
    public static void clearBlcConfigString() {
        BlcConfigStore.removeString("url_blc", "300001");
        BlcConfigStore.removeString("url_blc", "300003");
        BlcConfigStore.removeString("url_blc", "300004");
        BlcConfigStore.removeString("url_blc", "300005");
        BlcConfigStore.removeString("url_blc", "300006");
        BlcConfigStore.removeString("url_blc", "300007");
        BlcConfigStore.removeString("url_blc", "300008");
        BlcConfigStore.removeString("url_blc", "300009");
        BlcConfigStore.removeString("url_blc", "300010");
        BlcConfigStore.removeString("url_blc", "300011");
        BlcConfigStore.removeString("url_blc", "300012");
        BlcConfigStore.removeString("url_blc", "410001");
        BlcConfigStore.removeString("url_blc", "300015");
        BlcConfigStore.removeString("url_blc", "300016");
        BlcConfigStore.removeString("url_blc", "300013");
        BlcConfigStore.removeString("url_blc", "110136");
        BlcConfigStore.removeString("url_blc", "300132");
        BlcConfigStore.removeString("url_blc", "300138");
    }

    /**
     * A null or empty key returns null without touching the store.
     */
    public static String getConfigValueString(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        return BlcConfigStore.getString("url_blc", key);
    }

    /**
     * Main read path. Keys blocked by AdAbTestHelper read as 0 whatever is stored, so every query
     * below sees an ad-blocked switch as 0.
     */
    public static int getConfigValue(String key) {
        if (AdAbTestHelper.isBlockAdForBlc(key)) {
            return 0;
        } else {
            return getOriginConfigValueInt(key);
        }
    }

    /**
     * Resolves a raw value in three steps. On the Google channel, a fixed set of keys returns 0
     * and 110087 returns -3 without reading the store. Otherwise a stored integer wins. With
     * nothing stored, the first character decides: "010500" gives 0, "110500" gives -1 and
     * "300500" gives 1.
     */
    private static int getOriginConfigValueInt(String key) {
        // A null or empty key reads as 0 before the prefix defaults are checked.
        if (TextUtils.isEmpty(key))
            return 0;
        if (Settings.isGoogleChannel()) {
            switch (key) {
                case "110026":
                case "110062":
                case "110105":
                case "010062":
                case "110043":
                case "110050":
                case "010059":
                case "010096":
                case "010072":
                case "110078":
                case "010023":
                case "110147":
                case "110071":
                case "110100":
                case "010042":
                    return 0;
                case "110087":
                    return -3;
            }
        }

        Integer value = BlcConfigStore.getInt("url_blc", key);
        if (value != null) {
            return value;
        }
        if (key.startsWith(P_HEAD)) {
            return 0;   //隐私权相关默认是关闭的
        } else if (key.startsWith(C_HEAD)) {
            return -1;
        } else {
            return 1;   //基础开关默认是开启的
        }
    }

    /**
     * Only '0'-prefixed keys can grant permission, and only when their value is exactly 1; a
     * '1'-prefixed key returns false even when it is set to 1.
     */
    public static boolean hasPermission(String key) {
        if (TextUtils.isEmpty(key))
            return false;
        if (key.startsWith(P_HEAD))
            return BlcConfig.getConfigValue(key) == 1;
        return false;
    }

    /**
     * Maps a log file type to its switch. Types 2 and 5 share 010001, and types 12 and 13 share
     * 010033. An unlisted type such as 7 leaves key null and returns false.
     */
    public static boolean isPUpLog(int fileType) {
        String key = null;
        switch(fileType) {
            case 0:
                key = "010006";
                break;
            case 1:
                key = "010005";
                break;
            case 2:
            case 5:
                key = "010001";
                break;
            case 3:
                key = "010007";
                break;
            case 4:
                key = "010002";
                break;
            case 6:
                key = "010008";
                break;
            case 9:
                key = "010029";
                break;
            case 10:
                key = "010031";
                break;
            case 11:
                key = "010032";
                break;
            case 12:
            case 13:
                key = "010033";
                break;
            case 14:
                key = "010034";
                break;
        }
        boolean isOpend = false;
        if (key != null && BlcConfig.getConfigValue(key) == 1) {
            isOpend = true;
        }
        return isOpend;
    }

    /**
     * 崩溃日志主动回捞是否收集
     */
    public static boolean isCrashLogProcessCollect() {
        // The test is != 0 rather than == 1, so an unstored 110056, whose default is -1 because of
        // its '1' prefix, counts as collecting; only 0 turns collection off.
        return BlcConfig.getConfigValue("110056") != 0;
    }

    /**
     * 是否显示翻译链接
     */
    public static boolean showTranslatorLink() {
        return (getConfigValue("010118") == 1);
    }

    /**
     * 开放平台-语选记wss地址
     *
     * @return wss地址
     */
    public static String getSpeechNoteWsUrl() {
        return getConfigValueString("300149");
    }

    public static boolean isSearchOptOpen() {
        // Both 1 and 2 count as open.
        int value = getConfigValue("010185");
        return value == 1
                || value == 2;
    }

    /**
     * 智能搜索是否开启
     */
    public static boolean isSmartSearchOpen() {
        return getConfigValue("010197") == 1;
    }

    /**
     * 是否记录浏览器搜索历史
     */
    public static boolean isRecordBrowserSearchHistoryOpen() {
        return getConfigValue("010280") == 1;
    }

    public static boolean isEntertainmentTabOpen() {
        // Returns false below API 21 (Lollipop) before any config is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;

        String configStr = getConfigValueString("300142");//首位字符为开关
        if (TextUtils.isEmpty(configStr))
            return false;
        try {
            // Only the first character is parsed: "1abc" gives 1 and opens the tab, while "0abc"
            // gives 0. Any Throwable from the conversion is swallowed and yields false.
            return ConvertUtils.getInt(String.valueOf(configStr.charAt(0))) != 0;
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * 句子补全开关状态
     */
    public static boolean isSentencePredictOpen() {
        return BlcConfig.getConfigValue("010324") == 1;
    }

    /**
     * 搜索建议是否开启
     */
    public static boolean isSearchAdviceOpen() {
        // Returns open for 1 or 2, and also updates Settings. If the user never changed the
        // option, Settings follow the server and enable it only for 2. After a user change, -1
        // forces it off and any other value keeps the user's choice from RunConfig.
        int open = getConfigValue("010331");

        boolean isUserSet = RunConfig.isSearchAdviceUserOperateChanged();
        if (!isUserSet) {
            Settings.setSceneSearchAdviceEnable(open == 2);
        } else {
            if (open == -1) {
                Settings.setSceneSearchAdviceEnable(false);
            } else {
                Settings.setSceneSearchAdviceEnable(RunConfig.isSearchAdviceUserOperateOpen());
            }
        }
        return open == 1 || open == 2;
    }

    /**
     * 搜索建议资源否静默升级，即每次打开输入框是否都检测最新版本
     */
    public static boolean isSearchAdviceResourceDownloadSilently() {
        // Every value except 1 means a silent download, including the default 0 for this unstored
        // '0'-prefixed key.
        return getConfigValue("010332")
                != 1;
    }

    /**
     * 句子联想开关
     */
    public static boolean isSentenceAssociateOpen() {

        // The A/B plan is checked before the server switch. A plan of "0" disables sentence
        // association in Settings and returns false at once. Plans "1" and "2" only hide or show
        // the icon and then continue below. An empty or other plan is ignored.
        String isABTest = AbTestManager.getInstance().getAbTestPlanInfo("key_sentence_associate_speech_icon_test");
        if(!TextUtils.isEmpty(isABTest) ){
            if (isABTest.equals("0")){
                Settings.setSentenceAssociateEnable(false);
                return  false;
            }else if(isABTest.equals("1")){
                Settings.setSentenceAssociateIconShow(false);
            }else if(isABTest.equals("2")){
                Settings.setSentenceAssociateIconShow(true);
            }
        }

        // Resolved the same way as isSearchAdviceOpen, but with RunConfig's sentence-association
        // user flags.
        int open = getConfigValue("010329");
        boolean isUserSet = RunConfig.isSAUserOperateChanged();
        if (!isUserSet) {
            Settings.setSentenceAssociateEnable(open == 2);
        } else {
            if (open == -1) {
                Settings.setSentenceAssociateEnable(false);
            } else {
                Settings.setSentenceAssociateEnable(RunConfig.isSAUserOperateOpen());
            }
        }
        return open == 1 || open == 2;
    }

    /**
     * 是否开启服务中心
     */
    public static boolean isServiceCenterEnable() {
        // Only exactly 1 enables it; an unstored value reads as 0 because the key starts with '0'.
        int mode = getConfigValue("010334");
        return 1 == mode;
    }

    /**
     * 是否展示视频激励icon开关
     */
    public static boolean isVideoRewardIconShow() {
        int mode = getConfigValue("010344");
        return 1 == mode;
    }

    /**
     * Applies the same Settings update rules as isSearchAdviceOpen, but for model names.
     */
    public static boolean hasModelNamesSetting() {
        int open = getConfigValue("010333");
        boolean isUserSet = RunConfig.isModelNamesUserOperateChanged();
        if (!isUserSet) {
            Settings.setModelNamesEnable(open == 2);
        } else {
            if (open == -1) {
                Settings.setModelNamesEnable(false);
            } else {
                Settings.setModelNamesEnable(RunConfig.isModelNamesUserOperateOpen());
            }
        }
        return open == 1 || open == 2;
    }

    public static boolean isIntegralOffline() {
        return getConfigValue("010362") == 1;
    }

    /**
     * Clamps a value to the range -1..2: for example, 3 or -2 become -1, while 0 and 2 are kept.
     */
    private static int correctConfig(int value) {
        if (value > 2 || value < -1) {
            return -1;
        }

        return value;
    }
}
