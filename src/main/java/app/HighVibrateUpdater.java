/*
 * Works out, at most once a day, whether this device supports high vibration and stores the answer
 * in config. Each stage is a message on a main-looper handler: the network request, the download
 * of the first returned resource item, then unzip and JSON parse on a background executor, and
 * finally a posted reset of the in-flight state. Failures go through the fail message, which
 * clears the in-flight flag and counts the failure. Two failures inside one window block further
 * checks until it passes. Checks start at construction and on each input-view start, and release()
 * stops them.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download2.DownloadHelper;
import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;

import org.json.JSONObject;

public class HighVibrateUpdater implements Handler.Callback, RequestListener {

    /**
     * Message codes for the stages; the fail and unzip codes are package-visible because
     * DownloadResultListener posts them.
     */
    static final int MSG_WHAT_REQUEST_FAIL = 0;
    private static final int MSG_WHAT_REQUEST = 1;
    private static final int MSG_WHAT_DOWNLOAD = 2;
    static final int MSG_WHAT_UNZIP = 3;

    /**
     * 24 h in milliseconds (86,400,000), used both as the spacing between completed checks and as
     * the failure-counting window.
     */
    private static final long INTERVAL_UPDATE_DEVICES = 24 * 60 * 60 * 1000L;
    private static final int MAX_FAIL_COUNT = 2;

    /**
     * Bound to the main looper, so handleMessage and the reset posted by parseHighMachine change
     * requesting and failCount on the main thread.
     */
    final Handler handler;
    private final Context context;
    private IImeCore imeCore;
    private AbsImeLifecycle lifecycle = new HighVibrateImeLifecycle(this);
    private String resType = String.valueOf(65);
    /**
     * Filled from the response item and persisted under the per-type save-time key only after a
     * successful parse, so the next request sends it as uptime.
     */
    private String upTime = "";
    private long lastFailTime;
    private int failCount;
    /**
     * Raised when a request is actually sent and cleared by the fail message or a successful
     * parse; while raised, requestUpdateIfNeeded does nothing.
     */
    private boolean requesting;
    private boolean released;

    private BlcPbRequest request;
    /**
     * Id of the newest request; responses and errors carrying any other id are ignored.
     */
    private long requestId;
    private DownloadHelper downloader;

    public HighVibrateUpdater(Context context) {
        this.context = context;

        handler = new Handler(Looper.getMainLooper(), this);
        imeCore = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
        if (imeCore != null) {
            imeCore.addImeLifecycle(lifecycle);
        }

        requestUpdateIfNeeded();
    }

    public void requestUpdateIfNeeded() {
        if (released) {
            return;
        }
        //正在执行网络请求
        if (requesting) {
            return;
        }
        long updateTemp = RunConfig.getLong("key_vibrate_high_info_update_temp", 0L);
        long currentTime = System.currentTimeMillis();
        //24小时内不能重复更新
        if (currentTime - updateTemp < INTERVAL_UPDATE_DEVICES) {
            return;
        }
        // The failure window restarts once 24 h have passed since lastFailTime, which starts at 0
        // and so resets on the first call. Example: failures at hour 0 and hour 1 leave failCount
        // 2 and lastFailTime at hour 1, so checks stay blocked until just after hour 25.
        if ((currentTime - lastFailTime) > INTERVAL_UPDATE_DEVICES) {
            failCount = 0;
            lastFailTime = currentTime;
        }
        //判断是否达到请求失败次数上限
        if (failCount >= MAX_FAIL_COUNT) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_WHAT_REQUEST);
        }
    }

    /**
     * Returning false lets the Handler also run its own handleMessage after this callback; a null
     * message or a released updater ends dispatch with true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null || released) {
            return true;
        }
        switch (msg.what) {
            case MSG_WHAT_REQUEST:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // requesting is raised only when a request really goes out; being offline
                    // counts as a failure instead.
                    requesting = true;
                    sendRequest();
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_WHAT_REQUEST_FAIL);
                    }
                }
                break;
            case MSG_WHAT_DOWNLOAD:
                // A download needs a network and a ResItem payload; anything else counts as a
                // failure.
                if (NetworkUtils.isNetworkAvailable(context) && msg.obj instanceof GetResFileProtos.ResItem) {
                    downloadResource((GetResFileProtos.ResItem) msg.obj);
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_WHAT_REQUEST_FAIL);
                    }
                }
                break;
            case MSG_WHAT_UNZIP:
                if (msg.obj instanceof String) {
                    String destPath = (String) msg.obj;
                    // Unzip and parse work on files, so they run on the background executor;
                    // parseHighMachine posts its state reset back to this handler.
                    AsyncExecutor.execute(() -> unzipResource(destPath));
                }
                break;
            case MSG_WHAT_REQUEST_FAIL:
                requesting = false;
                failCount++;
                lastFailTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Cancels any earlier request so only the newest is outstanding, then records its id for
     * matching in the callbacks.
     */
    private void sendRequest() {
        if (request != null) {
            request.cancel();
        }
        GetResFileProtos.ResFileRequest fileRequest = new GetResFileProtos.ResFileRequest();
        fileRequest.type = resType;
        // Sends the upTime saved by the last successful parse for this resource type, or an empty
        // string before the first one.
        String lastUpTime = RunConfig.getString("key_resource_type_save_time_" + resType, "");
        fileRequest.uptime = lastUpTime;
        request = new BlcPbRequest.Builder()
                .listener(this)
                .url(UrlAddresses.getUrlNonblocking("operationblc"))
                .operionType(74)
                .version("3.0")
                .cmd("100810")
                .body(fileRequest)
                .method(NetRequest.RequestType.POST).build();
        request.setClientKey("time_out_5_sec_default");
        requestId = RequestManager.addRequest(request);
    }

    @Override
    public void onSuccess(Object resultObj, long id) {
        handleResponse((GetResFileProtos.ResFileResponse) resultObj, id);
    }

    /**
     * Only the first category and its first item are used. A success code with no categories
     * records a completed check, so the 24 h gate applies. It still falls through to the fail
     * message, which clears requesting.
     */
    public void handleResponse(GetResFileProtos.ResFileResponse response, long id) {
        if (requestId != id) {
            return;
        }
        if (response != null && response.base != null && TextUtils.equals("000000", response.base.retCode)) {
            if (response.cat != null && response.cat.length > 0) {
                GetResFileProtos.ResCategory resCategory = response.cat[0];
                if (resCategory != null && resCategory.res != null && resCategory.res.length > 0) {
                    GetResFileProtos.ResItem resItem = resCategory.res[0];
                    if (resItem != null) {
                        upTime = resItem.upTime;
                        if (handler != null) {
                            handler.sendMessage(Message.obtain(handler, MSG_WHAT_DOWNLOAD, resItem));
                        }
                    }
                    return;
                }
            } else {
                RunConfig.setLong("key_vibrate_high_info_update_temp", System.currentTimeMillis());
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_WHAT_REQUEST_FAIL);
        }
    }

    @Override
    public void onError(FlyNetException error, long id) {
        // Errors from a superseded request are dropped so they cannot count against the newest
        // one.
        if (id != requestId) {
            return;
        }
        handler.sendEmptyMessage(MSG_WHAT_REQUEST_FAIL);
    }

    @Override
    public void onComplete(long id) {

    }

    /**
     * Destroys the previous downloader so a single download reports back, then saves into the app
     * cache folder; the outcome arrives through DownloadResultListener.
     */
    private void downloadResource(GetResFileProtos.ResItem resItem) {
        if (downloader != null) {
            downloader.destroy();
        }
        String cacheFolder = context.getCacheDir().getAbsolutePath();
        downloader = new DownloadHelper(context, resItem.linkUrl, cacheFolder);
        downloader.setDownloadEventListener(new DownloadResultListener(this));
        downloader.start(null);
    }

    /**
     * Runs on the background executor; a missing zip or an empty extracted file counts as a
     * failure.
     */
    private void unzipResource(String zipFilePath) {
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists()) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_WHAT_REQUEST_FAIL);
            }
            return;
        }
        String cacheFolder = context.getCacheDir().getAbsolutePath();
        // The returned string is treated as a file name inside cacheFolder. The zip is deleted
        // before that file is read, and the extracted file is deleted once read.
        String unzipFileName = ZipUtils.unZip(zipFilePath, cacheFolder);
        FileUtils.deleteFile(zipFile);
        File infoPath = null;
        String info = null;
        if (!TextUtils.isEmpty(unzipFileName)) {
            infoPath = new File(cacheFolder, unzipFileName);
            if (infoPath.exists()) {
                info = FileUtils.readStringFromFile(infoPath);
                FileUtils.deleteFile(infoPath);
            }
        }
        if (TextUtils.isEmpty(info)) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_WHAT_REQUEST_FAIL);
            }
            return;
        }
        parseHighMachine(info);
    }

    private void parseHighMachine(String info) {
        try {
            JSONObject infoJson = new JSONObject(info);
            JSONObject machineJson = infoJson.optJSONObject("highMachine");
            boolean isHigh = false;
            if (machineJson != null && machineJson.length() > 0) {
                // The lookup key is manufacturer and model joined by an underscore. For
                // manufacturer "maker" and model "m1", {"highMachine":{"maker_m1":true}} gives
                // isHigh true, and a missing key or empty object gives false.
                String currentKey = PhoneInfoUtils.getTelephoneManufacturer() + "_" + PhoneInfoUtils.getTelephoneModel();
                isHigh = machineJson.optBoolean(currentKey, false);
            }
            RunConfig.setDeviceSupportHighVibrate(isHigh);
            // Saving the check time starts the 24 h gate, and saving upTime makes it the uptime of
            // the next request.
            RunConfig.setLong("key_vibrate_high_info_update_temp", System.currentTimeMillis());
            RunConfig.setString("key_resource_type_save_time_" + resType, upTime);
            // Posted because this runs on the executor while the other writes to these fields
            // happen on the main thread.
            handler.post(() -> {
                requesting = false;
                failCount = 0;
            });
            if (Logging.isDebugLogging()) {
                Logging.v("VibrateHighPhoneHelper", "isHigh: " + isHigh);
            }
        } catch (Exception e) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_WHAT_REQUEST_FAIL);
            }
        }
    }

    /**
     * released is set first so a message still dispatching or a later update check returns at
     * once. Pending messages are then removed, and the lifecycle and downloader are detached.
     */
    public void release() {
        released = true;
        if (request != null) {
            request.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        requesting = false;
        failCount = 0;
        if (imeCore != null) {
            imeCore.removeImeLifecycle(lifecycle);
            imeCore = null;
        }
        if (downloader != null) {
            downloader.destroy();
        }
    }
}
