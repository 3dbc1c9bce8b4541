package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The model of the keyboard sound and vibration packs: the installed (offline) and the
 * downloadable (online) packs, installing a pack from a zip and reloading the lists.
 */
public class VoiceModel {

    /** Message sent to the handler when the lists have changed. */
    static final int MSG_LIST_CHANGED = 1;

    /** Message sent to the handler when a download failed. */
    static final int MSG_DOWNLOAD_FAILED = 2;

    final Context context;

    AssistProcessService processService;

    /** The folder the packs are installed in. */
    final String voiceDir;

    /** The packs that can be downloaded, as the server lists them. */
    List<VoicePackEntry> onlineVoices = new ArrayList<>();

    /** The online packs' items. */
    List<VoicePackEntry> onlineVoiceItems = new ArrayList<>();

    /** The packs that are installed, as the settings list them. */
    List<VoicePackEntry> offlineVoices = new ArrayList<>();

    /** The installed packs found in the packs' folder. */
    List<VoicePackEntry> offlineVoiceItems = new ArrayList<>();

    /** The list shown: all the packs. */
    List<VoicePackEntry> voices = new ArrayList<>();

    /** The list shown: the installed packs. */
    List<VoicePackEntry> selectedVoices = new ArrayList<>();

    Handler handler;

    VoicePackEntry selectedVoice;

    VoicePackEntry selectedVibrate;

    /** 0: the sound page, 1: the vibration page. */
    int pageType;

    DownloadHelper downloadHelper;

    private final AssistServiceListener serviceListener = new AssistServiceListener(this);

    public VoiceModel(Context context, Handler handler) {
        this.context = context;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.voiceDir = VoicePathUtils.getVoiceDataDir(context);
        if (FIGI.getBundleContext() != null) {
            FIGI.getBundleContext().bindService(AssistProcessService.class.getName(), serviceListener);
        }
    }

    /** Unbinds the assist service when the page closes. */
    void release() {
        if (FIGI.getBundleContext() != null) {
            FIGI.getBundleContext().unBindService(serviceListener);
        }
    }

    /**
     * Unpacks a downloaded pack zip into the packs' folder, deletes the zip and reloads the lists.
     */
    void installZip(DownloadObserverInfo info) {
        String filePath = info == null ? null : info.getFilePath();
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists() || new File(filePath).length() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.d("KeyboardVoiceModel", "zip file invalid!");
            }
            onDownloadFailed();
            return;
        }
        String folder = ZipUtils.unZip(filePath, voiceDir, true);
        if (TextUtils.isEmpty(folder)) {
            if (Logging.isDebugLogging()) {
                Logging.d("KeyboardVoiceModel", "unzip file failed");
            }
            onDownloadFailed();
            return;
        }
        FileUtils.deleteFile(filePath);
        reloadVoices();
    }

    /** Installs the zip of the given online pack. */
    void installZip(DownloadObserverInfo info, VoicePackEntry config) {
        installZip(info);
    }

    /**
     * Scans the packs' folder for installed packs (a folder holding an info.ini), oldest first,
     * then rebuilds the shown lists and checks the installed packs for updates.
     */
    void reloadVoices() {
        List<VoicePackEntry> installed = new ArrayList<>();
        File[] dirs = new File(voiceDir).listFiles();
        if (dirs != null) {
            Arrays.sort(dirs, new FileModifiedComparator(this));
            for (File dir : dirs) {
                VoicePackEntry config = readPack(dir);
                if (config != null) {
                    installed.add(config);
                }
            }
        }
        offlineVoiceItems = installed;
        voices = new ArrayList<>();
        new VoiceSyncTask(this).run();
        AsyncExecutor.executeSerial(new VoiceListRefreshTask(this, true, true), "KeyboardVoiceModel");
    }

    private VoicePackEntry readPack(File dir) {
        File ini = new File(dir, "info.ini");
        if (!dir.isDirectory() || !ini.exists()) {
            return null;
        }
        HashMap<String, HashMap<String, String>> data = new IniFile(context, ini.getPath(), false).getAllProperties();
        HashMap<String, String> info = data == null ? null : data.get("THEME_INFO");
        if (info == null) {
            return null;
        }
        String name = info.get("NAME");
        int version = 0;
        try {
            version = Integer.parseInt(String.valueOf(info.get("VERSION")).trim());
        } catch (NumberFormatException e) {
            // no version: 0
        }
        return new VoicePackEntry(TextUtils.isEmpty(name) ? dir.getName() : name, info.get("ID"), dir.getName(), version, true);
    }

    /** Takes the lists the sync task copied and publishes them. */
    void onVoiceListsLoaded(List online, List selected) {
        new VoiceListUpdateTask(this, online, selected).run();
    }

    /** Tells the page that a download or install failed. */
    void onDownloadFailed() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

}
