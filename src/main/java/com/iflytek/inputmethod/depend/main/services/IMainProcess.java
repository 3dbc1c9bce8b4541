package com.iflytek.inputmethod.depend.main.services;

import android.os.IBinder;

import com.iflytek.inputmethod.depend.darkmode.ThemeSceneSetting;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

import app.RemoteBinderWrapper;

/**
 * The main process's settings and skin abilities, as it offers them to the other bundles: typed
 * settings by key, the theme and layout in use, the input mode layout, and skin operation events.
 */
public interface IMainProcess {

    void setBoolean(int key, boolean value);

    void setLong(int key, long value);

    /** The stored boolean setting of that key; false for an unknown key or without the main process. */
    boolean getBoolean(int key);

    void enableTheme(String themeId, String path, boolean isInAssets, boolean isSogou);

    void enableInnerTheme(String themeId);

    void enableLayout(int layoutId);

    void setInputModeLayout(int method, int layout, boolean persist);

    void updateSkinAnimStatus(String skinId, boolean status);

    void updateSuperscript();

    /** Tells the emoji data's listeners (the open panels) of the pack installed as emojiId; false when it isn't. */
    boolean syncInstallEmoji(String emojiId);

    /** The scene setting kept for the theme, or null when it has none. */
    ThemeSceneSetting getThemeSceneSetting(String themeId);

    void addOnSkinOperationListener(OnSkinOperationListener listener);

    void removeOnSkinOperationListener(OnSkinOperationListener listener);

    /**
     * The published form of the service: calls go to the binder of the main process. Bundles run
     * in one process here, so the binder is the main process's own implementation; with none (or
     * once it died) every call does nothing.
     */
    class Wrapper extends RemoteBinderWrapper implements IMainProcess {

        private IMainProcess target;

        public Wrapper(IBinder binder, String serviceKey) {
            super(binder, serviceKey);
            onBinderChange();
        }

        @Override
        public void onBinderChange() {
            target = mBinder instanceof IMainProcess ? (IMainProcess) mBinder : null;
        }

        @Override
        public void onDestroy() {
            target = null;
        }

        @Override
        public void setBoolean(int key, boolean value) {
            IMainProcess t = target;
            if (t != null) {
                t.setBoolean(key, value);
            }
        }

        @Override
        public void setLong(int key, long value) {
            IMainProcess t = target;
            if (t != null) {
                t.setLong(key, value);
            }
        }

        @Override
        public boolean getBoolean(int key) {
            IMainProcess t = target;
            return t != null && t.getBoolean(key);
        }

        @Override
        public void enableTheme(String themeId, String path, boolean isInAssets, boolean isSogou) {
            IMainProcess t = target;
            if (t != null) {
                t.enableTheme(themeId, path, isInAssets, isSogou);
            }
        }

        @Override
        public void enableInnerTheme(String themeId) {
            IMainProcess t = target;
            if (t != null) {
                t.enableInnerTheme(themeId);
            }
        }

        @Override
        public void enableLayout(int layoutId) {
            IMainProcess t = target;
            if (t != null) {
                t.enableLayout(layoutId);
            }
        }

        @Override
        public void setInputModeLayout(int method, int layout, boolean persist) {
            IMainProcess t = target;
            if (t != null) {
                t.setInputModeLayout(method, layout, persist);
            }
        }

        @Override
        public void updateSkinAnimStatus(String skinId, boolean status) {
            IMainProcess t = target;
            if (t != null) {
                t.updateSkinAnimStatus(skinId, status);
            }
        }

        @Override
        public ThemeSceneSetting getThemeSceneSetting(String themeId) {
            IMainProcess t = target;
            return t != null ? t.getThemeSceneSetting(themeId) : null;
        }

        @Override
        public void updateSuperscript() {
            IMainProcess t = target;
            if (t != null) {
                t.updateSuperscript();
            }
        }

        @Override
        public boolean syncInstallEmoji(String emojiId) {
            IMainProcess t = target;
            return t != null && t.syncInstallEmoji(emojiId);
        }

        @Override
        public void addOnSkinOperationListener(OnSkinOperationListener listener) {
            IMainProcess t = target;
            if (t != null) {
                t.addOnSkinOperationListener(listener);
            }
        }

        @Override
        public void removeOnSkinOperationListener(OnSkinOperationListener listener) {
            IMainProcess t = target;
            if (t != null) {
                t.removeOnSkinOperationListener(listener);
            }
        }
    }
}
