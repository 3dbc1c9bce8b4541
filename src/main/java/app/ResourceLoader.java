/*
 * Builds a POST protobuf request for a resource file and queues it with RequestManager;
 * ResFileListener turns the reply into callback calls. Log output from both classes goes through
 * logInfo and is printed only when debug logging is on.
 */
package app;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * 根据资源类型获得相关资源
 */
public class ResourceLoader {

    static void logInfo(String message) {
        logDebug(message);
    }
    /**
     * 发起请求获取资源
     *
     * @param resType
     *        资源类型
     */
    public static void requestResFile(int resType, String filter, int page, int quality, ResourceItemRequestListener callback) {
        // Without a callback, no request is sent.
        if (callback == null) {
            return;
        }
        String blcUrl = UrlAddresses.getUrlNonblocking("operationblc");
        GetResFileProtos.ResFileRequest reqBody = new GetResFileProtos.ResFileRequest();
        // Passing -1 for resType or quality leaves that field unset in the body.
        if (resType != -1) {
            reqBody.type = String.valueOf(resType);
        }
        if (filter != null) {
            // filter is sent as uptime and is also handed to the listener, which treats an equal
            // response timestamp as nothing new.
            reqBody.uptime = filter;
        }
        if (quality != -1) {
            reqBody.quality = String.valueOf(quality);
        }
        BlcPbRequest request = new BlcPbRequest.Builder()
                .listener(new ResFileListener(resType, callback, filter))
                .url(blcUrl)
                .operionType(74)
                .version("3.0")
                .cmd("100810")
                .body(reqBody)
                .method(NetRequest.RequestType.POST)
                .build();
        request.setClientKey("time_out_5_sec_default");
        RequestManager.addRequest(request);
    }

    private static void logDebug(String message) {
        if (Logging.isDebugLogging()) {
            Logging.i("ResourceLoader", message);
        }
    }
}
