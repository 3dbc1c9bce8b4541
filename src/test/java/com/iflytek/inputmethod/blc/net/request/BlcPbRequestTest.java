/*
 * Runs a loopback HTTP server that decodes a GetPid protobuf request and answers with an encoded
 * GetPid response, then sends one BlcPbRequest through RequestManager and checks how a failing
 * status is reported. The handler reads the status code from a field that the test sets before
 * sending. A Recorder listener keeps the result or the error and opens a latch on completion, so
 * the test can wait for a reply that may come after addRequest returns.
 */
package com.iflytek.inputmethod.blc.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetPidProtos;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A protobuf request that the server answers with an HTTP error reaches the listener's onError with
 * the status. (The answered request, through the server key setting, is taken from the started
 * program in ResourceUpdateFromStartTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlcPbRequestTest {

    private HttpServer server;
    /**
     * The server's handler thread reads this, hence volatile; it is 200 unless a test changes it
     * before sending.
     */
    private volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port, so runs do not clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/blc", exchange -> {
            // The pid echoes the request's uid, so a successful reply would show that the body
            // reached the server intact; uid "u-42" gives pid "pid-for-u-42".
            GetPidProtos.GetPidRequest request = GetPidProtos.GetPidRequest.parseFrom(exchange.getRequestBody().readAllBytes());
            GetPidProtos.GetPidResponse response = new GetPidProtos.GetPidResponse();
            response.base = new CommonProtos.CommonResponse();
            response.base.retCode = "000000";
            response.pid = "pid-for-" + request.base.uid;
            byte[] body = MessageNano.toByteArray(response);
            // The protobuf body goes out with whatever status is set, so on 500 the client still
            // gets a well-formed body and has only the status to go by.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/blc";
    }

    /**
     * Only onComplete opens the latch, so the test relies on onSuccess or onError running before
     * it; otherwise result and error would still be unset when read.
     */
    private static class Recorder implements RequestListener<GetPidProtos.GetPidResponse> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile GetPidProtos.GetPidResponse result;
        volatile FlyNetException error;

        @Override
        public void onSuccess(GetPidProtos.GetPidResponse r, long requestId) {
            result = r;
        }

        @Override
        public void onError(FlyNetException e, long requestId) {
            error = e;
        }

        @Override
        public void onComplete(long requestId) {
            done.countDown();
        }
    }

    private BlcPbRequest<Object> request(Recorder recorder) {
        GetPidProtos.GetPidRequest body = new GetPidProtos.GetPidRequest();
        body.base = new CommonProtos.CommonRequest();
        body.base.uid = "u-42";
        // callBackUi(false) is set, and the wait below never idles the main looper, so the test
        // relies on the listener being called without it.
        return new BlcPbRequest.Builder<Object>()
                .url(url())
                .apiName("getpid")
                .version("1.0")
                .body(body)
                .callBackUi(false)
                .listener(recorder)
                .build();
    }

    @Test
    public void serverErrorReachesOnErrorWithTheHttpStatus() throws Exception {
        status = 500;
        Recorder recorder = new Recorder();
        RequestManager.addRequest(request(recorder));

        // Fails if onComplete is not heard within ten seconds.
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertNull(recorder.result);
        assertEquals(500, recorder.error.code);
    }
}
