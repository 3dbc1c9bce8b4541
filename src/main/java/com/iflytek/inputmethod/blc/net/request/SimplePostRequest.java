/*
 * Sends a request whose body is a caller-supplied byte array and turns the base request's outcome
 * into calls on a SimpleRequestListener, each carrying the id from setRequestId. The constructor
 * installs a CallBack that sends failures to doError and successes to doSuccess. Before the
 * request is built, beforeCreateRequest adjusts the URL scheme, the tag and the User-Agent header,
 * and buildRequestBody hands over mBodyData. After a success, an error or a cancel, release nulls
 * the URL, headers, listener, body and other request state, so each must be set again before this
 * object sends another request.
 */
package com.iflytek.inputmethod.blc.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import app.ErrorLogger;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.CallBack;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.listener.SimpleRequestListener;
import com.iflytek.inputmethod.blc.utils.AppEnvUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SimplePostRequest extends NetRequest {
    private static final String TAG = "FlyIME_BaseRequest";
    protected boolean mUseHttps;
    protected SimpleRequestListener mRequestListener;
    private String mUseragent;
    private long mRequestId;
    private byte[] mBodyData;

    public SimplePostRequest() {
        setCallback(new CallBack() {
            @Override
            public void onFailure(Call call, FlyNetException e) {
                doError(e);
            }

            @Override
            public void onSuccess(Call call, byte[] responseData) {
                doSuccess(responseData);
            }
        });
        if (TextUtils.isEmpty(mClientKey)) {
            setClientKey("blc_default_config");
        }
        mClientKey = "blc_simple_config";
        // Headers start as an empty map so setHeaders and beforeCreateRequest can add entries
        // without creating one.
        mHeaders = new HashMap<>();
    }

    /**
     * If the base enqueue throws, debug builds rethrow the throwable. Otherwise it becomes an
     * ERROR_IO FlyNetException, with the text "null" when it has no message, and goes through
     * doError. That call is posted to the main looper when mCallBackUi is set, so the listener
     * runs on the thread it asked for.
     */
    @Override
    public void enqueue() {
        try {
            super.enqueue();
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                throw e;
            }
            final FlyNetException error = new FlyNetException(ERROR_IO, String.valueOf(e.getMessage()));
            if (mCallBackUi) {
                new Handler(Looper.getMainLooper()).post(() -> doError(error));
            } else {
                doError(error);
            }
        }
    }

    @Override
    public void beforeCreateRequest() {
        if (mUseHttps && mUrl.startsWith("http") && !mUrl.startsWith("https")) {
            mUrl = mUrl.replaceFirst("http", "https");
        }
        // Replaces any earlier tag with one whose no_gzip entry is true.
        Map<String, Object> tag = new HashMap<>();
        tag.put("no_gzip", Boolean.TRUE);
        this.mTag = tag;
        Context context = AppEnvUtils.getContext();
        if (context != null) {
            // A user agent given through setUseragent takes precedence; otherwise it is fetched
            // from AppEnvUtils. With no context, no User-Agent header is added.
            if (TextUtils.isEmpty(mUseragent)) {
                mUseragent = AppEnvUtils.getInstance(context).getUserAgent();
            }
            mHeaders.put("User-Agent", mUseragent);
        }
        if (Logging.isDebugLogging()) {
            Logging.d("OperationManager", "SimplePostRequest url: " + mUrl);
        }
    }

    @Override
    public byte[] buildRequestBody() {
        return mBodyData;
    }

    /**
     * Writes the bytes returned by execute() to downloadPath. An IOException is logged only under
     * debug logging and otherwise dropped, so the caller gets no sign of failure.
     */
    public void download(String downloadPath) {
        try {
            byte[] bytes = execute();
            FileUtils.saveFile(downloadPath, new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                ErrorLogger.log(e);
            }
        }
    }

    public void setListener(SimpleRequestListener requestListener) {
        mRequestListener = requestListener;
    }

    /**
     * The listener is read once, so both calls go to the same one even if cancel clears the field.
     * isCanceled is checked again before onComplete, so a cancel made inside onSuccess suppresses
     * it. State is released in every case.
     */
    final void doSuccess(byte[] responseData) {
        SimpleRequestListener listener = mRequestListener;
        if (listener != null && !isCanceled()) {
            listener.onSuccess(responseData, mRequestId);
        }
        if (listener != null && !isCanceled()) {
            listener.onComplete(mRequestId);
        }
        release();
    }

    public void setHeaders(Map<String, String> headers) {
        if (mHeaders == null) {
            mHeaders = new ArrayMap<>();
        }
        mHeaders.putAll(headers);
    }

    /**
     * The listener is dropped before the base cancel so that no callback reaches it afterwards.
     */
    @Override
    public void cancel() {
        mRequestListener = null;
        super.cancel();
        release();
    }

    /**
     * Follows the same order as doSuccess: onError first, then onComplete only if the request is
     * still not canceled, then release.
     */
    final void doError(FlyNetException e) {
        SimpleRequestListener listener = mRequestListener;
        if (listener != null && !isCanceled()) {
            listener.onError(e, mRequestId);
        }
        if (listener != null && !isCanceled()) {
            listener.onComplete(mRequestId);
        }
        release();
    }

    /**
     * Id passed back to the {@link SimpleRequestListener} callbacks.
     */
    public void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    /**
     * Sets the body, URL and method, then enqueues at once; headers, request id and listener must
     * already be set.
     */
    public void post(String url, byte[] bytes) {
        mBodyData = bytes;
        mUrl = url;
        mRequestType = RequestType.POST;
        enqueue();
    }

    public void setBodyData(byte[] bodyData) {
        mBodyData = bodyData;
    }

    public void setCallBackUi(boolean callBackUi) {
        this.mCallBackUi = callBackUi;
    }

    public void setUseragent(String useragent) {
        mUseragent = useragent;
    }

    private void release() {
        mUrl = null;
        mRequestType = null;
        mUrlParams = null;
        mHeaders = null;
        mTag = null;
        rawCall = null;
        mClientKey = null;
        mUseragent = null;
        mRequestListener = null;
        mBodyData = null;
    }
}
