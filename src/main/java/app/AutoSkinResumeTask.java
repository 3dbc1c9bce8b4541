package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * Starts the download of a lover skin off the caller's thread: the link is recorded as the pending
 * one and the download begins on the manager's main-thread handler, unless the gift has expired.
 */
class AutoSkinResumeTask implements Runnable {

    final LoversSkinManager owner;
    final String url;
    final String skinId;
    final long timeout;

    AutoSkinResumeTask(LoversSkinManager owner, String url, String skinId, long timeout) {
        this.owner = owner;
        this.url = url;
        this.skinId = skinId;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        if (timeout <= System.currentTimeMillis()) {
            return;
        }
        RunConfig.setLoversLastAutoDownloadSkinUrl(url);
        owner.handler.post(() -> owner.startDownload(skinId, url, timeout, false));
    }
}
