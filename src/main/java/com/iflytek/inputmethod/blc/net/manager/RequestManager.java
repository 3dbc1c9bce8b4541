package com.iflytek.inputmethod.blc.net.manager;

import android.content.Context;

import com.iflytek.common.lib.net.request.NetRequest;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Queues the app's server requests. Each queued request gets an id, unique in the process and
 * never 0; the id is what addRequest returns and what the request reports to its listener
 * (getRequestId). A request that is null or already cancelled is not queued and gets 0.
 */
public final class RequestManager {

    private static final AtomicLong NEXT_ID = new AtomicLong();
    private static final Map<NetRequest, Long> IDS = new WeakHashMap<NetRequest, Long>();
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
        synchronized (IDS) {
            IDS.put(request, id);
        }
        request.enqueue();
        return id;
    }

    /** The id addRequest gave the request, or 0 when it was not queued here. */
    public static long getRequestId(NetRequest request) {
        synchronized (IDS) {
            Long id = IDS.get(request);
            return id == null ? 0L : id;
        }
    }
}
