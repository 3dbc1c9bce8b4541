/*
 * Every method except three is a one-line pass-through to a controller held from construction, and
 * their results come back unchanged. updateSuperscript instead looks up the input bundle's
 * InputData service on each call. The add and remove pair wraps each local skin listener in a
 * binder stub and keeps the listener-to-stub pairing in skinListeners, guarded by that map's own
 * lock. A listener must be added before removing it has any effect.
 */
package com.iflytek.inputmethod.main;

import android.os.Binder;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.darkmode.ThemeSceneSetting;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.main.services.IRemoteAccountService;
import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import java.util.HashMap;
import java.util.Map;

import app.HcrSettingsStore;
import app.ImeDataService;
import app.InputSettingsStore;
import app.InputSkinServiceImpl;
import app.SpeechSettingsStore;
import app.VoiceSettingsStore;

/**
 * The main process's binder behind {@link IMainProcess}: the other bundles' settings reads and
 * writes go to the activator's settings controller, their theme, layout and input-mode-layout
 * requests to its skin controller, and their skin operation listeners are registered with the
 * skin events that controller broadcasts; an installed emoji pack is announced through its emoji
 * controller.
 */
public class MainBinderStub extends Binder implements IMainProcess {

    /**
     * All collaborators arrive through the constructor and are final; among the methods shown,
     * only settingsController, skinController and emojiController are read.
     */
    private final ImeDataService dataService;
    private final BundleActivatorImpl.SettingsController settingsController;
    private final BundleActivatorImpl.AitalkController aitalkController;
    private final BundleActivatorImpl.CustomCandController customCandController;
    private final BundleActivatorImpl.CustomSymbolController customSymbolController;
    private final BundleActivatorImpl.EmojiController emojiController;
    private final BundleActivatorImpl.EmojiNotStickerController emojiNotStickerController;
    private final BundleActivatorImpl.ContactController contactController;
    private final BundleActivatorImpl.PluginController pluginController;
    private final BundleActivatorImpl.SkinController skinController;
    private final InputSettingsStore inputSettingsStore;
    private final VoiceSettingsStore voiceSettingsStore;
    private final IRemoteAccountService accountService;
    private final BundleActivatorImpl.FontController fontController;
    private final BundleActivatorImpl.DownloadProxy downloadController;
    private final BundleActivatorImpl.ImeCoreController imeCoreController;
    private final InputModeManager inputModeManager;
    private final HcrSettingsStore hcrSettingsStore;
    private final SpeechSettingsStore speechSettingsStore;
    private final InputSkinServiceImpl inputSkinService;

    /** The binder registered for each local skin listener, so it can be taken off again. */
    private final Map<OnSkinOperationListener, ISkinOperationListener> skinListeners =
            new HashMap<OnSkinOperationListener, ISkinOperationListener>();

    /**
     * Stores each argument as given, with no null checks, so a null controller only shows up as a
     * failure when a call first reaches it.
     */
    MainBinderStub(ImeDataService dataService,
                   BundleActivatorImpl.SettingsController settingsController,
                   BundleActivatorImpl.AitalkController aitalkController,
                   BundleActivatorImpl.CustomCandController customCandController,
                   BundleActivatorImpl.CustomSymbolController customSymbolController,
                   BundleActivatorImpl.EmojiController emojiController,
                   BundleActivatorImpl.EmojiNotStickerController emojiNotStickerController,
                   BundleActivatorImpl.ContactController contactController,
                   BundleActivatorImpl.PluginController pluginController,
                   BundleActivatorImpl.SkinController skinController,
                   InputSettingsStore inputSettingsStore, VoiceSettingsStore voiceSettingsStore,
                   IRemoteAccountService accountService,
                   BundleActivatorImpl.FontController fontController,
                   BundleActivatorImpl.DownloadProxy downloadController,
                   BundleActivatorImpl.ImeCoreController imeCoreController,
                   InputModeManager inputModeManager, HcrSettingsStore hcrSettingsStore,
                   SpeechSettingsStore speechSettingsStore, InputSkinServiceImpl inputSkinService) {
        this.dataService = dataService;
        this.settingsController = settingsController;
        this.aitalkController = aitalkController;
        this.customCandController = customCandController;
        this.customSymbolController = customSymbolController;
        this.emojiController = emojiController;
        this.emojiNotStickerController = emojiNotStickerController;
        this.contactController = contactController;
        this.pluginController = pluginController;
        this.skinController = skinController;
        this.inputSettingsStore = inputSettingsStore;
        this.voiceSettingsStore = voiceSettingsStore;
        this.accountService = accountService;
        this.fontController = fontController;
        this.downloadController = downloadController;
        this.imeCoreController = imeCoreController;
        this.inputModeManager = inputModeManager;
        this.hcrSettingsStore = hcrSettingsStore;
        this.speechSettingsStore = speechSettingsStore;
        this.inputSkinService = inputSkinService;
    }

