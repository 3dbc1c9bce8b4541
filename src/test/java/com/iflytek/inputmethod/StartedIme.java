package com.iflytek.inputmethod;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView;
import com.iflytek.inputmethod.kms.Keyboard;
import com.iflytek.inputmethod.kms.KeyboardManagerService;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.AnchorView;

/**
 * For tests: the program as Android starts it. FlyApp (Robolectric's application) has started the
 * bundles; this creates the input method service, hands it a plain text editor and shows its
 * window, as the system does when an editor takes focus. Call {@link #stop()} in an @After.
 */
public final class StartedIme {

    public final FlyIME ime;
    public final View inputView;
    /** The editor the keyboard types into: its text is what the input method committed. */
    public final EditText editor;

    private StartedIme(FlyIME ime, View inputView, EditText editor) {
        this.ime = ime;
        this.inputView = inputView;
        this.editor = editor;
    }

    /** Starts the service and shows the keyboard in a plain text field. */
    public static StartedIme start() {
        return start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
    }

    /** Starts the service and shows the keyboard in a field of the given input type. */
    public static StartedIme start(int inputType) {
        return start(inputType, "com.example.editor");
    }

    /** Starts the service and shows the keyboard in a field of the given type in the given app. */
    public static StartedIme start(int inputType, String packageName) {
        // The guard against double taps keeps the last tap's clock process-wide, and each test's
        // clock starts again near 0: a tap of the last test would hold this test's first tap back.
        ReflectionHelpers.setStaticField(com.iflytek.inputmethod.common.util.ThrottleHelper.class, "sLastTime", 0L);
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        View inputView = ime.onCreateInputView();
        // As the system's InputMethodService does with the view it was handed.
        ime.setInputView(inputView);
        EditText editor = new EditText(RuntimeEnvironment.getApplication());
        editor.setInputType(inputType);
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        info.packageName = packageName;
        info.fieldId = 1;
        // As the system does when an editor takes focus: it records the editor, hands the service
        // its window token, then shows the window, which starts the input view.
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ime, "mWindow"), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));
        ime.showWindow(true);
        idle();
        return new StartedIme(ime, inputView, editor);
    }

    /** A service that a started bundle publishes, as the program's parts ask for it. */
    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        return (T) FIGI.getBundleContext().getServiceSync(type.getName());
    }

    /**
     * Lets the skin's serial queue and the main thread run until both are quiet. The queue is
     * shared by every test's program: FlyApp's start loads the default theme on it and records it
     * as the current skin, and skin changes are carried out on it.
     */
    public static void settleSkin() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncExecutor.executeSerial(done::countDown, "skin");
            done.await(10, TimeUnit.SECONDS);
            idle();
        }
    }

    /** Attaches a hardware (qwerty) keyboard to the device, as its configuration tells the input method. */
    public static void attachHardwareKeyboard() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.keyboard = Configuration.KEYBOARD_QWERTY;
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Runs what the main thread has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The keyboard that the keyboard manager shows now. */
    public Keyboard shownKeyboard() {
        KeyboardManagerService kms = ReflectionHelpers.getField(
                ReflectionHelpers.getField(ime, "proxy"), "keyboardManagerService");
        return kms.getCurKeyboard();
    }

    /** The grid root of the shown keyboard (the float keyboard has its own, in the window). */
    public InputGridRootView gridRoot() {
        InputGridRootView root = gridRoot(ime.getWindow().getWindow().getDecorView());
        return root != null ? root : gridRoot(inputView);
    }

    /** The key codes of the shown keyboard, once the layout that holds the given code has loaded. */
    public Set<Integer> shownKeysWith(int code) throws InterruptedException {
        Set<Integer> codes = new HashSet<>();
        for (int i = 0; i < 200 && !codes.contains(code); i++) {
            Thread.sleep(25);
            idle();
            codes.clear();
            collect(gridRoot().getContentGrid(), codes);
        }
        return codes;
    }

    /**
     * A finger's tap on the shown key with the code (a key of the layout or an item of its
     * candidate bar), once the keyboard shows it.
     */
    public void tap(int code) {
        tap(code, false);
    }

    /**
     * As {@link #tap}, the touch given to the keyboard's window (its root view, laid out) as the
     * system gives it, through the views that hold the grid root.
     */
    public void tapInWindow(int code) {
        tap(code, true);
    }

    /** A finger's tap on the middle of the view where it is drawn, given to its window's root view. */
    public static void tapInWindow(View view) {
        touchInWindow(view);
        idle();
    }

    /** As {@link #tapInWindow(View)}, with nothing run after it: the tap on the view's middle. */
    public static void touchInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touchInWindow(view, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger's tap at the point of the view's window, given to its root view. */
    public static void touchInWindow(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.setAction(MotionEvent.ACTION_UP);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** As {@link #tapInWindow}, but what the tap queued on the main thread waits for {@link #idle()}. */
    public void pressInWindow(int code) {
        touch(code, true);
    }

    private void tap(int code, boolean inWindow) {
        touch(code, inWindow);
        idle();
    }

    private void touch(int code, boolean inWindow) {
        AnchorView key = null;
        for (int i = 0; i < 200 && key == null; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle();
            key = shownKey(gridRoot().getContentGrid(), code);
        }
        if (key == null) {
            throw new AssertionError("no shown key " + code);
        }
        float x = (key.getLeft() + key.getRight()) / 2f;
        float y = (key.getTop() + key.getBottom()) / 2f;
        View target = gridRoot();
        if (inWindow) {
            int[] at = new int[2];
            target.getLocationInWindow(at);
            x += at[0];
            y += at[1];
            target = target.getRootView();
        }
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        target.dispatchTouchEvent(event);
        event.setAction(MotionEvent.ACTION_UP);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The shown key with the code, below the grid, or null. */
    public static AnchorView shownKey(Grid grid, int code) {
        if (grid instanceof AnchorView && grid.isVisible() && ((AnchorView) grid).getKeyAction(0) != null
                && ((AnchorView) grid).getKeyAction(0).getCode() == code) {
            return (AnchorView) grid;
        }
        for (int i = 0; grid instanceof GridGroup && i < ((GridGroup) grid).getChildCount(); i++) {
            AnchorView found = shownKey(((GridGroup) grid).getChildAt(i), code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static InputGridRootView gridRoot(View view) {
        if (view instanceof InputGridRootView) {
            return (InputGridRootView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                InputGridRootView found = gridRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(Grid grid, Set<Integer> codes) {
        if (grid instanceof AnchorView && ((AnchorView) grid).getKeyAction(0) != null) {
            codes.add(((AnchorView) grid).getKeyAction(0).getCode());
        }
        if (grid instanceof GridGroup) {
            for (int i = 0; i < ((GridGroup) grid).getChildCount(); i++) {
                collect(((GridGroup) grid).getChildAt(i), codes);
            }
        }
    }

    /**
     * As the system does when another input method is picked: the window hides, input finishes,
     * then the service is destroyed, which ends its process-wide input-connection chain and
     * interceptors; the next test's service sets them up again.
     */
    public void stop() {
        ime.hideWindow();
        ReflectionHelpers.callInstanceMethod(ime, "doFinishInput");
        ime.onDestroy();
    }
}
