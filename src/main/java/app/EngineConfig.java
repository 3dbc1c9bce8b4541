/*
 * Holds the pinyin engine's settings and pushes each one to the native core as an integer under a
 * fixed key, also recording it in an insertion-ordered map. Booleans are sent as 1 or 0. The apply
 * methods replay that map; applyConfig writes the current language model id first. The model, the
 * compact flag, the log dir and the cloud cache path are kept only in Java fields, and the model
 * falls back lazily to a Chinese one.
 */
package app;

import com.iflytek.inputmethod.service.smart.engine.XFInputCoreConfig;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

/**
 * The pinyin engine's settings for one session: each is kept here and written into the native
 * core's integer settings, by key; the apply calls write them all again (after a load or a
 * language change, when the core has been reset).
 */
public class EngineConfig {

    /** Language model ids: 0 the Chinese default, 1 English. */
    private static final int MODEL_CHINESE = 0;
    private static final int MODEL_ENGLISH = 1;
    /** The input mode's key-correction bit. */
    private static final int FLAG_KEY_CORRECTION = 131072;

    private static final int KEY_INPUT_MODE = 1;
    private static final int KEY_PREDICTION = 2;
    private static final int KEY_SPACE_SELECT_PREDICT = 3;
    private static final int KEY_MEMORY_SINGLE_WORD = 4;
    private static final int KEY_CLOUD = 5;
    private static final int KEY_CLOUD_LEVEL = 6;
    private static final int KEY_MAX_CLOUD = 7;
    private static final int KEY_FUZZY = 8;
    private static final int KEY_TRADITIONAL = 9;
    private static final int KEY_SHUANGPIN = 10;
    private static final int KEY_PRIMARY_DICT = 12;
    private static final int KEY_SECONDARY_DICT = 13;
    private static final int KEY_SUB_METHOD_NUM = 14;
    private static final int KEY_MIX_ENGLISH = 15;
    private static final int KEY_PRO_ENGLISH = 16;
    private static final int KEY_BLC = 17;
    private static final int KEY_GESTURE = 18;
    private static final int KEY_HCR_EN_MIXED = 19;
    private static final int KEY_HCR_PROGRESSIVE = 20;
    private static final int KEY_USE_ENGINE = 21;
    private static final int KEY_RNN_LEVEL = 22;
    private static final int KEY_INITIAL_MODE = 23;
    private static final int KEY_INITIAL_LIMIT = 24;
    private static final int KEY_LANGUAGE = 25;
    private static final int KEY_SWYPE = 26;

    private final SmartDecodeCallback callback;
    private LanguageModel model;
    private int inputMethod;
    private boolean initialSetupDone;
    private boolean compact;
    private boolean proEnglish;
    private String logDir;
    private String cloudCachePath;
    /**
     * Holds the last value written for each key. Replay follows the order in which keys were first
     * set, and setting a key again overwrites its value without moving it.
     */
    private final java.util.Map<Integer, Integer> values = new java.util.LinkedHashMap<>();

    public EngineConfig(SmartDecodeCallback callback) {
        this.callback = callback;
    }

    private void set(int key, int value) {
        values.put(key, value);
        // The native write happens at once on every set, so a setting reaches the core even before
        // any apply call.
        XFInputCoreConfig.nativeSetInt(key, value);
    }

    private void set(int key, boolean value) {
        set(key, value ? 1 : 0);
    }

    // language model and resource modes

    public void setLanguageModel(LanguageModel model) {
        this.model = model;
    }

    public LanguageModel getCurrentModel() {
        if (model == null) {
            // The model is created lazily on first use, so callers never see null and the default
            // reports full-resource mode.
            model = LanguageModel.ModelBuilder.transform(MODEL_CHINESE, "", 0, true, "");
        }
        return model;
    }

    /**
     * Because this goes through set, the language id is also stored under KEY_LANGUAGE;
     * applyConfig therefore writes it once here and again during the replay.
     */
    public void applyLanguageModel() {
        set(KEY_LANGUAGE, getCurrentModel().getId());
    }

    public boolean isEnglishOnlyMode() {
        return getCurrentModel().getId() == MODEL_ENGLISH;
    }

    /**
     * Only id 0 counts as full resource, and only id 1 counts as English-only; any other id is
     * neither.
     */
    public boolean isFullResourceMode() {
        return getCurrentModel().getId() == MODEL_CHINESE;
    }

    public boolean isCompactMode() {
        return compact;
    }

    public boolean isNamePatternEnabled() {
        return isFullResourceMode();
    }

    /** Whether the compact (first-run) resource set is asked for. */
    public void setInitialOption(boolean compact) {
        this.compact = compact;
    }

    public boolean needsInitialSetup() {
        return !initialSetupDone;
    }

