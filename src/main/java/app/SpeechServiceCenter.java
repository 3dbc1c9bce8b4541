/*
 * Loads the native speech libraries once per instance and turns integer speech intent IDs into the
 * engine codes, model names, language pairs and server hosts that recognition requests need.
 * attach must supply a Context before loadLibraries, getCrossSpeechDir or recordTraffic can do
 * their work, and detach clears it again. Most lookups start with toEngineCode, whose result then
 * drives isSupportedLanguage, getLocalModelName, getLanguagePair and the host choice in
 * resolveIatServer. resolveIatServer writes into one cached two-element array of host and "ent="
 * parameter that is reused across calls. Remote values read through BlcConfig select hosts and
 * switch features on or off.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.services.ReLinker;
import com.iflytek.fyj2.speex.SpeexCodec;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.opus.OpusCodec;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEntrance;
import com.iflytek.speechlib.interfaces.XFSpeechConst;
import com.iflytek.speechlib.interfaces.XFSpeechVoiceDataService;
import com.iflytek.speechlib.jniimpl.XFQuicheJni;
import com.iflytek.speechlib.jniimpl.XFSpeechRecognizerUtil;

import java.io.File;
import java.net.URLDecoder;

/**
 * Keeps no static state, so every instance tracks its own load flags and its own cached host
 * array.
 */
public class SpeechServiceCenter {
    /**
     * Null until attach and again after detach; loadLibraries and recordTraffic check it, but
     * getCrossSpeechDir and the private loaders use it directly.
     */
    private Context context;

    private BundleContext bundleContext;
    private IAppConfig appConfig;

    /**
     * Each flag is set only inside its own loader and never cleared, so a library is loaded at
     * most once per instance no matter how often loadLibraries runs.
     */
    private boolean opusLoaded = false;
    private boolean speexLoaded = false;
    private boolean evadLoaded = false;
    private boolean speechLibLoaded = false;
    private boolean quicheLoaded = false;

    /**
     * Holds the ID returned by the most recent requestVoiceCloudID call in getUserSpeechUid; it is
     * replaced on every new request.
     */
    Long requestId;
    /**
     * Created lazily by resolveIatServer and then reused: index 0 is the host and index 1 the
     * "ent=" parameter or an empty string; callers get this same array, so a later call changes
     * what an earlier caller holds.
     */
    private String[] hostParams;

    /**
     * Only stores the references; no library is loaded until loadLibraries is called.
     */
    public void attach(BundleContext bundleContext, Context context, IAppConfig appConfig) {
        this.bundleContext = bundleContext;
        this.context = context;
        this.appConfig = appConfig;
    }

    /**
     * Clearing context makes later loadLibraries and recordTraffic calls return without doing
     * anything.
     */
    public void detach() {
        bundleContext = null;
        context = null;
        appConfig = null;
    }

    /**
     * Returns early only once the main speech library is loaded, so if it fails, the next call
     * retries; the per-library flags keep the codec and VAD loaders from loading twice.
     */
    public void loadLibraries() {
        if (speechLibLoaded) {
            return;
        }
        if (context == null) {
            return;
        }
        // The codec and VAD libraries are loaded before the main speech library, and the quiche
        // step runs after it whatever its result.
        loadOpusLib();
        loadSpeexLib();
        loadEvadLib();
        boolean result = false;
        // A thrown Exception gets one retry; a second one propagates out, leaving speechLibLoaded
        // false and skipping loadQuicheLibs; an Error such as UnsatisfiedLinkError is not caught
        // here at all.
        try {
            result = ReLinker.loadLibrary(context, "speechlib", null);
        } catch (Exception e) {
            result = ReLinker.loadLibrary(context, "speechlib", null);
        }
        // Stores the boolean returned by ReLinker, so a load that returns false without throwing
        // is retried on the next call.
        speechLibLoaded = result;
        loadQuicheLibs();
    }

    /**
     * The remote flag is checked again here even after loading, so switching it off later makes
     * this return false while the libraries stay loaded.
     */
    public boolean isQuicheReady() {
        if (!quicheLoaded) {
            return false;
        }
        return BlcConfig.getConfigValue("010314") > 0;
    }

