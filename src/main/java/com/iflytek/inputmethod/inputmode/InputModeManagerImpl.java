/*
 * The "inputmode" bundle's own service (InputModeManager), the mode engine. It
 * keeps the input mode as values by mode type, as the callers read them: type 4 the method, type 8
 * the panel (3 digits, 4 symbols, 6 emoji, 10 speech), type 16 the keyboard layout. setInputMode
 * stages a value, confirm applies the staged values and tells the listeners of each changed type.
 * switchLayout (a main-panel layout code: method and layout) and switchToPannel set their values at
 * once and remember the ones before for switchLastLayout / returnLastPannel, the method its last
 * value for getLastMethod. getLayout packs the three into the layout code the layout files are
 * named by (LayoutType: panel << 8 | method << 4 | layout); method 3 on layout 4 or 5 is half- or
 * full-screen handwriting. The method, its layout and the sub method (type 512) start from what
 * InputModeHelper's ModeManager stored (the keyboard mode screen's choice among them) and are
 * written back through it whenever the method or layout changes. Orientation and hardware keyboard come
 * from the app's configuration (the hardware keyboard is the floating one while the system does
 * not show the soft keyboard beside it, its "show_ime_with_hard_keyboard" setting); the separate keyboard is on while its setting is on and the layout
 * can be split. No layout rules of the real engine (which mode follows which key)
 * are applied.
 */
package com.iflytek.inputmethod.inputmode;

import android.content.Context;
import android.content.res.Configuration;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import android.inputmethodservice.InputMethodService;

import app.ImeSettingsListener;
import app.InputModeHelper;
import app.SkinDataImpl;
import app.SpeechConfig;

