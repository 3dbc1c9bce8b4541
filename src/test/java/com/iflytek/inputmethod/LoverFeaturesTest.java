package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.blc.pb.nano.WsMessage;
import com.iflytek.inputmethod.depend.lovers.listener.IUnReadMessageListener;
import com.iflytek.inputmethod.depend.lovers.LoversEffect;
import com.iflytek.inputmethod.depend.lovers.entities.bean.SkinMessageBean;
import com.iflytek.inputmethod.depend.lovers.factory.MessageFactory;
import android.view.ViewGroup;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListenerImpl;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.lovers.listener.IOptLoverListener;
import com.iflytek.inputmethod.depend.lovers.contents.MessageContents;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper;
import com.iflytek.inputmethod.depend.lovers.listener.IMessageListener;
import com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener;
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo;
import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper;
import com.iflytek.inputmethod.depend.lovers.service.ILoverService;
import com.iflytek.inputmethod.lovers.activity.LoverSendReadDestroyActivity;
import com.iflytek.inputmethod.lovers.server.LoverMessageServer;
import com.iflytek.inputmethod.skin.server.SkinServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.ConfigStorage;
import app.DealMessageUtils;
import app.LoversEffectContainer;
import app.R;

/**
 * The lover features from the started program: the lover service that the main bundle
 * publishes talks to the message server's replacement on this machine, which the setting for
 * one local server points the app's server keys at.
 */
@RunWith(RobolectricTestRunner.class)
public class LoverFeaturesTest {

