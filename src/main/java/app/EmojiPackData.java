/*
 * Manages picture packs as plain folders on storage and reports them to two listener lists.
 * Installing copies a download into the pack folder; when every copy succeeds, syncInstall
 * rebuilds the pack's EmojiConfigItem from disk for the emoji listeners. The input side builds an
 * EmojiContent with one commit request per picture, for a pack or the recent page, and moves each
 * sent picture to the front of the recent list file. Meme tags pass through to a TagCache.
 */
package app;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoji;
import com.iflytek.inputmethod.service.data.interfaces.IEmoji;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The installed picture packs: each pack is a folder named by its id under the expression
 * picture folder ({@link ExpDataConstant#getSdcardExpressionPictureNewDir()}), holding its
 * pictures; the version it was installed with is in the file "id.version" beside it. The data
 * service installs and removes packs there; the input side reads the packs and their pictures
 * from there (a pack's pictures go to the apps that take pictures, any version of them), and
 * keeps the meme tags in the tag cache. The sent pictures are the recent pictures' page (its id
 * {@link #RECENT_ID}), newest first, kept by path, one a line, in the file "id.list" beside the packs.
 */
public class EmojiPackData implements IEmoji, IInputEmoji {

    private static final int COMMIT_TYPE_PICTURE = 1;
    private static final int COMMIT_TYPE_GIF = 6;
    /**
     * Serves both as the page id that loadAsset answers from the recent list and as the base name
     * of that list file.
     */
    private static final String RECENT_ID = "E4BCD583-4520-45D7-94B0-89CB620A37BF";
    private static final int MAX_RECENT = 60;

    private final List<OnEmojiOperationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<OnExpPictureOperationListener> pictureListeners = new CopyOnWriteArrayList<>();
    private final TagCache tagCache = new TagCache();
    private volatile boolean repeating;
    private EmojiConfigItem configItem;

    private static File packsDir() {
        return new File(ExpDataConstant.getSdcardExpressionPictureNewDir());
    }

    private static File packDir(String emojiId) {
        return new File(packsDir(), emojiId);
    }

    /** The pictures of a pack folder, by name. */
    private static File[] pictures(File dir) {
        // Only plain files count. listFiles returns null for a missing folder or a non-folder,
        // which becomes an empty array, so such a pack counts as not installed; sorting orders the
        // pictures by name.
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static File recentFile() {
        return new File(packsDir(), RECENT_ID + ".list");
    }

    private static List<String> recentPaths() {
        String text = FileUtils.readStringFromFile(recentFile());
        // A null or empty read gives an empty list; it is a fresh ArrayList because
        // notifyEmojiCommit removes from it and inserts into it.
        return TextUtils.isEmpty(text) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\n")));
    }

    /** The recent pictures still there (a removed or updated pack's are gone). */
    private static File[] recentPictures() {
        List<File> files = new ArrayList<>();
        for (String path : recentPaths()) {
            // Paths whose file is gone are skipped here but stay in the list file until newer
            // sends push them out.
            if (new File(path).isFile()) {
                files.add(new File(path));
            }
        }
        return files.toArray(new File[0]);
    }

    /** The version the pack was installed with (none is 0), kept beside its folder. */
    static File versionFile(File dir) {
        return new File(dir.getPath() + ".version");
    }

    private static EmojiConfigItem toItem(File dir) {
        File[] files = pictures(dir);
        // The Parcel is written in the order the EmojiConfigItem(Parcel) constructor reads, so
        // changing one write shifts every later field. Both strings are the folder name, then come
        // the saved version and the first picture's path or null.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(dir.getName());
        parcel.writeString(dir.getName());
        parcel.writeInt(ConvertUtils.getInt(FileUtils.readStringFromFile(versionFile(dir))));
        parcel.writeString(files.length > 0 ? files[0].getAbsolutePath() : null);
        parcel.writeInt(0);
        parcel.writeInt(0);
        parcel.writeInt(1);
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        EmojiConfigItem item = new EmojiConfigItem(parcel);
        parcel.recycle();
        return item;
    }

    private List<EmojiConfigItem> installedItems() {
        List<EmojiConfigItem> items = new ArrayList<>();
        // A folder without pictures (a failed install) is no pack.
        File[] dirs = packsDir().listFiles(dir -> pictures(dir).length > 0);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                items.add(toItem(dir));
            }
        }
        return items;
    }

    // ---- the data service side ----

    @Override
    public void regester(Context context, OnEmojiOperationListener listener, int type, boolean loadNow) {
        // A listener is added once; with loadNow it gets the full installed list and then
        // onLoadFinish. A null listener is neither added nor told.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (loadNow && listener != null) {
            listener.onEmojiAdd(installedItems());
            listener.onLoadFinish();
        }
    }

    @Override
    public void registerPictureListener(OnExpPictureOperationListener listener) {
        if (listener != null && !pictureListeners.contains(listener)) {
            pictureListeners.add(listener);
        }
    }

    @Override
    public boolean isInstall(String emojiId) {
        // A null id is never installed; otherwise a pack counts as installed only while its folder
        // holds at least one file.
        return emojiId != null && pictures(packDir(emojiId)).length > 0;
    }

    @Override
    public boolean syncInstall(String emojiId) {
        if (!isInstall(emojiId)) {
            return false;
        }
        EmojiConfigItem item = toItem(packDir(emojiId));
        for (OnEmojiOperationListener listener : listeners) {
            listener.onEmojiAdd(item);
            // An updated pack replaces the version that the listener holds.
            listener.onEmojiUpdate(item);
        }
        return true;
    }

    @Override
    public void update(ArrayList<EmojiConfigItem> items) {
        // Only ids with an installed folder are forwarded, and the caller's item is passed on as
        // given, not rebuilt from disk.
        for (EmojiConfigItem item : items) {
            if (isInstall(item.getId())) {
                for (OnEmojiOperationListener listener : listeners) {
                    listener.onEmojiUpdate(item);
                }
            }
        }
    }

    @Override
    public void uninstall(List<EmojiConfigItem> items) {
        for (EmojiConfigItem item : items) {
            uninstall(item.getId());
        }
    }

    @Override
    public void uninstall(String emojiId) {
        File dir = packDir(emojiId);
        // The pictures are deleted first because File.delete fails on a folder that still holds
        // files.
        for (File file : pictures(dir)) {
            file.delete();
        }
        dir.delete();
        versionFile(dir).delete();
        // Listeners are told with 0 whether or not the deletes succeeded.
        for (OnEmojiOperationListener listener : listeners) {
            listener.onEmojiDelete(emojiId, 0);
        }
    }

    /** Installs the downloaded pack {@code plist} (a picture, or a folder of pictures) as {@code emojiId}. */
    @Override
    public void emojiPictureinstall(String emojiId, String plist, boolean sync, DownloadExtraBundle extra,
                                    ImeInstallResultListener listener) {
        File source = new File(plist);
        File dir = packDir(emojiId);
        // Old pictures are cleared first, so an update that drops a picture does not keep it.
        for (File old : pictures(dir)) {
            old.delete();
        }
        boolean ok = dir.isDirectory() || dir.mkdirs();
        // A folder source contributes only its top-level files; a single file is copied under its
        // own name.
        File[] files = source.isDirectory() ? pictures(source) : new File[]{source};
        for (File file : files) {
            // &= does not short-circuit, so the remaining files are still copied after a failure,
            // but one failure makes the whole install fail.
            ok &= copy(file, new File(dir, file.getName()));
        }
        // && skips syncInstall, and with it the listener notice, when a copy or the folder
        // creation failed.
        ok = ok && syncInstall(emojiId);
        if (listener != null) {
            listener.onImeInstallFinish(ok ? 0 : -1, null, plist, 0);
        }
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which stops the loop; the 8 KB buffer
            // copies a file of any size in chunks.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void emojiPictureUninstall(List<ExpPictureData> datas, boolean sync) {
        for (ExpPictureData data : datas) {
            // Each picture is deleted by pack id and file name; the pack folder and its version
            // file stay, and listeners are told with 0 regardless.
            new File(packsDir(), data.mResId + File.separator + data.mName).delete();
        }
        for (OnExpPictureOperationListener listener : pictureListeners) {
            listener.onExpPictureDelete(datas, 0);
        }
    }

    @Override
    public void upDateExpPicture(List<ExpPictureData> datas) {
        for (OnExpPictureOperationListener listener : pictureListeners) {
            listener.onExpPictureLoadFinish(datas);
        }
    }

    // ---- the input side ----

    @Override
    public void loadEmojiList(String title, OnEmojiOperationListener listener, boolean refresh) {
        // Registers with loadNow set, so the listener gets the installed list at once and stays
        // registered for later adds, updates and deletes.
        regester(null, listener, 0, true);
    }

    @Override
    public void removeEmojiListener(OnEmojiOperationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void loadAsset(String assetId, String title, boolean fromAssets, OnIdFinishListener<EmojiContent> listener) {
        File dir = packDir(assetId);
        // The recent page gathers files from several pack folders, so each key takes its folder
        // from its own file's parent rather than from dir.
        File[] files = RECENT_ID.equals(assetId) ? recentPictures() : pictures(dir);
        if (files.length == 0) {
            listener.onFinish(assetId, false, null);
            return;
        }
        EmojiContent content = new EmojiContent();
        content.setSourceId(assetId);
        content.setName(assetId);
        content.setBasePath(dir.getAbsolutePath() + File.separator);
        content.setCommitType(COMMIT_TYPE_PICTURE);
        // One support item per picture app, written with version 0 in the order the
        // EmojiSupportItem(Parcel) constructor reads, rewound before it is read and recycled
        // after.
        for (String app : EmojiUtils.getPictureApps()) {
            Parcel parcel = Parcel.obtain();
            parcel.writeString(app);
            parcel.writeInt(0);
            parcel.setDataPosition(0);
            content.getSupportItems().add(new EmojiConfigItem.EmojiSupportItem(parcel));
            parcel.recycle();
        }
        for (File file : files) {
            EmojiCommitRequest key = new EmojiCommitRequest();
            key.setId(file.getName());
            key.setFileName(file.getName());
            key.setResDir(file.getParentFile().getAbsolutePath());
            key.setBasePath(key.getResDir() + File.separator);
            key.setSrcName(file.getName());
            // Example: 'Cat.GIF' lowercases to end in '.gif' and gets type 6; 'a.png' gets type 1.
            key.setCommitType(file.getName().toLowerCase().endsWith(".gif") ? COMMIT_TYPE_GIF : COMMIT_TYPE_PICTURE);
            content.getKeys().add(key);
        }
        listener.onFinish(assetId, true, content);
    }

    /** A sent picture goes to the front of the recent pictures, once; the oldest past MAX_RECENT drop. */
    @Override
    public synchronized void notifyEmojiCommit(String categoryId, EmojiCommitRequest item,
                                               List<EmojiConfigItem.EmojiSupportItem> supportItems, int commitType) {
        // The method is synchronized, so two commits on this object can't interleave their
        // read-modify-write of the list file.
        List<String> paths = recentPaths();
        String path = new File(item.getResDir(), item.getSrcName()).getAbsolutePath();
        // Removing the path before inserting it keeps one entry per picture; a resend only moves
        // it to the front.
        paths.remove(path);
        paths.add(0, path);
        // Example: 60 stored paths plus a new one make 61; subList keeps the first 60, dropping
        // the oldest.
        FileUtils.writeStringToFile(TextUtils.join("\n", paths.subList(0, Math.min(paths.size(), MAX_RECENT))),
                recentFile().getPath(), true, false);
    }

    @Override
    public void setConfigItem(EmojiConfigItem item) {
        configItem = item;
    }

    @Override
    public boolean isRepeating() {
        return repeating;
    }

    @Override
    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    @Override
    public void getDoutuTagItems(OnSimpleFinishListener<List<DoutuTagEntry>> listener) {
        listener.onFinish(tagCache.findAll());
    }

    @Override
    public void saveDoutuTagItems(List<DoutuTagEntry> items, OnSimpleFinishListener<Boolean> listener) {
        // Saving replaces all tags: every cached id is deleted before the new items are saved, and
        // the listener is told true without a check of either step.
        List<DoutuTagEntry> old = tagCache.findAll();
        if (old != null) {
            List<String> ids = new ArrayList<>();
            for (DoutuTagEntry entry : old) {
                ids.add(entry.getId());
            }
            tagCache.deleteByTagIds(ids);
        }
        tagCache.saveTags(items);
        listener.onFinish(true);
    }
}
