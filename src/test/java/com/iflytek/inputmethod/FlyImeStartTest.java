package com.iflytek.inputmethod;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1 (keyboard shows in an editor): FlyApp starts the bundles, the input method service takes
 * the main bundle's proxy, builds its input view and starts input in a plain text field.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyImeStartTest {

    @Test
    public void inputViewShowsInPlainTextField() {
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
        ime.onStartInput(editor, false);
        ime.onStartInputView(editor, false);

        assertTrue(inputView instanceof ViewGroup);
        assertTrue(((ViewGroup) inputView).getChildCount() > 0);
    }
}
