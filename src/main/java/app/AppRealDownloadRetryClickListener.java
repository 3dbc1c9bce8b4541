/*
 * Handles the retry button. A click does the same steps as the confirm handler: realDownload with
 * the captured details, an operation log tagged with the bundle's scene, then dismissal of the
 * processor's dialog.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.appdeal.AppDownloadProcessor;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

public class AppRealDownloadRetryClickListener implements DialogInterface.OnClickListener {

    final AppDownloadProcessor processor;
    final int appId;
    final String packageName;
    final String apkUrl;
    final String apkName;
    final String md5;
    final DownloadExtraBundle extraBundle;
    final int flag;

    public AppRealDownloadRetryClickListener(AppDownloadProcessor processor, int appId, String packageName, String apkUrl, String apkName, String md5, DownloadExtraBundle extraBundle, int flag) {
        this.processor = processor;
        this.appId = appId;
        this.packageName = packageName;
        this.apkUrl = apkUrl;
        this.apkName = apkName;
        this.md5 = md5;
        this.extraBundle = extraBundle;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A retry passes the same arguments as the first attempt, in the order extraBundle then
        // flag.
        processor.realDownload(appId, packageName, apkUrl, apkName, md5, extraBundle, flag);
        // extraBundle must be non-null here, as its scene value feeds the log call.
        processor.collectOpLog("FT67002", extraBundle.getString("scene"));
        processor.dismiss();
    }
}
