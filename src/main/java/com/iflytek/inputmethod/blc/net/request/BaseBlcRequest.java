package com.iflytek.inputmethod.blc.net.request;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.CallBack;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.utils.AppEnvUtils;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;

/**
 * A request to a blc server: a body posted to the server url, which carries the interface name
 * (apiName, or the command cmd) as "api", the interface version as "ver" and the operation type
 * as "opType" query parameters, and "cmd" and "traceId" for the network monitor. The response body is parsed by the subclass and handed to the listener with the
 * request id, then onComplete; a failure goes to onError, then onComplete. Nothing is reported
 * once the request is cancelled.
 * <p>
 * RequestManager.addRequest gives the id and sends the request; the listener gets that id.
 */
public abstract class BaseBlcRequest<T> extends NetRequest {

    private static final String TAG = "BaseBlcRequest";

    /** A response body that could not be parsed. */
    public static final int ERROR_PARSE = 801;

    protected RequestListener<T> mListener;
    protected String mApiName;
    protected String mCmd;
    protected String mVersion;
    protected int mOperationType;
    protected String mTraceId;

    protected BaseBlcRequest() {
        setCallback(new CallBack() {
            @Override
            public void onFailure(Call call, FlyNetException e) {
                deliverError(e);
            }

            @Override
            public void onSuccess(Call call, byte[] responseData) {
                T result;
                try {
                    result = parseResponse(responseData);
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        Logging.e(TAG, "parse response of " + mUrl + " failed", e);
                    }
                    deliverError(new FlyNetException(ERROR_PARSE, String.valueOf(e.getMessage())));
                    return;
                }
                RequestListener<T> listener = mListener;
                if (listener != null && !isCanceled()) {
                    long requestId = RequestManager.getRequestId(BaseBlcRequest.this);
                    listener.onSuccess(result, requestId);
                    listener.onComplete(requestId);
                }
            }
        });
        if (TextUtils.isEmpty(mClientKey)) {
            setClientKey("blc_default_config");
        }
        mTraceId = UUID.randomUUID().toString().replace("-", "");
    }

    /** Turns the response body into the listener's result. */
    protected abstract T parseResponse(byte[] data) throws Exception;

    private void deliverError(FlyNetException e) {
        RequestListener<T> listener = mListener;
        if (listener != null && !isCanceled()) {
            long requestId = RequestManager.getRequestId(this);
            listener.onError(e, requestId);
            listener.onComplete(requestId);
        }
    }

    @Override
    public void beforeCreateRequest() {
        if (mUrlParams == null) {
            mUrlParams = new HashMap<>();
        }
        String name = !TextUtils.isEmpty(mApiName) ? mApiName : mCmd;
        if (!TextUtils.isEmpty(name)) {
            mUrlParams.put("api", name);
            // cmd and traceId name the call for the network monitor, which takes them off the url
            // before it is sent.
            mUrlParams.put("cmd", name);
        }
        if (!TextUtils.isEmpty(mVersion)) {
            mUrlParams.put("ver", mVersion);
        }
        if (mOperationType != 0) {
            mUrlParams.put("opType", String.valueOf(mOperationType));
        }
        mUrlParams.put("traceId", mTraceId);
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        Context context = AppEnvUtils.getContext();
        if (context != null && !mHeaders.containsKey("User-Agent")) {
            mHeaders.put("User-Agent", AppEnvUtils.getInstance(context).getUserAgent());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        mListener = null;
    }

    /** Takes the settings of a builder. */
    @SuppressWarnings("unchecked")
    protected void setup(String url, RequestListener<?> listener, String apiName, String cmd, String version,
                         int operationType, RequestType method, boolean callBackUi) {
        mUrl = url;
        mListener = (RequestListener<T>) listener;
        mApiName = apiName;
        mCmd = cmd;
        mVersion = version;
        mOperationType = operationType;
        mRequestType = method;
        mCallBackUi = callBackUi;
    }
}
