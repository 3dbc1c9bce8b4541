/*
 * Builds the commit path from InputConnectionProxy through InputConnectionInterceptorDispatcher to
 * a fake editor connection that records every call. setUpChain must run before a test adds its own
 * interceptors. It initialises the proxy singleton and registers InputConnectionDelegate first, so
 * that delegate runs last and calls the editor. The dispatcher and the proxy are shared static
 * state that outlives each test instance, so tearDown resets both. Otherwise a later test would
 * run interceptors left from an earlier one.
 */
package com.iflytek.inputmethod.depend.inputconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.InputMethodService;
import android.support.annotation.NonNull;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.InputConnectionDelegate;

import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Decoded text reaches the editor: a commit on the input method's connection runs through the
 * registered interceptors and the last one hands it to the editor's own connection.
 */
@RunWith(RobolectricTestRunner.class)
public class InputConnectionChainTest {

    /**
     * Holds one entry per editor call, as the method name plus ":" and its first argument. A new
     * list comes with each test instance.
     */
    private final List<String> editorCalls = new ArrayList<>();

    @After
    public void tearDown() {
        // Without this step, interceptors registered by one test would still run in the next test,
        // because the dispatcher is static.
        InputConnectionInterceptorDispatcher.clearInterceptors();
        InputConnectionProxy.INSTANCE.destroy();
    }

    /** The editor's connection: records each call with its text. */
    private InputConnection editorConnection() {
        // A dynamic proxy implements every InputConnection method. Any method returning boolean
        // reports true, so the result of commitText reaches the assertion unchanged.
        return (InputConnection) Proxy.newProxyInstance(InputConnection.class.getClassLoader(),
                new Class[] {InputConnection.class}, (proxy, method, args) -> {
                    editorCalls.add(method.getName() + (args != null && args.length > 0 ? ":" + args[0] : ""));
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    private void setUpChain(InputConnection editor) {
        // The anonymous service only supplies the recording editor as its current connection. The
        // callback reaches the editor through imsCallback.
        InputMethodService ims = new InputMethodService() {
            @Override
            public InputConnection getCurrentInputConnection() {
                return editor;
            }
        };
        IMSCallback imsCallback = () -> ims;
        RealInputConnectionCallback callback = new RealInputConnectionCallback(imsCallback);
        InputConnectionProxy.INSTANCE.init(callback, new TestContext());
        // Registration order matters: the interceptor registered last runs first. This delegate is
        // registered before the test's own interceptors, so it runs last and hands the text to the
        // editor.
        InputConnectionInterceptorDispatcher.registerInterceptor(new InputConnectionDelegate(callback, imsCallback));
    }

    @Test
    public void commitRunsThroughInterceptorsToTheEditor() {
        setUpChain(editorConnection());
        List<String> seen = new ArrayList<>();
        InputConnectionInterceptorDispatcher.registerInterceptor(new AbsInputConnectionInterceptor() {
            @Override
            public boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int pos) {
                seen.add("outer:" + text);
                // Appends "!" before passing the text on, so the editor receives "你好!" and not the
                // original text.
                return super.commitText(chain, text + "!", pos);
            }
        });
        InputConnectionInterceptorDispatcher.registerInterceptor(new AbsInputConnectionInterceptor() {
            @Override
            public boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int pos) {
                // This one is registered later, so it runs first and sees the text before "!" is
                // added.
                seen.add("inner:" + text);
                return super.commitText(chain, text, pos);
            }
        });

        assertTrue(InputConnectionProxy.INSTANCE.commitText("你好", 1));

        // The interceptor registered last runs first; the editor gets the changed text.
        assertEquals(2, seen.size());
        assertEquals("inner:你好", seen.get(0));
        assertEquals("outer:你好", seen.get(1));
        // Exactly one editor call shows that a commit reaches the editor once, with no other calls
        // around it.
        assertEquals(1, editorCalls.size());
        assertEquals("commitText:你好!", editorCalls.get(0));
    }

    @Test
    public void emptyCommitNeverReachesTheEditor() {
        setUpChain(editorConnection());

        // An empty commit returns false, and the chain stops before the editor, so nothing is
        // recorded.
        assertFalse(InputConnectionProxy.INSTANCE.commitText("", 1));
        assertTrue(editorCalls.isEmpty());
    }

    /**
     * A minimal context: no connection service or session, a blank EditorInfo, and decode types of
     * 0.
     */
    private static final class TestContext implements InputConnectionContext {
        @Override
        public InputConnectionService getInputConnection() {
            return null;
        }

        @Override
        public EditorInfo getEditorInfo() {
            return new EditorInfo();
        }

        @Override
        public int getLastDecodeType() {
            return 0;
        }

        @Override
        public int getCurrentDecodeType() {
            return 0;
        }

        @Override
        public IInputSessionData getInputSession() {
            return null;
        }
    }
}
