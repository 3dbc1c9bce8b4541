package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.blc.server.ResourceServer;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ConfigStorage;
import app.SentenceAssociateManager;

/**
 * From the started program: with sentence association open and no trigger word
 * list yet, the shown keyboard asks the resource server (the "operationblc" key, which the local
 * server setting points at a server on this machine) for resource type 79 in a protobuf message;
 * the item it answers is downloaded, unpacked and becomes the trigger word list, and its time
 * stamp is kept so that the same item is not fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceUpdateFromStartTest {

    private ResourceServer server;
    private StartedIme started;

    @Before
    public void setUp() throws IOException {
        // The resource server's type 79 is one item, a zip of the trigger word list, last changed
        // on 2026-01-01.
        File triggers = new File(RuntimeEnvironment.getApplication().getCacheDir(), "resources/79/triggers");
        triggers.mkdirs();
        File list = new File(triggers, "sentence_triggers.txt");
        Files.write(list.toPath(), "你好吗\n在干嘛\n".getBytes(StandardCharsets.UTF_8));
        list.setLastModified(1767225600000L);
        triggers.setLastModified(1767225600000L);
        server = new ResourceServer(triggers.getParentFile().getParentFile(), 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        // The remote config opens the feature; the user agreed to the privacy terms.
        BlcConfig.setConfigValue("010329", 2);
        AssistSettings.setPrivacyAuthorized(true);
        // The manager is a process-wide single instance: a new process has none.
        SentenceAssociateManager.getInstance().release();
    }

    @After
    public void tearDown() {
        SentenceAssociateManager.getInstance().release();
        started.stop();
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
    }

    /** Runs the main thread until the trigger word list exists. */
    private static File awaitTriggerFile() throws InterruptedException {
        File file = new File(RunConfig.getSentenceAssociateTriggerWordFilePath());
        for (int i = 0; i < 500 && !file.isFile(); i++) {
            Thread.sleep(20);
            StartedIme.idle();
            file = new File(RunConfig.getSentenceAssociateTriggerWordFilePath());
        }
        return file;
    }

    @Test
    public void triggerWordListIsRequestedDownloadedAndKept() throws Exception {
        started = StartedIme.start();
        File triggers = awaitTriggerFile();

        assertEquals("你好吗\n在干嘛\n", new String(Files.readAllBytes(triggers.toPath()), StandardCharsets.UTF_8));
        assertEquals("[type 79 quality  uptime , file 79/triggers.zip]", server.log().toString());
        assertEquals("20260101000000", RunConfig.getString("key_resource_type_save_time_79", ""));
    }

    /** An item whose time stamp the program already keeps is not downloaded again. */
    @Test
    public void itemWithTheKeptTimeStampIsNotDownloadedAgain() throws Exception {
        RunConfig.setString("key_resource_type_save_time_79", "20260101000000");
        started = StartedIme.start();
        for (int i = 0; i < 100 && server.log().isEmpty(); i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }
        // A download would follow the answer at once.
        Thread.sleep(500);
        StartedIme.idle();

        assertEquals("[type 79 quality  uptime 20260101000000]", server.log().toString());
    }
}
