package app;

/**
 * Downloads the offline speech package of a failed download again.
 */
final class DownloadRetryTask implements Runnable {

    final AitalkDownloadManager.AitalkDownloadListener listener;

    DownloadRetryTask(AitalkDownloadManager.AitalkDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AitalkDownloadManager.getInstance().startDownload(listener.info);
    }
}
