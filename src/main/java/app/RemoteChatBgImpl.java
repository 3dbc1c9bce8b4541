/*
 * Serves the catalogue and the current background, keeping its state in RunConfig and in files
 * under the app's chatbg folder. loadCategories queues each caller and lets only one server
 * request run at a time; finishTask then reads the catalogue file, or its backup, and answers all
 * queued callers on the main thread. applyBackground downloads a package, and once it completes,
 * install unpacks it on a worker, records the current id and picture path, and posts the change to
 * the main thread. Viewed category ids are stored in a comma-separated setting that decides which
 * new-badges show.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.input.chatbg.IChatBackgroundChooseModel;
import com.iflytek.inputmethod.depend.input.chatbg.LoadDataCallback;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackground;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategory;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategoryBrief;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat background model the popup manager creates once and publishes for the biubiu panel.
 * The catalogue is a resource of the operation server (resource type RES_TYPE, command 100810):
 * ChatBgRequestListener downloads a new one and ChatBgUnzipTask puts its JSON file at targetPath.
 * The file is a format of this build's own: {"categories": [{"id", "name", "new": badge, "backgrounds":
 * [{"id", "name", "link": its package, relative to the operation server's address}]}]}. A chosen
 * background's package (a zip whose first entry is its picture) is downloaded, unpacked under the
 * app's files and put in use.
 */
public class RemoteChatBgImpl implements IChatBackgroundChooseModel {

    /** The resource type of the catalogue, chosen by this build. */
    static final String RES_TYPE = "81";
    /**
     * This type is passed both to the download and to the observer binding in applyBackground.
     */
    private static final int BACKGROUND_DOWNLOAD_TYPE = 48;
    /**
     * Category ids are appended here without a check, so the list only grows and may hold the same
     * id twice.
     */
    private static final String KEY_VIEWED = "chat_bg_viewed_categories";
    private static final String KEY_CURRENT_ID = "chat_bg_current_id";
    private static final String KEY_CURRENT_IMAGE = "chat_bg_current_image";

    final Context context;
    final AssistProcessService assistService;
    /** The assist process, which runs the downloads; none without it. */
    final AssistProcessService downloadSupport;
    /**
     * readCatalogue falls back to the backup file only when this file does not exist.
     */
    final String targetPath;
    final String backupPath;
    volatile Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks waiting for the current request. They are guarded by this list's lock together
     * with running, and while running is true a new load only joins the list.
     */
    private final List<LoadDataCallback> waiting = new ArrayList<>();
    private boolean running;

    public RemoteChatBgImpl(Context context, AssistProcessService assistService) {
        this.context = context;
        this.assistService = assistService;
        this.downloadSupport = assistService;
        File dir = new File(context.getFilesDir(), "chatbg");
        targetPath = new File(dir, "catalogue").getPath();
        backupPath = new File(dir, "catalogue.bak").getPath();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void loadCategories(LoadDataCallback callback) {
        synchronized (waiting) {
            waiting.add(callback);
            if (running) {
                return;
            }
            // Set under the lock so that exactly one caller builds and sends the request; the
            // others have already returned and are answered when finishTask runs.
            running = true;
        }
        GetResFileProtos.ResFileRequest request = new GetResFileProtos.ResFileRequest();
        request.base = ClientInfoManager.getInstance().getCommonProtos();
        request.type = RES_TYPE;
        RequestManager.addRequest(new BlcPbRequest.Builder<GetResFileProtos.ResFileResponse>()
                .listener(new ChatBgRequestListener(this))
                .url(UrlAddresses.getUrlNonblocking("operationblc"))
                .version("3.0")
                .cmd("100810")
                .body(request)
                .method(NetRequest.RequestType.POST)
                .build());
    }

    /** Ends the catalogue's update: the waiting callbacks get the catalogue as it now stands. */
    void finishTask() {
        // Read before the lock is taken, so callbacks get whatever is on disk at this moment; a
        // missing or broken file yields an empty or partial list.
        List<ChatBackgroundCategory> categories = readCatalogue();
        List<LoadDataCallback> callbacks;
        synchronized (waiting) {
            running = false;
            // Copied and cleared under the lock, so a load arriving after this starts a fresh
            // request instead of joining callbacks that are already being answered.
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        // Delivery always happens on the main thread, whichever thread finished the task.
        mainHandler.post(() -> {
            for (LoadDataCallback callback : callbacks) {
                callback.onDataLoaded(categories);
            }
        });
    }

    /** The new catalogue could not be had: the next load asks for it again. */
    void markFailed() {
        RunConfig.setOnlineChatBgTimeStamp(null);
    }

    void prepareDirs() {
        new File(targetPath).getParentFile().mkdirs();
    }

    /**
     * listFiles returns null for a missing or unreadable folder, which is treated here as an empty
     * one.
     */
    void clearFiles(String dir, String suffix) {
        File[] files = new File(dir).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(suffix)) {
                file.delete();
            }
        }
    }

    void onDownloadFinished(DownloadObserverInfo info) {
        // Unpacking is moved onto the async executor, off the thread that reported the download.
        AsyncExecutor.execute(new ChatBgUnzipTask(this, info));
    }

