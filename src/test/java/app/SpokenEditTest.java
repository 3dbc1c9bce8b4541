package app;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Spoken edits and commands: after a sentence is said into the editor, a spoken edit
 * that the speech server understands as one (its semantic result) changes that sentence in the
 * editor, and a spoken command runs its editor action, through the speech key of the started
 * keyboard. Speech that follows an edit at once is added after the edited sentence.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenEditTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StartedIme started;

    @Before
    public void setUp() {
        SpeechKeyHandlerTest.endConnection();
    }

    @After
    public void tearDown() {
        SpeechKeyHandlerTest.endSpeech(started);
    }

    @Test
    public void spokenEditChangesTheSentenceSaidBefore() throws Exception {
        SpeechKeyHandlerTest.allowSpeech();
        started = StartedIme.start();
        IKeyActionService keys = StartedIme.service(IKeyActionService.class);
        SpeechKeyHandlerTest.record(folder.newFile("sentence.pcm"), "我想吃苹果");
        keys.onKeyAction(3, -1064, 0, null, null);
        StartedIme.idle();

        SpeechKeyHandlerTest.record(folder.newFile("edit.pcm"), "把苹果改成香蕉\n我想吃香蕉");
        keys.onKeyAction(3, -1064, 0, null, null);
        StartedIme.idle();

        assertEquals("我想吃香蕉", started.editor.getText().toString());

        SpeechKeyHandlerTest.record(folder.newFile("delete.pcm"), "删掉想\n我吃香蕉");
        keys.onKeyAction(3, -1064, 0, null, null);
        StartedIme.idle();
        assertEquals("我吃香蕉", started.editor.getText().toString());

        // Said at once after the delete: an edit that matches nothing is said text, added after
        // the sentence.
        SpeechKeyHandlerTest.record(folder.newFile("nomatch.pcm"), "把天津改成北京\n我吃香蕉");
        keys.onKeyAction(3, -1064, 0, null, null);
        StartedIme.idle();
        assertEquals("我吃香蕉。把天津改成北京", started.editor.getText().toString());
    }

    /**
     * The spoken send instruction, which the speech server understands as no edit, sends the
     * editor's text through the editor's send action and drops the comma it ends with.
     */
    @Test
    public void spokenSendSendsTheEditorText() throws Exception {
        SpeechKeyHandlerTest.allowSpeech();
        started = StartedIme.start();
        IKeyActionService keys = StartedIme.service(IKeyActionService.class);
        SpeechKeyHandlerTest.record(folder.newFile("sentence.pcm"), "我到了，");
        keys.onKeyAction(3, -1064, 0, null, null);
        StartedIme.idle();
        List<Integer> actions = new ArrayList<>();
        started.editor.setOnEditorActionListener((view, action, event) -> actions.add(action));

        SpeechKeyHandlerTest.record(folder.newFile("send.pcm"), "发送");
        keys.onKeyAction(3, -1064, 0, null, null);
        StartedIme.idle();

        assertEquals(Collections.singletonList(EditorInfo.IME_ACTION_SEND), actions);
        assertEquals("我到了", started.editor.getText().toString());
    }
}
