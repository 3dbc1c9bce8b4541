/*
 * Handles the resource-file response for MmrecResourceManager. For a download request it takes the
 * first resource item and starts a download with that item's primary and backup links, bound to
 * the manager's ResourceDownloadCallback. For a version check (requestType 1) it compares the
 * item's version with the local one. Stale responses are ignored, and failures end in a listener
 * error chosen by requestType.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;

class ResFileRequestListener implements RequestListener<GetResFileProtos.ResFileResponse> {
    final MmrecResourceManager owner;

    ResFileRequestListener(MmrecResourceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(long requestId) {
    }

    @Override
    public void onSuccess(GetResFileProtos.ResFileResponse result, long requestId) {
        handleResponse(result, requestId);
    }

    public void handleResponse(GetResFileProtos.ResFileResponse result, long requestId) {
        try {
            // Drops responses to superseded requests and any that arrive after clearListener.
            if (requestId != owner.requestId || owner.listener == null) {
                return;
            }

            if (result.cat != null && result.cat.length > 0) {
                // An empty res array throws here, and the catch below reports it through onError.
                GetResFileProtos.ResItem res = result.cat[0].res[0];
                if (owner.requestType != 1) {
                    AssistProcessServiceProxy.init();
                    owner.downloadHelper = new DownloadHelperImpl(owner.context);

                    if (CrashHelper.isCrashCollectOpen()) {
                        if (TextUtils.isEmpty(res.linkUrl) || TextUtils.isEmpty(res.backupLinkUrl)) {
                            // Missing links are only reported; the download still starts.
                            CrashHelper.throwCatchException(new NullPointerException("the template normal zip url is invalid"));
                        }
                    }

                    if (owner.downloadHelper != null) {
                        // For example, an empty linkUrl with a backup set records the backup as
                        // downloadUrl.
                        owner.downloadUrl = TextUtils.isEmpty(res.linkUrl) ? res.backupLinkUrl : res.linkUrl;
                        if (Logging.isDebugLogging()) {
                            Logging.e("SpeechMmrecDownloadHelper", "mmrec resource url request success " + owner.downloadUrl);
                        }
                        owner.downloadHelper.download(95, owner.context.getString(R.string.app_name), null,
                                res.linkUrl, Environment.getFlyImeDownloadPath(owner.context), 262156, res.backupLinkUrl);
                        owner.downloadHelper.bindObserver(95, owner.downloadCallback);
                    }
                } else if (owner.requestType == 1) {
                    int version;

                    // A non-numeric version throws and, through the catch, ends in
                    // onCheckupdateError(0).
                    version = Integer.valueOf(res.version);
                    // A server version of 12 against a local 10 reports a new version; 10 or lower
                    // reports onCheckupdateError(0).
                    if (version > RunConfig.getMMrecSubVer()) {
                        owner.listener.onHasNewVer();
                    } else {
                        owner.listener.onCheckupdateError(0);
                    }
                }
            } else {
                onError(null, requestId);
            }
        } catch (Exception e) {
            onError(null, requestId);
        }
    }

    @Override
    public void onError(FlyNetException exception, long requestId) {
        // Download requests get a retry message and version checks get onCheckupdateError(0);
        // nothing is sent once the listener is cleared.
        if (owner.requestType != 1) {
            if (owner.listener != null) {
                owner.listener.onDownloadError(owner.context.getString(R.string.speech_tip_mmrec_netretry));
            }
        } else if (owner.requestType == 1) {
            if (owner.listener != null) {
                owner.listener.onCheckupdateError(0);
            }
        }
    }
}
