package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.speechengine.SpeechDecodeStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Speech input: with the keyboard shown in an editor, the speech key (-1064) pressed
 * through the key service the main bundle publishes opens speech input on the speechengine
 * bundle's recognizer; what it recognizes in the recording is committed into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechKeyHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StartedIme started;

    @Before
    public void setUp() {
        endConnection();
    }

    @After
    public void tearDown() {
        endSpeech(started);
    }

    /**
     * As the service's release does besides StartedIme.stop(): the process-wide input connection
     * service of an earlier service goes, so commits reach this test's editor.
     */
    /** Ends what a speech test started: its recording, the keyboard and the input connection. */
    static void endSpeech(StartedIme started) {
        System.clearProperty(SpeechDecodeStandIn.PCM_FILE_PROPERTY);
        if (started != null) {
            started.stop();
        }
        endConnection();
    }

    static void endConnection() {
        ImeManager.InputConnectionFactory.resetInstance();
    }

    /** A recording of a second of 16 kHz 16-bit sound, with the text spoken in it beside it. */
    static void record(File pcm, String spoken) throws Exception {
        byte[] audio = new byte[32000];
        for (int i = 0; i < audio.length; i += 2) {
            audio[i + 1] = (byte) (i % 64 < 32 ? 40 : -40);
        }
        Files.write(pcm.toPath(), audio);
        Files.write(new File(pcm.getPath() + SpeechDecodeStandIn.TRANSCRIPT_SUFFIX).toPath(),
                spoken.getBytes(StandardCharsets.UTF_8));
        System.setProperty(SpeechDecodeStandIn.PCM_FILE_PROPERTY, pcm.getPath());
    }

    /** The user has allowed the microphone and agreed to the privacy policies speech asks for. */
    static void allowSpeech() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AssistSettings.setPrivacyAuthorized(true);
        AssistSettings.setOemUserAgreePrivacy(true);
    }

    @Test
    public void speechKeyCommitsWhatWasSaid() throws Exception {
        record(folder.newFile("speech.pcm"), "今天天气很好");
        allowSpeech();
        started = StartedIme.start();

        assertTrue(StartedIme.service(IKeyActionService.class).onKeyAction(3, -1064, 0, null, null));
        StartedIme.idle();

        assertEquals("今天天气很好", started.editor.getText().toString());
    }

    /**
     * At the first speech start the privacy dialog (Privacy and speech input) holds the speech key
     * back; its 同意 stores the consent and closes it, and the speech key then speaks.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void firstSpeechKeyWaitsForThePrivacyDialogWhoseAgreeClosesIt() throws Exception {
        record(folder.newFile("speech.pcm"), "今天天气很好");
        allowSpeech();
        AssistSettings.setPrivacyAuthorized(false);
        started = StartedIme.start();

        started.tapInWindow(-1064);
        // Built on the main thread after a hop through the executor.
        Dialog privacy = null;
        for (int i = 0; i < 100
                && (privacy == null || privacy.findViewById(R.id.speech_agree) == null); i++) {
            Thread.sleep(20);
            StartedIme.idle();
            privacy = ShadowDialog.getLatestDialog();
        }
        assertTrue(privacy.isShowing());
        assertEquals("", started.editor.getText().toString());
        privacy.findViewById(R.id.speech_agree).performClick();

        assertTrue(AssistSettings.isPrivacyAuthorized());
        assertFalse(privacy.isShowing());
        started.tapInWindow(-1064);
        assertEquals("今天天气很好", started.editor.getText().toString());
    }

    /**
     * With the menu's traditional input item (繁体输入, -21) tapped on, what was said is committed
     * in traditional characters.
     */
    @Test
    public void speechWithTheTraditionalSettingCommitsTraditionalCharacters() throws Exception {
        record(folder.newFile("speech.pcm"), "我们一起学习汉语");
        allowSpeech();
        started = StartedIme.start();
        IKeyActionService keys = StartedIme.service(IKeyActionService.class);

        MenuPanelKeyTest.tapMenuItem(started, "繁体输入");
        assertTrue(keys.onKeyAction(3, -1064, 0, null, null));
        StartedIme.idle();

        assertEquals("我們一起學習漢語", started.editor.getText().toString());
    }
}
