/*
 * Fetches the offline speech resource and hands it to the loader. checkAndDownload sends a
 * protobuf resource-file request. ResFileRequestListener then either starts a download or, when
 * requestType is 1, compares versions, and ResourceDownloadCallback passes the finished file to
 * onResourceReady. That method releases an initialised offline recognizer first if needed, and
 * loadResource then runs ResourceLoadTask on a background executor. The callbacks share this
 * object's package-private fields (requestType, listener, requestId, downloadHelper, resourcePath)
 * as their state.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.speech.interfaces.IMMrecNetResourceListener;
import com.iflytek.inputmethod.speech.api.interfaces.IAitalkService;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

public class MmrecResourceManager {
    Context context;
    long requestId;
    DownloadHelperImpl downloadHelper;
    String downloadUrl;
    String resourcePath;
    /**
     * Volatile so the callbacks see the latest value; 1 selects the version-check path in the
     * callbacks, and any other value selects the download path.
     */
    volatile int requestType;
    private BlcPbRequest request;
    IMMrecNetResourceListener listener;
    private IAitalkService aitalkService;
    DownloadTaskCallBack downloadCallback = new ResourceDownloadCallback(this);
    private RequestListener<GetResFileProtos.ResFileResponse> resFileListener = new ResFileRequestListener(this);


    public MmrecResourceManager(Context context) {
        final SpeechDecode speechDecode = (SpeechDecode) FIGI.getBundleContext().getServiceSync(SpeechDecode.class.getName());
        this.context = context;
        this.aitalkService = speechDecode.getAitalkService();
    }

    public void checkAndDownload(int requestType, @NonNull IMMrecNetResourceListener listener) {
        // Without a network the listener gets an error at once and no state is stored.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            listener.onDownloadError(this.context.getString(R.string.emoji_instal_exp_error_no_net));
            return;
        }
        this.requestType = requestType;
        this.listener = listener;

        //download
        downloadUrl = null;
        // Because downloadUrl was just cleared, this branch runs and a fresh resource-file request
        // replaces any pending one.
        if (TextUtils.isEmpty(downloadUrl)) {
            if (request != null) {
                request.cancel();
            }
            String url = UrlAddresses.getUrlNonblocking("operationblc");
            requestResourceFile(url, 66, "", -1);
        } else {
            downloadHelper = new DownloadHelperImpl(context);
            downloadHelper.download(
                    95, this.context.getString(R.string.app_name), null,
                    downloadUrl, Environment.getFlyImeDownloadPath(this.context), 262158, downloadUrl);
            downloadHelper.bindObserver(95, this.downloadCallback);
        }

        // Reports progress 1 right away; later download progress comes from
        // ResourceDownloadCallback.
        if (this.listener != null) {
            this.listener.onDownloadProgress(1);
        }
    }

    /**
     * Once cleared, responses are dropped, progress is not reported and ResourceLoadTask skips
     * loading.
     */
    public void clearListener() {
        this.listener = null;
    }

    public void requestResourceFile(String baseUrl, int resType, String uptime, int quality) {
        CommonProtos.CommonRequest common = ClientInfoManager.getInstance().getCommonProtos();
        // Without common client info the request is not sent and no listener callback follows.
        if (common == null) {
            return;
        }

        GetResFileProtos.ResFileRequest bodyContent = new GetResFileProtos.ResFileRequest();
        bodyContent.base = common;

        // A resType or quality of -1, or a null uptime, leaves that field unset; checkAndDownload
        // passes 66, an empty uptime and -1, so type and uptime are set.
        if (resType != -1) {
            bodyContent.type = String.valueOf(resType);
        }
        if (uptime != null) {
            bodyContent.uptime = uptime;
        }
        if (quality != -1) {
            bodyContent.quality = String.valueOf(quality);
        }
        BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
        builder.listener(resFileListener).url(baseUrl).operionType(74)
                .version("3.0").cmd("100810").body(bodyContent).method(NetRequest.RequestType.POST);
        this.request = builder.build();
        // The stored id lets ResFileRequestListener ignore responses to older requests.
        this.requestId = RequestManager.addRequest(this.request);
    }

    final void loadResource(String baseUrl) {
        // Loading runs off the calling thread at IMMEDIATE priority.
        AsyncExecutor.execute(new ResourceLoadTask(this, baseUrl), Priority.IMMEDIATE);
    }

    final void onResourceReady(String baseUrl) {
        // Stored before the null check so AitalkReleaseCallback can read it after the release
        // finishes.
        resourcePath = baseUrl;
        if (resourcePath == null) {
            return;
        }
        // if offline speech recognize is working, need release it first
        if (aitalkService == null || !aitalkService.isAitalkInited() || RunConfig.isOfflineSpeechEnable()) {
            // Taken when there is no recognizer, it is not initialised, or offline speech is
            // enabled in RunConfig.
            loadResource(resourcePath);
        } else {
            // Loading resumes in AitalkReleaseCallback.onComplete.
            aitalkService.releaseAitalk(new AitalkReleaseCallback(this));
        }
    }

}
