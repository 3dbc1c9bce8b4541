/*
 * Relays download events to the manager's listener and passes the downloaded file on for loading.
 * It unbinds from the download helper on status 4 or 6, on removal, or at once for a version
 * check.
 */
package app;

import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

class ResourceDownloadCallback extends DownloadTaskCallBack {
    final MmrecResourceManager owner;

    ResourceDownloadCallback(MmrecResourceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdded(DownloadObserverInfo downloadInfo) {
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo info) {
        // Version checks take no download events; the first status change just unbinds.
        if (owner.requestType == 1) {
            if (this.owner.downloadHelper != null) {
                this.owner.downloadHelper.unBindObserver(this);
                this.owner.downloadHelper = null;
            }
            return;
        }
        int status = info.getStatus();
        // Status 4 reports success and hands the file path to onResourceReady before unbinding
        // below.
        if (status == 4) {
            if (owner.listener != null) {
                owner.listener.onDownloadSucess();
            }
            owner.onResourceReady(info.getFilePath());
        }
        // Clearing downloadHelper also stops onRemoved from unbinding a second time.
        if ((status == 4 || status == 6) && this.owner.downloadHelper != null) {
            this.owner.downloadHelper.unBindObserver(this);
            this.owner.downloadHelper = null;
        }
    }

    @Override
    public void onRemoved(DownloadObserverInfo downloadInfo) {
        if (this.owner.downloadHelper != null) {
            this.owner.downloadHelper.unBindObserver(this);
            this.owner.downloadHelper = null;
        }
    }

    @Override
    public void onProgress(DownloadObserverInfo progress) {
        if (owner.requestType == 1) {
            return;
        }
        // Percent values are passed through unchanged.
        if (owner.listener != null && progress != null) {
            owner.listener.onDownloadProgress(progress.getPercent());
        }
    }
}