    @Override
    public void setBoolean(int key, boolean value) {
        // The key is passed through untouched; what each int key means is up to the settings
        // controller.
        settingsController.setBooleanSetting(key, value);
    }

    @Override
    public void setLong(int key, long value) {
        settingsController.setLongSetting(key, value);
    }

    @Override
    public boolean getBoolean(int key) {
        return settingsController.getBooleanSetting(key);
    }

    @Override
    public ThemeSceneSetting getThemeSceneSetting(String themeId) {
        return skinController.getSceneSetting(themeId);
    }

    @Override
    public void enableTheme(String themeId, String path, boolean isInAssets, boolean isSogou) {
        skinController.enableTheme(themeId, path, isInAssets, isSogou);
    }

    @Override
    public void enableInnerTheme(String themeId) {
        skinController.enableInnerTheme(themeId);
    }

    @Override
    public void enableLayout(int layoutId) {
        skinController.enableLayout(layoutId);
    }

    @Override
    public void setInputModeLayout(int method, int layout, boolean persist) {
        skinController.setInputModeLayout(method, layout, persist);
    }

    @Override
    public void updateSkinAnimStatus(String skinId, boolean status) {
        // The skin animation status is written through the settings controller, not the skin
        // controller, keyed by the skin id string.
        settingsController.setSkinAnimStatus(skinId, status);
    }

    /** Asks the keyboard to read the superscript marks again the next time it draws its menu. */
    @Override
    public void updateSuperscript() {
        // Fetched synchronously on every call rather than cached; if the input bundle has not
        // published InputData, or it holds no superscript data, the request is dropped without
        // error.
        InputData inputData = (InputData) FIGI.getBundleContext().getServiceSync(InputData.class.getName());
        IInputSuperscript superscript = inputData != null ? inputData.getSuperscriptData() : null;
        if (superscript != null) {
            // Only raises a pending flag; nothing is redrawn here, the keyboard reads the marks
            // later when it next draws.
            superscript.setRequestPending(true);
        }
    }

    @Override
    public boolean syncInstallEmoji(String emojiId) {
        return emojiController.syncInstallEmoji(emojiId);
    }

    @Override
    public void addOnSkinOperationListener(final OnSkinOperationListener listener) {
        // A null listener is ignored, so it never gets a map entry or a registered binder.
        if (listener == null) {
            return;
        }
        ISkinOperationListener binder;
        // The duplicate check and the insertion happen under one lock, so concurrent adds of the
        // same listener yield a single stub: adding listener A twice registers one binder, and the
        // second call returns at the containsKey check.
        synchronized (skinListeners) {
            if (skinListeners.containsKey(listener)) {
                return;
            }
            // Each of the four skin callbacks is forwarded to the local listener; the stub holds
            // that listener, so it stays reachable for as long as the stub is registered.
            binder = new ISkinOperationListener.Stub() {
                @Override
                public void onSkinEnabled(String id, boolean success) {
                    listener.onSkinEnabled(id, success);
                }

                @Override
                public void onSkinInstalled(String skinId, int skinType, String skinPath) {
                    listener.onSkinInstalled(skinId, skinType, skinPath);
                }

                @Override
                public void onSkinUnistalled(boolean success) {
                    listener.onSkinUnistalled(success);
                }

                @Override
                public void onLayoutEnabled(boolean result, int layoutId) {
                    listener.onLayoutEnabled(result, layoutId);
                }
            };
            // The pairing is kept because removal must hand the skin controller the very binder
            // object it registered; building a fresh stub at removal time would not match.
            skinListeners.put(listener, binder);
        }
        // Registration runs after the lock is released, so the skin controller is never called
        // while skinListeners is held.
        skinController.registerSkinListener(binder);
    }

    @Override
    public void removeOnSkinOperationListener(OnSkinOperationListener listener) {
        ISkinOperationListener binder;
        synchronized (skinListeners) {
            // Returns null for a listener that was never added, was already removed, or is null,
            // and in each of those cases nothing further happens.
            binder = skinListeners.remove(listener);
        }
        if (binder != null) {
            // Unregisters the same stub instance that addOnSkinOperationListener registered for
            // this listener.
            skinController.unregisterSkinListener(binder);
        }
    }
}
