package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.SentenceAssociateManager;

/**
 * Jobs of part net, from the started program: with sentence association open and no trigger word
 * list yet, the shown keyboard asks the resource server (the "operationblc" key, which the local
 * server setting points at a server on this machine) for resource type 79 in a protobuf message;
 * the item it answers is downloaded, unpacked and becomes the trigger word list, and its time
 * stamp is kept so that the same item is not fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceUpdateFromStartTest {

    private ResourceServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private StartedIme started;

    @Before
    public void setUp() throws IOException {
        server = ResourceServer.start(asked,
                request -> "type " + request.type + " since '" + request.uptime + "'",
                Map.of("sentence_triggers.txt", "你好吗\n在干嘛\n"));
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
        assertEquals("[type 79 since '', download]", asked.toString());
        assertEquals("20260101", RunConfig.getString("key_resource_type_save_time_79", ""));
    }

    /** An item whose time stamp the program already keeps is not downloaded again. */
    @Test
    public void itemWithTheKeptTimeStampIsNotDownloadedAgain() throws Exception {
        RunConfig.setString("key_resource_type_save_time_79", "20260101");
        started = StartedIme.start();
        for (int i = 0; i < 100 && asked.isEmpty(); i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }
        // A download would follow the answer at once.
        Thread.sleep(500);
        StartedIme.idle();

        assertEquals("[type 79 since '20260101']", asked.toString());
    }
}
