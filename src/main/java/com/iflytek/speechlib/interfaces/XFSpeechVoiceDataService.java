/*
 * Provides one process-wide service that sends voice-data requests (cloud ID, upload, download,
 * delete) to a native-backed implementation and routes each asynchronous result back to the
 * caller's callback by the request ID the implementation returns. The constructor registers the
 * JNI layer, installs a single dispatching callback and pushes a JSON configuration before any
 * request can be made. The nested WebSocket class gives the native side a transport keyed by
 * numeric socket IDs. Its open, send and close calls queue their work on one AsyncHandler, which
 * runs tasks in the order they were posted. OkHttp events are mapped from socket objects back to
 * those IDs and forwarded to XFSpeechWebSocketUtil.
 */
package com.iflytek.speechlib.interfaces;

import app.WebSocketEventCallback;
import app.WebSocketFactory;

import com.google.gson.Gson;
import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.handler.AsyncHandler;
import com.iflytek.speechlib.impl.XFSpeechVoiceDataServiceImpl;
import com.iflytek.speechlib.jniimpl.XFSpeechWebSocketUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class XFSpeechVoiceDataService{
    /**
     * Kinds of voice data, passed unchanged to the implementation's upload, download and delete
     * calls.
     */
    public enum XFVoiceDataType{
        XFVoiceDataType_UserWord,
        XFVoiceDataType_Contact,
        XFVoiceDataType_UserCorrection
    }

    static XFSpeechVoiceDataService instance;
    /**
     * Creates the instance on first use; synchronized so concurrent first calls build only one,
     * because construction registers JNI and sets the native config.
     */
    public static synchronized XFSpeechVoiceDataService DefaultService(){
        if (XFSpeechVoiceDataService.instance == null){
            instance = new XFSpeechVoiceDataService();
        }

        return XFSpeechVoiceDataService.instance;
    }

    private XFSpeechVoiceDataServiceImpl impl;
    private Gson gson;


    /**
     * Receives the outcome of one request: the ID returned when it was submitted, a path, and an
     * error code from the implementation.
     */
    public interface ICallBack{
        void onVoiceDataProcessCallBack(Long requestID , String path , int errCode);
    }

    /**
     * The only callback handed to the implementation; it looks up the caller's callback by request
     * ID and forwards the result, doing nothing for IDs that have no callback or a null one.
     */
    private ICallBack callback = new ICallBack() {
        @Override
        public void onVoiceDataProcessCallBack(Long requestID, String path, int errCode) {
            if(callbacks.containsKey(requestID)) {
                ICallBack icallback = callbacks.get(requestID);
                if(null != icallback){
                    icallback.onVoiceDataProcessCallBack(requestID, path, errCode);
                }
            }
        }
    };

    //各请求的回调列表，按请求ID索引
    HashMap<Long, ICallBack> callbacks;

    private XFSpeechVoiceDataService(){
        // JNI registration comes before every other use of impl, and the callbacks map is created
        // before setCallBack, so the dispatcher never sees a null map.
        impl = new XFSpeechVoiceDataServiceImpl();
        impl.registerJNI();
        gson = new Gson();
        callbacks = new HashMap<Long,ICallBack>();
        impl.setCallBack(this.callback);
        // Gson serializes these fields to JSON; timeOut is never set here, so it goes out as 0.
        XFVoiceDataServiceConfig config = new XFVoiceDataServiceConfig();
        config.appid = "YOUR_APP_ID";
        config.appkey = "YOUR_APP_KEY";
        config.appsecret = "YOUR_APP_SECRET";
        impl.setConfig(gson.toJson(config));
    }

    /**
     * Submits the request, then stores cb under the returned ID so the dispatcher can find it; a
     * later request that gets the same ID replaces the earlier callback in the HashMap.
     */
    public Long requestVoiceCloudID(String termRes , ICallBack cb){
       Long id = impl.requestVoiceCloudID(termRes);
       callbacks.put(id , cb);
       return id;
    }

    /**
     * Same pattern as requestVoiceCloudID: the implementation assigns the ID and cb is stored
     * under it.
     */
    public Long uploadData(XFVoiceDataType type, String data, String path , ICallBack cb){
        Long id = impl.uploadData(type , data , path);
        callbacks.put(id , cb);
        return id;
    }

    //下载语音数据
    public Long downloadData(XFVoiceDataType type,String fileName, ICallBack cb){
        // Registers cb under the download request's ID so the dispatcher can route its result.
        Long id = impl.downloadData(type,fileName);
        callbacks.put(id, cb);
        return id;
    }

    //删除语音数据
    public Long deleteData(XFVoiceDataType type,String fileName, ICallBack cb){
        // Registers cb under the delete request's ID so the dispatcher can route its result.
        Long id = impl.deleteData(type,fileName);
        callbacks.put(id, cb);
        return id;
    }

    /**
     * WebSocket transport for the native layer; each public entry point posts a task to the
     * handler instead of touching the maps directly.
     */
    public static class XFSpeechWebSocketImpl{
        /**
         * All timeouts are in milliseconds; createClient uses PINT_INTERVAL as OkHttp's ping
         * interval.
         */
        public static final int CONNECT_TIMEOUT = 5000;
        public static final int PING_TIMEOUT = 10000;
        public static final int PINT_INTERVAL = 60000;
        public static final int READ_TIMEOUT = 30000;
        public static final int WRITE_TIMEOUT = 10000;

        String url;
        String host;
        /**
         * level and ratio are stored by setConfig but not read anywhere in this class.
         */
        int level;
        double ratio;
        /**
         * Set true when a socket is opened and cleared after the next sent message is logged, so
         * debug mode logs only the first message after an open.
         */
        boolean connected = false;

        AsyncHandler handler;
        WebSocketListener listener;
        WebSocketEventCallback socketCallback;
        /**
         * Two maps give both directions: listener events arrive with a WebSocket and need its ID,
         * while send and close arrive with an ID and need the socket.
         */
        HashMap<WebSocket, Long> socketIds;
        HashMap<Long, WebSocket> sockets;
        /**
         * Starts at 10, so the first open returns 11; IDs stay positive, which the mid > 0 checks
         * in the listener depend on.
         */
        private long idCounter;

        public XFSpeechWebSocketImpl(){
            idCounter = 10;
            handler = new AsyncHandler("XFSpeechWebSocketImpl", 0);
            socketIds = new HashMap<>();
            sockets = new HashMap<>();
        }

        /**
         * These five methods forward events to XFSpeechWebSocketUtil; the listener calls them from
         * handler tasks.
         */
        public void didReceiveMessage(long socketID, String message){
            XFSpeechWebSocketUtil.didReceiveMessage(socketID, message);
        }

        public void webSocketDidOpen(long socketID){
            XFSpeechWebSocketUtil.webSocketDidOpen(socketID);
        }

        public void didFailWithError(long socketID, int errCode, String reason){
            XFSpeechWebSocketUtil.didFailWithError(socketID, errCode, reason);

        }

        public void didCloseWithCode(long socketID, int errCode, String reason){
            XFSpeechWebSocketUtil.didCloseWithCode(socketID, errCode, reason);
        }

        /**
         * bytesLength arrives as a decimal string, built from the byte count in
         * onWebSocketWriteMessageEnd.
         */
        public void didWriteData(long socketID, String bytesLength, long timestamp){
            XFSpeechWebSocketUtil.didWriteData(socketID, bytesLength, timestamp);
        }

        /**
         * The fields are written on the handler, so an open called after setConfig reads the new
         * url and host.
         */
        public void setConfig(final String url, final String host, final int level, final double ratio){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    XFSpeechWebSocketImpl.this.url = url;
                    XFSpeechWebSocketImpl.this.host = host;
                    XFSpeechWebSocketImpl.this.level = level;
                    XFSpeechWebSocketImpl.this.ratio = ratio;
                }
            });
        }

        /**
         * The ID is allocated and returned at once, before the socket exists; send or close calls
         * made later are posted behind this task, so they find the socket in the map.
         */
        public long open(){
            idCounter += 1;
            final long socketId = idCounter;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener();
                    final Request request = new Request.Builder().url(url).build();
                    // Each socket gets its own client, but the listener and event callback are
                    // shared across sockets, which is why every event looks its socket up in
                    // socketIds.
                    WebSocket socket = WebSocketFactory.newWebSocket(createClient(), request, listener, null , socketCallback);
                    socketIds.put(socket, socketId);
                    sockets.put(socketId, socket);
                    connected = true;

                }
            });
            return socketId;
        }

        /**
         * Closes with status 1000 and reason "normal"; unknown IDs are ignored, and the map
         * entries are removed later in onClosed, not here.
         */
        public void close(final long socketID){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WebSocket socket = sockets.get(socketID);
                    if(socket == null){
                        return;
                    }

                    socket.close(1000,"normal");
                }
            });
        }

        /**
         * The message is dropped silently if the ID is unknown or its socket has already closed or
         * failed.
         */
        public void sendData(final long socketID, final String message){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WebSocket socket = sockets.get(socketID);
                    if(socket == null){
                        return;
                    }

                    socket.send(message);

                    if (Logging.isDebugLogging()   && connected ){
                        Logging.i("SpeechLib", "XFSpeechWebSocketImpl " + message);
                        connected = false;
                    }
                }
            });
        }

        /**
         * Builds the listener and the event callback once; open calls this for every socket, and
         * later calls reuse the existing objects.
         */
        public void initListener(){
            if(this.listener == null){
                this.listener = new WebSocketListener() {
                    @Override
                    public void onOpen(final WebSocket webSocket, Response response) {
                        super.onOpen(webSocket, response);
                        // Posted to the handler, so it runs after the open task has stored the
                        // socket in the maps.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Events for sockets no longer in the map are dropped.
                                Long mid = socketIds.get(webSocket);
                                if(mid != null && mid > 0){
                                    webSocketDidOpen(mid);
                                }
                            }
                        });
                    }

                    @Override
                    public void onMessage(final WebSocket webSocket, final String message) {
                        super.onMessage(webSocket, message);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Long mid = socketIds.get(webSocket);
                                if(mid != null && mid > 0){

                                    if (Logging.isDebugLogging()){
                                        Logging.i("SpeechLib", "XFSpeechWebSocketImpl " + message);
                                    }

                                    didReceiveMessage(mid , message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        super.onMessage(webSocket, bytes);
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        // Only onClosed reports a close to the native side; the closing handshake
                        // itself is not forwarded.
                        super.onClosing(webSocket, code, reason);
                    }

                    @Override
                    public void onClosed(final WebSocket webSocket, final int code, final String reason) {
                        super.onClosed(webSocket, code, reason);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Long mid = socketIds.get(webSocket);
                                // The native side is told of the close before both map entries are
                                // removed.
                                if(mid != null && mid > 0){
                                    didCloseWithCode(mid,code,reason);
                                    socketIds.remove(webSocket);
                                    sockets.remove(mid);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final WebSocket webSocket,final Throwable t, final Response response) {
                        super.onFailure(webSocket, t, response);

                        // The body is read here on the listener's thread and passed into the
                        // handler task as bodyText; if reading throws, the response's toString is
                        // used instead.
                        String text = null;
                        if(response != null && response.body() != null){
                            try{
                                text = response.body().string();
                            }catch(IOException e){
                                text = response.toString();
                            }
                        }
                        final String bodyText = text;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Long mid = socketIds.get(webSocket);
                                if(mid != null && mid > 0){
                                    // With no HTTP response, code stays -1 and the error text
                                    // comes from the throwable, or stays empty; with a response,
                                    // code is the HTTP status and the text is the body, or the
                                    // response's toString when there is no body.
                                    String error = "";
                                    int code = -1;
                                    if(response == null){
                                        if(t != null){
                                            error = t.toString();
                                        }
                                    }else{
                                        if(response.body() != null){
                                            error = bodyText;
                                        }else{
                                            error = response.toString();
                                        }

                                        code = response.code();
                                    }

                                    didFailWithError(mid , code , error);

                                    // A failure ends the socket, so both map entries are removed,
                                    // as in onClosed.
                                    socketIds.remove(webSocket);
                                    sockets.remove(mid);
                                }
                            }
                        });
                    }
                };
            }

            if(this.socketCallback == null){
                this.socketCallback = new WebSocketEventCallback() {
                    @Override
                    public void onWebSocketWriteMessageStart(OkHttpClient client, WebSocket webSocket) {

                    }

                    @Override
                    public void onWebSocketWriteMessageEnd(OkHttpClient client , final WebSocket webSocket, final long bytesWritten) {
                       handler.post(new Runnable() {
                           @Override
                           public void run() {
                               Long mid = socketIds.get(webSocket);
                               if(mid != null && mid > 0){
                                   didWriteData(mid , ""+bytesWritten , System.currentTimeMillis());
                               }
                           }
                       });
                    }

                    @Override
                    public void onWebSocketReadMessageStart(OkHttpClient client, WebSocket webSocket) {

                    }

                    @Override
                    public void onWebSocketReadMessageEnd(OkHttpClient client,final WebSocket webSocket,final  long bytesRead) {

                    }

                    @Override
                    public void onWebSocketClosing(OkHttpClient client, WebSocket webSocket) {

                    }

                    @Override
                    public void onWebSocketClosed(OkHttpClient client, WebSocket webSocket) {

                    }

                    @Override
                    public void onWebSocketFailure(OkHttpClient client,WebSocket webSocket, Throwable throwable, Response response,  boolean connectFailed) {

                    }
                };
            }
        }

        /**
         * Builds a fresh client per socket from the timeout constants and the configured host.
         */
        final OkHttpClient createClient(){
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .pingInterval(PINT_INTERVAL, TimeUnit.MILLISECONDS);

            // a configured host overrides DNS resolution for every lookup
            final String dns;
            if( (dns = host).length() > 0 ){
                builder.dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        return Arrays.asList(InetAddress.getByName(dns));
                    }
                });
            }

            return builder.build();
        }
    }

    /**
     * The private constructor limits creation to the enclosing class; Gson writes the fields as
     * the JSON keys appid, appkey, appsecret and timeOut.
     */
    static class XFVoiceDataServiceConfig{
        private XFVoiceDataServiceConfig(){}
        public String appid;
        public String appkey;
        public String appsecret;
        public int timeOut;
    }
}
