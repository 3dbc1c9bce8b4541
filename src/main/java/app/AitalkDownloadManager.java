/*
 * Fetches information about the offline speech engine's resources with a protobuf server request,
 * then downloads, unpacks and installs the package it describes. init stores the context and
 * queues AitalkInfoRequestTask on AsyncExecutor. requestAitalkInfo and startDownload both read
 * that context, so init must come first. requestAitalkInfo registers an AitalkInfoRequestListener.
 * startDownload builds a DownloadHelper whose AitalkDownloadListener unzips the package and
 * enables the engine on success, or posts a DownloadRetryTask on failure while the shared failure
 * count stays low enough.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.blc.entity.AitalkInfo;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.common.util.OfflineSpeechDownloadLogUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download2.DownloadHelper;
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;
import com.iflytek.inputmethod.depend.input.aitalk.services.IAitalkResInstall;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public class AitalkDownloadManager {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static AitalkDownloadManager instance;
    private DownloadHelper downloadHelper;

    /**
     * Shared by every AitalkDownloadListener of this manager and not reset in this class. Failures
     * 1 and 2 post a retry, and the third and later failures post none.
     */
    int failCount = 0;

    Context context;
    /**
     * Holds the latest request so that the next requestAitalkInfo call can cancel it before
     * queuing a new one.
     */
    private BlcPbRequest pbRequest;

    public static AitalkDownloadManager getInstance() {
        if (instance == null) {
            instance = new AitalkDownloadManager();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().setContext(context);
        getInstance().fetchAitalkInfo();
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void fetchAitalkInfo() {
        AsyncExecutor.execute(new AitalkInfoRequestTask(this));
    }

    final void requestAitalkInfo() {
        int childType = SpeechHelper.getAitalkChildType(context);
        String url = UrlAddresses.getUrlNonblocking("operationblc");
        if (BlcConfig.getConfigValue("010080") == 1 && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http") && !url.startsWith("https")) {
                url = url.replaceFirst("http", "https");
            }
        }
        if (pbRequest != null) {
            pbRequest.cancel();
        }
        GetResFileProtos.ResFileRequest request = new GetResFileProtos.ResFileRequest();
        request.type = String.valueOf(13);
        request.uptime = "";
        // When getAitalkChildType returns -1, the quality field is left unset and is logged as
        // such below.
        if (childType != -1) {
            request.quality = String.valueOf(childType);
        }
        request.osbit = 64;

        BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
        builder.listener(new AitalkInfoRequestListener(this)).url(url).operionType(74).version("3.0").cmd("100810").body(request).method(NetRequest.RequestType.POST);
        pbRequest = builder.build();

        OfflineSpeechDownloadLogUtils.logOfflineSpeechGet(String.valueOf(4), request.osbit, request.quality);
        RequestManager.addRequest(pbRequest);
    }


    /**
     * Any earlier helper is destroyed first, so this manager drives at least one download at a
     * time. The backup URL, version code and source tag travel in the extra bundle, and the file
     * is saved under DownloadUtils.getDownloadPath().
     */
    void startDownload(AitalkInfo aitalkInfo) {
        String url = aitalkInfo.mDownUrl;
        String backupUrl = aitalkInfo.mBackupDownUrl;
        int versionCode = aitalkInfo.mVersionCode;

        OfflineSpeechDownloadLogUtils.logOfflineSpeechDownload(versionCode);

        if (downloadHelper != null) {
            downloadHelper.destroy();
        }

        DownloadExtraBundle extraBundle = new DownloadExtraBundle();
        extraBundle.putString("backup_link_url", backupUrl);
        extraBundle.putInt("aitalk_version", versionCode);
        extraBundle.putInt("aitalk_download_from", 3);
        downloadHelper = new DownloadHelper(context.getApplicationContext()
                , url
                , DownloadUtils.getDownloadPath()
                , null
                , 13
                , 262158
                , extraBundle);
        // A new listener is made for each download, but every listener writes to the manager-wide
        // failCount.
        downloadHelper.setDownloadEventListener(new AitalkDownloadListener(aitalkInfo));
        downloadHelper.start(null);
    }

    public final class AitalkDownloadListener extends SimpleUniversalDownloadEventListener {

        AitalkInfo info;

        public AitalkDownloadListener(AitalkInfo info) {
            this.info = info;
        }

        /**
         * Unpacks the downloaded package into the offline resource folder and enables the engine
         * from it, which accepts the libraries only when they match the MD5s of its manifest.
         */
        @Override
        public void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo, @NonNull final String savePath) {
            // Unzipping and installing run on AsyncExecutor instead of on the thread that delivers
            // the download callback.
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The archive is extracted into the parent of the first path that
                    // getDirAitalkRes returns. A null result from unZip ends the task before
                    // anything is installed.
                    String resDir = new File(SpeechAitalkEntity.getDirAitalkRes(context)[0]).getParent();
                    if (ZipUtils.unZip(savePath, resDir) == null) {
                        return;
                    }
                    IAitalkResInstall installer = (IAitalkResInstall) FIGI.getBundleContext()
                            .getServiceSync(IAitalkResInstall.class.getName());
                    // The second argument is true only when config flag 010055 equals 1.
                    installer.enableAitalk(context, BlcConfig.getConfigValue("010055") == 1);
                }
            });
        }

        @Override
        public void onDownloadFailed(@NonNull @NotNull DownloadRequestInfo requestInfo, int errorCode) {
            super.onDownloadFailed(requestInfo, errorCode);
            failCount++;
            if (failCount < 3) {
                // The retry runs on the main looper 30 seconds after the failure.
                new Handler(Looper.getMainLooper()).postDelayed(new DownloadRetryTask(this), 30000L);
            }
        }
    }
}
