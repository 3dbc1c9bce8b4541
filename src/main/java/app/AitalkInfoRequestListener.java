/*
 * Turns a resource-file response into an AitalkInfo and passes it to the owning
 * AitalkDownloadManager's startDownload. Only onSuccess does any work; onComplete and onError do
 * nothing. The response must hold a first category with at least one item, and that item needs a
 * main link or a backup link.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.entity.AitalkInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;

/**
 * Takes the server's answer about the offline speech package: the first item of the first
 * category is downloaded; an answer without one, or an error, starts nothing.
 */
final class AitalkInfoRequestListener implements RequestListener<GetResFileProtos.ResFileResponse> {

    final AitalkDownloadManager owner;

    AitalkInfoRequestListener(AitalkDownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(long requestId) {
    }

    @Override
    public void onSuccess(GetResFileProtos.ResFileResponse result, long requestId) {
        if (result == null || result.cat == null || result.cat.length == 0
                || result.cat[0].res == null || result.cat[0].res.length == 0) {
            return;
        }
        GetResFileProtos.ResItem item = result.cat[0].res[0];
        if (item == null || (TextUtils.isEmpty(item.linkUrl) && TextUtils.isEmpty(item.backupLinkUrl))) {
            return;
        }
        AitalkInfo info = new AitalkInfo();
        // The main link comes first. When there is only a backup link, that link is used as both
        // the download address and the backup address.
        info.mDownUrl = TextUtils.isEmpty(item.linkUrl) ? item.backupLinkUrl : item.linkUrl;
        info.mBackupDownUrl = item.backupLinkUrl;
        try {
            // A version that is not a number, such as an empty string or null, becomes 0.
            info.mVersionCode = Integer.parseInt(item.version);
        } catch (NumberFormatException e) {
            info.mVersionCode = 0;
        }
        owner.startDownload(info);
    }

    @Override
    public void onError(FlyNetException exception, long requestId) {
    }
}
