package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.sdk.thread.AsyncExecutor;

final class VoiceZipDownloadCallback extends DownloadTaskCallBack {

    /**
     * Holds a reference to target.
     */
    final VoiceDownloadCallback target;

    /**
     * The update time of the downloaded resource.
     */
    final String upTime;

    /**
     * Holds a reference to downloadHelper.
     */
    final DownloadHelper downloadHelper;

    /**
     * Wrap the provide instance.
     */
    VoiceZipDownloadCallback(VoiceDownloadCallback target, String upTime, DownloadHelper downloadHelper) {
        this.target = target;
        this.upTime = upTime;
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
        if (downloadObserverInfo == null) {
            this.target.target.onDownloadFailed();
            return;
        }
        // Return the status of download task: finished(4) or failed(6).
        int status = downloadObserverInfo.getStatus();
        if (status == 4) {
            // If download succeed, record the update time and install the zip file.
            RunConfig.setOnlineSkinDIYDataTimeStamp(this.upTime);
            if (Logging.isDebugLogging()) {
                Logging.d("KeyboardVoiceModel", "download zip file success, path = " + downloadObserverInfo.getFilePath());
            }
            AsyncExecutor.executeSerial(new ZipInstallTask(this, downloadObserverInfo), "KeyboardVoiceModel");
            // 解绑
            this.downloadHelper.unBindObserver(this);
        } else if (status == 6) {
            // Report the failure and remove callback.
            this.target.target.onDownloadFailed();
            this.downloadHelper.unBindObserver(this);
        }
    }

}