import com.iflytek.inputmethod.depend.input.mode.IInputStateChangedListener;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.mode.LanguageOpCallBack;
import com.iflytek.inputmethod.input.mode.OnFullscreenModeChangeListener;
import com.iflytek.inputmethod.input.mode.OnInputModeChangeListener;
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InputModeManagerImpl implements InputModeManager {

    /** Mode type of the editor's enter action (2 = search). */
    static final long TYPE_ENTER_ACTION = 2L;
    /** Mode type of the input method (pinyin, stroke, handwriting, ...). */
    static final long TYPE_METHOD = 4L;
    /** Mode type of the panel shown; value 2 is the speech panel's. */
    static final long TYPE_PANEL = 8L;
    /** Mode type of the keyboard layout (nine keys, full keys, speech keyboard, ...). */
    static final long TYPE_LAYOUT = 16L;
    /** Mode type of the sub method (1 on the Chinese side, 0 on the English one). */
    static final long TYPE_SUB_METHOD = 512L;
    /**
     * Value of TYPE_PANEL while speech input is on: the speech handlers switch to panel 2, and
     * InputAdapterManager reads panel 2 (11 in speech keyboard mode) as speech mode.
     */
    static final int SPEECH_ON = 2;

    private final Context context;
    private final Map<Long, Integer> modes = new HashMap<Long, Integer>();
    private final Map<Long, Integer> staged = new LinkedHashMap<Long, Integer>();
    private final List<IInputStateChangedListener> stateObservers =
            new CopyOnWriteArrayList<IInputStateChangedListener>();
    private final List<OnSimpleInputModeChangeListener> listeners =
            new CopyOnWriteArrayList<OnSimpleInputModeChangeListener>();

    /** Text variations typed in English: URL, e-mail and password fields. */
    private static final List<Integer> ENGLISH_VARIATIONS = java.util.Arrays.asList(
            android.text.InputType.TYPE_TEXT_VARIATION_URI, android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            android.text.InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD,
            android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, android.text.InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);

    private int lastLayout;
    /** The method an e-mail, URL or password field replaced with English; -1 when none did. */
    private int methodBeforeEnglish = -1;
    /** The layout of the method an e-mail, URL or password field replaced. */
    private int layoutBeforeEnglish;
    private final List<Integer> panelsLeft = new ArrayList<Integer>();
    private int lastMethod;
    /** The types onCreate started on, which the next confirm hands the engine as changed. */
    private long startedTypes;
    private boolean dictOnForEn;
    private volatile OnInputModeChangeListener modeChangeListener;
    private volatile OnFullscreenModeChangeListener fullscreenListener;
    private volatile LanguageOpCallBack languageCallBack;
    private SpeechConfig mainSettings;
    private InputModeHelper.ModeManager modeSettings;
    private ImeSettingsListener settingsListener;

    public InputModeManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public synchronized int getMode(long type) {
        Integer value = modes.get(type);
        return value != null ? value : 0;
    }

    @Override
    public synchronized void setInputMode(long type, int value) {
        staged.put(type, value);
    }

    @Override
    public void confirm() {
        Map<Long, Integer> changed = new LinkedHashMap<Long, Integer>();
        long changedTypes;
        synchronized (this) {
            changedTypes = startedTypes;
            startedTypes = 0L;
            for (Map.Entry<Long, Integer> entry : staged.entrySet()) {
                Integer old = modes.put(entry.getKey(), entry.getValue());
                if (old == null || !old.equals(entry.getValue())) {
                    if (entry.getKey() == TYPE_METHOD && old != null) {
                        lastMethod = old;
                    }
                    changed.put(entry.getKey(), entry.getValue());
                }
            }
            staged.clear();
        }
        OnInputModeChangeListener modeListener = modeChangeListener;
        for (Map.Entry<Long, Integer> entry : changed.entrySet()) {
            changedTypes |= entry.getKey();
            if (modeListener != null) {
                modeListener.onInputModeChange(entry.getKey(), entry.getValue());
            }
            for (OnSimpleInputModeChangeListener listener : listeners) {
                listener.onInputModeChange(entry.getKey(), entry.getValue());
            }
        }
        if ((changedTypes & (TYPE_METHOD | TYPE_LAYOUT)) != 0L) {
            saveToConfig();
        }
        // the input method reconfigures its engine once for all the types that changed (the first
        // time, also those the start put in)
        if (modeListener != null && changedTypes != 0L) {
            modeListener.onEngineModeChange(changedTypes);
        }
    }

    /** The callers hand a layout code of the main panel (method << 4 | layout, see LayoutType). */
    @Override
    public void switchLayout(int layout) {
        synchronized (this) {
            lastLayout = LayoutType.getLayout(getMode(TYPE_METHOD), getMode(TYPE_LAYOUT), 0);
        }
        setInputMode(TYPE_METHOD, LayoutType.getMethod(layout));
        setInputMode(TYPE_LAYOUT, LayoutType.getLayout(layout));
        confirm();
    }

    @Override
    public void switchLastLayout() {
        int layout;
        synchronized (this) {
            layout = lastLayout;
        }
        switchLayout(layout);
    }

    /** The panel left is kept to return to; going to a panel kept already drops those above it. */
    @Override
    public void switchToPannel(int pannel) {
        synchronized (this) {
            int current = getMode(TYPE_PANEL);
            if (current == pannel) {
                return;
            }
            int kept = panelsLeft.indexOf(pannel);
            if (kept >= 0) {
                panelsLeft.subList(kept, panelsLeft.size()).clear();
            } else {
                panelsLeft.add(current);
            }
        }
        setInputMode(TYPE_PANEL, pannel);
        confirm();
    }

    /** Back to the panel left last; with none left the panel stays. */
    @Override
    public void returnLastPannel() {
        int panel;
        synchronized (this) {
            if (panelsLeft.isEmpty()) {
                return;
            }
            panel = panelsLeft.remove(panelsLeft.size() - 1);
        }
        setInputMode(TYPE_PANEL, panel);
        confirm();
    }

    @Override
    public synchronized int getLastMethod() {
        return lastMethod;
    }

    @Override
    public synchronized int getLastLayout() {
        return lastLayout;
    }

    @Override
    public synchronized int getLayout() {
        return LayoutType.getLayout(getMode(TYPE_METHOD), getMode(TYPE_LAYOUT), getMode(TYPE_PANEL));
    }

    @Override
    public boolean isLandScape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean isSeparateKeyboard() {
        // The separate bit of the current layout: the setting is on and the layout can be split;
        // the candidate list, expression and menu panels have the bit of the keys they stand on,
        // as the split keyboard shows them.
        int panel = getMode(TYPE_PANEL);
        return SkinDataImpl.getSeparateFlag(panel == 1 || panel == 6 || panel == 9
                ? LayoutType.getLayout(getMode(TYPE_METHOD), getMode(TYPE_LAYOUT), 0) : getLayout()) == 1;
    }

    @Override
    public boolean isSplitMode() {
        return false;
    }

    /** The keyboard typed on: 1 with a hardware keyboard, 0 on the soft keyboard alone. */
    @Override
    public int getKeyboardType() {
        return hasHardKeyboard() ? 1 : 0;
    }

    @Override
    public int getLanguage() {
        return 0;
    }

    @Override
    public int getInputLayoutEx() {
        // the layout files' extra variant is the separated keyboard's
        return isSeparateKeyboard() ? 1 : 0;
    }

    @Override
    public boolean isFullHcr() {
        // handwriting (method 3) on the full-screen handwriting layout (5), as the layout keys set it
        return getMode(TYPE_METHOD) == 3 && getMode(TYPE_LAYOUT) == 5;
    }

    @Override
    public boolean isHalfHcr() {
        return getMode(TYPE_METHOD) == 3 && getMode(TYPE_LAYOUT) == 4;
    }

    @Override
    public boolean isSpeechKeyboardMode() {
        return Settings.isSpeechKeyboardMode();
    }

    @Override
    public boolean isSpeechMode() {
        return getMode(TYPE_PANEL) == (Settings.isSpeechKeyboardMode() ? 11 : SPEECH_ON);
    }

    @Override
    public boolean isPinyinMode() {
        return getMode(TYPE_METHOD) == 0;
    }

    @Override
    public boolean hasHardKeyboard() {
        Configuration config = context.getResources().getConfiguration();
        return config.keyboard == Configuration.KEYBOARD_QWERTY
                && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    @Override
    public boolean hasFloatHardKeyboard() {
        return hasHardKeyboard() && android.provider.Settings.Secure.getInt(context.getContentResolver(),
                "show_ime_with_hard_keyboard", 0) == 0;
    }

    @Override
    public void addSimpleInputModeChangeListener(OnSimpleInputModeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeSimpleInputModeChangeListener(OnSimpleInputModeChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isBHMode() {
        // the stroke method (笔画, method 2), as the mode screen and the layout key -1324 set it
        return getMode(TYPE_METHOD) == 2;
    }

    @Override
    public synchronized boolean getIsDicOnForEn() {
        return dictOnForEn;
    }

    @Override
    public synchronized boolean switchEngDictState() {
        dictOnForEn = !dictOnForEn;
        return dictOnForEn;
    }

    /** The layout changes to the one given; -1 when it is the layout already shown. */
    @Override
    public int getAndSetNextLayout(int layout) {
        if (LayoutType.getLayout(getMode(TYPE_METHOD), getMode(TYPE_LAYOUT), 0) == layout) {
            return -1;
        }
        switchLayout(layout);
        return layout;
    }

    /** This manager shows no split keyboard, so no detach guide. */
    @Override
    public boolean isSpitKeyboardForDetachKeyboardGuide() {
        return false;
    }

    /** Chinese (method 0, or the last Chinese method) and English (method 1) take turns. */
    @Override
    public void switchMethod(com.iflytek.inputmethod.input.mode.OnLanguageChangeCallBack callback) {
        int method = getMode(TYPE_METHOD);
        setInputMode(TYPE_METHOD, method == 1 ? (getLastMethod() == 1 ? 0 : getLastMethod()) : 1);
        confirm();
        if (callback != null) {
            callback.onLanguageChange();
        }
    }

    /**
     * A new editor applies the values staged for it. Its enter action sets mode type 2 (GO 1,
     * SEARCH 2, SEND 3, NEXT 4, DONE 5, else 0; with IME_FLAG_NO_ENTER_ACTION 0), as the editor
     * rules read it. Its input class picks the panel: digits (3) for number and phone fields, else
     * the main panel (0); e-mail, URL and password fields take the English method (1), and the next
     * other field the method and layout shown before.
     */
    @Override
    public void setEditorInfo(boolean inputViewShown, android.view.inputmethod.EditorInfo info, boolean force) {
        if (info != null) {
            setInputMode(TYPE_ENTER_ACTION, enterActionType(info.imeOptions));
            int inputClass = info.inputType & android.text.InputType.TYPE_MASK_CLASS;
            boolean digits = inputClass == android.text.InputType.TYPE_CLASS_NUMBER
                    || inputClass == android.text.InputType.TYPE_CLASS_PHONE;
            setInputMode(TYPE_PANEL, digits ? 3 : 0);
            synchronized (this) {
                // the digit panel is left for the main one
                panelsLeft.clear();
                if (digits) {
                    panelsLeft.add(0);
                }
                boolean english = inputClass == android.text.InputType.TYPE_CLASS_TEXT
                        && ENGLISH_VARIATIONS.contains(info.inputType & android.text.InputType.TYPE_MASK_VARIATION);
                if (english && methodBeforeEnglish < 0) {
                    methodBeforeEnglish = getMode(TYPE_METHOD);
                    layoutBeforeEnglish = getMode(TYPE_LAYOUT);
                    setInputMode(TYPE_METHOD, 1);
                    // English has pinyin's layouts, not stroke's (2) or handwriting's (3): it takes
                    // the one last chosen for English, the full keys before any (as the English language)
                    if (methodBeforeEnglish > 1) {
                        int englishLayout = RunConfig.getEnglishLanguageLayout(1, isLandScape());
                        setInputMode(TYPE_LAYOUT, englishLayout < 0 ? 1 : englishLayout);
                    }
                } else if (!english && methodBeforeEnglish >= 0) {
                    setInputMode(TYPE_METHOD, methodBeforeEnglish);
                    setInputMode(TYPE_LAYOUT, layoutBeforeEnglish);
                    methodBeforeEnglish = -1;
                }
            }
        }
        if (inputViewShown || force) {
            confirm();
        }
    }

    private static int enterActionType(int imeOptions) {
        switch (imeOptions & (android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION
                | android.view.inputmethod.EditorInfo.IME_MASK_ACTION)) {
            case android.view.inputmethod.EditorInfo.IME_ACTION_GO:
                return 1;
            case android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH:
                return 2;
            case android.view.inputmethod.EditorInfo.IME_ACTION_SEND:
                return 3;
            case android.view.inputmethod.EditorInfo.IME_ACTION_NEXT:
                return 4;
            case android.view.inputmethod.EditorInfo.IME_ACTION_DONE:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Writes the method, its layout and the sub method through the mode settings, for the next
     * start; an e-mail, URL or password field's English is written as the method it replaced, and
     * its layout.
     */
    @Override
    public void saveToConfig() {
        InputModeHelper.ModeManager settings;
        int method;
        int layout;
        int subMethod;
        synchronized (this) {
            settings = modeSettings;
            method = methodBeforeEnglish >= 0 ? methodBeforeEnglish : getMode(TYPE_METHOD);
            layout = methodBeforeEnglish >= 0 ? layoutBeforeEnglish : getMode(TYPE_LAYOUT);
            subMethod = getMode(TYPE_SUB_METHOD);
        }
        if (settings != null) {
            settings.setInputModeLayout(method, layout, false);
            settings.setInputMethod(method, subMethod);
        }
    }

    @Override
    public void saveToConfigInternal() {
        saveToConfig();
    }

    @Override
    public void hide() {
    }

    @Override
    public void updateStateForInput(long type) {
    }

    /**
     * The input method starts on the stored method, its layout and the sub method (0 before any);
     * the engine is set to them at the next confirm.
     */
    @Override
    public synchronized void onCreate(Context context, InputMethodService service) {
        int method = InputModeHelper.getCurrentMethod();
        modes.put(TYPE_METHOD, method);
        modes.put(TYPE_LAYOUT, InputModeHelper.getMethodLayout(method));
        modes.put(TYPE_SUB_METHOD, InputModeHelper.getSubMethod());
        startedTypes = TYPE_METHOD | TYPE_LAYOUT;
        methodBeforeEnglish = -1;
    }

    @Override
    public synchronized void setImeSettings(SpeechConfig mainSettings, InputModeHelper.ModeManager modeSettings,
                                            ImeSettingsListener listener) {
        this.mainSettings = mainSettings;
        this.modeSettings = modeSettings;
        this.settingsListener = listener;
    }

    @Override
    public void setOnInputModeChangeListener(OnInputModeChangeListener listener) {
        modeChangeListener = listener;
    }

    @Override
    public void addInputStateChangedObservers(IInputStateChangedListener listener) {
        if (listener != null && !stateObservers.contains(listener)) {
            stateObservers.add(listener);
        }
    }

    @Override
    public void removeInputStateChangedObservers(IInputStateChangedListener listener) {
        stateObservers.remove(listener);
    }

    @Override
    public void setOnFullscreenModeChangeListener(OnFullscreenModeChangeListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void setLanguageInfoCallBack(LanguageOpCallBack callBack) {
        languageCallBack = callBack;
    }

    /** No mode of this manager follows the configuration, so no mode bit changes with it. */
    @Override
    public int configChange(Context context, Configuration newConfig) {
        return 0;
    }
}
