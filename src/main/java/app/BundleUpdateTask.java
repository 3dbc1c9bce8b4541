/*
 * Builds and queues the bundle update request as a runnable task. It first syncs the plugin
 * framework's persistent config, then fills a protobuf request with common client info, process
 * bitness and a last-fetch timestamp. It sends the request to the operation endpoint with command
 * 6016 and operation type 94, and the reply goes to the handler's response listener.
 */
package app;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * Bundle 更新请求任务
 *
 */
class BundleUpdateTask implements Runnable {

    final AssistHandler manager;
    final boolean autoTrigger;
    final boolean clearTimestamp;

    BundleUpdateTask(AssistHandler manager, boolean autoTrigger, boolean clearTimestamp) {
        this.manager = manager;
        this.autoTrigger = autoTrigger;
        this.clearTimestamp = clearTimestamp;
    }

    @Override
    public void run() {
        // sync figi persistent config
        FIGI.syncForPersistent();

        // build request
        BundleUpdate.BundleUpdateRequest param = new BundleUpdate.BundleUpdateRequest();
        // The trigger label tells the server whether the check was automatic ("undefine") or
        // started by the user.
        param.base = ClientInfoManager.getInstance().getCommonProtos(autoTrigger ? "undefine" : "user_trigger");
        param.osbit = PhoneInfoUtils.is64BitProcess() ? 64 : 32;
        // With clearTimestamp set, an empty timestamp is sent in place of the stored last fetch
        // time; the stored setting itself is not changed.
        if (clearTimestamp) {
            param.timestamp = "";
        } else {
            param.timestamp = AssistSettings.getLastGetBundleServiceTime();
        }

        // build blc request
        com.iflytek.inputmethod.blc.net.request.BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
        BlcPbRequest request = builder
                                .url(UrlAddresses.getUrlNonblocking("operationblc"))
                                .listener(manager.responseListener)
                                .body(param)
                                .version("3.0")
                                .operionType(94)
                                .cmd("6016")
                                .build();

        // send request
        RequestManager.addRequest(request);
    }
}
