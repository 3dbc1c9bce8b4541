/*
 * Relays download outcomes to HighVibrateUpdater's main-looper handler. A successful download
 * posts the unzip message with the saved file path. A failed one posts the failure message, which
 * clears the updater's in-flight flag and counts a failure. With a null handler both callbacks do
 * nothing.
 */
package app;

import android.os.Message;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

class DownloadResultListener extends SimpleUniversalDownloadEventListener {

    final HighVibrateUpdater updater;

    DownloadResultListener(HighVibrateUpdater updater1) {
        updater = updater1;
    }

    @Override
    public void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo, @NonNull String savePath) {
        if (updater.handler != null) {
            updater.handler.sendMessage(Message.obtain(updater.handler, HighVibrateUpdater.MSG_WHAT_UNZIP, savePath));
        }
    }

    @Override
    public void onDownloadFailed(@NonNull DownloadRequestInfo requestInfo, int errorCode) {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(HighVibrateUpdater.MSG_WHAT_REQUEST_FAIL);
        }
    }
}
