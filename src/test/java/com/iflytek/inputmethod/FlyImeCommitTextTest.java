package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.input.manager.ImeCoreService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2 (decoded text reaches the editor): with the keyboard shown in an editor, text the input
 * core composes and commits runs through the program's input-connection chain into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyImeCommitTextTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void composedAndCommittedTextReachesTheEditor() {
        started = StartedIme.start();
        ImeCoreService core = StartedIme.service(ImeCoreService.class);

        core.precommitText(0, "ni");
        StartedIme.idle();
        assertEquals("ni", started.editor.getText().toString());

        core.cancelComposing(true);
        core.commitText("你好");
        StartedIme.idle();
        assertEquals("ni你好", started.editor.getText().toString());
    }
}
