/*
 * Runs the updater's installZip for a finished download; VoiceUpdateDownloadCallback queues it
 * serially, and that callback's target field supplies the updater.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

final class VoiceUpdateInstallTask implements Runnable {

    final VoiceUpdateDownloadCallback callback;

    final DownloadObserverInfo info;

    VoiceUpdateInstallTask(VoiceUpdateDownloadCallback callback, DownloadObserverInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        callback.target.installZip(info);
    }

}
