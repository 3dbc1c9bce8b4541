package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorDispatcher;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.userwordopt.IMainDictCandidate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * User dictionary upkeep: with the dictionary filter on, when the editor's input ends
 * the text typed around the cursor goes to the main dictionary's candidate service the main
 * bundle publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDictUpkeepFromStartTest {

    private final List<String> committed = new ArrayList<>();
    private StartedIme started;

    /** A new process has no input-connection chain yet (see FlyImeCommitTextTest). */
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
    public void endingTheInputHandsTheTypedTextToTheDictionary() {
        BlcConfig.setConfigValue("010289", 1);
        RunConfig.setBoolean("speech_used", true);
        RunConfig.setInt("key_dict_fiter_ver", 2);
        recordDictionaryCommits();
        started = StartedIme.start();
        StartedIme.service(ImeCoreService.class).commitText("今天天气很好");

        // As the system does when the editor loses focus.
        ReflectionHelpers.callInstanceMethod(started.ime, "doFinishInput");
        StartedIme.idle();

        assertEquals(1, committed.size());
        assertEquals("今天天气很好", committed.get(0));
    }

    @Test
    public void aLongFieldHandsTheTextJustBeforeTheCursor() {
        BlcConfig.setConfigValue("010289", 1);
        RunConfig.setBoolean("speech_used", true);
        RunConfig.setInt("key_dict_fiter_ver", 2);
        recordDictionaryCommits();
        started = StartedIme.start();
        // 600 characters already in the field, the cursor at their end.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            text.append(i % 10).append("今天天气好");
        }
        started.editor.setText(text);
        started.editor.setSelection(text.length());

        ReflectionHelpers.callInstanceMethod(started.ime, "doFinishInput");
        StartedIme.idle();

        assertEquals(1, committed.size());
        assertEquals(text.substring(text.length() - 64), committed.get(0));
    }

    /** Records what reaches the dictionary service, which goes on to its engine. */
    private void recordDictionaryCommits() {
        IMainDictCandidate dictionary = StartedIme.service(IMainDictCandidate.class);
        FIGI.getBundleContext().publishService(IMainDictCandidate.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IMainDictCandidate.class}, (p, m, args) -> {
                    if (m.getName().equals("userCommitResult")) {
                        committed.add((String) args[0]);
                    }
                    try {
                        return m.invoke(dictionary, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }
}
