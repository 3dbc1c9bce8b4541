/*
 * Stand-in for the lover message server, the maker's IM service that the lover feature talks to
 * and that can't be had. It relays the WebSocket frames of the "imservice" connection between the
 * two users of a pair, acks each sent message and sends the connection config; it answers the
 * pairing requests of "imuserservice" (mgrUserRelations, queryUserRelations) and the offline pull
 * of "immsgservice" (pullMessage) from the pairs and messages it holds in memory. The app reaches it
 * through the setting that points all its server keys at one server (UrlAddresses.LOCAL_SERVER set
 * to "http://host:port"): the relay answers a WebSocket upgrade and an "api" request on any path.
 * It listens on the loopback address, as the replacements built on LocalServer do; it keeps its own
 * socket loop because the HTTP server LocalServer uses can't hand a connection over to WebSocket.
 */
package com.iflytek.inputmethod.lovers.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.MgrUserRelations;
import com.iflytek.inputmethod.blc.pb.nano.PullMessage;
import com.iflytek.inputmethod.blc.pb.nano.QueryUserRelations;
import com.iflytek.inputmethod.blc.pb.nano.WsMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one accept loop on a loopback ServerSocket, either in the caller's thread (main) or on the
 * pool (start), and hands each connection to a pooled thread that reads the request head and
 * branches to the WebSocket relay or to a one-shot HTTP reply. Pairs, their start times, each
 * user's inbox and the serverId counter are guarded by the server's own lock, while connected
 * sessions sit in a concurrent map so deliver can look up a recipient outside that lock. Both a
 * user's send and a pairing notice from manageRelation go through deliver, which numbers the
 * message, stores it for pullMessage and pushes it as an optionType 3 frame when the recipient is
 * connected. All of this state lives only in memory, so it is lost when the process ends and
 * serverIds start again from 1.
 */
public final class LoverMessageServer {

    private static final String OK = "000000";
    /** A request without a user, or one naming no other user. */
    private static final String BAD_REQUEST = "000003";
    /** Session start and end, as the client's LoverMessageReceiver reads them. */
    private static final int MSG_SESSION_START = 5;
    private static final int MSG_SESSION_END = 4;
    private static final int PULL_PAGE = 20;
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Pattern USER_ID = Pattern.compile("\"userId\"\\s*:\\s*\"([^\"]*)\"");

    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Session> online = new ConcurrentHashMap<>();
    /** Each user of a pair maps to the other; startTimes holds the pair's start time. */
    private final Map<String, String> pairs = new HashMap<>();
    private final Map<String, Long> startTimes = new HashMap<>();
    /** Every message addressed to a user, in the order the server took them. */
    private final Map<String, List<Stored>> inbox = new HashMap<>();
    private long lastServerId;
    private volatile boolean running;

