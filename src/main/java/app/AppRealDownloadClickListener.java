/*
 * Handles the dialog confirm button. A click starts the real download through the processor with
 * the captured app details, logs an operation event with the bundle's scene and dismisses the
 * processor's dialog.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.appdeal.AppDownloadProcessor;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * 弹窗 确定监听
 * */
public class AppRealDownloadClickListener implements DialogInterface.OnClickListener {

    final AppDownloadProcessor processor;
    final int appId;
    final String packageName;
    final String apkUrl;
    final String apkName;
    final String md5;
    final DownloadExtraBundle extraBundle;
    final int flag;

    public AppRealDownloadClickListener(AppDownloadProcessor processor, int appId, String packageName, String apkUrl, String apkName, String md5, DownloadExtraBundle extraBundle, int flag) {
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
        // The download is requested first, so the log and dismiss steps run only if realDownload
        // returns without throwing.
        processor.realDownload(appId, packageName, apkUrl, apkName, md5, extraBundle, flag);
        // The scene is read from extraBundle, which must therefore be non-null.
        processor.collectOpLog("FT67002", extraBundle.getString("scene"));
        processor.dismiss();
    }
}
