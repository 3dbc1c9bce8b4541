/*
 * Helpers for finding, naming and checking language packs. Package names are found on external
 * storage and in the language asset folder, and priewParsePak splits a name using
 * LanguageConstant.LAN_PKG_REGULAR. The class also compares version strings, checks layout names
 * against a fixed whitelist, and builds built-in Chinese and English LanguageInfo entries, which
 * getInstalledWhenErrHappens caches in one shared map. The remaining methods test language type
 * numbers and read the current type from InputModeManager.
 */
package com.iflytek.inputmethod.depend.input.language.install;

import android.content.Context;
import android.text.TextUtils;

import app.LanguagePkgNameFilter;

import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.LayoutsInfo;
import com.iflytek.inputmethod.depend.input.language.bean.LocalLanguageItemData;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc: 语言包工具类
 */

public class LanguageUtils {
    private static FilenameFilter sNameFilter;
    public static final boolean DEBUG = true;
    /**
     * Whitelist for isValidLayoutInfo; matching is exact and case-sensitive, so "Hangul.ini" is
     * rejected.
     */
    private static String[] mSupportLayOuts = {"hangul.ini","japanese.ini","russian.ini","french.ini","spanish.ini"};
    /**
     * Filled lazily by getInstalledWhenErrHappens, which also uses it as its lock; keyed by each
     * entry's getId().
     */
    private static HashMap mBachUpMap = new HashMap(2);

    public static String getSdPackagePath() {
        // The trailing separator lets callers append a file name directly.
        String packagePath = SdCardUtils.getExternalStorageDirectory() + "/iFlyIME/language" + File.separator;
        return packagePath;
    }

    private static ArrayList<String> getTargetList(String pattern, String handString) {
        Pattern targetInfo;
        ArrayList<String> targetList = new ArrayList<>();
        try {
            targetInfo = Pattern.compile(pattern);
            Matcher targetInfoMatch = targetInfo.matcher(handString);
            // With the anchored pattern, at most one match is found. Groups that matched nothing
            // are skipped, so indexes in the result shift: without a ".zip" ending the list has
            // four items instead of five.
            while (targetInfoMatch.find()) {
                for (int i = 1; i <= targetInfoMatch.groupCount(); i++) {
                    if (TextUtils.isEmpty(targetInfoMatch.group(i))) {
                    } else {
                        targetList.add(targetInfoMatch.group(i));
                    }
                }
            }
        } catch (PatternSyntaxException pex) {
            // An invalid pattern gives null instead of a list.
            return null;
        }
        return targetList;
    }

    public static LocalLanguageItemData priewParsePak(String name) {
        // For "language_ru_12.zip" the list is ["language_", "ru", "_", "12", ".zip"], so index 1
        // is "ru" and index 3 is "12". A name that does not match gives an empty list, and null
        // here.
        ArrayList<String> list = getTargetList(LanguageConstant.LAN_PKG_REGULAR, name);
        if (list == null || list.size() < 3) {
            return null;
        }
        return new LocalLanguageItemData(name, list.get(1), list.get(1), list.get(3));
    }

    public static String[] getLanguagePkgFromSd() {
        String folderpath = getSdPackagePath();
        File pack = new File(folderpath);
        // Unlike getSdFile, a missing folder gives null rather than an empty array.
        if (!pack.exists()) {
            return null;
        }

        //处理文件过滤
        if (sNameFilter == null) {
            // The filter is created on first use and reused on later calls.
            sNameFilter = new LanguagePkgNameFilter();
        }
        File[] fileList = getSdFile(folderpath, sNameFilter);
        String[] pkgList = new String[fileList.length];
        for (int i = 0; i < fileList.length; i++) {
            pkgList[i] = fileList[i].getName();
        }
        return pkgList;
    }
    //获取指定后缀名的文件架

    public static File[] getSdFile(String folderPath, FilenameFilter filter) {
        File[] fileList = null;
        try {
            File packageFolder = new File(folderPath);
            // Never returns null: a missing folder, a failed listing or an exception all give an
            // empty array.
            if (!packageFolder.exists()) {
                fileList = new File[0];
            } else {
                fileList = packageFolder.listFiles(filter);
                if (fileList == null) {
                    fileList = new File[0];
                }
            }
        } catch (Exception ex) {
            fileList = new File[0];
        }
        return fileList;
    }
    //获取assets中符合命名规则的语言包