    public LoverMessageServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        LoverMessageServer server = new LoverMessageServer(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("lover message server on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
        server.run();
    }

    public void start() {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                LoverMessageServer.this.run();
            }
        });
    }

    public void stop() throws IOException {
        running = false;
        serverSocket.close();
        for (Session session : online.values()) {
            session.close();
        }
        pool.shutdownNow();
    }

    private void run() {
        running = true;
        while (running) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                break;
            }
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    handle(socket);
                }
            });
        }
    }

    private void handle(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null) {
                socket.close();
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                webSocket(socket, headers);
            } else {
                http(socket, requestLine, headers);
            }
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- pairing and offline pull over http ----

    private void http(Socket socket, String requestLine, Map<String, String> headers) throws IOException {
        String target = requestLine.split(" ")[1];
        Map<String, String> query = new HashMap<>();
        int q = target.indexOf('?');
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
        byte[] body = new byte[length];
        new DataInputStream(socket.getInputStream()).readFully(body);
        byte[] answer;
        String api = query.get("api");
        if ("mgrUserRelations".equals(api)) {
            answer = MessageNano.toByteArray(manageRelation(MgrUserRelations.MgrUserRelationsRequest.parseFrom(body)));
        } else if ("queryUserRelations".equals(api)) {
            answer = MessageNano.toByteArray(queryRelation(QueryUserRelations.QueryUserRelationsRequest.parseFrom(body)));
        } else if ("pullMessage".equals(api)) {
            answer = MessageNano.toByteArray(pull(PullMessage.PullMessageRequest.parseFrom(body)));
        } else {
            answer = null;
        }
        OutputStream out = socket.getOutputStream();
        if (answer == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        } else {
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + answer.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(answer);
        }
        out.flush();
        socket.close();
    }

    /** optionType 1 pairs the user with the target, 3 renews the pair's start, 2 ends the pair. */
    MgrUserRelations.MgrUserRelationsResponse manageRelation(MgrUserRelations.MgrUserRelationsRequest request) {
        MgrUserRelations.MgrUserRelationsResponse response = new MgrUserRelations.MgrUserRelationsResponse();
        String me = userOf(request.base);
        String other = request.targetUserId;
        if (me == null || other == null || other.isEmpty() || other.equals(me)) {
            response.base = result(BAD_REQUEST);
            return response;
        }
        int notice;
        synchronized (this) {
            if (request.optionType == 2) {
                if (!other.equals(pairs.get(me))) {
                    response.base = result(BAD_REQUEST);
                    return response;
                }
                pairs.remove(me);
                pairs.remove(other);
                startTimes.remove(me);
                startTimes.remove(other);
                notice = MSG_SESSION_END;
            } else {
                unpairLocked(me, other);
                unpairLocked(other, me);
                pairs.put(me, other);
                pairs.put(other, me);
                startTimes.put(me, request.startTime);
                startTimes.put(other, request.startTime);
                notice = MSG_SESSION_START;
            }
        }
        // The other user's client learns of the change as a message from this user.
        WsMessage.MessageData data = new WsMessage.MessageData();
        data.sendId = me;
        data.recvId = other;
        data.msgType = notice;
        data.uniqueId = UUID.randomUUID().toString();
        data.sendTime = System.currentTimeMillis();
        data.createTime = data.sendTime;
        deliver(data);
        response.base = result(OK);
        return response;
    }

    /** A user pairing anew leaves the pair it was in. */
    private void unpairLocked(String user, String newLover) {
        String old = pairs.get(user);
        if (old != null && !old.equals(newLover)) {
            pairs.remove(old);
            startTimes.remove(old);
        }
    }

    QueryUserRelations.QueryUserRelationsResponse queryRelation(QueryUserRelations.QueryUserRelationsRequest request) {
        QueryUserRelations.QueryUserRelationsResponse response = new QueryUserRelations.QueryUserRelationsResponse();
        String me = userOf(request.base);
        if (me == null) {
            response.base = result(BAD_REQUEST);
            return response;
        }
        synchronized (this) {
            String lover = pairs.get(me);
            if (lover == null) {
                response.simpleRelations = new QueryUserRelations.SimpleRelations[0];
            } else {
                QueryUserRelations.SimpleRelations relation = new QueryUserRelations.SimpleRelations();
                relation.type = 1;
                relation.startTime = startTimes.containsKey(me) ? startTimes.get(me) : 0L;
                relation.user = new QueryUserRelations.User();
                relation.user.userId = lover;
                relation.user.nickname = lover;
                relation.user.faceURL = "";
                response.simpleRelations = new QueryUserRelations.SimpleRelations[]{relation};
            }
        }
        response.base = result(OK);
        return response;
    }

    /** The messages for the user after moreId, a page at a time; isEnd is 1 on the last page. */
    PullMessage.PullMessageResponse pull(PullMessage.PullMessageRequest request) {
        PullMessage.PullMessageResponse response = new PullMessage.PullMessageResponse();
        String me = userOf(request.base);
        if (me == null) {
            response.base = result(BAD_REQUEST);
            return response;
        }
        int page = request.size > 0 ? request.size : PULL_PAGE;
        List<WsMessage.MessageData> list = new ArrayList<>();
        long moreId = request.moreId;
        boolean end = true;
        synchronized (this) {
            List<Stored> stored = inbox.get(me);
            if (stored != null) {
                for (Stored s : stored) {
                    if (s.serverId <= request.moreId) {
                        continue;
                    }
                    if (list.size() == page) {
                        end = false;
                        break;
                    }
                    list.add(s.data);
                    moreId = s.serverId;
                }
            }
        }
        response.messageDataList = list.toArray(new WsMessage.MessageData[0]);
        response.moreId = moreId;
        response.isEnd = end ? 1 : 0;
        response.base = result(OK);
        return response;
    }

    // ---- the relay over websocket ----

    private void webSocket(Socket socket, Map<String, String> headers) throws IOException {
        String user = null;
        String base = headers.get("base");
        if (base != null) {
            Matcher m = USER_ID.matcher(base);
            if (m.find() && !m.group(1).isEmpty()) {
                user = m.group(1);
            }
        }
        OutputStream out = socket.getOutputStream();
        String key = headers.get("sec-websocket-key");
        if (user == null || key == null) {
            out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            socket.close();
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        Session session = new Session(user, socket);
        Session previous = online.put(user, session);
        if (previous != null) {
            previous.close();
        }
        session.send(config(user));
        try {
            byte[] frame;
            while ((frame = session.read()) != null) {
                WsMessage.Message message;
                try {
                    message = WsMessage.Message.parseFrom(frame);
                } catch (Exception e) {
                    continue;
                }
                if (message.optionType == 1 && message.data != null) {
                    onSend(session, message);
                }
                // Acks (2) of delivered messages need nothing more: every message stays
                // available to the offline pull.
            }
        } finally {
            online.remove(user, session);
            session.close();
        }
    }

    /** The sender is acked with the message's own ids, and the message goes to its recipient. */
    private void onSend(Session from, WsMessage.Message message) {
        WsMessage.MessageData data = message.data;
        data.sendId = from.user;
        String recipient;
        synchronized (this) {
            recipient = pairs.get(from.user);
        }
        if (recipient == null || !recipient.equals(data.recvId)) {
            // Only the paired lover can be written to; an unanswered send times out on the client.
            return;
        }
        WsMessage.Message ack = new WsMessage.Message();
        ack.optionType = 2;
        ack.uniqueId = message.uniqueId;
        ack.seqId = message.seqId;
        ack.sendId = from.user;
        ack.recvId = recipient;
        ack.traceId = message.traceId;
        deliver(data);
        from.send(MessageNano.toByteArray(ack));
    }

    /** Keeps the message for its recipient and sends it at once when the recipient is online. */
    private void deliver(WsMessage.MessageData data) {
        synchronized (this) {
            List<Stored> list = inbox.get(data.recvId);
            if (list == null) {
                list = new ArrayList<>();
                inbox.put(data.recvId, list);
            }
            list.add(new Stored(++lastServerId, data));
        }
        Session to = online.get(data.recvId);
        if (to != null) {
            WsMessage.Message message = new WsMessage.Message();
            message.optionType = 3;
            message.traceId = UUID.randomUUID().toString();
            message.sendId = data.sendId;
            message.recvId = data.recvId;
            message.uniqueId = data.uniqueId;
            message.seqId = data.seqId;
            message.msgType = data.msgType;
            message.data = data;
            to.send(MessageNano.toByteArray(message));
        }
    }

    private byte[] config(String user) {
        WsMessage.SysConfig config = new WsMessage.SysConfig();
        config.retryTimeMs = 300L;
        config.maxAllowedRetryAmount = 3;
        config.delayClosingTimeMs = 0L;
        synchronized (this) {
            List<Stored> list = inbox.get(user);
            config.maxServerMsgId = list == null || list.isEmpty() ? 0L : list.get(list.size() - 1).serverId;
        }
        WsMessage.Message message = new WsMessage.Message();
        message.optionType = 4;
        message.traceId = UUID.randomUUID().toString();
        message.sysConfig = config;
        return MessageNano.toByteArray(message);
    }

    private static String userOf(CommonProtos.CommonRequest base) {
        return base == null || base.userId == null || base.userId.isEmpty() ? null : base.userId;
    }

    private static CommonProtos.CommonResponse result(String code) {
        CommonProtos.CommonResponse response = new CommonProtos.CommonResponse();
        response.retCode = code;
        response.desc = OK.equals(code) ? "success" : "bad request";
        return response;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static final class Stored {
        final long serverId;
        final WsMessage.MessageData data;

        Stored(long serverId, WsMessage.MessageData data) {
            this.serverId = serverId;
            this.data = data;
        }
    }

    /** One client connection: reads the client's masked frames, writes unmasked binary frames. */
    private static final class Session {
        final String user;
        private final Socket socket;
        private final DataInputStream in;
        private final OutputStream out;

        Session(String user, Socket socket) throws IOException {
            this.user = user;
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = socket.getOutputStream();
        }

        /** The payload of the next text or binary message; null once the connection closes. */
        byte[] read() {
            try {
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (true) {
                    int b0 = in.readUnsignedByte();
                    int b1 = in.readUnsignedByte();
                    boolean fin = (b0 & 0x80) != 0;
                    int opcode = b0 & 0x0F;
                    long length = b1 & 0x7F;
                    if (length == 126) {
                        length = in.readUnsignedShort();
                    } else if (length == 127) {
                        length = in.readLong();
                    }
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) {
                        in.readFully(mask);
                    }
                    byte[] payload = new byte[(int) length];
                    in.readFully(payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    if (opcode == 8) {
                        return null;
                    } else if (opcode == 9) {
                        write(0x8A, payload);
                    } else if (opcode == 0 || opcode == 1 || opcode == 2) {
                        message.write(payload);
                        if (fin) {
                            return message.toByteArray();
                        }
                    }
                }
            } catch (IOException e) {
                return null;
            }
        }

        void send(byte[] payload) {
            try {
                write(0x82, payload);
            } catch (IOException e) {
                close();
            }
        }

        private synchronized void write(int first, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(first);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >>> 8);
                frame.write(payload.length);
            } else {
                frame.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    frame.write((int) ((long) payload.length >>> shift));
                }
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
