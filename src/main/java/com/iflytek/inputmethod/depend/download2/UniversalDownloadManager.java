/*
 * Runs HTTP downloads for tasks keyed by url on a pool of three worker threads, and posts every
 * listener callback to the main looper. A command such as enqueue, resume or restart moves a task
 * to WAITING through schedule. A worker then runs download, which moves it through PENDING,
 * STARTED and RUNNING, streams the body with copy, and ends in SUCCESS, STOPPED or FAILED. A
 * successful picture pack is then unpacked by install. The task map and each task's running flag
 * are guarded by the manager's monitor, while the volatile stopRequested and call let a command
 * thread interrupt a worker. Stopping is cooperative: the worker notices the flag and reports the
 * outcome itself.
 */
package com.iflytek.inputmethod.depend.download2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.eagleeye.instrumentation.OKHttpInstrumentation;
import com.iflytek.inputmethod.common.helper.DownloadServiceImpl;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download2.callback.RequestCallback;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;
import com.iflytek.inputmethod.depend.download2.common.DownloadInfo;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The download engine. Tasks are kept by url; each is downloaded over HTTP into "name.tmp" in its
 * directory (continuing a partial file with a Range request) and renamed to its file name when
 * complete. Events go to the task's listeners and to the global listeners, on the main thread.
 * <p>
 * Error codes of onDownloadFailed: the HTTP status of an unsuccessful response, or
 * {@link #ERROR_INVALID_URL}, {@link #ERROR_NETWORK}, {@link #ERROR_FILE}.
 */
public final class UniversalDownloadManager {

    private static final String TAG = "UniversalDownloadManager";

    /**
     * These codes stay below 100, so they can't be mistaken for an HTTP status, which is also
     * reported through onDownloadFailed.
     */
    public static final int ERROR_INVALID_URL = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_FILE = 3;

    /** Flag bit: add the task without starting it; resume starts it. */
    public static final int FLAG_ADD_NOT_DOWNLOAD = 0x20;

    /** Download type of a picture pack (the expression panel's picture list), installed once downloaded. */
    public static final int TYPE_PICTURE_PACK = 15;

    /**
     * copy posts at most one progress event per this interval, plus one when the byte count
     * reaches a known total.
     */
    private static final long PROGRESS_INTERVAL_MS = 300;
    private static final String TEMP_SUFFIX = ".tmp";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built manager to other
     * threads.
     */
    private static volatile UniversalDownloadManager sInstance;

    /**
     * Every event goes through this handler, so listeners always run on the main thread, in the
     * order the events were posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most three downloads run at once. Further scheduled tasks wait in the executor's queue
     * while their status already reads WAITING.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    /**
     * Insertion-ordered, so snapshots and getAllDownloadInfos list tasks in the order they were
     * added. Guarded by this manager's monitor.
     */
    private final Map<String, Task> mTasks = new LinkedHashMap<>();
    /**
     * Copy-on-write so post can iterate it from worker threads while listeners are registered or
     * unregistered.
     */
    private final List<UniversalDownloadEventListener> mGlobalListeners = new CopyOnWriteArrayList<>();
    /**
     * Created lazily by client(), under the monitor.
     */
    private OkHttpClient mClient;

    /**
     * Per-url state shared between the command thread that schedules or stops the task and the
     * worker running its download.
     */
    private static final class Task {
        final DownloadInfo info;
        /**
         * Copy-on-write because post copies it from worker threads while addListener and
         * removeListener change it.
         */
        final List<UniversalDownloadEventListener> listeners = new CopyOnWriteArrayList<>();
        /**
         * Set by stopTask and cleared by schedule. download and copy's read loop check it to end
         * early.
         */
        volatile boolean stopRequested;
        /**
         * True from schedule until the end of download, so a task is never handed to two workers
         * at once.
         */
        volatile boolean running;
        /**
         * The in-flight HTTP call, so stopTask can cancel a blocked request or read. It is null
         * outside download's request.
         */
        volatile Call call;

        Task(DownloadRequestInfo requestInfo) {
            info = new DownloadInfo(requestInfo);
        }
    }

    /**
     * One listener callback bound to its arguments, which postTo replays for each recipient.
     */
    private interface Event {
        void send(UniversalDownloadEventListener listener);
    }

    private UniversalDownloadManager() {
    }

    public static UniversalDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (UniversalDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new UniversalDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the request of a new download of url and starts it once the main thread runs next,
     * so the caller can still set the directory, name, type and flags on the returned request.
     */
    @NonNull
    public DownloadRequestInfo postDownload(@NonNull String url, @Nullable final UniversalDownloadEventListener listener) {
        final DownloadRequestInfo requestInfo = new DownloadRequestInfo(url);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read only when this runs on the main thread, so a flag set on the
                // returned request right after postDownload still counts.
                enqueue(requestInfo, listener, (requestInfo.getFlag() & FLAG_ADD_NOT_DOWNLOAD) == 0);
            }
        });
        return requestInfo;
    }

    /** Cancels a download made by postDownload: it is stopped and removed with its files. */
    public void cancelDownload(@Nullable final DownloadRequestInfo requestInfo) {
        if (requestInfo == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // deleteFile is true, so the finished file is deleted as well as the partial one.
                remove(requestInfo.getUrl(), true);
            }
        });
    }

    // ---- commands ----

    /**
     * Adds a task for the request, or joins listener to the task already there for its url.
     * Returns false when the url is not an http(s) url or no directory is given.
     */
    boolean enqueue(@NonNull DownloadRequestInfo requestInfo, @Nullable UniversalDownloadEventListener listener, boolean startNow) {
        String url = requestInfo.getUrl();
        // Rejects anything but http or https, and a missing directory. For example, an ftp url
        // gets onDownloadFailed with ERROR_INVALID_URL, sent to the given listener alone since no
        // task is created.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))
                || requestInfo.getFileDir() == null) {
            if (listener != null) {
                final DownloadRequestInfo info = requestInfo;
                postTo(listenerOnly(listener), new Event() {
                    @Override
                    public void send(UniversalDownloadEventListener l) {
                        l.onDownloadFailed(info, ERROR_INVALID_URL);
                    }
                });
            }
            return false;
        }
        final Task task;
        final boolean repeated;
        // Lookup, insert and listener join share one lock, so two enqueues of the same url can't
        // both create a task.
        synchronized (this) {
            Task existing = mTasks.get(url);
            repeated = existing != null;
            // A repeated url keeps the first request: the directory, name and type of the new
            // request are ignored.
            task = repeated ? existing : new Task(requestInfo);
            if (!repeated) {
                mTasks.put(url, task);
            }
            if (listener != null && !task.listeners.contains(listener)) {
                task.listeners.add(listener);
            }
        }
        // Events carry the task's own request, which for a repeat is the earlier one, not the one
        // passed in.
        final DownloadRequestInfo info = task.info.getRequestInfo();
        if (repeated) {
            if (listener != null) {
                // A repeat is told only to the joining listener; the task's other listeners
                // already had onDownloadAccepted.
                postTo(listenerOnly(listener), new Event() {
                    @Override
                    public void send(UniversalDownloadEventListener l) {
                        l.onDownloadRepeated(info);
                    }
                });
            }
        } else {
            post(task, new Event() {
                @Override
                public void send(UniversalDownloadEventListener l) {
                    l.onDownloadAccepted(info);
                }
            });
        }
        int status = task.info.getStatus();
        // A repeat reschedules only a stopped or failed task. A waiting, running or finished one
        // is left alone. For example, enqueueing again a url whose task FAILED, with startNow
        // true, downloads it again.
        if (startNow && (!repeated || status == DownloadInfo.STATUS_STOPPED || status == DownloadInfo.STATUS_FAILED)) {
            schedule(task);
        } else if (!startNow && !repeated) {
            // Added without downloading: marking it STOPPED lets resume, which acts only on
            // STOPPED or FAILED, start it later.
            task.info.setStatus(DownloadInfo.STATUS_STOPPED);
        }
        return true;
    }

    private void schedule(final Task task) {
        // The running check and set are atomic under the monitor, so a second schedule while the
        // first worker is queued or running does nothing.
        synchronized (this) {
            if (task.running) {
                return;
            }
            task.running = true;
            // Clears a stop left from an earlier run, or the new worker would end at once.
            task.stopRequested = false;
            task.info.setStatus(DownloadInfo.STATUS_WAITING);
        }
        final DownloadRequestInfo info = task.info.getRequestInfo();
        post(task, new Event() {
            @Override
            public void send(UniversalDownloadEventListener l) {
                l.onDownloadWaiting(info);
            }
        });
        // The worker may start only once the pool frees a thread, and the task reads WAITING until
        // then.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    boolean resume(String url) {
        Task task = getTask(url);
        if (task == null) {
            return false;
        }
        int status = task.info.getStatus();
        // A task in any other state is left alone but still counts as found, so the result is
        // true.
        if (status == DownloadInfo.STATUS_STOPPED || status == DownloadInfo.STATUS_FAILED) {
            schedule(task);
        }
        return true;
    }

    void resumeAll() {
        // Iterates a copy so resume can take the lock for each task.
        for (Task task : snapshot()) {
            resume(task.info.getRequestInfo().getUrl());
        }
    }

    /** Downloads url again from the start. */
    boolean restart(String url) {
        Task task = getTask(url);
        if (task == null) {
            return false;
        }
        // stopTask does nothing to a finished task. For a waiting or running one it only asks the
        // worker to stop.
        stopTask(task);
        DownloadRequestInfo info = task.info.getRequestInfo();
        // Without the partial file, download sends no Range header, so the bytes start again from
        // zero.
        new File(info.getFilePath() + TEMP_SUFFIX).delete();
        // A total of -1 marks the size as unknown until the new response gives it.
        task.info.setProgress(0, -1);
        if (!task.running) {
            schedule(task);
        } else {
            // The running worker stops on its own; start again once it has.
            final Task again = task;
            // Retries every 100 ms on the main thread until the worker has cleared running. Going
            // through the url means a task removed meanwhile ends the loop, as restart then
            // returns false.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restart(again.info.getRequestInfo().getUrl());
                }
            }, 100);
        }
        return true;
    }

    boolean stop(String url) {
        Task task = getTask(url);
        if (task == null) {
            return false;
        }
        stopTask(task);
        return true;
    }

    void stopAll() {
        for (Task task : snapshot()) {
            stopTask(task);
        }
    }

    private void stopTask(final Task task) {
        // Only a task in some other state (waiting, pending, started or running) gets the stop
        // flag; a finished one has nothing to stop.
        int status = task.info.getStatus();
        if (status == DownloadInfo.STATUS_SUCCESS || status == DownloadInfo.STATUS_STOPPED
                || status == DownloadInfo.STATUS_FAILED) {
            return;
        }
        task.stopRequested = true;
        Call call = task.call;
        if (call != null) {
            // The flag is set before cancelling, so the IOException that the cancelled call throws
            // in download is read as a stop, not as a network error.
            call.cancel();
        }
    }

    /** Stops and forgets the task of url; its partial file is deleted, its file too if asked. */
    boolean remove(String url, boolean deleteFile) {
        final Task task;
        synchronized (this) {
            // Leaves the map first, so an enqueue of the same url during teardown creates a fresh
            // task instead of joining this one.
            task = mTasks.remove(url);
        }
        if (task == null) {
            return false;
        }
        stopTask(task);
        final DownloadRequestInfo info = task.info.getRequestInfo();
        final String path = info.getFilePath();
        // The partial .tmp file always goes; the finished file goes only when deleteFile is true.
        deleteFiles(path, deleteFile);
        // Recipients are fixed now, so a listener that joins later doesn't hear of the removal.
        post(task, new Event() {
            @Override
            public void send(UniversalDownloadEventListener l) {
                l.onDownloadRemoved(info, path);
            }
        });
        return true;
    }

    void removeByType(final int type, boolean deleteFile) {
        final List<Task> removed = new ArrayList<>();
        synchronized (this) {
            // Iterates a copy because the loop removes entries from mTasks.
            for (Task task : new ArrayList<>(mTasks.values())) {
                if (task.info.getRequestInfo().getType() == type) {
                    mTasks.remove(task.info.getRequestInfo().getUrl());
                    removed.add(task);
                }
            }
        }
        final DownloadRequestInfo[] infos = new DownloadRequestInfo[removed.size()];
        // Each listener is told once, even if it listened to several removed tasks or is also
        // global. With no matching tasks, the global listeners still get an empty array.
        List<UniversalDownloadEventListener> listeners = new ArrayList<>(mGlobalListeners);
        for (int i = 0; i < infos.length; i++) {
            Task task = removed.get(i);
            stopTask(task);
            infos[i] = task.info.getRequestInfo();
            deleteFiles(infos[i].getFilePath(), deleteFile);
            for (UniversalDownloadEventListener l : task.listeners) {
                if (!listeners.contains(l)) {
                    listeners.add(l);
                }
            }
        }
        postTo(listeners, new Event() {
            @Override
            public void send(UniversalDownloadEventListener l) {
                l.onDownloadTypeRemoved(infos, type);
            }
        });
    }

    void removeAll(boolean deleteFile) {
        List<Task> removed;
        synchronized (this) {
            removed = new ArrayList<>(mTasks.values());
            mTasks.clear();
        }
        // Global listeners plus every removed task's listeners, each once, so a listener on three
        // tasks gets onDownloadAllRemoved one time.
        List<UniversalDownloadEventListener> listeners = new ArrayList<>(mGlobalListeners);
        for (Task task : removed) {
            stopTask(task);
            deleteFiles(task.info.getRequestInfo().getFilePath(), deleteFile);
            for (UniversalDownloadEventListener l : task.listeners) {
                if (!listeners.contains(l)) {
                    listeners.add(l);
                }
            }
        }
        postTo(listeners, new Event() {
            @Override
            public void send(UniversalDownloadEventListener l) {
                l.onDownloadAllRemoved();
            }
        });
    }

    boolean changeNotificationVisibility(String url, boolean visible) {
        Task task = getTask(url);
        if (task == null) {
            return false;
        }
        task.info.setNotificationVisible(visible);
        return true;
    }

    void changeAllNotificationsVisibility(boolean visible) {
        for (Task task : snapshot()) {
            task.info.setNotificationVisible(visible);
        }
    }

    void addListener(String url, UniversalDownloadEventListener listener) {
        Task task = getTask(url);
        if (task != null && !task.listeners.contains(listener)) {
            task.listeners.add(listener);
        }
    }

    void removeListener(String url, UniversalDownloadEventListener listener) {
        Task task = getTask(url);
        if (task != null) {
            task.listeners.remove(listener);
        }
    }

    void registerGlobalListener(UniversalDownloadEventListener listener) {
        if (listener != null && !mGlobalListeners.contains(listener)) {
            mGlobalListeners.add(listener);
        }
    }

    void unregisterGlobalListener(UniversalDownloadEventListener listener) {
        mGlobalListeners.remove(listener);
    }

    @NonNull
    DownloadInfo[] getAllDownloadInfos() {
        List<Task> tasks = snapshot();
        DownloadInfo[] infos = new DownloadInfo[tasks.size()];
        for (int i = 0; i < infos.length; i++) {
            // Hands out the live DownloadInfo objects, so callers see status and progress that
            // workers set later.
            infos[i] = tasks.get(i).info;
        }
        return infos;
    }

    @NonNull
    DownloadInfo[] getDownloadInfosByType(int type) {
        List<DownloadInfo> infos = new ArrayList<>();
        for (Task task : snapshot()) {
            if (task.info.getRequestInfo().getType() == type) {
                infos.add(task.info);
            }
        }
        return infos.toArray(new DownloadInfo[0]);
    }

    @Nullable
    DownloadInfo getDownloadInfoByUrl(String url) {
        Task task = getTask(url);
        return task == null ? null : task.info;
    }

    // ---- the download ----

    private void download(final Task task) {
        final DownloadInfo state = task.info;
        final DownloadRequestInfo info = state.getRequestInfo();
        // PENDING marks that a pool thread has picked the task up, as opposed to WAITING in the
        // queue.
        state.setStatus(DownloadInfo.STATUS_PENDING);
        post(task, new Event() {
            @Override
            public void send(UniversalDownloadEventListener l) {
                l.onDownloadPending(info);
            }
        });
        final File target = new File(info.getFilePath());
        final File temp = new File(target.getPath() + TEMP_SUFFIX);
        int errorCode = 0;
        boolean completed = false;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new FileError(new IOException("can't create " + dir));
            }
            // The temp file's length is the resume point. For example, 4096 bytes on disk sends
            // "Range: bytes=4096-".
            long offset = temp.exists() ? temp.length() : 0L;
            Request.Builder builder = new Request.Builder().url(info.getUrl());
            if (offset > 0) {
                builder.header("Range", "bytes=" + offset + "-");
            }
            // A stop that arrived while the task was queued ends it here before any request, and
            // it is reported as stopped.
            if (task.stopRequested) {
                throw new IOException("stopped");
            }
            Call call = client().newCall(builder.build());
            // Published before execute so stopTask can cancel it during the request.
            task.call = call;
            state.setStatus(DownloadInfo.STATUS_STARTED);
            post(task, new Event() {
                @Override
                public void send(UniversalDownloadEventListener l) {
                    l.onDownloadStarted(info);
                }
            });
            try (Response response = call.execute()) {
                // 416 means the range start lies past the resource's end. The temp file is dropped
                // and 416 is reported as the error, so the next resume starts at zero.
                if (response.code() == 416) {
                    // The partial file does not fit the resource any more; start over next time.
                    temp.delete();
                }
                if (!response.isSuccessful()) {
                    errorCode = response.code();
                } else {
                    // Appends only when the server answered a range request with 206. A 200 sends
                    // the whole body, so offset resets to 0 and the temp file is overwritten.
                    boolean append = offset > 0 && response.code() == 206;
                    if (!append) {
                        offset = 0;
                    }
                    ResponseBody body = response.body();
                    long length = body == null ? -1 : body.contentLength();
                    // A 206 body's length counts only the remaining bytes, so the offset is added
                    // back: 4096 already on disk plus 6000 sent gives 10096. An unknown length
                    // stays -1.
                    long total = length < 0 ? -1 : length + offset;
                    state.setStatus(DownloadInfo.STATUS_RUNNING);
                    post(task, new Event() {
                        @Override
                        public void send(UniversalDownloadEventListener l) {
                            l.onDownloadRunning(info);
                        }
                    });
                    if (body != null) {
                        copy(task, body.byteStream(), temp, append, offset, total);
                    }
                    // copy returns normally when its loop sees the stop flag, so the flag is
                    // checked again before a partial file could be renamed.
                    if (task.stopRequested) {
                        throw new IOException("stopped");
                    }
                    // An existing finished file is deleted first, because File.renameTo is not
                    // guaranteed to replace an existing target.
                    if (target.exists() && !target.delete()) {
                        throw new FileError(new IOException("can't replace " + target));
                    }
                    if (!temp.renameTo(target)) {
                        throw new FileError(new IOException("can't rename " + temp));
                    }
                    completed = true;
                }
            }
        } catch (FileError e) {
            // FileError is caught ahead of IOException, since it is a subclass. It counts as a
            // file failure even when a stop is pending.
            errorCode = ERROR_FILE;
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "download " + info.getUrl() + " failed", e.getCause());
            }
        } catch (IOException e) {
            // During a stop, the IOException comes from the cancelled call or the stop check, so
            // errorCode stays 0 and the task counts as stopped.
            if (!task.stopRequested) {
                errorCode = ERROR_NETWORK;
                if (Logging.isDebugLogging()) {
                    Logging.e(TAG, "download " + info.getUrl() + " failed", e);
                }
            }
        } finally {
            // Cleared on every path, so stopTask never cancels a call that has already finished.
            task.call = null;
        }

        // An error code wins over a stop, and a completed rename counts as success even if a stop
        // came after it.
        final boolean stopped = task.stopRequested && errorCode == 0 && !completed;
        final int code = errorCode;
        // running is cleared together with the final status under the monitor that schedule uses,
        // so a new schedule sees both at once.
        synchronized (this) {
            task.running = false;
            state.setErrorCode(code);
            state.setStatus(stopped ? DownloadInfo.STATUS_STOPPED
                    : code != 0 ? DownloadInfo.STATUS_FAILED : DownloadInfo.STATUS_SUCCESS);
        }
        final String path = target.getAbsolutePath();
        post(task, new Event() {
            @Override
            public void send(UniversalDownloadEventListener l) {
                if (stopped) {
                    l.onDownloadStopped(info);
                } else if (code != 0) {
                    l.onDownloadFailed(info, code);
                } else {
                    l.onDownloadSuccess(info, path);
                }
            }
        });
        // Only a successful picture pack is installed, on this same worker thread, after
        // onDownloadSuccess has been posted.
        if (code == 0 && !stopped && info.getType() == TYPE_PICTURE_PACK) {
            install(task, target);
        }
    }

    /**
     * Installs a downloaded picture pack (a zip of its pictures) as the folder named by the pack
     * id (the id the download was started with) under the expression picture folder, which the
     * expression part reads; reports the install's start and its result (0 ok, -1 failed).
     */
    private void install(Task task, final File file) {
        final DownloadRequestInfo info = task.info.getRequestInfo();
        DownloadExtraBundle extras = info.getExtraBundle();
        // The pack id comes from the request's extras. Without it, dir stays null and the install
        // ends with -1.
        String id = extras == null ? null : extras.getString(DownloadServiceImpl.DOWNLOAD_TASK_ID);
        post(task, new Event() {
            @Override
            public void send(UniversalDownloadEventListener l) {
                l.onInstallStart(info, file);
            }
        });
        final File dir = id == null ? null : new File(ExpDataConstant.getSdcardExpressionPictureNewDir(), id);
        // An update replaces the pictures of the version installed before once its own are all
        // unpacked (in .unpack/<id>, a folder with no pictures of its own, so no pack); a failed
        // one keeps them.
        File temp = new File(ExpDataConstant.getSdcardExpressionPictureNewDir(), ".unpack" + File.separator + id);
        // Clears leftovers of an earlier broken install before unpacking into the staging folder.
        FileUtils.deleteFile(temp);
        // unZip returning null is taken as failure.
        boolean unpacked = dir != null && ZipUtils.unZip(file.getPath(), temp.getPath(), false) != null;
        if (unpacked) {
            // The old pictures are deleted only after the new ones are fully unpacked.
            FileUtils.deleteFile(dir);
        }
        final int status = unpacked && temp.renameTo(dir) ? 0 : -1;
        // Removes the staging folder whether the install worked or not; after a successful rename
        // it is already gone.
        FileUtils.deleteFile(temp);
        post(task, new Event() {
            @Override
            public void send(UniversalDownloadEventListener l) {
                // The installed folder is passed only with status 0; with -1 the file is null.
                l.onInstallCompleted(info, status == 0 ? dir : null, status);
            }
        });
    }

    /** A failure to write the file, as opposed to one of the network. */
    private static final class FileError extends IOException {
        /**
         * Keeps the underlying IOException as the cause, which download logs.
         */
        FileError(IOException cause) {
            super(cause);
        }
    }

    private void copy(final Task task, InputStream in, File temp, boolean append, long offset, final long total)
            throws IOException {
        final DownloadInfo state = task.info;
        final DownloadRequestInfo info = state.getRequestInfo();
        OutputStream out;
        try {
            // Opened in append mode only for a 206 resume; otherwise the temp file is truncated.
            out = new FileOutputStream(temp, append);
        } catch (IOException e) {
            // Open and write failures become FileError, so download reports ERROR_FILE. Read
            // failures stay plain IOExceptions and count as network errors.
            throw new FileError(e);
        }
        try {
            byte[] buffer = new byte[8192];
            // Counts from the resume offset, so progress describes the whole file rather than this
            // response.
            long done = offset;
            // Starting at 0 makes the first chunk always report, since the current time is far
            // more than 300 ms past zero.
            long lastReport = 0;
            int n;
            // The flag is checked before every read, so even without a cancelled call a stop ends
            // the copy within one 8 KiB chunk.
            while (!task.stopRequested && (n = in.read(buffer)) != -1) {
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    throw new FileError(e);
                }
                done += n;
                state.setProgress(done, total);
                long now = System.currentTimeMillis();
                // done == total forces a last report at ratio 1.0 even within 300 ms of the
                // previous one. With total -1 it never matches.
                if (now - lastReport >= PROGRESS_INTERVAL_MS || done == total) {
                    lastReport = now;
                    final long downloaded = done;
                    // An unknown (-1) or zero total reports ratio 0 instead of dividing by it.
                    final float ratio = total > 0 ? (float) done / total : 0f;
                    post(task, new Event() {
                        @Override
                        public void send(UniversalDownloadEventListener l) {
                            l.onDownloadProgressChanged(info, downloaded, total, ratio);
                        }
                    });
                }
            }
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                // the data written so far stays; a later resume continues from it
            }
        }
    }

    private synchronized OkHttpClient client() {
        if (mClient == null) {
            // Built once with a 15 s connect timeout and a 30 s read timeout, and shared by all
            // workers.
            mClient = OKHttpInstrumentation.wrapOkHttpClientConstruct(new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build());
        }
        return mClient;
    }

    // ---- helpers ----

    private static void deleteFiles(String path, boolean deleteFile) {
        // The temp file always goes, because a task whose files are being deleted won't be resumed
        // from it.
        new File(path + TEMP_SUFFIX).delete();
        if (deleteFile) {
            new File(path).delete();
        }
    }

    @Nullable
    private synchronized Task getTask(String url) {
        return url == null ? null : mTasks.get(url);
    }

    private synchronized List<Task> snapshot() {
        // Copies under the lock so callers can iterate without holding it.
        return new ArrayList<>(mTasks.values());
    }

    /**
     * Lets events that have no task yet, or that concern only a joining listener, go through
     * postTo.
     */
    private static List<UniversalDownloadEventListener> listenerOnly(UniversalDownloadEventListener listener) {
        List<UniversalDownloadEventListener> list = new ArrayList<>(1);
        list.add(listener);
        return list;
    }

    private void post(Task task, Event event) {
        // Recipients are fixed when the event is posted: a listener added before delivery misses
        // it, and one removed still gets it. Task listeners come first, then global ones not
        // already among them, so a listener in both hears each event once.
        List<UniversalDownloadEventListener> listeners = new ArrayList<>(task.listeners);
        for (UniversalDownloadEventListener l : mGlobalListeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
        postTo(listeners, event);
    }

    private void postTo(final List<UniversalDownloadEventListener> listeners, final Event event) {
        // One main-thread message per event. Events posted from one thread reach listeners in the
        // order they were posted.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UniversalDownloadEventListener l : listeners) {
                    event.send(l);
                }
            }
        });
    }

    /**
     * A null callback is skipped. The result is delivered on the caller's thread rather than
     * posted to the main thread.
     */
    static void callback(@Nullable final RequestCallback callback, final boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
