/*
 * Keeps the download arguments captured when the dialog is built. A click continues the download
 * through realDownload, logs the FT67002 op event with the bundle's "scene" value, and then
 * dismisses the processor's dialog, the same as the confirm listener.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.appdeal.AppDownloadProcessor;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * download button click listener to continue download
 */
public class DownloadContinueClickListener implements android.content.DialogInterface.OnClickListener {

    /**
     * All fields are final, so a click always uses the arguments from when the listener was
     * created.
     */
    final AppDownloadProcessor downloadProcessor;
    final int sourceType;
    final String url;
    final String fileName;
    final String md5;
    final String savePath;
    final DownloadExtraBundle extraBundle;
    final int downloadFlag;

    public DownloadContinueClickListener(AppDownloadProcessor downloadProcessor,
            int sourceType,
            String url,
            String fileName,
            String md5,
            String savePath,
            DownloadExtraBundle extraBundle,
            int downloadFlag) {
        this.downloadProcessor = downloadProcessor;
        this.sourceType = sourceType;
        this.url = url;
        this.fileName = fileName;
        this.md5 = md5;
        this.savePath = savePath;
        this.extraBundle = extraBundle;
        this.downloadFlag = downloadFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        downloadProcessor.realDownload(sourceType, url, fileName, md5, savePath, extraBundle, downloadFlag);
        // extraBundle must be non-null; it is read after realDownload has run, so a null bundle
        // throws with the download already requested.
        downloadProcessor.collectOpLog("FT67002",
                extraBundle.getString("scene"));
        // Dismissal runs last, after both the download call and the log.
        downloadProcessor.dismiss();
    }

}