    private List<ChatBackgroundCategory> readCatalogue() {
        List<ChatBackgroundCategory> categories = new ArrayList<>();
        File file = new File(targetPath).exists() ? new File(targetPath) : new File(backupPath);
        // The setting starts with a comma, so ",3,7" splits into "", "3" and "7"; category 7 loses
        // its badge while an unviewed 5 keeps it.
        List<String> viewed = Arrays.asList(RunConfig.getString(KEY_VIEWED, "").split(","));
        try {
            JSONArray list = new JSONObject(FileUtils.readStringFromFile(file)).getJSONArray("categories");
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                ChatBackgroundCategory category = new ChatBackgroundCategory();
                category.mCategoryBrief = new ChatBackgroundCategoryBrief();
                category.mCategoryBrief.mCategoryId = entry.getInt("id");
                category.mCategoryBrief.mCategoryName = entry.getString("name");
                category.mCategoryBrief.mIsShowSuperScript = entry.optBoolean("new")
                        && !viewed.contains(String.valueOf(category.mCategoryBrief.mCategoryId));
                category.mChatBgs = new ArrayList<>();
                JSONArray backgrounds = entry.getJSONArray("backgrounds");
                for (int j = 0; j < backgrounds.length(); j++) {
                    ChatBackground background = new ChatBackground();
                    // getInt and getString throw when a field is missing, and the catch then ends
                    // the whole read, keeping only the categories completed before it.
                    background.mChatBgId = backgrounds.getJSONObject(j).getInt("id");
                    background.mName = backgrounds.getJSONObject(j).getString("name");
                    background.mLinkUrl = backgrounds.getJSONObject(j).getString("link");
                    category.mChatBgs.add(background);
                }
                categories.add(category);
            }
        } catch (Exception e) {
            // no catalogue yet, or one that can't be read: the categories read so far
        }
        return categories;
    }

    @Override
    public void applyBackground(ChatBackground background) {
        // Without the assist process nothing is downloaded and the call returns silently.
        if (downloadSupport == null) {
            return;
        }
        // The link is resolved as a URI against the server address: a relative link replaces the
        // last path segment of the base, and one that starts with a slash replaces the whole path.
        String url = URI.create(UrlAddresses.getUrlNonblocking("operationblc")).resolve(background.mLinkUrl).toString();
        DownloadHelper helper = new DownloadHelperImpl(context);
        helper.download(BACKGROUND_DOWNLOAD_TYPE, context.getString(R.string.app_name), null, url,
                DownloadUtils.getDownloadPath(), 262156, null);
        // Bound after the download has been started. The observer unbinds itself on status 4 or 6,
        // and only status 4 leads on to install.
        helper.bindObserver(BACKGROUND_DOWNLOAD_TYPE, new DownloadTaskCallBack() {
            @Override
            public void onProgress(DownloadObserverInfo info) {
            }

            @Override
            public void onAdded(DownloadObserverInfo info) {
            }

            @Override
            public void onStatusChanged(DownloadObserverInfo info) {
                if (info != null && info.getStatus() == 4) {
                    helper.unBindObserver(this);
                    // Installation works with files, so it runs on the executor with the path the
                    // download reported.
                    AsyncExecutor.execute(() -> install(background, info.getFilePath()));
                } else if (info != null && info.getStatus() == 6) {
                    helper.unBindObserver(this);
                }
            }

            @Override
            public void onRemoved(DownloadObserverInfo info) {
            }
        });
    }

    /** Unpacks the background's package into its own folder and puts its picture in use. */
    private void install(ChatBackground background, String packagePath) {
        // Each background gets a folder named by its id, emptied first so that files from an
        // earlier install of the same id are not left behind.
        File dir = new File(new File(targetPath).getParentFile(), String.valueOf(background.mChatBgId));
        FileUtils.deleteFile(dir.getPath());
        dir.mkdirs();
        // The value returned by unZip is taken as the picture's name inside dir; null or empty
        // means there is nothing to apply, and the current background stays as it was.
        String picture = ZipUtils.unZip(packagePath, dir.getPath());
        // The downloaded package is deleted whether or not unpacking produced a picture.
        FileUtils.deleteFile(packagePath);
        if (picture == null || picture.isEmpty()) {
            return;
        }
        // Both settings are written before the post, so getBackgroundImagePath already returns the
        // new picture by the time ChatBgApplyTask runs.
        RunConfig.setString(KEY_CURRENT_ID, String.valueOf(background.mChatBgId));
        RunConfig.setString(KEY_CURRENT_IMAGE, new File(dir, picture).getPath());
        mainHandler.post(new ChatBgApplyTask(this, background));
    }

    @Override
    public void clearBackground() {
        RunConfig.setString(KEY_CURRENT_ID, null);
        RunConfig.setString(KEY_CURRENT_IMAGE, null);
        // The volatile field is read once into a local so that the listener checked is the one
        // that gets called.
        Listener target = listener;
        if (target != null) {
            target.refreshBackground(Integer.MAX_VALUE, true);
        }
    }

    @Override
    public void onCategoryViewed(ChatBackgroundCategoryBrief brief) {
        // For an empty setting and id 3 this stores ",3", and a second view of 3 gives ",3,3".
        RunConfig.setString(KEY_VIEWED, RunConfig.getString(KEY_VIEWED, "") + "," + brief.mCategoryId);
        if (listener != null) {
            mainHandler.post(new ChatBgCategoryTask(this, brief));
        }
    }

    @Override
    public String getBackgroundImagePath() {
        String path = RunConfig.getString(KEY_CURRENT_IMAGE, null);
        // A recorded path whose file no longer exists counts as no background.
        return path != null && new File(path).exists() ? path : null;
    }
}
