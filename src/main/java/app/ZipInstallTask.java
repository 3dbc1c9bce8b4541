package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

final class ZipInstallTask implements Runnable {

    /**
     * Holds a reference to callback.
     */
    final VoiceZipDownloadCallback callback;

    /**
     * Holds a reference to info.
     */
    final DownloadObserverInfo info;

    /**
     * Wrap the provide instance.
     */
    ZipInstallTask(VoiceZipDownloadCallback callback, DownloadObserverInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        callback.target.target.installZip(info);
    }

}
