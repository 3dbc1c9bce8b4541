/*
 * Turns OkHttp's per-call EventListener callbacks into CallCounter phases for one
 * OkHttpTransaction, then forwards each callback to an optional wrapped listener. Each instance
 * owns a fresh CallCounter and transaction, and the factory creates one instance per call. Two
 * flags fill gaps in OkHttp's event order: dnsResolved lets connectionAcquired record a DNS phase
 * from the socket address when a pooled connection skipped DNS, and requestBodySent lets
 * responseHeadersStart close a missing request body with zero bytes. Both flags are cleared when
 * the connection is released.
 */
package com.iflytek.eagleeye.okhttp;

import android.os.Looper;

import com.iflytek.eagleeye.callback.CallCounter;
import com.iflytek.eagleeye.util.EagleEyeLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectionEventListener extends EventListener {
    private static final String TAG = "OkConnectionEventListener";
    /**
     * Holds the request and response for this call; it is passed to every metrics report.
     */
    private OkHttpTransaction transaction;
    private CallCounter metrics;
    /**
     * May be null; every callback checks it before forwarding.
     */
    private EventListener delegate;
    private boolean requestBodySent = false;
    private boolean dnsResolved = false;


    ConnectionEventListener(EventListener eventListener) {
        this.metrics = new CallCounter();
        this.transaction = new OkHttpTransaction();
        this.delegate = eventListener;
    }

    @Override
    public void callStart(Call call) {
        // Records the call's original request early, so metrics taken before headers are sent can
        // already see the URL.
        this.transaction.setRequest(call.request());
        if (EagleEyeLog.isEnabled()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                EagleEyeLog.logWarn(TAG, "Suggest to use okhttp3.RealCall#enqueue() in child thread.");
            }
        }

        // The call start is recorded before the delegate runs.
        this.metrics.startCall(this.transaction);
        if (this.delegate != null) {
            this.delegate.callStart(call);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        this.metrics.startDns(this.transaction);
        if (this.delegate != null) {
            this.delegate.dnsStart(call, domainName);
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        dnsResolved = true;
        // A null or empty list is passed to endDns as null rather than as an empty array.
        InetAddress[] addresses = null;
        if ((inetAddressList != null) && (!inetAddressList.isEmpty())) {
            addresses = new InetAddress[inetAddressList.size()];
            inetAddressList.toArray(addresses);
        }
        this.metrics.endDns(this.transaction, addresses);
        if (this.delegate != null) {
            this.delegate.dnsEnd(call, domainName, inetAddressList);
        }
    }

    /**
     * http connection
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        this.metrics.startConnect(this.transaction);
        if (this.delegate != null) {
            this.delegate.connectStart(call, inetSocketAddress, proxy);
        }
    }

    /**
     * https tls connection
     */
    @Override
    public void secureConnectStart(Call call) {
        if (this.delegate != null) {
            this.delegate.secureConnectStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (this.delegate != null) {
            this.delegate.secureConnectEnd(call, handshake);
        }
    }


    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        this.metrics.endConnect(this.transaction);
        if (this.delegate != null) {
            this.delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioException) {
        this.metrics.failConnect(this.transaction, ioException);
        if (this.delegate != null) {
            this.delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioException);
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // startDns and endDns run back to back, so the recorded DNS time is near zero and the
        // address is the socket's remote address. Any Throwable is swallowed so that the delegate
        // is still notified.
        if (!dnsResolved) {
            //如果 dns 先前没有触发过则进行补捞回来 【情况：连接池中存在已经建立的连接》》此时没有域名解析回调过程，只有connect 阶段的回调】
            try {
                Socket socket = connection.socket();
                if (socket != null) {
                    InetAddress inetAddress = socket.getInetAddress();
                    if (inetAddress != null) {
                        this.metrics.startDns(this.transaction);
                        this.metrics.endDns(transaction, new InetAddress[]{inetAddress});
                    }
                }
            } catch (Throwable e) {
            }
        }
        if (this.delegate != null) {
            this.delegate.connectionAcquired(call, connection);
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        // Both flags are cleared, so a later connection acquired within this call starts its DNS
        // and body tracking afresh.
        this.metrics.releaseConnection();

        this.dnsResolved = false;
        this.requestBodySent = false;
        if (this.delegate != null) {
            this.delegate.connectionReleased(call, connection);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        this.metrics.startRequestHeaders(transaction);
        if (this.delegate != null) {
            this.delegate.requestHeadersStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        // Replaces the call's original request with the one OkHttp actually wrote, which can carry
        // different headers.
        this.transaction.setRequest(request);
        if (this.delegate != null) {
            this.delegate.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        if (this.delegate != null) {
            this.delegate.requestBodyStart(call);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        requestBodySent = true;
        this.metrics.endRequestBody(transaction, byteCount);
        if (this.delegate != null) {
            this.delegate.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        // OkHttp sends no requestBodyEnd for a request without a body, such as a GET, so the body
        // phase is closed here with 0 bytes before the response headers start.
        if (!this.requestBodySent) {
            this.metrics.endRequestBody(this.transaction, 0L);
        }
        this.metrics.startResponseHeaders(this.transaction);
        if (this.delegate != null) {
            this.delegate.responseHeadersStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        // Stores the response so the transaction's status and header getters can read it.
        this.transaction.setResponse(response);

        if (this.delegate != null) {
            this.delegate.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        if (this.delegate != null) {
            this.delegate.responseBodyStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long l) {
        // l is the number of response body bytes OkHttp reports as read.
        this.metrics.endResponseBody(this.transaction, l);
        if (this.delegate != null) {
            this.delegate.responseBodyEnd(call, l);
        }
    }

    @Override
    public void callEnd(Call call) {
        this.metrics.endCall(this.transaction);
        if (this.delegate != null) {
            this.delegate.callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioException) {
        this.metrics.failCall(this.transaction, ioException);
        if (this.delegate != null) {
            this.delegate.callFailed(call, ioException);
        }
    }
}
