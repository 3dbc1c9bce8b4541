/*
 * Updates installed voice packs whose server copy is newer. checkUpdates pairs each file item with
 * the config that has the same key and url, and keeps the items with a higher scale. It then
 * collects the IDs of installed packs by reading info.ini in each subfolder of the voice data
 * directory. Only newer items whose url matches a local ID are passed to downloadVoice, which
 * starts a download and binds a VoiceUpdateDownloadCallback. That callback later queues
 * installZip, which deletes the old pack folder, unzips the archive into the voice data directory
 * and deletes the archive.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class defines an updater to update the voice data.
 */
public class VoiceDataUpdater {

    /**
     * The context of application.
     */
    private Context context;

    /**
     * Provides object of binder for AIDL.
     */
    private AssistProcessService processService;

    /**
     * Constructor.
     */
    public VoiceDataUpdater(Context context, AssistProcessService service) {
        this.context = context;
        this.processService = service;
    }

    /**
     * Called to check data update.
     * Compares and updates each data in the lists.
     */
    public void checkUpdates(List<VoicePackEntry> configs, List<VoicePackEntry> fileItems) {
        // Download the package of voice when the version has changed.
        ArrayList<VoicePackEntry> difference = new ArrayList<>();
        // Select the file items whose versions are newer than the matching configs.
        for (VoicePackEntry fileItem : fileItems) {
            for (VoicePackEntry config : configs) {
                // A match needs both key and url to be equal; TextUtils.equals treats two nulls as
                // equal.
                if (TextUtils.equals(config.getKey(), fileItem.getKey()) && TextUtils.equals(config.getUrl(), fileItem.getUrl())) {
                    // Example: a file item with scale 3 and a config with scale 2 marks the item
                    // for update; equal scales do not.
                    if (fileItem.getScale() > config.getScale()) {
                        difference.add(fileItem);
                    }
                    // Stops at the first matching config, so a later config with the same key and
                    // url is never compared.
                    break;
                }
            }
        }
        if (difference.size() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.d("UpdateVoiceDataUtils", "version not need update");
            }
            return;
        }
        ArrayList<String> idList = new ArrayList<>();
        String voiceDir = VoicePathUtils.getVoiceDataDir(this.context);
        // A null, empty or missing directory leaves idList empty, which ends the method below.
        if (voiceDir != null && voiceDir.length() > 0 && new File(voiceDir).exists()) {
            File[] files = new File(voiceDir).listFiles();
            if (files != null && files.length > 0) {
                // Get the IDs of local voice and vibrate packs.
                for (File file : files) {
                    // Plain files at the top level are skipped; only subfolders are searched for
                    // info.ini.
                    if (file.isDirectory()) {
                        scanLocalInfo(file.getPath(), idList);
                    }
                }
            }
        }
        if (idList.size() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.d("UpdateVoiceDataUtils", "localDataList size = 0, not need update");
            }
            return;
        }
        for (VoicePackEntry config2 : difference) {
            if (config2 == null) {
                continue;
            }
            // The config's url is the value compared against the IDs read from info.ini.
            String id = config2.getUrl();
            for (String localId : idList) {
                // Only packs that are installed locally get updated.
                if (TextUtils.equals(localId, id)) {
                    // The break downloads each entry at most once, even when the ID appears in
                    // several folders.
                    downloadVoice(config2);
                    break;
                }
            }
        }
    }

    /**
     * Scans the local data.
     */
    private void scanLocalInfo(String voiceDir, ArrayList<String> idList) {
        // Reads info.ini in one pack folder and appends every value stored under key ID in section
        // THEME_INFO to idList; other files are ignored.
        if (voiceDir != null && voiceDir.length() > 0 && new File(voiceDir).exists()) {
            File[] files = new File(voiceDir).listFiles();
            if (files != null && files.length > 0) {
                // Iterate over the files of voice and vibrate pack.
                for (File file : files) {
                    // Record the ID found in the info file.
                    if (file.getName().equals("info.ini")) {
                        IniFile iniFile = new IniFile(this.context, file.getPath(), false);
                        HashMap<String, HashMap<String, String>> fileData = iniFile.getAllProperties();
                        if (fileData == null) {
                            // A null property map ends the loop over this folder, so later files
                            // in it are not examined.
                            break;
                        }
                        HashMap<String, String> info = fileData.get("THEME_INFO");
                        if (info == null) {
                            break;
                        }
                        for (Map.Entry<String, String> entry : info.entrySet()) {
                            if (TextUtils.equals(entry.getKey(), "ID")) {
                                idList.add(entry.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called to download the voice pack.
     */
    private void downloadVoice(VoicePackEntry config) {
        if (config == null) {
            return;
        }
        // The download address is read from the label field; an empty label or a missing process
        // service skips the download.
        String url = config.getLabel();
        if (TextUtils.isEmpty(url) || this.processService == null) {
            return;
        }
        DownloadHelper downloadHelper = new DownloadHelperImpl(this.context);
        // Starts the download into the shared download path with the app name as title and no
        // backup link.
        downloadHelper.download(94, this.context.getString(R.string.app_name), null, url, DownloadUtils.getDownloadPath(), 262158, null);
        // The observer is bound with the same id as the download call; the callback installs the
        // zip and unbinds itself.
        downloadHelper.bindObserver(94, new VoiceUpdateDownloadCallback(this, downloadHelper));
    }

    /**
     * Called to unzip the .zip file.
     */
    void installZip(DownloadObserverInfo info) {
        // A missing or zero-length file is rejected before anything is deleted.
        String filePath = info.getFilePath();
        File file = new File(filePath);
        if (!file.exists() || file.length() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.d("UpdateVoiceDataUtils", "zip file invalid!");
            }
            return;
        }
        // Clean up the old files.
        String updateFolder = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
        // updateFolder is the file name without directory or extension, e.g. /sdcard/dl/pack01.zip
        // gives pack01; the folder of that name under the voice data directory is deleted first so
        // stale files do not survive the unzip.
        if (updateFolder != null) {
            boolean isDeleteOldFiles = FileUtils.deleteFile(VoicePathUtils.getVoiceDataDir(this.context) + updateFolder);
            if (Logging.isDebugLogging()) {
                Logging.d("UpdateVoiceDataUtils", "delete old files for update ，isDeleteOldFiles =" + isDeleteOldFiles);
            }
        }
        // Install the .zip file.
        String installPath = VoicePathUtils.getVoiceDataDir(this.context);
        // An empty path returned by unZip is treated as failure, and the archive is then kept.
        String p = ZipUtils.unZip(filePath, installPath);
        if (TextUtils.isEmpty(p)) {
            if (Logging.isDebugLogging()) {
                Logging.d("UpdateVoiceDataUtils", "unzip file failed");
            }
            return;
        }
        // Delete the .zip file after unzipping operation done.
        FileUtils.deleteFile(filePath);
    }

}
