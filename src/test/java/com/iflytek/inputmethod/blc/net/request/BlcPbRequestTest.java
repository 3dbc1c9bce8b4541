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
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.sun.net.httpserver.HttpServer;

import app.ConfigStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A protobuf request goes to a server on this machine and its protobuf answer comes back to the
 * listener, with the id RequestManager gave the request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlcPbRequestTest {

    private HttpServer server;
    private final AtomicReference<String> query = new AtomicReference<>();
    private final AtomicReference<GetPidProtos.GetPidRequest> received = new AtomicReference<>();
    private volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/blc", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            GetPidProtos.GetPidRequest request = GetPidProtos.GetPidRequest.parseFrom(readAll(exchange.getRequestBody()));
            received.set(request);
            GetPidProtos.GetPidResponse response = new GetPidProtos.GetPidResponse();
            response.base = new CommonProtos.CommonResponse();
            response.base.retCode = "000000";
            response.pid = "pid-for-" + request.base.uid;
            byte[] body = MessageNano.toByteArray(response);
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

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static class Recorder implements RequestListener<GetPidProtos.GetPidResponse> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile GetPidProtos.GetPidResponse result;
        volatile FlyNetException error;
        volatile long successId;

        @Override
        public void onSuccess(GetPidProtos.GetPidResponse r, long requestId) {
            result = r;
            successId = requestId;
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
        return request(recorder, url());
    }

    private BlcPbRequest<Object> request(Recorder recorder, String url) {
        GetPidProtos.GetPidRequest body = new GetPidProtos.GetPidRequest();
        body.base = new CommonProtos.CommonRequest();
        body.base.uid = "u-42";
        return new BlcPbRequest.Builder<Object>()
                .url(url)
                .apiName("getpid")
                .version("1.0")
                .body(body)
                .callBackUi(false)
                .listener(recorder)
                .build();
    }

    @Test
    public void protobufRequestIsAnsweredWithItsResponseMessage() throws Exception {
        Recorder recorder = new Recorder();
        long id = RequestManager.addRequest(request(recorder));

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertNull(recorder.error);
        assertEquals("u-42", received.get().base.uid);
        assertTrue(query.get(), query.get().contains("api=getpid"));
        assertEquals("000000", recorder.result.base.retCode);
        assertEquals("pid-for-u-42", recorder.result.pid);
        assertEquals(id, recorder.successId);
    }

    @Test
    public void serverErrorReachesOnErrorWithTheHttpStatus() throws Exception {
        status = 500;
        Recorder recorder = new Recorder();
        RequestManager.addRequest(request(recorder));

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertNull(recorder.result);
        assertEquals(500, recorder.error.code);
    }

    @Test
    public void serverKeyResolvesToTheServerTheSettingNames() throws Exception {
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Recorder recorder = new Recorder();
            RequestManager.addRequest(request(recorder, UrlAddresses.getUrlNonblocking("blc")));

            assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
            assertEquals("pid-for-u-42", recorder.result.pid);
        } finally {
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        }
    }
}
