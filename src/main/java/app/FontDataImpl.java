/*
 * Keeps the installed fonts as files and the enabled one as a stored tag, and turns each install,
 * enable, disable and uninstall into observer callbacks. The folder listing is the only record of
 * what is installed, so each query reads the disk again. Enabling or disabling updates the
 * setting, pushes the typeface through the nested drawable manager, then tells the observers from
 * a snapshot taken under this object's lock.
 */
package app;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The data service's font module: font files installed into the app's "fonts" folder, one
 * <tag>.ttf each, and the one enabled (kept in the input settings; none means the system font).
 * Enabling a font hands its typeface to the listeners of the font drawable manager.
 */
class FontDataImpl implements IFont {

    private static final String KEY_ENABLED_FONT = "key_enabled_font_tag";
    private static final String FONT_SUFFIX = ".ttf";

    private final File fontDir;
    private final List<FontDataObserver> observers = new ArrayList<>();
    private final FontDrawables drawables = new FontDrawables();

    FontDataImpl(Context context) {
        fontDir = new File(FileUtils.getFilesDirStr(context), "fonts");
    }

    private File fontFile(String tag) {
        return new File(fontDir, tag + FONT_SUFFIX);
    }

    /**
     * Builds the item from the file itself. The tag is the name less the length of ".ttf", so
     * kai.ttf gives the id and name kai. The file must end with .ttf for this to cut the right
     * part, and lastModified reads 0 once the file is gone.
     */
    private LocalFontItem item(File file) {
        String tag = file.getName().substring(0, file.getName().length() - FONT_SUFFIX.length());
        LocalFontItem item = new LocalFontItem();
        item.setId(tag);
        item.setName(tag);
        item.setTtfFileName(file.getName());
        item.setPackagePath(file.getAbsolutePath());
        item.setInstallTime(file.lastModified());
        return item;
    }

