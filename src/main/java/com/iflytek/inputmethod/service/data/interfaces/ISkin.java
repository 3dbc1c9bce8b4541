package com.iflytek.inputmethod.service.data.interfaces;

import android.content.Context;
import android.content.res.Configuration;

import app.EnvironmentCallback;
import app.FlickScene;
import app.LayoutEnvironment;
import app.SoundController;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestItem;
import com.iflytek.inputmethod.input.data.interfaces.IAnimationEventListener;
import com.iflytek.inputmethod.service.data.entity.ResData;

/**
 * The skin of the keyboard: the theme in use and the layouts drawn with it, and enabling,
 * installing and removing themes.
 */
public interface ISkin {

    ITheme getTheme();

    ThemeInfo getThemeInfo();

    float getThemeVersion();

    SkinEffectsConfig getSkinEffectsConfig();

    boolean isSupportCustomCand();

    boolean isSupportSmartScene();

    String getThemeScene();

    void updateThemeScene();

    ThemeManifestItem getInnerThemeItem(String id);

    void enableTheme(String id, String path, boolean isInAssets, boolean isSogou, OnSkinOperationListener listener);

    void enableInnerTheme(String themeId, OnSkinOperationListener listener);

    void enableLayout(int layoutId, OnSkinOperationListener listener);

    void installTheme(String skinId, String path, DownloadExtraBundle bundle, ImeInstallResultListener listener);

    String getThemeInstalledPath(String path);

    void unistallTheme(String id, OnSkinOperationListener listener);

    void setDefaultAlpha();

    int getScreenHeight();

    int getScreenWidth();

    void cancleSkinChange();

    String getAssetThemeManifestPath();

    String getAssetLayoutInfoPath();

    void onImeCreate(Context context);

    boolean onConfigurationChanged(Configuration newConfig);

    LayoutEnvironment getResources();

    void addObserver(EnvironmentCallback callback);

    void removeObserver(EnvironmentCallback callback);

    IAnimationEventListener getAnimationEventListener();

    void setMusicSkinListener(SoundController listener);

    ResData getMatchRes(boolean isLandCase);

    ResData getMatchRes(boolean isLandCase, int languageType, int pannelType, int layoutType, int separate);

    FlickScene getSmartSceneManager();

    /** The callback is told of theme and layout set changes; adding it twice keeps one. */
    void addInputCallback(OnSkinDataChangeListener callback);

    void removeInputCallback(OnSkinDataChangeListener callback);
}
