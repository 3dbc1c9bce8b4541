/*
 * Decides whether search suggestions and voice search may be offered for the current input field.
 * It combines settings, remote config values, the input mode, popup state and the field's
 * EditorInfo. checkSearchSugAvailable does the work on the main thread; isSearchSugAvailable calls
 * it directly there, and from other threads posts it to the main thread and waits up to 100 ms,
 * caching the answer until resetCache clears it. The input mode manager and core service must be
 * set through their setters first, or both checks return false. One shared instance is reached
 * through getInstance.
 */
package app;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.common.tencent.TencentUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 搜索联想可用性检测
 */
public class SearchSugChecker {

    private ImeCoreService imeCoreService;

    private InputModeManager inputModeManager;

    /**
     * null means no cached answer. Only background-thread calls to isSearchSugAvailable write it,
     * and main-thread calls never read it.
     */
    private volatile Boolean cachedResult = null;

    private Handler mainHandler;

    /**
     * Pairs parsed from config "300032"; cachedConfigValue holds the raw string they came from, so
     * parsing reruns only when that string changes.
     */
    private volatile List<Pair<Integer, Integer>> cachedPairs;
    private String cachedConfigValue;

    public SearchSugChecker() {
        mainHandler = new Handler(Looper.getMainLooper());
    }


    @SuppressLint("WrongThread")
    @AnyThread
    public boolean isSearchSugAvailable() {
        // The main thread computes directly, because waiting on a task posted to its own looper
        // would keep that task from running and the wait would always time out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return checkSearchSugAvailable();
        }

        Boolean cachedResult = this.cachedResult;
        if (cachedResult != null) {
            return cachedResult.booleanValue();
        }

        SearchSugCallable callable = new SearchSugCallable(this);
        FutureTask<Boolean> future = new FutureTask<>(callable);
        mainHandler.post(future);

