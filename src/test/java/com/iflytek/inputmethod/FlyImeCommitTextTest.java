package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorDispatcher;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Decoded text reaches the editor: with the keyboard shown in an editor, text the input
 * core composes and commits runs through the program's input-connection chain into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyImeCommitTextTest {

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
