/*
 * Every answer is worked out at call time from the static stores or from imeCoreService, and no
 * setting is cached here, so a change takes effect at the decoder's next query. Editor and context
 * answers fall back to false, 0, null or an empty collection while imeCoreService, its context or
 * its EditorInfo is missing. The only state kept is smartRes, built on the first call that finds a
 * context, plus the values written under the RunConfig keys below. Sentence prediction goes to the
 * main bundle's service, looked up anew on every call.
 */
package app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.ISentencePredictResManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.smart.api.interfaces.GeneralInputlogDelegate;
import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * What the decoder asks of the input method: the settings from the Settings / RunConfig store, the
 * editor around the cursor from the core service, the app's assets, and where its reports go (the
 * log agent). Server addresses and downloadable resources are not part of this build, so those
 * answers are empty.
 */
public class ImeDataCallback implements SmartDecodeCallback {

    /**
     * Tag for the debug and error log lines below.
     */
    private static final String TAG = "ImeDataCallback";
    /**
     * RunConfig keys for the values the decoder stores here: the enabled RNN version and
     * sub-version, the NEON check status and the engine init status; each getter reads 0 for a key
     * never written.
     */
    private static final String KEY_ENABLED_RNN_VERSION = "smart_enabled_rnn_version";
    private static final String KEY_ENABLED_RNN_SUB_VERSION = "smart_enabled_rnn_sub_version";
    private static final String KEY_NEON_CHECK_STATUS = "smart_neon_check_status";
    private static final String KEY_ENGINE_INIT_STATUS = "smart_engine_init_status";

    private final ImeDataService dataService;
    private final ImeCoreService imeCoreService;
    private SmartDecode smartDecode;

    private ISmartRes smartRes;

