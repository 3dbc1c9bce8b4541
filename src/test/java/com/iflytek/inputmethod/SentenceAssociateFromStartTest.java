package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorDispatcher;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.process.KeyActionProcessor;
import com.iflytek.inputmethod.smart.api.decoder.SentenceAssociate;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeInner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.KeyAction;
import app.SentenceAssociateManager;

/**
 * Sentence association: with the keyboard shown in a chat app's send field and the
 * feature on, a listed full-width mark typed after a trigger word from the downloaded list asks
 * the decoder for a sentence association on the words since the last break; other words ask for
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SentenceAssociateFromStartTest {

    private final List<String> requested = new ArrayList<>();
    private StartedIme started;

    /**
     * A new process has no input-connection chain yet; services of earlier tests leave theirs
     * (StartedIme.stop ends only the proxy), so it is torn down as ImeManager.release does.
     */
    @Before
    public void setUp() throws ClassNotFoundException {
        InputConnectionInterceptorDispatcher.clearInterceptors();
        ReflectionHelpers.callStaticMethod(Class.forName("app.ImeManager$InputConnectionFactory"), "resetInstance");
    }

    @After
    public void tearDown() {
        SentenceAssociateManager.getInstance().release();
        started.stop();
    }

    /** The downloaded trigger word list holds 你好吗 and 在干嘛; the feature is open. */
    private static void openWithTriggers() throws IOException {
        File triggers = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sentence_triggers.txt");
        try (FileWriter writer = new FileWriter(triggers)) {
            writer.write("你好吗\n在干嘛\n");
        }
        RunConfig.setSentenceAssociateTriggerWordFilePath(triggers.getAbsolutePath());
        // The remote config opens the feature for users who never changed it.
        BlcConfig.setConfigValue("010329", 2);
        AssistSettings.setPrivacyAuthorized(true);
    }

    @Test
    public void markAfterTriggerWordRequestsAnAssociation() throws Exception {
        openWithTriggers();
        recordEngineRequests();
        SentenceAssociateManager.getInstance().release();
        started = StartedIme.start();
        restartInChatSendField();
        ImeCoreService core = StartedIme.service(ImeCoreService.class);
        KeyActionProcessor keys = StartedIme.service(KeyActionProcessor.class);

        core.commitText("早上好。你好吗");
        long end = System.currentTimeMillis() + 15000;
        while (requested.isEmpty() && System.currentTimeMillis() < end) {
            // the trigger list loads off the main thread
            Thread.sleep(20);
            StartedIme.idle();
            keys.process(comma());
        }
        assertEquals("你好吗", requested.get(0));

        requested.clear();
        core.commitText("。吃饭了");
        keys.process(comma());
        assertEquals(0, requested.size());
    }

    /**
     * The engine answers the trigger word with what the user dictionary's words go
     * on with after it; the sentence shows in the candidate row and a tap commits it.
     */
    @Test
    public void triggerWordShowsTheDictionarysSentenceThatATapCommits() throws Exception {
        openWithTriggers();
        SentenceAssociateManager.getInstance().release();
        started = StartedIme.start();
        restartInChatSendField();
        SmartDecode decode = StartedIme.service(SmartDecode.class);
        decode.addUserWordToEngineSync("你好吗我很想你".toCharArray(), 1);
        try {
            InputData input = StartedIme.service(InputData.class);
            for (int i = 0; i < 250 && input.getDecodeResult().getCandidateWordCount() == 0; i++) {
                // the trigger list loads off the main thread: a mark typed before is taken back
                Thread.sleep(20);
                started.editor.setText("早上好。你好吗");
                started.editor.setSelection(started.editor.length());
                StartedIme.service(KeyActionProcessor.class).process(comma());
                StartedIme.idle();
            }
            EngineCandidatesFromStartTest.tapOnlyCandidate(started, "我很想你");
            assertEquals("早上好。你好吗，我很想你", started.editor.getText().toString());
        } finally {
            ((SmartDecodeInner) decode).deleteUserWord("你好吗我很想你".toCharArray(), true, 0);
        }
    }

    /** The comma key of the symbol keys: its text, as type 6. */
    private static KeyAction comma() {
        KeyAction comma = KeyAction.create(6, 0);
        comma.setText("，");
        return comma;
    }

    /** Records the sentence-association requests the program sends its decoding engine. */
    private void recordEngineRequests() {
        SmartDecode engine = StartedIme.service(SmartDecode.class);
        FIGI.getBundleContext().publishService(SmartDecode.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SmartDecode.class}, (p, m, args) -> {
                    if (m.getName().equals("updateSentenceAssociate")) {
                        requested.add(((SentenceAssociate.RequestParam) args[0]).getInput());
                    }
                    try {
                        return m.invoke(engine, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }

    /** As the system does when focus moves to a chat app's message field with a send action. */
    private void restartInChatSendField() {
        started.editor.setImeOptions(EditorInfo.IME_ACTION_SEND);
        EditorInfo info = new EditorInfo();
        InputConnection connection = started.editor.onCreateInputConnection(info);
        info.packageName = "com.tencent.mm";
        info.fieldId = 2;
        ReflectionHelpers.callInstanceMethod(started.ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        StartedIme.idle();
    }
}
