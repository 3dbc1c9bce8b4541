/*
 * Installs a downloaded chat background archive. A missing or empty download is marked failed and
 * stops. Otherwise it clears .json files in the target's folder and moves any current target to
 * the backup path. It then unzips the archive beside itself and copies the extracted entry to the
 * owner's target path. Both normal exits call the owner's finishTask.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.io.File;

class ChatBgUnzipTask implements Runnable {
    final RemoteChatBgImpl owner;
    final DownloadObserverInfo info;

    ChatBgUnzipTask(RemoteChatBgImpl owner, DownloadObserverInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        String filePath = info.getFilePath();
        File downloadFile = new File(filePath);

        if (!downloadFile.exists() || downloadFile.length() == 0) {

            owner.markFailed();
            owner.finishTask();
            return;
        }

        owner.prepareDirs();
        File targetFile = new File(owner.targetPath);
        if (targetFile.getParentFile().exists()) {
            owner.clearFiles(targetFile.getParent(), ".json");
        }

        if (targetFile.exists()) {
            File backupFile = new File(owner.backupPath);
            if (backupFile.exists()) {
                backupFile.delete();
            }

            targetFile.renameTo(backupFile);
        }

        String unzipDir = downloadFile.getParent();
        String result = ZipUtils.unZip(filePath, unzipDir);

        // An empty unzip result copies nothing and leaves the archive in place.
        if (!TextUtils.isEmpty(result)) {
            String unZipFile = unzipDir + File.separator + result;
            FileUtils.copyFile(unZipFile, owner.targetPath, true);
            FileUtils.deleteFile(unZipFile);
            FileUtils.deleteFile(filePath);

        }

        owner.finishTask();
    }
}
