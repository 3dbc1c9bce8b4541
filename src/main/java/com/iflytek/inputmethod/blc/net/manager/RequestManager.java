package com.iflytek.inputmethod.blc.net.manager;

import android.content.Context;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest;
import com.iflytek.inputmethod.blc.net.request.SimplePostRequest;
import com.iflytek.inputmethod.blc.net.request.SimpleUpLoadFileRequest;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Queues the app's server requests. Each queued request gets an id, unique in the process and
 * never 0: addRequest returns it and gives it to the request, which reports it to its listener.
 * A request that is null or already cancelled is not queued and gets 0.
 */
public final class RequestManager {

    private static final AtomicLong NEXT_ID = new AtomicLong();
    private static volatile Context sContext;

    private RequestManager() {
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        if (sContext == null) {
            setContext(context);
        }
    }

    public static long addRequest(NetRequest request) {
        if (request == null || request.isCanceled()) {
            return 0L;
        }
        long id = NEXT_ID.incrementAndGet();
        if (request instanceof BaseBlcRequest) {
            ((BaseBlcRequest<?>) request).setRequestId(id);
        } else if (request instanceof SimplePostRequest) {
            ((SimplePostRequest) request).setRequestId(id);
        } else if (request instanceof SimpleUpLoadFileRequest) {
            ((SimpleUpLoadFileRequest) request).setRequestId(id);
        }
        request.enqueue();
        return id;
    }
}