    private LoverMessageServer server;
    /** The lover info the service broadcasts, one entry per change (a lookup's answer included). */
    private final LinkedBlockingQueue<Object> changes = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new LoverMessageServer(0);
        server.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        // Registered before the lookups below are posted to the service's handler, so it hears
        // their answer.
        StartedIme.service(ILoverService.class).addLoverStateListener(new ILoverStateListener.Stub() {
            @Override
            public void onLoverInfoChange(LoverInfo info, int type) {
                changes.add(info == null ? "none" : info);
            }
        });
        // A signed-in user who agreed to the privacy terms (the long connection asks for both).
        AssistSettings.setUserId("me");
        RunConfig.setUserLogin(true);
        AssistSettings.setPrivacyAuthorized(true);
        // The client helper is a process-wide single instance that binds the service once; each
        // test's program has a new bundle context, so the helper binds there as in a new process.
        FIGI.getBundleContext().bindService(ILoverService.class.getName(),
                ReflectionHelpers.getField(LoverHelper.Companion.getInstance(), "bundleServiceListener"));
        // Login and binding each start a lookup of the pairing (the second cancels the first). Its
        // answer ("no partner") is waited for: arriving after a test's pairing it would undo it.
        awaitChange();
    }

    /** Waits (running the main looper) until the service has broadcast a lover-info change. */
    private void awaitChange() throws InterruptedException {
        Object change = null;
        for (int i = 0; i < 500 && change == null; i++) {
            change = changes.poll(20, TimeUnit.MILLISECONDS);
            StartedIme.idle();
        }
        assertNotNull(change);
    }

    /**
     * The pairing the service holds. Asking for it starts a lookup on the server, whose answer is
     * waited for, so that it cannot land after (and undo) the next change of the pairing.
     */
    private LoverInfo held(ILoverService lovers) throws Exception {
        changes.clear();
        LoverInfo info = lovers.getLoverInfo(false);
        awaitChange();
        return info;
    }

    @After
    public void tearDown() throws Exception {
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        server.stop();
    }

    /** Waits (running the main looper) until a listener has handed a result back. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }
        assertNotNull(result.get());
        return result.get();
    }

    interface LoverCall {
        void run(IOptLoverListener listener) throws Exception;
    }

    /** The result code the service's listener gets for the call. */
    static String code(LoverCall call) throws Exception {
        final AtomicReference<String> code = new AtomicReference<>();
        call.run(new IOptLoverListener.Stub() {
            @Override
            public void onOptLover(String result) {
                code.set(result);
            }
        });
        return await(code);
    }

    /**
     * Pair, update, unpair: the service pairs the user with a partner on the server,
     * updates the pairing and undoes it; a user who is not logged in is refused before any request.
     */
    @Test
    public void aPartnerIsPairedUpdatedAndUnpaired() throws Exception {
        final ILoverService lovers = StartedIme.service(ILoverService.class);
        assertEquals("000000", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
        assertEquals("you", held(lovers).getLoverId());
        assertEquals("000000", code(l -> lovers.upDateLover("you", 5678L, l)));
        assertEquals(5678L, held(lovers).getCreateTemp());
        assertEquals("000000", code(l -> lovers.unBindLover("you", l)));

        RunConfig.setUserLogin(false);
        assertEquals("000002", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
    }

    /** The view of that id in the dialog on top. */
    static View inLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    /**
     * Read-and-destroy: the send screen the keyboard opens by its class name shows the
     * one-time tip, then the edit dialog; the typed text goes to the paired partner through the
     * lover service and the server's acknowledgement closes the dialog with "sent".
     */
    @Test
    public void aReadAndDestroyMessageIsSentFromItsScreen() throws Exception {
        final ILoverService lovers = StartedIme.service(ILoverService.class);
        assertEquals("000000", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));

        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                SendReadDestroyHelper.SEND_CLASS_NAME);
        Robolectric.buildActivity(LoverSendReadDestroyActivity.class, intent).setup();
        // The tip first ("got it"), then the edit dialog.
        inLatestDialog(R.id.positive_btn).performClick();
        StartedIme.idle();
        // The edit dialog starts the connection; the user types while it comes up.
        awaitConnected(lovers);
        ((EditText) inLatestDialog(R.id.content_et)).setText("see you");
        inLatestDialog(R.id.positive_btn).performClick();

        final AtomicReference<String> toast = new AtomicReference<>();
        for (int i = 0; i < 500 && toast.get() == null; i++) {
            Thread.sleep(20);
            StartedIme.idle();
            toast.set(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lover_read_destroy_send_success),
                toast.get());
    }

    /** Waits until the service holds its connection. */
    static void awaitConnected(ILoverService lovers) throws InterruptedException {
        final AtomicReference<Boolean> connected = new AtomicReference<>();
        for (int i = 0; i < 500 && connected.get() == null; i++) {
            Thread.sleep(20);
            StartedIme.idle();
            connected.set(lovers.isConnect() ? true : null);
        }
        assertTrue(await(connected));
    }

    /**
     * Messages: once paired and connected, a message to the partner goes over the
     * WebSocket and the server's acknowledgement reaches the service's message listener.
     */
    @Test
    public void aMessageToThePartnerIsAcknowledged() throws Exception {
        final ILoverService lovers = StartedIme.service(ILoverService.class);
        final AtomicReference<Integer> ack = new AtomicReference<>();
        lovers.addMessageListener(new IMessageListener.Stub() {
            @Override
            public void onRecMessage(MessageInfo msg) {
            }

            @Override
            public void onSendMessage(int code, MessageInfo info) {
                ack.set(code);
            }

            @Override
            public void onReadMessage(MessageInfo msg) {
            }

            @Override
            public void onReadMessageList(List<MessageInfo> list) {
            }
        });
        assertEquals("000000", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
        lovers.connect();
        awaitConnected(lovers);
        MessageInfo message = new MessageInfo();
        message.setMsgType(MessageContents.TYPE_MSG_COMMON);
        message.setContent("hello you");
        lovers.sendMsg(message);
        assertEquals(0, (int) await(ack));
    }

    /** The partner's own client: a plain WebSocket logged in to the server as that user. */
    static WebSocket partner(LoverMessageServer server, String user) throws InterruptedException {
        return partner(server, user, new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** As above; the types of the messages the partner receives go to received. */
    static WebSocket partner(LoverMessageServer server, String user, final List<Integer> received)
            throws InterruptedException {
        final AtomicReference<Boolean> open = new AtomicReference<>();
        WebSocket socket = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build().newWebSocket(
                new Request.Builder().url("ws://127.0.0.1:" + server.getPort() + "/imservice")
                        .header("base", "{\"userId\":\"" + user + "\"}").build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        open.set(true);
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        WsMessage.Message message = DealMessageUtils.parseMessage(bytes.toByteArray());
                        if (message != null && message.optionType == 3 && message.data != null) {
                            received.add(message.data.msgType);
                        }
                    }
                });
        await(open);
        return socket;
    }

    /** The partner sends a message of that type to the user, encoded as the app encodes one. */
    static void send(WebSocket partner, long seq, int type, String content) {
        MessageInfo message = new MessageInfo();
        message.setSendId("you");
        message.setRecId("me");
        message.setMsgType(type);
        message.setContent(content);
        partner.send(DealMessageUtils.encodeMessage(seq, message));
    }

    /**
     * Receiving: a message the partner sent while the user was away is pulled once the
     * user connects, and one sent while connected arrives at once; both reach the service's
     * message listener and are stored in the message table as unread.
     */
    @Test
    public void messagesFromThePartnerArePulledReceivedAndStored() throws Exception {
        final ILoverService lovers = StartedIme.service(ILoverService.class);
        final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
        lovers.addMessageListener(new IMessageListener.Stub() {
            @Override
            public void onRecMessage(MessageInfo msg) {
                received.add(msg.getContent());
            }

            @Override
            public void onSendMessage(int code, MessageInfo info) {
            }

            @Override
            public void onReadMessage(MessageInfo msg) {
            }

            @Override
            public void onReadMessageList(List<MessageInfo> list) {
            }
        });
        assertEquals("000000", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
        WebSocket you = partner(server, "you");
        send(you, 1, MessageContents.TYPE_MSG_READ, "while you were away");
        Thread.sleep(200);

        lovers.connect();
        awaitConnected(lovers);
        send(you, 2, MessageContents.TYPE_MSG_READ, "now");
        for (int i = 0; i < 500 && received.size() < 2; i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }
        assertEquals(java.util.Arrays.asList("while you were away", "now"), received);

        final AtomicReference<List<MessageInfo>> unread = new AtomicReference<>();
        lovers.getUnReadMessage(MessageContents.TYPE_MSG_READ, new IUnReadMessageListener.Stub() {
            @Override
            public void onUnReadMessage(List<MessageInfo> list) {
                unread.set(list);
            }

            @Override
            public void onUnReadMessageCount(int count) {
            }
        });
        // The message table is process-wide, so other tests' rows may stand beside these.
        List<String> stored = new java.util.ArrayList<>();
        for (MessageInfo m : await(unread)) {
            stored.add(m.getContent());
        }
        assertTrue(stored.containsAll(received));
        you.close(1000, null);
    }

    /**
     * Effects and skins: with a partner paired, the started keyboard connects; an effect
     * the partner sends plays its animation over the keyboard, and a skin the partner gives that is
     * already in use is applied at once, which tells the partner that it started.
     */
    @Test
    public void thePartnersEffectPlaysAndTheirSkinIsApplied() throws Exception {
        final ILoverService lovers = StartedIme.service(ILoverService.class);
        assertEquals("000000", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
        List<Integer> toPartner = new java.util.concurrent.CopyOnWriteArrayList<>();
        WebSocket you = partner(server, "you", toPartner);
        StartedIme started = StartedIme.start();
        try {
            awaitConnected(lovers);
            send(you, 1, MessageContents.TYPE_MSG_EFFECT, LoversEffect.TYPE_XIANG_NI);
            // The effect view stays only while its animation plays, which ends as soon as the
            // animation file (loaded off the main thread) arrives; so the layer is looked at after
            // each main-thread task, not after the looper has run them all.
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            ViewGroup layer = null;
            for (int i = 0; i < 500 && (layer == null || layer.getChildCount() == 0); i++) {
                Thread.sleep(20);
                do {
                    if (!main.isIdle()) {
                        main.runOneTask();
                    }
                    layer = ReflectionHelpers.getField(LoversEffectContainer.INSTANCE, "container");
                } while (!main.isIdle() && (layer == null || layer.getChildCount() == 0));
            }
            assertEquals(1, layer.getChildCount());

            send(you, 2, MessageContents.TYPE_MSG_SKIN,
                    MessageFactory.encode(new SkinMessageBean(RunConfig.getCurrentSkinId(), null)));
            for (int i = 0; i < 500 && !toPartner.contains(MessageContents.TYPE_MSG_SKIN_START); i++) {
                Thread.sleep(20);
                StartedIme.idle();
            }
            assertTrue(toPartner.contains(MessageContents.TYPE_MSG_SKIN_START));
        } finally {
            started.stop();
            you.close(1000, null);
        }
    }

    /**
     * A gifted skin that is not installed: the skin a partner gives is looked up on the
     * skin server (its replacement, which the operation server's key points at), and the package it
     * links is downloaded and put in use under the gift's id.
     */
    @Test
    public void aGiftedSkinThatIsNotInstalledIsFetchedAndPutInUse() throws Exception {
        File skins = new File(RuntimeEnvironment.getApplication().getCacheDir(), "skins");
        skins.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(skins, "gift-leaf.it")))) {
            zip.putNextEntry(new ZipEntry("theme_info.ini"));
            zip.write(("[THEME_INFO]\nID=gift-leaf\nNAME=Gift\nPROTOCAL_VERSION=1.0\n"
                    + "DEFAULT_RES=720\nRESOLUTION=720\nMULTI_THEME=1\nATTACHED_SCENES=day,night\n").getBytes(StandardCharsets.UTF_8));
        }
        SkinServer skinServer = new SkinServer(skins, 0);
        String[] keys = {"imservice", "imuserservice", "immsgservice", "operationblc"};
        String[] before = new String[keys.length];
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            before[i] = ConfigStorage.getString("url_blc", key);
            UrlAddresses.setUrlForServer(key, "http://127.0.0.1:"
                    + (key.equals("operationblc") ? skinServer.getPort() : server.getPort()) + "/" + key);
        }
        final ILoverService lovers = StartedIme.service(ILoverService.class);
        assertEquals("000000", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
        WebSocket you = partner(server, "you");
        StartedIme started = StartedIme.start();
        try {
            awaitConnected(lovers);
            List<String> enabled = new java.util.concurrent.CopyOnWriteArrayList<>();
            StartedIme.service(IMainProcess.class).addOnSkinOperationListener(new OnSkinOperationListenerImpl() {
                @Override
                public void onSkinEnabled(String id, boolean success) {
                    enabled.add(id + ":" + success);
                }
            });
            send(you, 1, MessageContents.TYPE_MSG_SKIN, MessageFactory.encode(new SkinMessageBean("gift-leaf", null)));
            for (int i = 0; i < 500 && enabled.isEmpty(); i++) {
                Thread.sleep(20);
                StartedIme.idle();
            }
            assertEquals("[skin gift-leaf, file gift-leaf.it]", skinServer.log().toString());
            // The downloaded package is unpacked where the theme is read and put in use.
            assertEquals("[gift-leaf:true]", enabled.toString());
        } finally {
            started.stop();
            you.close(1000, null);
            skinServer.stop();
            for (int i = 0; i < keys.length; i++) {
                if (before[i] == null) {
                    ConfigStorage.remove("url_blc", keys[i]);
                } else {
                    ConfigStorage.putString("url_blc", keys[i], before[i]);
                }
            }
        }
    }

    /**
     * Skin expiry: a partner's skin that is in use when the lover features start is
     * applied, and the partner told, only until its expiry time; an expired record is dropped
     * without a word. The features start with the keyboard and again when the pairing comes back.
     */
    @Test
    public void aPartnersSkinIsAppliedAtStartOnlyUntilItExpires() throws Exception {
        final ILoverService lovers = StartedIme.service(ILoverService.class);
        assertEquals("000000", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
        List<Integer> toPartner = new java.util.concurrent.CopyOnWriteArrayList<>();
        WebSocket you = partner(server, "you", toPartner);
        StartedIme.settleSkin();
        RunConfig.setLoversLastAutoDownloadSkinId(RunConfig.getCurrentSkinId());
        RunConfig.setLoversLastAutoDownloadSkinTimeout(System.currentTimeMillis() + 60_000L);
        StartedIme started = StartedIme.start();
        try {
            for (int i = 0; i < 500 && !toPartner.contains(MessageContents.TYPE_MSG_SKIN_START); i++) {
                Thread.sleep(20);
                StartedIme.idle();
            }
            assertEquals("", RunConfig.getLoversLastAutoDownloadSkinId());
            assertTrue(toPartner.remove((Integer) MessageContents.TYPE_MSG_SKIN_START));
            // The user is told too, in a dialog over the keyboard.
            Dialog told = ShadowDialog.getLatestDialog();
            assertTrue(told.isShowing());

            assertEquals("000000", code(l -> lovers.unBindLover("you", l)));
            RunConfig.setLoversLastAutoDownloadSkinId(RunConfig.getCurrentSkinId());
            RunConfig.setLoversLastAutoDownloadSkinTimeout(System.currentTimeMillis() - 1_000L);
            assertEquals("000000", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
            awaitConnected(lovers);
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                StartedIme.idle();
            }
            assertEquals("", RunConfig.getLoversLastAutoDownloadSkinId());
            assertTrue(told == ShadowDialog.getLatestDialog());
        } finally {
            started.stop();
            you.close(1000, null);
        }
    }
}