    /**
     * Called only from loadLibraries, which returns early once speechlib is loaded, so a quiche
     * load that fails after speechlib succeeded is not retried by this instance.
     */
    private void loadQuicheLibs() {
        if (quicheLoaded) {
            return;
        }
        // Nothing is loaded below API level 21 or while the remote flag is zero or negative;
        // quicheLoaded then stays false.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (BlcConfig.getConfigValue("010314") > 0) {
            // The backup directory sits under the live quiche directory, and both lie in the same
            // base directory that getCrossSpeechDir returns.
            String backQuicheUtil =
                    FilePathUtils.getFilesDir(context) + File.separator + "cross_speech_lib/quiche/backup"
                            + File.separator + "libQuicheUtil.so";
            String backQuiche =
                    FilePathUtils.getFilesDir(context) + File.separator + "cross_speech_lib/quiche/backup"
                            + File.separator + "libquiche.so";
            String namQuicheUtil = FilePathUtils.getFilesDir(context) + File.separator +
                    "cross_speech_lib/quiche" + File.separator + "libQuicheUtil.so";
            String namQuiche =
                    FilePathUtils.getFilesDir(context) + File.separator + "cross_speech_lib/quiche"
                            + File.separator + "libquiche.so";
            // Move a pending backup copy into place before loading
            if (FileUtils.isExist(backQuicheUtil) && FileUtils.isExist(backQuiche)) {
                // Backups are promoted only when both files exist, and both are deleted only after
                // both copies, so a lone backup file is left in place and the live pair is
                // untouched.
                FileUtils.copyFile(backQuiche, namQuiche, true);
                FileUtils.copyFile(backQuicheUtil, namQuicheUtil, true);
                FileUtils.deleteFile(backQuiche);
                FileUtils.deleteFile(backQuicheUtil);
            }
            // The four full paths are logged only when debug logging is on.
            if (Logging.isDebugLogging()) {
                Logging.i("SpeechServiceCenterBusiness", backQuicheUtil);
                Logging.i("SpeechServiceCenterBusiness", backQuiche);
                Logging.i("SpeechServiceCenterBusiness", namQuiche);
                Logging.i("SpeechServiceCenterBusiness", namQuicheUtil);
            }
            // Both live files must exist; if either is missing, nothing is loaded and quicheLoaded
            // stays false.
            if (FileUtils.isExist(namQuiche) && FileUtils.isExist(namQuicheUtil)) {
                try {
                    // libquiche is loaded before libQuicheUtil, and the && means the second is not
                    // attempted when the first returns false.
                    if (ReLinker.load(context, namQuiche, null) && ReLinker.load(context,
                            namQuicheUtil, null)) {
                        // The factory is registered and the flag set only after both loads
                        // succeed, so isQuicheReady can report true only after registration.
                        XFSpeechRecognizerUtil.registerQuicheFactory(XFQuicheJni.createQuicheFactory());
                        quicheLoaded = true;
                    }
                } catch (Exception e) {
                    // An Exception from loading or registration is logged and dropped here,
                    // leaving quicheLoaded false.
                    ExceptionLogger.log(e);
                }
            }
        }
    }


    /**
     * Turning off the codec's own default loading means the library is loaded only through
     * ReLinker with the attached context.
     */
    private void loadOpusLib() {
        if (opusLoaded) {
            return;
        }
        OpusCodec.disableDefaultLoadLibrary();
        try {
            // Any Throwable, including link errors, gets one retry; a second failure propagates
            // and leaves opusLoaded false.
            ReLinker.loadLibrary(context, OpusCodec.getLibraryName(), null);
        } catch (Throwable e) {
            ReLinker.loadLibrary(context, OpusCodec.getLibraryName(), null);
        }
        // Set once loadLibrary returns without throwing; its return value is not checked here.
        opusLoaded = true;
    }

    private void loadSpeexLib() {
        if (speexLoaded) {
            return;
        }
        // Same pattern as the Opus loader: default loading turned off, one retry on any Throwable,
        // flag set once no exception escapes.
        SpeexCodec.disableDefaultLoadLibrary();
        try {
            ReLinker.loadLibrary(context, SpeexCodec.getLibraryName(), null);
        } catch (Throwable e) {
            ReLinker.loadLibrary(context, SpeexCodec.getLibraryName(), null);
        }
        speexLoaded = true;
    }

    private void loadEvadLib() {
        if (evadLoaded) {
            return;
        }
        // The VAD library is loaded by its bare name with one retry; the flag is set once a call
        // returns without throwing.
        try {
            ReLinker.loadLibrary(context, "EVad", null);
        } catch (Throwable e) {
            ReLinker.loadLibrary(context, "EVad", null);
        }
        evadLoaded = true;
    }

    /**
     * Returns the path whether or not mkdirs succeeds; if a plain file already has that name, the
     * directory is not created and the same path still comes back.
     */
    public String getCrossSpeechDir() {
        String newDir = FilePathUtils.getFilesDir(context) + File.separator + "cross_speech_lib";
        File dir = new File(newDir);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return newDir;
    }

    public String[] resolveIatServer(String userSpeech, int speechIat) {
        if (hostParams == null) {
            hostParams = new String[2];
            hostParams[0] = "";
            hostParams[1] = "";
        }
        // Leaving this labeled block early skips the fallback host choice, so a parsed server
        // config always takes priority.
        youdao:
        {
            // For example, intent 19 maps to 501, which is supported, while intent 20 maps to 502,
            // which is not and goes straight to the fallback.
            int engineCode = toEngineCode(speechIat);
            if (isSupportedLanguage(engineCode)) {
                String gtpServer = BlcConfig.getConfigValueString("110235");
                // May start an asynchronous cloud ID request as a side effect; see
                // getUserSpeechUid.
                String uid = getUserSpeechUid(userSpeech, speechIat);
                // When no user UID is known, the second config key replaces the first, even if the
                // first was set.
                if (TextUtils.isEmpty(uid)) {
                    gtpServer = BlcConfig.getConfigValueString("300144");
                }
                if (!TextUtils.isEmpty(gtpServer)) {
                    // A null result, from bad encoding, a missing part or an empty host, drops
                    // through to the fallback with hostParams untouched.
                    String[] parts = parseServerConfig(gtpServer);
                    if (null != parts) {
                        hostParams[0] = parts[0];
                        hostParams[1] = "ent=" + parts[1];
                        break youdao;
                    }
                }
            }
            // An empty model name stays empty, with no "ent=" prefix, so the parameter is ""
            // rather than "ent=".
            String scene = getLocalModelName(speechIat);
            if (!TextUtils.isEmpty(scene)) {
                scene = "ent=" + scene;
            }
            hostParams[1] = scene;
            String proxy;
            // Web-API types always get the fixed host and keep the scene parameter set just above.
            if (isWebApiType(speechIat)) {
                proxy = "iat-niche-api.speech.example";
                hostParams[0] = proxy;
            } else {
                proxy = BlcConfig.getConfigValueString("300029");
                try {
                    // If decoding throws, proxy keeps its raw config value and is still parsed
                    // below.
                    proxy = URLDecoder.decode(proxy, "UTF-8");
                } catch (Throwable e) {
                    if (Logging.isDebugLogging()) {
                        ExceptionLogger.log(e);
                    }
                }
                if (!TextUtils.isEmpty(proxy)) {
                    String host = extractHost(proxy);
                    if (TextUtils.isEmpty(host)) {
                        return null;
                    }
                    host = extractHost(proxy);
                    if (!TextUtils.isEmpty(host)) {
                        hostParams[0] = host;
                        return hostParams;
                    }
                }
                // With no proxy configured, the default host is used and the scene parameter is
                // cleared, so the model name found above is discarded.
                hostParams[0] = "ime-iat-api.speech.example";
                hostParams[1] = "";
            }
        }
        // On every non-null return, both entries have been written during this call, so no host
        // from an earlier call is left behind.
        return hostParams;
    }

    /**
     * A non-null uid, even an empty one, is returned unchanged; otherwise a UID is looked up only
     * for supported languages when the user is logged in and the personalized speech setting
     * equals 1.
     */
    public String getUserSpeechUid(String uid, int speechIat) {
        if (uid != null) {
            return uid;
        }
        int engineCode = toEngineCode(speechIat);
        if (isSupportedLanguage(engineCode) && RunConfig.isUserLogin() &&
                Settings.getPersionalizeSpeechSetting() == 1) {
            // With no session ID, the method returns "" and no cloud request is made.
            String sessionId = getSessionId();
            if (!TextUtils.isEmpty(sessionId)) {
                // The cached UID is stored in AssistSettings under the session ID itself as the
                // key.
                String userSpeechUid = AssistSettings.getString(sessionId, "");
                if (TextUtils.isEmpty(userSpeechUid)) {
                    // When nothing is cached, the web-API UID is returned for now, and a cloud ID
                    // request is started with a callback that receives this instance and the
                    // session ID; requestId is overwritten on each such request.
                    userSpeechUid = AssistSettings.getUserSpeechWebApiUid();
                    requestId = XFSpeechVoiceDataService.DefaultService().requestVoiceCloudID(sessionId,
                            new VoiceCloudIdCallback(this, sessionId));
                }
                return userSpeechUid;
            }
        }
        return "";
    }

    // Parses a URL-encoded "<host>+<scene>" config value
    private String[] parseServerConfig(String result) {
        String decoded;
        boolean empty;
        try {
            // URLDecoder turns a raw "+" into a space, so the separator must arrive encoded as
            // %2B: "h.example%2Bsms" decodes to "h.example+sms" and splits in two, while
            // "h.example+sms" decodes to "h.example sms" and the method returns null.
            decoded = URLDecoder.decode(result, "UTF-8");
            empty = TextUtils.isEmpty(decoded);
            if (empty) {
                return null;
            }
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                ExceptionLogger.log(e);
            }
            return null;
        }
        // Only the outer whitespace is trimmed here; each part is trimmed again after the split.
        decoded = decoded.trim();
        String[] tt = decoded.split("\\+");
        // Parts beyond the second are ignored, and the emptiness checks run before trimming, so a
        // blank host such as " " passes here and is rejected only after extractHost.
        if (tt.length >= 2 && !TextUtils.isEmpty(tt[0]) && !TextUtils.isEmpty(tt[1])) {
            String host = tt[0].trim();
            String scene = tt[1].trim();
            host = extractHost(host);
            return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(scene) ? new String[]{host, scene} : null;
        } else {
            return null;
        }
    }

    private static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = url.trim();
        host = stripScheme(host);
        return cutAtSlash(host);
    }

    private static String stripScheme(String host) {
        // Only the first "://" is removed; input without one comes back unchanged.
        int start = host != null ? host.indexOf("://") : -1;
        return start >= 0 ? host.substring(start + "://".length()) : host;
    }

    private static String cutAtSlash(String host) {
        // Returns an empty string when the input starts with "/", which callers treat as no host.
        int end = host != null ? host.indexOf("/") : -1;
        return end >= 0 ? host.substring(0, end) : host;
    }

    /**
     * Both the engine code and the raw intent ID must match, so only intents 31, 36, 1 and 3 give
     * a name; intent 37 shares engine code 1 with intent 1 but returns "".
     */
    public String getLocalModelName(int speechIat) {
        int finalCon = toEngineCode(speechIat);
        switch (finalCon) {
            case 0:
                if (speechIat == 31) {
                    return "gray16k";
                }
                else if (speechIat == 36) {
                    return "xfime-ed16k";
                }
                break;
            case 1:
                if (speechIat == 1) {
                    return "cantonese16k";
                }
                break;
            case 2:
                if (speechIat == 3) {
                    return "lmz16k";
                }
                break;
            default:
        }
        return "";
    }

    /**
     * Reads the current session ID from the RuntimeManager singleton; getUserSpeechUid treats an
     * empty value as no session.
     */
    private String getSessionId() {
        return RuntimeManager.getInstance().getSessionId();
    }

    /**
     * If decoding throws, the raw config value is returned; only an empty value falls back to the
     * fixed default host on port 443.
     */
    public String getDefaultServer() {
        String speechHostConfig = BlcConfig.getConfigValueString("300145");
        if (!TextUtils.isEmpty(speechHostConfig)) {
            try {
                speechHostConfig = URLDecoder.decode(speechHostConfig, "UTF-8");
            } catch (Throwable e) {
                if (Logging.isDebugLogging()) {
                    ExceptionLogger.log(e);
                }
            }
        }

        return TextUtils.isEmpty(speechHostConfig)?"gateway.speech.example:443":speechHostConfig;
    }

    /**
     * Matching is exact and case-sensitive, so "Game" or an unknown ID gives 0, the same as empty
     * input.
     */
    public int getSceneId(String iatId) {
        if (TextUtils.isEmpty(iatId)) {
            return 0;
        } else if (iatId.contentEquals("game")) {
            return 1;
        } else if (iatId.contentEquals("shopping")) {
            return 3;
        } else if (iatId.contentEquals("trip")) {
            return 4;
        } else {
            return iatId.contentEquals("health") ? 2 : 0;
        }
    }

    /**
     * A value of 200 or more is returned unchanged; smaller values are replaced. For example, a
     * VAD check time of 1.5 from Settings gives 1500, raised to 2000 for space-key speech; the
     * space panel without space-key speech always gets 15000.
     */
    public int getVadTimeout(int result, boolean spaceKeySpeech,
                             SpeechEntrance speechEntrance) {
        if (result >= 200) {
            return result;
        }
        int timeout;
        if (speechEntrance == SpeechEntrance.SPACE_PANEL && !spaceKeySpeech) {
            timeout = 15000;
        } else {
            timeout = (int) (Settings.getVadCheckTime() * 1000.0F);
            if (timeout < 2000 && spaceKeySpeech) {
                timeout = 2000;
            }
        }
        return timeout;
    }

    /**
     * Silence checking is off for scene type 105, and for every scene whenever the remote config
     * value is non-zero.
     */
    public boolean isSilentCheckEnabled(int sceneType) {
        return sceneType != 105 && BlcConfig.getConfigValue("110180") == 0;
    }

    public boolean isReportableError(int errorCode) {
        // Integer division by ten million keeps the leading digits: 210003001 / 10000000 = 21;
        // negative codes give a negative value and are never reportable.
        int nFType = errorCode / 10000000;
        if (nFType != 21 && nFType != 31) {
            return false;
        } else {
            // Within categories 21 and 31, six specific codes built from XFSpeechConst are
            // excluded, and every other code is reportable.
            return errorCode != XFSpeechConst.REPORT_WS_LC_ERROR(3001) &&
                    errorCode != XFSpeechConst.REPORT_WS_LC_ERROR(3002) && errorCode !=
                    XFSpeechConst.REPORT_SC_LC_ERROR(3001) && errorCode != XFSpeechConst.REPORT_SC_LC_ERROR(3002) &&
                    errorCode != XFSpeechConst.REPORT_SC_LC_ERROR(3003) && errorCode != XFSpeechConst.REPORT_SC_LC_ERROR(3004);
        }
    }

    /**
     * Returns a new {source, target} array for translation engine codes 501–525 and null for every
     * other code; intent 20 maps to 502 and gives {"en", "zh"}, while intent 0 maps to 0 and gives
     * null.
     */
    public String[] getLanguagePair(int intentId) {
        String[] languages = null;
        int languageCode = toEngineCode(intentId);
        // toEngineCode never returns more than 525, so every code that passes this check finds a
        // case in the switch below.
        if (languageCode >= 501) {
            String[] languagesArray = new String[2];
            switch (languageCode) {
                case 501:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "en";
                    return languagesArray;
                case 502:
                    languagesArray[0] = "en";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 503:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "ja";
                    return languagesArray;
                case 504:
                    languagesArray[0] = "ja";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 505:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "ko";
                    return languagesArray;
                case 506:
                    languagesArray[0] = "ko";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 507:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "ru";
                    return languagesArray;
                case 508:
                    languagesArray[0] = "ru";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 509:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "th";
                    return languagesArray;
                case 510:
                    languagesArray[0] = "th";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 511:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "vi";
                    return languagesArray;
                case 512:
                    languagesArray[0] = "vi";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 513:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "fr";
                    return languagesArray;
                case 514:
                    languagesArray[0] = "fr";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 515:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "de";
                    return languagesArray;
                case 516:
                    languagesArray[0] = "de";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 517:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "es";
                    return languagesArray;
                case 518:
                    languagesArray[0] = "es";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 519:
                    languagesArray[0] = "yue";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 520:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "pt";
                    return languagesArray;
                case 521:
                    languagesArray[0] = "pt";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 522:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "it";
                    return languagesArray;
                case 523:
                    languagesArray[0] = "it";
                    languagesArray[1] = "zh";
                    return languagesArray;
                case 524:
                    languagesArray[0] = "zh";
                    languagesArray[1] = "ar";
                    return languagesArray;
                case 525:
                    languagesArray[0] = "ar";
                    languagesArray[1] = "zh";
                    return languagesArray;
            }
        }
        return languages;
    }

    /**
     * Adds both lengths to the mobile counter on a data network and to the Wi-Fi counter
     * otherwise; nothing is recorded while detached.
     */
    public void recordTraffic(int ipDataLen, int contentLen) {
        if (context != null) {
            if (NetworkUtils.isDataNetWorkType(context)) {
                RunConfig.setSpeechTrafficMobile(RunConfig.getSpeechTrafficMobile() + ipDataLen + contentLen);
            } else {
                RunConfig.setSpeechTrafficWifi(RunConfig.getSpeechTrafficWifi() + ipDataLen + contentLen);
            }
        }

    }

    /**
     * True for code 0 and for the translation codes whose source language is Chinese, the same set
     * that toBaseLanguageCode maps to 0; 519, which also has zh in its pair, is not included.
     */
    private boolean isSupportedLanguage(int subSiid) {
        switch (subSiid) {
            case 0:
            case 501:
            case 503:
            case 505:
            case 507:
            case 509:
            case 511:
            case 513:
            case 515:
            case 517:
            case 520:
            case 522:
            case 524:
                return true;
            default:
                return false;
        }
    }

    /**
     * Unlike most helpers, this takes the raw intent ID, not the engine code: every ID from 103 up
     * counts, plus the listed lower IDs such as 38 and 80.
     */
    private boolean isWebApiType(int speechIat) {
        if (speechIat >= 103) {
            return true;
        } else {
            switch (speechIat) {
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 80:
                case 81:
                case 82:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Codes below 501 pass through; Chinese-source translation codes become 0, and the others
     * become the single-language code of their source, for example 502 becomes 201 and 519 becomes
     * 1; codes above 525 come back unchanged through the default.
     */
    public int toBaseLanguageCode(int siid) {
        if (siid < 501) {
            return siid;
        } else {
            int resifConfig = siid;
            switch (siid) {
                case 501:
                case 503:
                case 505:
                case 507:
                case 509:
                case 511:
                case 513:
                case 515:
                case 517:
                case 520:
                case 522:
                case 524:
                    resifConfig = 0;
                    break;
                case 502:
                    resifConfig = 201;
                    break;
                case 504:
                    resifConfig = 202;
                    break;
                case 506:
                    resifConfig = 203;
                    break;
                case 508:
                    resifConfig = 204;
                    break;
                case 510:
                    resifConfig = 205;
                    break;
                case 512:
                    resifConfig = 206;
                    break;
                case 514:
                    resifConfig = 207;
                    break;
                case 516:
                    resifConfig = 208;
                    break;
                case 518:
                    resifConfig = 209;
                    break;
                case 519:
                    resifConfig = 1;
                    break;
                case 521:
                    resifConfig = 215;
                    break;
                case 523:
                    resifConfig = 216;
                    break;
                case 525:
                    resifConfig = 217;
            }

            return resifConfig;
        }
    }

    /**
     * Any code that no branch matches, including negatives, keeps the "sms16k" default;
     * premierRecogn only affects code 0, and translation codes 501–525 return the recognizer name
     * with from/to parameters attached.
     */
    public String getModelName(int serviceType, boolean premierRecogn) {
        String language = "sms16k";
        switch (serviceType) {
            case 0:
                language = "sms16k";
                if (premierRecogn) {
                    language = "sms-vip16k";
                }
                break;
            case 1:
                language = "cantonese-ed16k";
                break;
            case 2:
                language = "zhongchuan";
                break;
            case 3:
                language = "henanese16k";
                break;
            case 4:
                language = "dongbeiese16k";
                break;
            case 5:
                language = "tianjinese16k";
                break;
            case 6:
                language = "changshanese16k";
                break;
            case 7:
                language = "shandongnese16k";
                break;
            case 8:
                language = "wuhanese16k";
                break;
            case 9:
                language = "hefeinese16k";
                break;
            case 10:
                language = "nanchangnese16k";
                break;
            case 11:
                language = "hebeinese16k";
                break;
            case 12:
                language = "minnanese16k";
                break;
            case 13:
                language = "hakkanese16k";
                break;
            case 14:
                language = "guizhounese16k";
                break;
            case 15:
                language = "gansunese16k";
                break;
            case 16:
                language = "ningxianese16k";
                break;
            case 17:
                language = "taiwanese";
                break;
            case 18:
                language = "yunnanese16k";
                break;
            case 19:
                language = "taiyuanese16k";
                break;
            case 20:
                language = "shanxinese16k";
                break;
            case 21:
                language = "wanbeinese";
                break;
            case 22:
                language = "shanghainese16k";
                break;
            case 23:
                language = "suzhounese";
                break;
            case 24:
                language = "nankinese16k";
                break;
            default:
                // Each nested default covers a further range in turn: 101–103, then 201–217, then
                // 501–525.
                switch (serviceType) {
                    case 101:
                        language = "tibetan16k";
                        break;
                    case 102:
                        language = "uyghur16k";
                        break;
                    case 103:
                        language = "yinese";
                        break;
                    default:
                        switch (serviceType) {
                            case 201:
                                language = "sms-en16k";
                                break;
                            case 202:
                                language = "ja_jp";
                                break;
                            case 203:
                                language = "ko_kr";
                                break;
                            case 204:
                                language = "ru-ru";
                                break;
                            case 205:
                                language = "th_TH";
                                break;
                            case 206:
                                language = "vi_VN";
                                break;
                            case 207:
                                language = "fr_fr";
                                break;
                            case 208:
                                language = "de_DE";
                                break;
                            case 209:
                                language = "es_es";
                                break;
                            case 210:
                                language = "hi_in";
                                break;
                            case 211:
                                language = "bn_BD";
                                break;
                            case 212:
                                language = "te_IN";
                                break;
                            case 213:
                                language = "mr_IN";
                                break;
                            case 214:
                                language = "ta_in";
                                break;
                            case 215:
                                language = "pt_PT";
                                break;
                            case 216:
                                language = "it_IT";
                                break;
                            case 217:
                                language = "ar_il";
                                break;
                            default:
                                switch (serviceType) {
                                    case 501:
                                        language = "zh_cn,from=zh,to=en";
                                        break;
                                    case 502:
                                        language = "en_us,from=en,to=zh";
                                        break;
                                    case 503:
                                        language = "zh_cn,from=zh,to=ja";
                                        break;
                                    case 504:
                                        language = "ja_jp,from=ja,to=zh";
                                        break;
                                    case 505:
                                        language = "zh_cn,from=zh,to=ko";
                                        break;
                                    case 506:
                                        language = "ko_kr,from=ko,to=zh";
                                        break;
                                    case 507:
                                        language = "zh_cn,from=zh,to=ru";
                                        break;
                                    case 508:
                                        language = "ru-ru,from=ru,to=zh";
                                        break;
                                    case 509:
                                        language = "zh_cn,from=zh,to=th";
                                        break;
                                    case 510:
                                        language = "th_TH,from=th,to=cn";
                                        break;
                                    case 511:
                                        language = "zh_cn,,from=zh,to=vi";
                                        break;
                                    case 512:
                                        language = "vi_VN,from=vi,to=cn";
                                        break;
                                    case 513:
                                        language = "zh_cn,from=zh,to=fr";
                                        break;
                                    case 514:
                                        language = "fr_fr,from=fr,to=cn";
                                        break;
                                    case 515:
                                        language = "zh_cn,from=zh,to=de";
                                        break;
                                    case 516:
                                        language = "de_DE,from=de,to=cn";
                                        break;
                                    case 517:
                                        language = "zh_cn,from=zh,to=es";
                                        break;
                                    case 518:
                                        language = "es_es,from=es,to=cn";
                                        break;
                                    case 519:
                                        language = "cantonese16k,from=yue,to=zh";
                                        break;
                                    case 520:
                                        language = "zh_cn,from=zh,to=pt";
                                        break;
                                    case 521:
                                        language = "pt_PT,from=pt,to=cn";
                                        break;
                                    case 522:
                                        language = "zh_cn,from=zh,to=it";
                                        break;
                                    case 523:
                                        language = "it_IT,from=it,to=cn";
                                        break;
                                    case 524:
                                        language = "zh_cn,from=zh,to=ar";
                                        break;
                                    case 525:
                                        language = "ar_il,from=ar,to=cn";
                                }
                        }
                }
        }

        return language;
    }

    /**
     * Any intent ID not listed, and the IDs grouped with 0, map to engine code 0, so an unknown ID
     * is handled as code 0 by the other helpers. For example, 19 gives 501, 60 gives 520 and 121
     * gives 104.
     */
    public int toEngineCode(int intentId) {
        int engineCode = 0;
        switch (intentId) {
            case 0:
            case 28:
            case 31:
            case 32:
            case 33:
            case 34:
            case 36:
                break;
            case 1:
            case 37:
                engineCode = 1;
                break;
            case 2:
                engineCode = 201;
                break;
            case 3:
            case 43:
                engineCode = 2;
                break;
            case 4:
                engineCode = 3;
                break;
            case 5:
                engineCode = 4;
                break;
            case 6:
                engineCode = 5;
                break;
            case 7:
                engineCode = 6;
                break;
            case 8:
                engineCode = 7;
                break;
            case 9:
                engineCode = 8;
                break;
            case 10:
                engineCode = 9;
                break;
            case 11:
                engineCode = 10;
                break;
            case 12:
                engineCode = 12;
                break;
            case 13:
                engineCode = 20;
                break;
            case 14:
                engineCode = 24;
                break;
            case 15:
                engineCode = 19;
                break;
            case 16:
                engineCode = 22;
                break;
            case 17:
                engineCode = 14;
                break;
            case 18:
                engineCode = 13;
                break;
            case 19:
                engineCode = 501;
                break;
            case 20:
                engineCode = 502;
                break;
            case 21:
                engineCode = 18;
                break;
            case 22:
                engineCode = 11;
                break;
            case 23:
                engineCode = 503;
                break;
            case 24:
                engineCode = 505;
                break;
            case 25:
                engineCode = 15;
                break;
            case 26:
                engineCode = 16;
                break;
            case 27:
                engineCode = 21;
                break;
            case 29:
                engineCode = 17;
                break;
            case 30:
                engineCode = 23;
                break;
            case 35:
                engineCode = 519;
                break;
            case 38:
                engineCode = 202;
                break;
            case 39:
                engineCode = 203;
                break;
            case 40:
                engineCode = 204;
                break;
            case 41:
                engineCode = 506;
                break;
            case 42:
                engineCode = 504;
                break;
            case 44:
                engineCode = 509;
                break;
            case 45:
                engineCode = 511;
                break;
            case 46:
                engineCode = 517;
                break;
            case 47:
                engineCode = 513;
                break;
            case 48:
                engineCode = 515;
                break;
            case 49:
                engineCode = 507;
                break;
            case 50:
                engineCode = 510;
                break;
            case 51:
                engineCode = 512;
                break;
            case 52:
                engineCode = 518;
                break;
            case 53:
                engineCode = 514;
                break;
            case 54:
                engineCode = 516;
                break;
            case 55:
                engineCode = 508;
                break;
            default:
                // The nested defaults work through ID ranges in turn: 60–62, 80–82, 103–118, then
                // 120–121.
                switch (intentId) {
                    case 60:
                        engineCode = 520;
                        break;
                    case 61:
                        engineCode = 522;
                        break;
                    case 62:
                        engineCode = 524;
                        break;
                    default:
                        switch (intentId) {
                            case 80:
                                engineCode = 521;
                                break;
                            case 81:
                                engineCode = 523;
                                break;
                            case 82:
                                engineCode = 525;
                                break;
                            default:
                                switch (intentId) {
                                    case 103:
                                        engineCode = 101;
                                        break;
                                    case 104:
                                        engineCode = 102;
                                        break;
                                    case 105:
                                        engineCode = 103;
                                        break;
                                    case 106:
                                        engineCode = 210;
                                        break;
                                    case 107:
                                        engineCode = 211;
                                        break;
                                    case 108:
                                        engineCode = 212;
                                        break;
                                    case 109:
                                        engineCode = 213;
                                        break;
                                    case 110:
                                        engineCode = 214;
                                        break;
                                    case 111:
                                        engineCode = 205;
                                        break;
                                    case 112:
                                        engineCode = 206;
                                        break;
                                    case 113:
                                        engineCode = 209;
                                        break;
                                    case 114:
                                        engineCode = 207;
                                        break;
                                    case 115:
                                        engineCode = 208;
                                        break;
                                    case 116:
                                        engineCode = 215;
                                        break;
                                    case 117:
                                        engineCode = 216;
                                        break;
                                    case 118:
                                        engineCode = 217;
                                        break;
                                    default:
                                        switch (intentId) {
                                            case 120:
                                                engineCode = 105;
                                                break;
                                            case 121:
                                                engineCode = 104;
                                                break;
                                            default:
                                                break;
                                        }
                                }
                        }
                }
        }

        return engineCode;
    }
}
