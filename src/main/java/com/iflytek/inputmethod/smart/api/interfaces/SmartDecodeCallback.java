package com.iflytek.inputmethod.smart.api.interfaces;

import android.content.Context;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

/**
 * What the decoder asks of the input method while it decodes: settings, the editor around the
 * cursor, resources and addresses, and where it reports its results, errors and statistics.
 */
public interface SmartDecodeCallback {

    /** Asset files the decoder reads. */
    enum AssetFileType {
        E_PINYIN_MAP,
        E_PINYIN_MAP_JAPAN,
        E_STROKE_MAP,
        E_ENGLISH_MAP,
        E_SYMBOLS
    }

    /** Texts the decoder shows as candidates of its own. */
    enum StringType {
        E_CONTACT_TIPS
    }

    // ---- settings ----

    boolean isPredictionEnable();

    boolean isSpaceSelectPredictEnable();

    boolean isMemorySingleWordEnable();

    boolean isEnableCursorAssociate();

    boolean isBackspaceDeleteAssociateAndScreen();

    boolean isPinyinTipEnable();

    boolean isSearchSugOpen();

    boolean isSwypeEnable();

    boolean isGestureEnable();

    boolean isTraditional();

    boolean isHcrEnCnMixedEnable();

    boolean isHcrProgressiveOpen();

    boolean isAccessibilityEnable();

    boolean isEmailCommit();

    boolean pinyinCloudShielded();

    /** Whether the dictionary of the type (1 main, 2 secondary) is on. */
    boolean isDictEnable(int type);

    int getPinyinCloudSettings();

    int getShuangePinSetting();

    int getHandwriteTimeout();

    int getBlcConfigValue(String key);

    // ---- editor ----

    /** Up to length characters before the cursor. */
    String getCursorPretext(int length);

    int getCursorPos();

    String getInputSence(EditorInfo editorInfo);

    void loadSentencePredict(String scene);

    String getSentencePreDictText(String scene, String[] words);

    // ---- resources ----

    ISmartRes getSmartRes();

    String getFilePathFromInner(String dictPath, AssetFileType type, int languageId);

    InputStream getAssetFileInputStreamByPath(String path);

    String getStringNameByType(StringType type);

    IAppConfig getAppConfig();

    String getSentenceAssociateUrl();

    String getPycldUrl();

    GeneralInputlogDelegate getInputLogDelegate();

    boolean isContactAuthorized(Context context);

    /** Contact names to import, each with whether it is new. */
    Queue<Pair<String, Boolean>> getImportContacts(boolean force);

    List<String> getEnabledClassDictIdList();

    void setEnableClassDictIds(String ids);

    int getRnnVersion();

    int getRnnSubVersion();

    int getEnabledRnnVersion();

    int getEnabledRnnSubVersion();

    void setEnabledRnnVersion(int version);

    void setEnabledRnnSubVersion(int version);

    boolean isRnnReallyDownload();

    int getNeonCheckStatus();

    void setNeonCheckStatus(int status);

    void retryDownloadHotDict();

    void checkEmoji();

    // ---- reports ----

    void setEngineInitStatus(int status);

    void onEngineInitFinish(boolean success);

    void notifyResourceLoadResult(int resId, int result);

    void setUserWordInfo(String word, int count, boolean learned);

    void onUserWordUpdate(int type, String word, int count);

    void onNotifyException(int type, String message);

    void collectStatLog(String statId, int count);

    void collectStatLog(String logName, String statId, int count);

    void collectOpLog(HashMap<String, String> log);
}
