/*
 * Receives the resource info for a voice pack request and starts its download. onResult downloads
 * the link into the app download path, passing the backup link, and binds a
 * VoiceZipDownloadCallback that carries the item's upTime. onError shows a network toast and
 * reports the failure to the model.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;

final class VoiceDownloadCallback implements ResourceItemRequestListener {

    /**
     * Holds a reference to target.
     */
    final VoiceModel target;

    /**
     * Wrap the provide instance.
     */
    VoiceDownloadCallback(VoiceModel target) {
        this.target = target;
    }

    /**
     * Recall the resource file URL information.
     */
    @Override
    public void onResult(@NonNull GetResFileProtos.ResItem resItem) {
        // Without the process service bound, a result is dropped and no failure is reported.
        if (this.target.processService == null) {
            return;
        }
        String versionId = resItem.upTime;
        String url = resItem.linkUrl;

        DownloadHelper downloadHelper = new DownloadHelperImpl(this.target.context);
        downloadHelper.download(93, this.target.context.getString(R.string.app_name), null, url, Environment.getFlyImeDownloadPath(this.target.context), 262156, resItem.backupLinkUrl);
        // The observer id matches the download call, so the zip callback receives this task's
        // status.
        downloadHelper.bindObserver(93, new VoiceZipDownloadCallback(this, versionId, downloadHelper));
    }

    /**
     * Occurred when failed to load URL information.
     */
    @Override
    public void onError(int code) {
        ToastUtils.show(this.target.context, R.string.network_error, false);
        this.target.onDownloadFailed();
    }

}