    public ImeDataCallback(ImeDataService dataService, ImeCoreService imeCoreService) {
        this.dataService = dataService;
        this.imeCoreService = imeCoreService;
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    /**
     * Null while there is no core service; each context-based answer below then returns its empty
     * fallback instead of failing.
     */
    private Context getContext() {
        return imeCoreService != null ? imeCoreService.getContext() : null;
    }

    // ---- settings ----

    @Override
    public boolean isPredictionEnable() {
        return Settings.canShowSuggestions();
    }

    @Override
    public boolean isSpaceSelectPredictEnable() {
        return Settings.isSpaceSelectPredictEnable();
    }

    @Override
    public boolean isMemorySingleWordEnable() {
        return Settings.isMemorySingleWordEnable();
    }

    @Override
    public boolean isEnableCursorAssociate() {
        return Settings.isCursorChangeAssociateEnable();
    }

    /** The store has no switch for it: backspace deletes associations and screen words as usual. */
    @Override
    public boolean isBackspaceDeleteAssociateAndScreen() {
        return true;
    }

    @Override
    public boolean isPinyinTipEnable() {
        // The decoder's pinyin tip switch is the handwriting pronunciation tip setting.
        return Settings.isHcrPronunciationTipEnbale();
    }

    @Override
    public boolean isSearchSugOpen() {
        return Settings.isSearchSmartSugSettingsOpen();
    }

    /** The store has no swype switch, and the keyboards offer no swype input. */
    @Override
    public boolean isSwypeEnable() {
        return false;
    }

    @Override
    public boolean isGestureEnable() {
        // Gestures follow the handwriting gesture setting.
        return Settings.isHcrGestureEnable();
    }

    @Override
    public boolean isTraditional() {
        return Settings.isTraditionalChinese();
    }

    @Override
    public boolean isHcrEnCnMixedEnable() {
        return Settings.isHcrCnEnMixedEnable();
    }

    @Override
    public boolean isHcrProgressiveOpen() {
        return Settings.isHcrProgressiveOpen();
    }

    @Override
    public boolean isAccessibilityEnable() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both checks are needed: accessibility can be on with a service that does not explore by
        // touch, and then this is false, as it is when the manager is missing.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Whether the edit box takes an e-mail address. */
    @Override
    public boolean isEmailCommit() {
        EditorInfo info = imeCoreService != null ? imeCoreService.getEditorInfo() : null;
        if (info == null) {
            return false;
        }
        // Only the variation bits are compared, so flags in the same inputType do not matter:
        // TYPE_CLASS_TEXT with the e-mail variation and TYPE_TEXT_FLAG_NO_SUGGESTIONS still gives
        // true.
        int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS;
    }

    /** The pinyin cloud is shielded when its setting is off (0). */
    @Override
    public boolean pinyinCloudShielded() {
        return Settings.getPinyinCloudSetting() == 0;
    }

    /** Dictionary 1 follows the emoji input switch, 2 the emoji associate switch (1 on). */
    @Override
    public boolean isDictEnable(int type) {
        // Any other dictionary type is reported off.
        if (type == 1) {
            return Settings.getEngineEmojiInput() == 1;
        }
        if (type == 2) {
            return Settings.getEngineEmojiAssociate() == 1;
        }
        return false;
    }

    @Override
    public int getPinyinCloudSettings() {
        // The raw value that pinyinCloudShielded tests against 0.
        return Settings.getPinyinCloudSetting();
    }

    @Override
    public int getShuangePinSetting() {
        return Settings.getShuangpinSetting();
    }

    @Override
    public int getHandwriteTimeout() {
        return Settings.getHcrFinishDelayed();
    }

    @Override
    public int getBlcConfigValue(String key) {
        // Each key goes straight to BlcConfig; this class adds no default or cache.
        return BlcConfig.getConfigValue(key);
    }

    // ---- editor ----

    @Override
    public String getCursorPretext(int length) {
        // The length is passed through; with no core service the decoder gets null, not an empty
        // string.
        return imeCoreService != null ? imeCoreService.getTextBeforCursorPinyinDisplayEditor(length) : null;
    }

    /** The cursor's offset in the edit box, as the editor reported it when input started. */
    @Override
    public int getCursorPos() {
        EditorInfo info = imeCoreService != null ? imeCoreService.getEditorInfo() : null;
        // EditorInfo gives -1 when the selection is unknown; the max turns that into 0, as a
        // missing service or EditorInfo also gives 0.
        return info != null ? Math.max(info.initialSelEnd, 0) : 0;
    }

    /** The sentence-prediction scene of an edit box, by the rules of the main bundle's service. */
    @Override
    public String getInputSence(EditorInfo editorInfo) {
        // Null while the service is not published, so the scene is then null.
        ISentencePredictResManager manager = sentencePredictResManager();
        return manager != null ? manager.getInputScene(editorInfo) : null;
    }

    /** Loads the trigger words of the scene the input starts in. */
    @Override
    public void loadSentencePredict(String scene) {
        ISentencePredictResManager manager = sentencePredictResManager();
        // A null or empty scene loads nothing.
        if (manager != null && !TextUtils.isEmpty(scene)) {
            manager.loadResource(scene);
        }
    }

    @Override
    public String getSentencePreDictText(String scene, String[] words) {
        ISentencePredictResManager manager = sentencePredictResManager();
        return manager != null ? manager.getRecommendText(scene, words) : null;
    }

    /**
     * Looked up anew on every call, so a service published after this object was made is still
     * found; no bundle context gives null.
     */
    private static ISentencePredictResManager sentencePredictResManager() {
        BundleContext bundleContext = FIGI.getBundleContext();
        return bundleContext != null ? (ISentencePredictResManager) bundleContext
                .getServiceSync(ISentencePredictResManager.class.getName()) : null;
    }

    // ---- resources ----

    @Override
    public ISmartRes getSmartRes() {
        // Kept only once the core service has its context: one made before would copy nothing.
        if (smartRes == null) {
            Context context = getContext();
            if (context == null) {
                // This SmartRes is not stored, so the next call makes another and tries the
                // context again.
                return new SmartRes(null);
            }
            smartRes = new SmartRes(context);
        }
        return smartRes;
    }

    @Override
    public String getFilePathFromInner(String dictPath, AssetFileType type, int languageId) {
        return null;
    }

    @Override
    public InputStream getAssetFileInputStreamByPath(String path) {
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            // The caller gets an open stream and must close it; a missing or unreadable asset
            // throws IOException, which becomes null.
            return context.getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getStringNameByType(StringType type) {
        return null;
    }

    @Override
    public IAppConfig getAppConfig() {
        return null;
    }

    @Override
    public String getSentenceAssociateUrl() {
        return null;
    }

    @Override
    public String getPycldUrl() {
        return null;
    }

    @Override
    public GeneralInputlogDelegate getInputLogDelegate() {
        return ItAwareHub.getInstance();
    }

    @Override
    public boolean isContactAuthorized(Context context) {
        // A grant to this app or, inside a binder call, to the calling process counts; a null
        // context counts as not authorized.
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Contacts are imported through the contact import engine, not handed to the decoder here. */
    @Override
    public Queue<Pair<String, Boolean>> getImportContacts(boolean force) {
        // A new empty queue on each call, so nothing the decoder does to it carries over to the
        // next call.
        return new LinkedList<Pair<String, Boolean>>();
    }

    @Override
    public List<String> getEnabledClassDictIdList() {
        // Ids are stored comma-separated and are trimmed with blanks dropped: " 12, ,7," gives
        // "12" and "7"; a null or empty value gives an empty list.
        List<String> ids = new ArrayList<String>();
        String stored = RunConfig.getEnableClassDictIds();
        if (!TextUtils.isEmpty(stored)) {
            for (String id : stored.split(",")) {
                if (!TextUtils.isEmpty(id.trim())) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    @Override
    public void setEnableClassDictIds(String ids) {
        // Written as given; the trimming happens only when the getter reads it back.
        RunConfig.setEnableClassDictIds(ids);
    }

    /** No RNN model is shipped or downloaded in this build. */
    @Override
    public int getRnnVersion() {
        return 0;
    }

    @Override
    public int getRnnSubVersion() {
        return 0;
    }

    @Override
    public int getEnabledRnnVersion() {
        // Read from RunConfig apart from getRnnVersion, so a stored enabled version can be nonzero
        // while getRnnVersion stays 0.
        return RunConfig.getInt(KEY_ENABLED_RNN_VERSION, 0);
    }

    @Override
    public int getEnabledRnnSubVersion() {
        return RunConfig.getInt(KEY_ENABLED_RNN_SUB_VERSION, 0);
    }

    @Override
    public void setEnabledRnnVersion(int version) {
        RunConfig.setInt(KEY_ENABLED_RNN_VERSION, version);
    }

    @Override
    public void setEnabledRnnSubVersion(int version) {
        RunConfig.setInt(KEY_ENABLED_RNN_SUB_VERSION, version);
    }

    @Override
    public boolean isRnnReallyDownload() {
        return false;
    }

    @Override
    public int getNeonCheckStatus() {
        // 0 until setNeonCheckStatus has stored a status.
        return RunConfig.getInt(KEY_NEON_CHECK_STATUS, 0);
    }

    @Override
    public void setNeonCheckStatus(int status) {
        RunConfig.setInt(KEY_NEON_CHECK_STATUS, status);
    }

    /** Hot dictionaries come from the maker's server, which this build does not have. */
    @Override
    public void retryDownloadHotDict() {
    }

    @Override
    public void checkEmoji() {
    }

    // ---- reports ----

    @Override
    public void setEngineInitStatus(int status) {
        // Kept in RunConfig rather than a field, so it is stored beyond this object.
        RunConfig.setInt(KEY_ENGINE_INIT_STATUS, status);
    }

    @Override
    public void onEngineInitFinish(boolean success) {
        // The debug check comes first, so the message string is built only when debug logging is
        // on.
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "engine init finished: " + success);
        }
    }

    @Override
    public void notifyResourceLoadResult(int resId, int result) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "resource " + resId + " loaded: " + result);
        }
    }

    @Override
    public void setUserWordInfo(String word, int count, boolean learned) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "user word " + word + " count " + count + " learned " + learned);
        }
    }

    @Override
    public void onUserWordUpdate(int type, String word, int count) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "user word update " + type + " " + word + " " + count);
        }
    }

    @Override
    public void onNotifyException(int type, String message) {
        // Engine exceptions are logged at error level whether or not debug logging is on.
        Logging.e(TAG, "engine exception " + type + ": " + message);
    }

    @Override
    public void collectStatLog(String statId, int count) {
        LogAgent.collectStatLog(statId, count);
    }

    @Override
    public void collectStatLog(String logName, String statId, int count) {
        // logName is not passed on, so this stat goes where the two-argument form sends it.
        LogAgent.collectStatLog(statId, count);
    }

    @Override
    public void collectOpLog(HashMap<String, String> log) {
        LogAgent.collectOpLog(log);
    }
}
