/*
 * Handles the dialog button that defers a download. A click shows a toast and records the app as a
 * task that is added but not downloaded. It then logs an operation event tagged with the bundle's
 * scene and dismisses the processor's dialog. The fields hold the download details captured when
 * the listener was built.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.appdeal.AppDownloadProcessor;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * 弹窗 暂不下载监听
 * */
public class AppDownloadLaterClickListener implements DialogInterface.OnClickListener {

    final AppDownloadProcessor processor;
    final int appId;
    final String packageName;
    final String apkUrl;
    final String apkName;
    final String md5;
    final int flag;
    final DownloadExtraBundle extraBundle;

    public AppDownloadLaterClickListener(AppDownloadProcessor processor, int appId, String packageName, String apkUrl, String apkName, String md5, int flag, DownloadExtraBundle extraBundle) {
        this.processor = processor;
        this.appId = appId;
        this.packageName = packageName;
        this.apkUrl = apkUrl;
        this.apkName = apkName;
        this.md5 = md5;
        this.flag = flag;
        this.extraBundle = extraBundle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToastUtils.show(processor.mContext, R.string.bundle_mmp_download_toast_msg, false);
        // The same fields given to realDownload elsewhere are stored here, with flag placed before
        // extraBundle to match this method's order.
        processor.addTaskNotDownload(appId, packageName, apkUrl, apkName, md5, flag, extraBundle);
        // extraBundle must be non-null, since its scene string is read for the log entry.
        processor.collectOpLog("FT67003", extraBundle.getString("scene"));
        processor.dismiss();
    }
}