    public void setInitialMode(int mode) {
        // The done flag is set before the write, so needsInitialSetup turns false after the first
        // call whatever mode is passed.
        initialSetupDone = true;
        set(KEY_INITIAL_MODE, mode);
    }

    public void setInitialLimit(int limit) {
        set(KEY_INITIAL_LIMIT, limit);
    }

    public void setLogDir(String dir) {
        this.logDir = dir;
    }

    // input method

    public void setInputMode(int mode) {
        // The whole mode is kept in inputMethod so that setKeyCorrectionEnable can flip one bit of
        // it and write the result back.
        inputMethod = mode;
        set(KEY_INPUT_MODE, mode);
    }

    public int getInputMethod() {
        return inputMethod;
    }

    public void setKeyCorrectionEnable(boolean enable) {
        // With mode 5, enabling gives 5 | 131072 = 131077 and disabling clears bit 17, going back
        // to 5; both paths update the field and the core through setInputMode.
        setInputMode(enable ? inputMethod | FLAG_KEY_CORRECTION : inputMethod & ~FLAG_KEY_CORRECTION);
    }

    /**
     * Of these arguments, only swype is sent to the core, as 1 or 0 under KEY_SWYPE.
     */
    public void initKeyboardLayout(int methodFlags, int screenWidth, int screenHeight, int keyCountX,
                                   int keyCountY, int keyWidth, int keyHeight, int marginX, int marginY,
                                   boolean swype) {
        set(KEY_SWYPE, swype);
    }

    public void setSubInputMethodNum(boolean stroke) {
        set(KEY_SUB_METHOD_NUM, stroke);
    }

    /**
     * Only the type number is written under KEY_SHUANGPIN.
     */
    public void setShuangPinType(int type, String scheme) {
        set(KEY_SHUANGPIN, type);
    }

    public void setFuzzyRules(int rules) {
        set(KEY_FUZZY, rules);
    }

    public void setTraditional(boolean traditional) {
        set(KEY_TRADITIONAL, traditional);
    }

    public void setMixEnglishInputEnable(boolean enable) {
        set(KEY_MIX_ENGLISH, enable);
    }

    public boolean isProEnglishLoaded() {
        return proEnglish;
    }

    public void setProEnglishEnable(boolean enable) {
        // The flag is also kept in a field so that isProEnglishLoaded can answer without asking
        // the core.
        proEnglish = enable;
        set(KEY_PRO_ENGLISH, enable);
    }

    // prediction and cloud

    public void setPredictionEnable(boolean enable) {
        set(KEY_PREDICTION, enable);
    }

    public void setSpaceSelectPredictEnable(boolean enable) {
        set(KEY_SPACE_SELECT_PREDICT, enable);
    }

    public void setMemorySingleWordEnable(boolean enable) {
        set(KEY_MEMORY_SINGLE_WORD, enable);
    }

    public void setCloudEnable(boolean enable) {
        set(KEY_CLOUD, enable);
    }

    public void setCloudLevel(int level) {
        set(KEY_CLOUD_LEVEL, level);
    }

    public void setMaxCloudCandidates(int max) {
        set(KEY_MAX_CLOUD, max);
    }

    public void setCloudCachePath(String path) {
        // The path is only kept in the field and never sent to the core.
        this.cloudCachePath = path;
    }

    public void setBlcFeatureEnabled(boolean enable) {
        set(KEY_BLC, enable);
    }

    public void setRnnLevel(int level) {
        set(KEY_RNN_LEVEL, level);
    }

    // dictionaries

    public void setPrimaryDictEnabled(boolean enable) {
        set(KEY_PRIMARY_DICT, enable);
    }

    public void setSecondaryDictEnabled(boolean enable) {
        set(KEY_SECONDARY_DICT, enable);
    }

    // handwriting

    public void setGestureEnable(boolean enable) {
        set(KEY_GESTURE, enable);
    }

    public void setHcrEnMixedEnable(boolean enable) {
        set(KEY_HCR_EN_MIXED, enable);
    }

    public void setHcrProgressiveOpen(boolean open) {
        set(KEY_HCR_PROGRESSIVE, open);
    }

    public void setUseEngine(boolean engine) {
        set(KEY_USE_ENGINE, engine);
    }

    // applying

    /** Writes every kept setting into the core again. */
    public void applySettings() {
        // Entries go straight to the native setter rather than through set, so the map is not
        // changed while it is being iterated.
        for (java.util.Map.Entry<Integer, Integer> e : values.entrySet()) {
            XFInputCoreConfig.nativeSetInt(e.getKey(), e.getValue());
        }
    }

    /** Writes the language and every kept setting into the core, after its resources load. */
    public void applyConfig() {
        // The language is written first, then every stored setting.
        applyLanguageModel();
        applySettings();
    }
}