    private List<LocalFontItem> installed() {
        List<LocalFontItem> items = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // list; only regular files ending in .ttf count.
        File[] files = fontDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(FONT_SUFFIX)) {
                    items.add(item(file));
                }
            }
        }
        return items;
    }

    /**
     * A copy taken under the lock, so observers run outside it and may register or unregister
     * while being told without disturbing the loop.
     */
    private synchronized List<FontDataObserver> observers() {
        return new ArrayList<>(observers);
    }

    @Override
    public void loadFonts(ListLoadCallback<LocalFontItem> listLoadCallback) {
        // Answers at once on the caller's thread with the whole list, so hasMore is always false.
        listLoadCallback.onLoadSuccess(installed(), false);
    }

    @Override
    public void disableCurrentFont() {
        // Read before the setting is removed, because getCurrentEnableFont reads that setting;
        // observers hear onFontDisabled only if a font was enabled and its file still exists.
        LocalFontItem old = getCurrentEnableFont();
        Settings.remove(KEY_ENABLED_FONT);
        drawables.notifyTypeface(Typeface.DEFAULT);
        if (old != null) {
            for (FontDataObserver observer : observers()) {
                observer.onFontDisabled(old);
            }
        }
    }

    @Override
    public LocalFontItem getCurrentEnableFont() {
        String tag = Settings.getString(KEY_ENABLED_FONT);
        // A stored tag whose file is gone reads as no font, so deleting the file falls back to the
        // system font even while the setting remains.
        return tag != null && isFontInstalled(tag) ? item(fontFile(tag)) : null;
    }

    /** With bReal false the font is only checked, not applied. */
    @Override
    public void enableFont(String tag, boolean bReal) {
        if (!isFontInstalled(tag)) {
            for (FontDataObserver observer : observers()) {
                // The failure carries the path the font would have, such as .../fonts/kai.ttf,
                // since there is no item to build.
                observer.onFontEnableFailed(fontFile(tag).getAbsolutePath());
            }
            return;
        }
        if (bReal) {
            realEnableFont(tag);
        }
    }

    /** The panel's list is read again from the installed fonts. */
    @Override
    public void updateNewestFontsAndReload(ListLoadCallback<LocalFontItem> listLoadCallback,
                                           List<LocalFontItem> panelFontItems) {
        loadFonts(listLoadCallback);
    }

    /** Installs the font file at path under the file's own name; the result 0 tells success. */
    @Override
    public void installFont(String path, String url, DownloadExtraBundle bundle, ImeInstallResultListener resultListener) {
        File source = new File(path);
        String name = source.getName();
        // A source named kai.ttf and one named kai both get the tag kai and land at fonts/kai.ttf.
        String tag = name.endsWith(FONT_SUFFIX) ? name.substring(0, name.length() - FONT_SUFFIX.length()) : name;
        fontDir.mkdirs();
        // Short-circuits when the source is not a regular file, so nothing is copied and the
        // result is a failure.
        boolean copied = source.isFile() && FileUtils.copyFile(source, fontFile(tag), true);
        if (copied) {
            LocalFontItem item = item(fontFile(tag));
            for (FontDataObserver observer : observers()) {
                observer.onFontInstalled(item);
            }
        }
        if (resultListener != null) {
            // The listener hears -1 on failure, with the target path even though no file was
            // written there.
            resultListener.onImeInstallFinish(copied ? 0 : -1, tag, fontFile(tag).getAbsolutePath(), 0);
        }
    }

    @Override
    public void enableSystemFont() {
        // Unlike disableCurrentFont, observers are told every time, whether or not a font was
        // enabled.
        Settings.remove(KEY_ENABLED_FONT);
        drawables.notifyTypeface(Typeface.DEFAULT);
        for (FontDataObserver observer : observers()) {
            observer.onSystemFontEnabled();
        }
    }

    @Override
    public synchronized void registerObserver(FontDataObserver observer) {
        // A second registration of the same observer is ignored, so it is told once per event.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public synchronized void unregisterObserver(FontDataObserver observer) {
        observers.remove(observer);
    }

    /** The enabled font holds for every editor, so a new input view changes nothing. */
    @Override
    public void onStartInputView(String fontTag) {
    }

    @Override
    public void realEnableFont(String fontTag) {
        // Stored first, so observers calling getCurrentEnableFont inside onFontEnabled already see
        // the new font. The file must exist, which enableFont checks before calling here.
        Settings.setString(KEY_ENABLED_FONT, fontTag);
        drawables.notifyTypeface(Typeface.createFromFile(fontFile(fontTag)));
        LocalFontItem item = item(fontFile(fontTag));
        for (FontDataObserver observer : observers()) {
            observer.onFontEnabled(item, true);
        }
    }

    @Override
    public void uninstallFont(List<String> fontTags) {
        List<LocalFontItem> removed = new ArrayList<>();
        // Read once before the loop. Deleting the enabled font calls enableSystemFont, so
        // observers hear onSystemFontEnabled before onFontUninstalled.
        String enabled = Settings.getString(KEY_ENABLED_FONT);
        for (String tag : fontTags) {
            // Unknown tags and repeats are skipped, because after the first deletion a second
            // occurrence no longer finds its file. The item is built before the delete so it keeps
            // the file's details. Observers are told even when nothing was removed, with an empty
            // list.
            if (isFontInstalled(tag)) {
                removed.add(item(fontFile(tag)));
                FileUtils.deleteFile(fontFile(tag));
                if (tag.equals(enabled)) {
                    enableSystemFont();
                }
            }
        }
        for (FontDataObserver observer : observers()) {
            observer.onFontUninstalled(removed);
        }
    }

    @Override
    public boolean isFontInstalled(String fontTag) {
        // A null tag, or a folder that happens to be named <tag>.ttf, counts as not installed.
        return fontTag != null && fontFile(fontTag).isFile();
    }

    /** Trial fonts come only from the font shop, which this build does not reach. */
    @Override
    public boolean isFontTryInstalled(String fontTag) {
        return false;
    }

    @Override
    public IFontDrawableManager getFontDrawableManager() {
        return drawables;
    }

    /**
     * The theme's text drawables and data that draw with the enabled font, kept until the theme
     * goes, and the listeners told of a new typeface.
     */
    private static final class FontDrawables implements IFontDrawableManager {

        /**
         * Only the MultiColorTextDrawable entries are retyped by notifyTypeface; the cloud and
         * composing data are kept here until clearThemeDrawables drops them.
         */
        private final List<AbsDrawable> themeDrawables = new ArrayList<>();
        private final List<PinyinCloudData> pinyinCloudData = new ArrayList<>();
        private final List<ComposingData> composingData = new ArrayList<>();
        private final List<BxEventListener> listeners = new ArrayList<>();

        @Override
        public synchronized void putDrawable(AbsDrawable drawable) {
            themeDrawables.add(drawable);
        }

        @Override
        public synchronized void putPinyinCloudData(PinyinCloudData data) {
            pinyinCloudData.add(data);
        }

        @Override
        public synchronized void putComposingData(ComposingData addon, ComposingData font) {
            composingData.add(addon);
            composingData.add(font);
        }

        @Override
        public synchronized void addOnFontTypeFaceChangeListener(@NonNull BxEventListener listener) {
            listeners.add(listener);
        }

        @Override
        public synchronized void removeOnFontTypeFaceChangeListener(@NonNull BxEventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public synchronized void clearThemeDrawables() {
            // Listeners are kept; only the theme's drawables and data go.
            themeDrawables.clear();
            pinyinCloudData.clear();
            composingData.clear();
        }

        void notifyTypeface(Typeface typeface) {
            List<BxEventListener> copy;
            List<AbsDrawable> texts;
            // Both lists are copied under the lock, so drawables and listeners can change while
            // the typeface is applied outside it; listeners run after every drawable is retyped.
            synchronized (this) {
                copy = new ArrayList<>(listeners);
                texts = new ArrayList<>(themeDrawables);
            }
            for (AbsDrawable drawable : texts) {
                if (drawable instanceof MultiColorTextDrawable) {
                    ((MultiColorTextDrawable) drawable).getPaint().setTypeface(typeface);
                    drawable.invalidateSelf();
                }
            }
            for (BxEventListener listener : copy) {
                listener.onTypefaceChanged(typeface);
            }
        }
    }
}
