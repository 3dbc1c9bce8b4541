/*
 * Declares the font service contract: loading the installed font list through a list callback,
 * enabling or disabling a font by tag, installing and uninstalling fonts, and notifying registered
 * observers. A nested manager interface collects drawables and composing data for font rendering
 * and lets listeners subscribe to typeface changes. Font tags are the common key across enabling,
 * installation checks and removal.
 */
package com.iflytek.inputmethod.service.data.interfaces.font;

import android.support.annotation.NonNull;

import app.ComposingData;
import app.PinyinCloudData;
import app.BxEventListener;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;

import java.util.List;

public interface IFont
{
    public void loadFonts(ListLoadCallback<LocalFontItem> listLoadCallback);

    public void disableCurrentFont();

    public LocalFontItem getCurrentEnableFont();

    /**
     * The boolean flag separates a real enable from another kind, and realEnableFont is the
     * separate entry point taking only a tag.
     */
    public void enableFont(String tag, boolean bReal);

    /**
     * Takes the font items shown on a panel together with the callback that receives the reloaded
     * list.
     */
    public void updateNewestFontsAndReload(ListLoadCallback<LocalFontItem> listLoadCallback, List<LocalFontItem> panelFontItems);

    public void installFont(String path, String url, DownloadExtraBundle bundle, ImeInstallResultListener resultListener);

    public void enableSystemFont();

    public void registerObserver(FontDataObserver observer);

    public void unregisterObserver(FontDataObserver observer);

    public void onStartInputView(String fontTag);

    public void realEnableFont(String fontTag);

    public void uninstallFont(List<String> fontTags);

    public boolean isFontInstalled(String fontTag);

    public boolean isFontTryInstalled(String fontTag);

    public IFontDrawableManager getFontDrawableManager();

    /**
     * Gathers drawables and cloud or composing data that depend on the current typeface;
     * clearThemeDrawables drops the theme drawables it holds.
     */
    public interface IFontDrawableManager {

        public void putDrawable(AbsDrawable drawable);

        public void putPinyinCloudData(PinyinCloudData data);

        public void putComposingData(ComposingData addon, ComposingData font);

        /**
         * Listener arguments are marked non-null, so callers must not pass null to add or remove.
         */
        public void addOnFontTypeFaceChangeListener(@NonNull BxEventListener listener);

        public void removeOnFontTypeFaceChangeListener(@NonNull BxEventListener listener);

        public void clearThemeDrawables();
    }
}