    public static List<String> getLanguagePkgFromAssest(Context context) {
        List<String> filePlist = null;
        try {
            // Lists the "language" asset folder and keeps the names that match the full package
            // pattern.
            String[] fileList = context.getAssets().list(LanguageConstant.PKG_INSTALL_PREFIX);

            // Returns null when the folder is empty or listing fails, and a possibly empty list
            // otherwise.
            if (fileList != null && fileList.length > 0) {
                filePlist = new ArrayList<>();
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].matches(LanguageConstant.LAN_PKG_REGULAR)) {
                        filePlist.add(fileList[i]);
                    }
                }
            }
        } catch (Throwable t) {
            return filePlist;
        }
        return filePlist;
    }

    //获取带有特定信息的文档
    public static String getLanguagePkgFromAssest(Context context, String targetPackageName) {
        try {
            String[] pkgFileList = context.getAssets().list(LanguageConstant.PKG_INSTALL_PREFIX);
            if (pkgFileList != null && pkgFileList.length > 0) {
                for (int i = 0; i < pkgFileList.length; i++) {
                    // A substring match in listing order, so "ru" also matches any other name
                    // containing it. The first hit wins, and null means no name matched.
                    if (pkgFileList[i].contains(targetPackageName)) {
                        return pkgFileList[i];
                    }
                }
            }
        } catch (Throwable t) {
            return null;
        }
        return null;
    }

    /**
     * The dot-separated parts are compared one by one as integers, a missing part counting as 0.
     * For example, "1.0.9" is older than "1.1.0", so this returns true. A non-numeric part throws
     * NumberFormatException.
     */
    public static boolean isCloudUpdate(String localVersion, String netVersion) {
        if (TextUtils.isEmpty(localVersion) || TextUtils.isEmpty(netVersion)) {
            return false;
        }

        String[] localParts = localVersion.split("\\.");
        String[] netParts = netVersion.split("\\.");
        for (int i = 0; i < Math.max(localParts.length, netParts.length); i++) {
            int localVersionNumber = i < localParts.length ? Integer.parseInt(localParts[i]) : 0;
            int netVersionNumber = i < netParts.length ? Integer.parseInt(netParts[i]) : 0;
            // The first differing part decides. If all parts are equal, counting padded zeros, the
            // result is false, so "2.0" against "2" is not an update.
            if (netVersionNumber != localVersionNumber) {
                return netVersionNumber > localVersionNumber;
            }
        }
        return false;
    }

    public static boolean isValidLayoutInfo(String layoutName) {
        String[] localAssest = LanguageUtils.mSupportLayOuts;
        boolean isCorrect = false;
        for (String singleAssis : localAssest) {
            if (singleAssis.equals(layoutName)) {
                isCorrect = true;
                break;
            }
        }
        return isCorrect;
    }

    /**
     * 获取中文兼容信息
     *
     * @return 中文兼容信息
     */
    public static LanguageInfo getCompatibleChinseseInner() {
        // Fallback Chinese entry with id 0, locale zh-cn, status USING and position 0. Its single
        // layout has only an alias set. That layout is serialized into a one-element JSON array
        // for the layout detail and also set as the current layout before initLayoutsList runs.
        LanguageInfo currentLanguage = new LanguageInfo("中文", 0, "zh-cn", "1.0.0", "", 0, 1, "", "", LanguageConstant.USING, "Chinese", 0);
        LayoutsInfo defaultInfo = currentLanguage.new LayoutsInfo();
        defaultInfo.setAlias("中文");
        JSONObject layoutJson = LanguageInfoParser.turnLayoutInfotoJson(defaultInfo);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(layoutJson);
        currentLanguage.setLayoutsDetail(jsonArray.toString());
        currentLanguage.setCurrentLayout(defaultInfo);
        currentLanguage.initLayoutsList();

        return currentLanguage;
    }

    /**
     * 获取英文兼容信息
     *
     * @return 英文兼容信息inner
     */
    public static LanguageInfo getCompatibleEnglishInner() {
        // Built the same way as the Chinese fallback, with id 1, locale en, status USED_SELECT and
        // position 1.
        LanguageInfo currentLanguage = new LanguageInfo("英文", 1, "en", "1.0.0", "", 0, 1, "", "", LanguageConstant.USED_SELECT, "English", 1);
        LayoutsInfo defaultInfo = currentLanguage.new LayoutsInfo();
        // The alias is set before serialization, so the layout JSON includes it.
        defaultInfo.setAlias("英文");
        JSONObject layoutJson = LanguageInfoParser.turnLayoutInfotoJson(defaultInfo);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(layoutJson);
        currentLanguage.setLayoutsDetail(jsonArray.toString());
        currentLanguage.setCurrentLayout(defaultInfo);
        currentLanguage.initLayoutsList();
        return currentLanguage;
    }

    public static HashMap getInstalledWhenErrHappens() {
        synchronized (mBachUpMap) {
            // Built on the first call only. Later calls return the same map instance, not a copy,
            // so changes a caller makes are seen by every other caller.
            if (CollectionUtils.isEmpty(mBachUpMap)) {
                LanguageInfo chinseseInfo = getCompatibleChinseseInner();
                LanguageInfo englishInfo = getCompatibleEnglishInner();
                mBachUpMap.put(chinseseInfo.getId(), chinseseInfo);
                mBachUpMap.put(englishInfo.getId(), englishInfo);
            }
            return mBachUpMap;
        }
    }

    /**
     * 判断是否为内置的默认语言（中文或英文）
     *
     * @return 是则为true
     */
    public static boolean isDefaultLanguage(int languageType) {
        // 0 and 1 are the ids given to the built-in Chinese and English fallback entries.
        return languageType == 0 || languageType == 1;
    }

    public static boolean isValidLan(int languageType) {
        // The range is inclusive, so 0 and 17 are valid and 18 is not.
        return languageType >= 0 && languageType <= 17;
    }

    public static boolean currentIsEnInternationalLan(InputModeManager inputModeManager) {
        // Reads the current language type with the same getMode key that currentIsTargetLanguage
        // uses.
        boolean isCurrentInterplation = LanguageUtils.isEnInternationalLan(inputModeManager.getMode(536870912L));
        return isCurrentInterplation;
    }

    public static boolean isEnInternationalLan(int languageType) {
        return languageType == 12 || languageType == 15 || languageType == 16 || languageType == 17;
    }

    public static boolean currentIsTargetLanguage(InputModeManager inputModeManager,int targetLan){
        // Plain equality on the type number; no range check is made.
        return inputModeManager.getMode(536870912L) == targetLan;
    }
}
