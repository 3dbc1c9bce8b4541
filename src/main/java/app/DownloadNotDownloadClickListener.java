/*
 * Keeps the download arguments and, on click, shows a toast, adds the task through
 * addTaskNotDownload without starting it, logs the FT67003 op event with the bundle's "scene"
 * value and dismisses the processor's dialog. Unlike the two download listeners, downloadFlag
 * comes before extraBundle, both in the constructor and in the forwarded call.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.appdeal.AppDownloadProcessor;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * not to download: adds the task without starting the download
 */
public class DownloadNotDownloadClickListener implements DialogInterface.OnClickListener {

    final AppDownloadProcessor downloadProcessor;
    final int sourceType;
    final String url;
    final String fileName;
    final String md5;
    final String savePath;
    final int downloadFlag;
    final DownloadExtraBundle extraBundle;

    public DownloadNotDownloadClickListener(AppDownloadProcessor downloadProcessor,
            int sourceType,
            String url,
            String fileName,
            String md5,
            String savePath,
            int downloadFlag,
            DownloadExtraBundle extraBundle) {
        this.downloadProcessor = downloadProcessor;
        this.sourceType = sourceType;
        this.url = url;
        this.fileName = fileName;
        this.md5 = md5;
        this.savePath = savePath;
        this.downloadFlag = downloadFlag;
        this.extraBundle = extraBundle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The toast uses the processor's mContext and is shown before the task is added, so it
        // still appears if adding the task throws.
        ToastUtils.show(downloadProcessor.mContext, R.string.bundle_mmp_download_toast_msg, false);
        downloadProcessor.addTaskNotDownload(sourceType, url, fileName, md5, savePath, downloadFlag,
                extraBundle);
        // extraBundle must be non-null here, and it is read after the task was already added.
        downloadProcessor.collectOpLog("FT67003",
                extraBundle.getString("scene"));
        downloadProcessor.dismiss();
    }

}
