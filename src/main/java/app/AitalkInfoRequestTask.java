package app;

/**
 * Background step of AitalkDownloadManager.init: asks the server for the offline speech package.
 */
final class AitalkInfoRequestTask implements Runnable {

    final AitalkDownloadManager owner;

    AitalkInfoRequestTask(AitalkDownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestAitalkInfo();
    }
}