        try {
            // If the main thread does not finish within 100 ms, or the check throws, the answer is
            // false and is not cached, so a later call tries again. The posted task may still run
            // afterwards, but its result is discarded.
            boolean result = future.get(100, TimeUnit.MILLISECONDS);
            this.cachedResult = result;
            return result;
        } catch (Throwable e) {
            return false;
        }
    }

    @MainThread
    public boolean checkSearchSugAvailable() {
        // The thread check throws only when debug logging is on; in other builds a wrong-thread
        // call is not caught.
        if (Logging.isDebugLogging()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("current thread must ui thread!!");
            }
        }
        final InputModeManager inputModeManager = this.inputModeManager;
        final ImeCoreService imeCoreService = this.imeCoreService;

        final ISearchSugManager searchSugManager = (ISearchSugManager) FIGI.getBundleContext()
                .getServiceSync(ISearchSugManager.class.getName());
        final EditorInfo editorInfo = (imeCoreService == null) ? null : imeCoreService.getEditorInfo();

        // Every condition must hold. Because && short-circuits, the popup lookup and other later
        // calls run only when the earlier ones pass. editorInfo.packageName is read only after
        // editorInfo was found non-null. The chat-app exclusion applies only when the synthetic
        // switch is on and config "010191" equals 1. The field's enter action is checked last.
        boolean result = inputModeManager != null
                && imeCoreService != null
                && editorInfo != null
                && searchSugManager != null
                && !RunConfig.isSearchCloseInWeb()
                && searchSugManager.isSmartSearchSugOn()
                && !inputModeManager.hasHardKeyboard()
                && !inputModeManager.isLandScape()
                && inputModeManager.getMode(8) != 7
                && (Settings.getInputDisplayStyle() == 0)
                && (Settings.isSearchSmartSugSettingsOpen())
                && !Settings.isMagicKeyboardOn()
                && !DisplayUtils2.isSpecialDisplay()
                && !RunConfig.isBxContainerShowReplaceEnable()
                && !(Settings
                .getBoolean("key_switch_doutu_synthetic", false)
                && BlcConfig.getConfigValue("010191") == 1
                && TencentUtils.isTencentChatApp(editorInfo.packageName))
                && !isPopupShowing()
                && !AccessibilityUtils.isAccessibilityEnabled(this.imeCoreService.getContext())
                && isSearchEnterAction(editorInfo);

        return result;
    }

    public boolean isVoiceSearchAvailable() {
        final InputModeManager inputModeManager = this.inputModeManager;
        final ImeCoreService imeCoreService = this.imeCoreService;

        final ISearchSugManager searchSugManager = (ISearchSugManager) FIGI.getBundleContext()
                .getServiceSync(ISearchSugManager.class.getName());
        final EditorInfo editorInfo = (imeCoreService == null) ? null : imeCoreService.getEditorInfo();


        // Unlike the suggestion check, editorInfo may be null here. That is why the chat-app
        // clause tests it and isVoiceSearchInputType returns false for null. This check does not
        // look at display style, popups or accessibility.
        boolean result = inputModeManager != null
                && imeCoreService != null
                && searchSugManager != null
                && (BlcConfig.getConfigValue("010205") == 1)
                && Settings.isVoiceSearchSettingsEnable()
                && !Settings.isSpeechDoutuModeOpen()
                && searchSugManager.isVoiceSearchOn()
                && !inputModeManager.hasHardKeyboard()
                && !inputModeManager.isLandScape()
                && inputModeManager.getMode(8) != 7
                && !Settings.isMagicKeyboardOn()
                && !DisplayUtils2.isSpecialDisplay()
                && !RunConfig.isBxContainerShowReplaceEnable()
                && !(Settings
                .getBoolean("key_switch_doutu_synthetic", false)
                && BlcConfig.getConfigValue("010191") == 1
                && editorInfo != null && TencentUtils.isTencentChatApp(editorInfo.packageName))
                && isVoiceSearchInputType(editorInfo);

        return result;
    }

    private boolean isSearchEnterAction(@NonNull EditorInfo editorInfo) {
        int IME_MASK_ACTION = EditorInfo.IME_MASK_ACTION;
        int IME_ACTION_GO = EditorInfo.IME_ACTION_GO;
        int IME_ACTION_SEARCH = EditorInfo.IME_ACTION_SEARCH;
        // Only the action bits are kept, so imeOptions of IME_ACTION_SEARCH combined with
        // IME_FLAG_NO_EXTRACT_UI still counts as search. Fields with any other action pass only
        // through a configured pair.
        int imeOptions = IME_MASK_ACTION & editorInfo.imeOptions;
        boolean result = imeOptions == IME_ACTION_SEARCH
                || imeOptions == IME_ACTION_GO
                || matchesConfiguredPair(editorInfo);
        return result;
    }


    /**
     * The config is URL-encoded, with entries separated by "@" and each entry
     * "imeOptions_inputType" in decimal. A decoded "3_1@6_1" gives pairs (3,1) and (6,1). Entries
     * without exactly one underscore, or with non-integer parts, are skipped. The method is
     * synchronized because both cache fields are replaced together.
     */
    private synchronized boolean matchesConfiguredPair(@NonNull EditorInfo editorInfo) {
        try {
            List<Pair<Integer, Integer>> cachedPairs = this.cachedPairs;
            final String configValue = BlcConfig.getConfigValueString("300032");
            final String cachedConfigValue = this.cachedConfigValue;
            // An empty or missing config skips the update, so previously parsed pairs stay in
            // effect.
            if (!TextUtils.isEmpty(configValue) && !TextUtils.equals(cachedConfigValue, configValue)) {
                // cached maybe null,
                if (cachedPairs == null) {
                    cachedPairs = new LinkedList<>();
                }
                // clear before adding ,
                cachedPairs.clear();
                String decode = URLDecoder.decode(configValue, "UTF-8");
                if (!TextUtils.isEmpty(decode)) {
                    String[] configPairs = decode.split("@");
                    for (String configPair : configPairs) {
                        if (!TextUtils.isEmpty(configPair)) {
                            String[] imeOptionsAndInputType = configPair.split("_");
                            if (imeOptionsAndInputType.length == 2) {
                                try {
                                    Pair<Integer, Integer>
                                            kv = new Pair<>(Integer.parseInt(imeOptionsAndInputType[0]),
                                            Integer.parseInt(imeOptionsAndInputType[1]));
                                    cachedPairs.add(kv);
                                } catch (Throwable tw) {
                                }
                            }
                        }
                    }
                }

                if (Logging.isDebugLogging()) {
                    Logging.d("SearchBundleFilter", "cache config : " + cachedConfigValue + " , current config : " + decode + " ," +
                            " imeOptions=" + editorInfo.imeOptions + " , inputType=" + editorInfo.inputType + ", update current cache : old=" + this.cachedPairs + " , new=" + cachedPairs);
                }
                this.cachedPairs = cachedPairs;
                // Storing the raw string means the same value is not decoded and parsed again on
                // later calls.
                this.cachedConfigValue = configValue;
            }

            boolean matched = false;
            if (cachedPairs != null && !cachedPairs.isEmpty()) {
                for (Pair<Integer, Integer> pair : cachedPairs) {
                    // The full imeOptions and inputType values are compared, flag bits included.
                    // With pair (3,1), imeOptions 3 matches but 3 plus any flag does not.
                    if (pair.first == editorInfo.imeOptions && pair.second == editorInfo.inputType) {
                        matched = true;
                        break;
                    }
                }
            }
            return matched;
        } catch (Throwable tw) {

        }
        // Reached when parsing throws, for example on a malformed URL escape, so a bad config
        // value means no match.
        return false;
    }


    /**
     * Voice search needs the search or go action and the text input class, with a variation other
     * than the three web variations. A plain text field with the search action passes, while a
     * number field or a web password field does not.
     */
    private boolean isVoiceSearchInputType(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return false;
        }
        int IME_MASK_ACTION = EditorInfo.IME_MASK_ACTION;
        int IME_ACTION_GO = EditorInfo.IME_ACTION_GO;
        int IME_ACTION_SEARCH = EditorInfo.IME_ACTION_SEARCH;
        int imeOptions = IME_MASK_ACTION & editorInfo.imeOptions;
        if (imeOptions == IME_ACTION_SEARCH || imeOptions == IME_ACTION_GO) { // 搜索类型
            int type = editorInfo.inputType;
            if ((type & EditorInfo.TYPE_MASK_CLASS) == EditorInfo.TYPE_CLASS_TEXT) { // 文本输入类型
                int variation = type & EditorInfo.TYPE_MASK_VARIATION;
                return (variation != EditorInfo.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                        && variation != EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                        && variation != EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD);
            }
        }

        return false;
    }

    /**
     * The popup check is true if any of the six module ids reports a shown popup, or if the popup
     * view is taller than the smart-line container. For example, heights 300 and 200 give a gap of
     * 100, which returns true.
     */
    private boolean isPopupShowing() {
        int[] modules = new int[]{
                3,
                7,
                8,
                9,
                11,
                12
        };
        IPopupContainerService popupContainerService = (IPopupContainerService)
                FIGI.getBundleContext().getServiceSync(IPopupContainerService.class.getName());
        for (int module : modules) {
            if (popupContainerService.isPopupShown(module)) {
                return true;
            }
        }
        InputViewParams inputViewParams = (InputViewParams)
                FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
        int gapHeight = inputViewParams.getPopupViewHeight() - inputViewParams.getSmartLineContainerHeight();
        if (gapHeight > 0) {
            return true;
        }

        return false;
    }

    public void setInputModeManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void setImeCoreService(ImeCoreService imeCoreService) {
        this.imeCoreService = imeCoreService;
    }

    public void resetCache() {
        cachedResult = null;
    }

    /**
     * The instance is created when InstanceHolder is first initialized, which the class-loading
     * rules run once.
     */
    public static SearchSugChecker getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        static SearchSugChecker instance = new SearchSugChecker();
    }
}
