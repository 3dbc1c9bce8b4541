package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView;

import org.junit.After;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.CandidateGridView;
import app.KeyAction;
import app.ScrollableGridGroup;

/**
 * Keyboard shows in an editor: FlyApp starts the bundles, the input method service takes
 * the main bundle's proxy, builds its input view and starts input in a plain text field, again
 * after the system destroyed it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyImeStartTest {

    @After
    public void tearDown() {
        // The service's input-connection chain is process-wide; the next test's service sets it up again.
        InputConnectionProxy.INSTANCE.destroy();
    }

    @Test
    public void inputViewShowsInPlainTextField() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FlyApp);
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        View inputView = ime.onCreateInputView();
        assertNotNull(inputView);
        // As the system's InputMethodService does with the view it was handed.
        ime.setInputView(inputView);

        EditorInfo editor = new EditorInfo();
        editor.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL;
        editor.packageName = "com.example.editor";
        editor.fieldId = 1;
        // As the system does when an editor takes focus: it records the editor, then starts input.
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, new BaseInputConnection(inputView, true)),
                ClassParameter.from(EditorInfo.class, editor),
                ClassParameter.from(boolean.class, false));
        ime.onStartInputView(editor, false);
        // The keyboard's layout loads on the skin's serial queue, then shows on the main thread.
        StartedIme.settleSkin();

        // The keyboard fragment has put its grid root into the input container, shown on screen.
        ViewGroup inputContainer = inputView.findViewById(R.id.input_container);
        assertNotNull(inputContainer);
        assertTrue(inputContainer.getChildCount() > 0);
        View grid = inputContainer.getChildAt(0);
        assertTrue(grid instanceof InputGridRootView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The input view the other parts draw on (popups, guides) is the one shown.
        InputViewParams params = (InputViewParams) FIGI.getBundleContext()
                .getServiceSync(InputViewParams.class.getName());
        assertSame(inputView, params.getInputView().getParent());
        // The keyboard grid with the layout's keys stays in the layout container.
        CandidateGridView keyboard = ((ScrollableGridGroup) params.getLayoutContainerGrid()).getCurrentGrid();
        assertNotNull(keyboard);
        assertTrue(keyboard.getChildCount() > 0);
        // As the system ends the service: its process-wide input-connection chain goes with it.
        ReflectionHelpers.callInstanceMethod(ime, "doFinishInput");
        ime.onDestroy();
    }

    /**
     * The system destroys the input method and creates it again in the same process: the second
     * one shows its keyboard and types.
     */
    @Test
    public void inputMethodStartsAgainInTheSameProcess() {
        StartedIme.start().stop();
        StartedIme again = StartedIme.start();
        assertTrue(again.ime.isInputViewShown());
        StartedIme.service(OnKeyActionListener.class).onKeyAction(KeyAction.obtain(2, 'n'));
        StartedIme.service(OnKeyActionListener.class).onKeyAction(KeyAction.obtain(3, -1001));
        StartedIme.idle();
        assertEquals("n", again.editor.getText().toString());
        again.stop();
    }
}
