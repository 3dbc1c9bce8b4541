/*
 * Handles the server reply to a request sent by ResourceLoader.requestResFile, inspecting only the
 * first category and its first item. Checks run in a fixed order, and each failure ends handling
 * with a single onError code.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;

/**
 * Turns a resource-file response into at most one callback. Missing data gives onError(1), an
 * unchanged item gives 4, a network error gives 2, and otherwise onResult receives the first
 * item.
 */
final class ResFileListener implements RequestListener {
    /**
     * The request type, used only in log messages.
     */
    final int resType;
    /**
     * The filter timestamp sent with the request; a response item whose upTime equals it counts as
     * unchanged.
     */
    final String uptime;
    final ResourceItemRequestListener callback;

    ResFileListener(int resType, ResourceItemRequestListener callback,  String uptime) {
        this.resType = resType;
        this.callback = callback;
        this.uptime = uptime;
    }

    @Override
    public void onSuccess(Object result, long reqKey) {
        // The cast runs outside the try block in handleResponse, so a result of any other type
        // throws here.
        handleResponse((GetResFileProtos.ResFileResponse)result, reqKey);
    }

    public void handleResponse(GetResFileProtos.ResFileResponse result, long reqKey) {
        try {
        ResourceLoader.logInfo("get resource success; res type = " + resType + "; response = " + result);
        // Each of no category, no item, a null item and an empty link URL yields 1 before the
        // timestamp is ever compared.
        if (result.cat == null || result.cat.length <= 0) {
            ResourceLoader.logInfo("response.cat is invalid");
            callback.onError(1);
            return;
        }
        GetResFileProtos.ResCategory resCategory = result.cat[0];
        if (resCategory.res == null || resCategory.res.length <= 0) {
            ResourceLoader.logInfo("resCategory.res is invalid");
            callback.onError(1);
            return;
        }
        GetResFileProtos.ResItem item = resCategory.res[0];
        if (item == null) {
            ResourceLoader.logInfo("resItem is invalid");
            callback.onError(1);
            return;
        }
        String resUrl = item.linkUrl;
        String responseTimeStamp = item.upTime;
        String resVersion = item.version;
        if (TextUtils.isEmpty(resUrl)) {
            ResourceLoader.logInfo("resource url is invalid");
            callback.onError(1);
            return;
        }
        // A null upTime in the response, or a null uptime here with any non-null upTime, passes
        // through to onResult.
        if (responseTimeStamp != null && responseTimeStamp.equals(uptime)) {
            ResourceLoader.logInfo("time stamp is equal, so resource need not update");
            callback.onError(4);
            return;
        }
        callback.onResult(item);
        } catch(Exception e) {}
    }

    @Override
    public void onError(FlyNetException exp, long reqKey) {
        // A null exception logs an empty message; the callback still receives 2.
        String expMessage = (exp == null) ? "" : exp.msg;
        ResourceLoader.logInfo("get resource failed; res type = " + resType + "; exception = " + expMessage);
        callback.onError(2);
    }

    @Override
    public void onComplete(long reqKey) { ResourceLoader.logInfo("get resource complete"); }
}
