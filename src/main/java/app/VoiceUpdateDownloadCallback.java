/*
 * Observes one voice update download for VoiceDataUpdater. A status of 4 queues a
 * VoiceUpdateInstallTask on the serial executor keyed UpdateVoiceDataUtils and then unbinds, while
 * a status of 6 only unbinds. Other statuses and the added, progress and removed events do
 * nothing, so the observer stays bound until one of those two statuses arrives.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.sdk.thread.AsyncExecutor;

final class VoiceUpdateDownloadCallback extends DownloadTaskCallBack {

    /**
     * Holds a reference to target.
     */
    final VoiceDataUpdater target;

    /**
     * Holds a reference to downloadHelper.
     */
    final DownloadHelper downloadHelper;

    /**
     * Wrap the provide instance.
     */
    VoiceUpdateDownloadCallback(VoiceDataUpdater target, DownloadHelper downloadHelper) {
        this.target = target;
        this.downloadHelper = downloadHelper;
    }

    @Override
    public void onAdded(DownloadObserverInfo downloadObserverInfo) {

    }

    @Override
    public void onProgress(DownloadObserverInfo downloadObserverInfo) {

    }

    @Override
    public void onRemoved(DownloadObserverInfo downloadObserverInfo) {

    }

    @Override
    public void onStatusChanged(DownloadObserverInfo downloadObserverInfo) {
        // A null info is ignored and leaves the observer bound.
        if (downloadObserverInfo == null) {
            return;
        }
        int status = downloadObserverInfo.getStatus();
        // On failure the observer only unbinds: no message is shown and nothing on disk changes.
        if (status != 4) {
            // If download failed.
            if (status == 6) {
                // Remove download observer.
                this.downloadHelper.unBindObserver(this);
            }
        } else {
            // If zip file download succeed, attempt to unzip.
            if (Logging.isDebugLogging()) {
                Logging.d("UpdateVoiceDataUtils", "download zip file success, path = " + downloadObserverInfo.getFilePath());
            }
            // The install is queued before unbinding, through the same helper that started the
            // download in downloadVoice.
            AsyncExecutor.executeSerial(new VoiceUpdateInstallTask(this, downloadObserverInfo), "UpdateVoiceDataUtils");
            // Remove download observer.
            this.downloadHelper.unBindObserver(this);
        }
    }

}
