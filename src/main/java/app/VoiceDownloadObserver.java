/*
 * Watches one pack download started by the voice model and updates the view and install state when
 * the download ends. Only status changes matter. A failure shows a toast and clears progress; a
 * success clears progress, sets the pack's position and queues installZip on the model's serial
 * executor. In both cases the observer unbinds itself from the model's download helper, while any
 * other status leaves it bound.
 */
package app;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.sdk.thread.AsyncExecutor;

final class VoiceDownloadObserver extends DownloadTaskCallBack {

    /**
     * Holds a reference to target.
     */
    final VoiceModel target;

    /**
     * Holds a reference to callback.
     */
    final VoiceProgressCallback callback;

    /**
     * Holds a reference to config.
     */
    final VoicePackEntry config;

    /**
     * Indicate the position of config where installed.
     */
    final int position;

    /**
     * Wrap the provide instance.
     */
    VoiceDownloadObserver(VoiceModel target, VoiceProgressCallback callback, VoicePackEntry config, int position) {
        this.target = target;
        this.callback = callback;
        this.config = config;
        // position is the list index passed to setPosition when the download succeeds.
        this.position = position;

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
            return;
        }
        int status = downloadObserverInfo.getStatus();
        // Status 4 is handled as success and 6 as failure; other values change nothing.
        if (status != 4) {
            // If download failed
            if (status == 6) {
                // The toast text tells a server error from a lost connection by checking network
                // availability at the moment of failure.
                if (NetworkUtils.isNetworkAvailable(this.target.context)) {
                    ToastUtils.show(this.target.context, this.target.context.getString(R.string.serve_error), false);
                } else {
                    ToastUtils.show(this.target.context, this.target.context.getString(R.string.network_error), false);
                }
                // Refresh the download pack view.
                if (this.callback != null) {
                    // The view is updated only while this pack is still the selected entry,
                    // compared by reference, for the page shown: voice on page 0, vibrate on page
                    // 1.
                    if (this.config == this.target.selectedVoice && this.target.pageType == 0) {
                        this.callback.setProgress(-1);
                    } else if (this.config == this.target.selectedVibrate && this.target.pageType == 1) {
                        this.callback.setProgress(-1);
                    }
                }
                if (Logging.isDebugLogging()) {
                    Logging.d("KeyboardVoiceModel", "download failed");
                }
                if (this.target.downloadHelper != null) {
                    this.target.downloadHelper.unBindObserver(this);
                }
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("KeyboardVoiceModel", "download zip file success, path = " + downloadObserverInfo.getFilePath());
            }
            // Refresh the download pack view.
            if (this.callback != null) {
                if (this.config == this.target.selectedVoice && this.target.pageType == 0) {
                    this.callback.setProgress(-1);
                    this.callback.setPosition(position);
                } else if (this.config == this.target.selectedVibrate && this.target.pageType == 1) {
                    this.callback.setProgress(-1);
                    this.callback.setPosition(position);
                }
            }
            // Final copies are captured by the lambda; installZip is queued on the serial executor
            // keyed KeyboardVoiceModel.
            final DownloadObserverInfo info = downloadObserverInfo;
            final VoicePackEntry current = this.config;
            AsyncExecutor.executeSerial(() -> {
                target.installZip(info, current);
            }, "KeyboardVoiceModel");
            // Unbinding means later status events no longer reach this observer.
            if (this.target.downloadHelper != null) {
                this.target.downloadHelper.unBindObserver(this);
            }
        }
    }

}
