package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.lovers.listener.IOptLoverListener;
import com.iflytek.inputmethod.depend.lovers.service.ILoverService;
import com.iflytek.inputmethod.lovers.server.LoverMessageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.ConfigStorage;

/**
 * The jobs of part lovers, from the started program: the lover service that the main bundle
 * publishes talks to the message server's replacement on this machine, which the setting for
 * one local server points the app's server keys at.
 */
@RunWith(RobolectricTestRunner.class)
public class LoverJobsTest {

    private LoverMessageServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoverMessageServer(0);
        server.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        AssistSettings.setUserId("me");
        RunConfig.setUserLogin(true);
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
     * Job 45 (pair, update, unpair): the service pairs the user with a partner on the server,
     * updates the pairing and undoes it; a user who is not logged in is refused before any request.
     */
    @Test
    public void aPartnerIsPairedUpdatedAndUnpaired() throws Exception {
        final ILoverService lovers = StartedIme.service(ILoverService.class);
        assertEquals("000000", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
        assertEquals("you", lovers.getLoverInfo(false).getLoverId());
        assertEquals("000000", code(l -> lovers.upDateLover("you", 5678L, l)));
        assertEquals(5678L, lovers.getLoverInfo(false).getCreateTemp());
        assertEquals("000000", code(l -> lovers.unBindLover("you", l)));

        RunConfig.setUserLogin(false);
        assertEquals("000002", code(l -> lovers.bindLover("you", "You", "", 1234L, l)));
    }
}
