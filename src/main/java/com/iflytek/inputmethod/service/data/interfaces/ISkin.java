package com.iflytek.inputmethod.service.data.interfaces;

import android.content.Context;
import android.content.res.Configuration;

import java.util.List;

import app.BalloonData;
import app.ComposingData;
import app.ConfigFactory;
import app.DataFactory;
import app.DrawableFactory2;
import app.EnvironmentCallback;
import app.FlickScene;
import app.LayoutAreaFactory;
import app.LayoutDescriptor;
import app.LayoutEnvironment;
import app.LayoutItem;
import app.SoundController;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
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

    /** Loads the panel layout the descriptor names; the listener hears it on the main thread. */
    void getSkinData(LayoutDescriptor descriptor, OnLayoutLoadFinishListener<? super LayoutAreaFactory> listener);

    void getFixedSkinData(boolean isLandCase, String layoutFileName, OnFixedLayoutLoadFinishListener<? super LayoutAreaFactory> listener);

    void getBalloonData(int languageType, boolean separate, OnTypeFinishListener<? super BalloonData> listener);

    void getComposingData(boolean separate, OnTypeFinishListener<? super ComposingData> listener);

    void getPinyinCloudData(boolean separate, OnTypeFinishListener<? super ComposingData> listener);

    void getKeyboardNewLineData(boolean separate, OnTypeFinishListener<? super DataFactory> listener);

    void getNewLineComposingData(boolean separate, OnTypeFinishListener<? super ComposingData> listener);

    void getSearchCandidateData(boolean separate, OnTypeFinishListener<? super ConfigFactory> listener);

    void getWidgetData(boolean separate, int keyId, OnTypeFinishListener<? super DrawableFactory2> listener);

    /** Enables a theme, with the theme packs laid over it. */
    void enableTheme(String id, String path, boolean isInAssets, boolean isSogou, List<LayoutItem> packList,
            OnSkinOperationListener listener);

    /** Enables a theme carried in the assets, with the theme packs laid over it. */
    void enableInnerTheme(String themeId, List<LayoutItem> packList, OnSkinOperationListener listener);

    /** Drops the cached layout of the language, panel, layout type and orientation. */
    void clear(int languageType, int pannelType, int layoutType, int separate, boolean isLandCase);

    /** Drops the cached layout of the fixed layout file. */
    void clear(String layoutFileName, boolean isLandCase);

    /** Tells whether a skin change waits to be applied. */
    void checkSkinChangeExist(OnFinishListener<Boolean> listener);

    void enableSkinChange(OnFinishListener<Boolean> listener, boolean value, String from);
}
