// Stand-in for the maker's network library request base: a request that subclasses shape
// (url, headers, body, type) and that is sent over OkHttp, synchronously (execute) or queued
// (enqueue), reporting to its CallBack, on the main thread when mCallBackUi is set. The client key
// names the client configuration; a key holding "time_out_<n>_sec" gets n-second timeouts. Each
// client is passed through the network monitor (OKHttpInstrumentation), as the woven library is.
package com.iflytek.common.lib.net.request;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.eagleeye.instrumentation.OKHttpInstrumentation;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class NetRequest {

    /** Network unreachable (no route, unknown host, refused). */
    public static final int ERROR_NO_NETWORK = 802;
    /** The call timed out. */
    public static final int ERROR_TIMEOUT = 803;
    /** Any other failure while sending or reading. */
    public static final int ERROR_IO = 800;

    private static final Pattern TIMEOUT_KEY = Pattern.compile("time_out_(\\d+)_sec");
    private static final Map<String, OkHttpClient> CLIENTS = new HashMap<>();
    private static OkHttpClient sBaseClient;
    private static Handler sMainHandler;

    public enum RequestType {
        GET, POST
    }

    protected String mUrl;
    protected RequestType mRequestType;
    protected Map<String, String> mHeaders;
    protected Map<String, String> mUrlParams;
    protected Object mTag;
    protected String mClientKey;
    protected boolean mCallBackUi = true;
    protected Call rawCall;
    private CallBack mCallBack;
    private volatile boolean mCanceled;

    public void setCallback(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setClientKey(String clientKey) {
        mClientKey = clientKey;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void cancel() {
        mCanceled = true;
        Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    /** Called before the OkHttp request is built; subclasses set url, headers and tag here. */
    public void beforeCreateRequest() {
    }

    /** The body of a POST request. */
    public abstract byte[] buildRequestBody();

    /** Builds the OkHttp request from url, url parameters, headers, type, tag and body. */
    public Request buildRequest() {
        HttpUrl url = HttpUrl.get(mUrl);
        if (mUrlParams != null && !mUrlParams.isEmpty()) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> param : mUrlParams.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            url = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(url).tag(mTag);
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (mRequestType == RequestType.GET) {
            builder.get();
        } else {
            byte[] body = buildRequestBody();
            builder.post(RequestBody.create(MediaType.parse("application/octet-stream"),
                    body == null ? new byte[0] : body));
        }
        return builder.build();
    }

    private Call newCall() {
        beforeCreateRequest();
        Call call = clientFor(mClientKey).newCall(buildRequest());
        rawCall = call;
        return call;
    }

    /** Sends the request on the calling thread and returns the response body. */
    public byte[] execute() throws IOException {
        Call call = newCall();
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            return body == null ? new byte[0] : body.bytes();
        }
    }

    /** Queues the request; the result goes to the CallBack. */
    public void enqueue() {
        final Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            // No usable address (a server key with no configured url): the request fails.
            deliverFailure(null, new FlyNetException(ERROR_IO, "bad url: " + mUrl), mCallBackUi);
            return;
        }
        if (mCanceled) {
            call.cancel();
        }
        final boolean onUi = mCallBackUi;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(call, toFlyNetException(e), onUi);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        deliverFailure(call, new FlyNetException(r.code(), r.message()), onUi);
                        return;
                    }
                    ResponseBody body = r.body();
                    final byte[] data = body == null ? new byte[0] : body.bytes();
                    deliver(onUi, () -> {
                        CallBack callBack = mCallBack;
                        if (callBack != null && !mCanceled) {
                            callBack.onSuccess(call, data);
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(call, toFlyNetException(e), onUi);
                }
            }
        });
    }

    private void deliverFailure(final Call call, final FlyNetException e, boolean onUi) {
        deliver(onUi, () -> {
            CallBack callBack = mCallBack;
            if (callBack != null && !mCanceled) {
                callBack.onFailure(call, e);
            }
        });
    }

    private static void deliver(boolean onUi, Runnable runnable) {
        if (!onUi) {
            runnable.run();
            return;
        }
        synchronized (NetRequest.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }

    private static FlyNetException toFlyNetException(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return new FlyNetException(ERROR_TIMEOUT, String.valueOf(e.getMessage()));
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new FlyNetException(ERROR_NO_NETWORK, String.valueOf(e.getMessage()));
        }
        return new FlyNetException(ERROR_IO, String.valueOf(e.getMessage()));
    }

    private static synchronized OkHttpClient clientFor(String clientKey) {
        if (sBaseClient == null) {
            sBaseClient = new OkHttpClient();
        }
        String key = clientKey == null ? "" : clientKey;
        OkHttpClient client = CLIENTS.get(key);
        if (client == null) {
            OkHttpClient.Builder builder = sBaseClient.newBuilder();
            Matcher matcher = TIMEOUT_KEY.matcher(key);
            if (matcher.find()) {
                long seconds = Long.parseLong(matcher.group(1));
                builder.connectTimeout(seconds, TimeUnit.SECONDS)
                        .readTimeout(seconds, TimeUnit.SECONDS)
                        .writeTimeout(seconds, TimeUnit.SECONDS);
            }
            // As the woven library does, each client goes through the network monitor's hook.
            client = OKHttpInstrumentation.wrapOkHttpClientConstruct(builder.build());
            CLIENTS.put(key, client);
        }
        return client;
    }
}
