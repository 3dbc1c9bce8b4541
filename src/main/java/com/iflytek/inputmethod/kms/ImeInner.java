/*
 * Bridges InputMethodService callbacks to one current Keyboard and tracks progress in mState,
 * ordered INITIAL < CREATED < VIEW_CREATED < KEYBOARD_SHOWN, alongside its own Lifecycle registry
 * and ViewModelStore. The service's keyboard evaluator picks a keyboard class from the current
 * EditorInfo and optional extras. startKeyboard instantiates that class by reflection, tears down
 * the old keyboard and replays on the new one every step the old state had reached.
 * reCreateKeyboard does the same during a configuration change, carrying retained instances over
 * when the class is unchanged. Calls that arrive out of order are reported to the exception
 * collector and repaired by running the missing steps first.
 */
package com.iflytek.inputmethod.kms;

import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.Constructor;

class ImeInner implements LifecycleOwner, ViewModelStoreOwner {
    /**
     * The values are compared with >= throughout, so their numeric order must match the order in
     * which the stages are reached.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_CREATED = 1;
    private static final int STATE_VIEW_CREATED = 2;
    private static final int STATE_KEYBOARD_SHOWN = 3;

    final private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    final private ViewModelStore mViewModelStore = new ViewModelStore();
    private int mState = STATE_INITIAL;

    @NonNull
    private final KeyboardManagerService mKms;
    @NonNull
    InputMethodService mInputMethodService;

    /**
     * Last EditorInfo seen in onStartInput or onStartInputView; still null when onCreate first
     * asks the evaluator for a keyboard.
     */
    @Nullable
    private EditorInfo mEditorInfo;

    /**
     * 标记挂起，此处挂起是指IME对Configuration参数重新设置后，系统Configuration参数未更新的情况
     */
    private static boolean mConfigChanging;

    @Nullable
    private Keyboard mCurKeyboard;

    ImeInner(@NonNull KeyboardManagerService kms, @NonNull InputMethodService inputMethodService) {
        mKms = kms;
        mInputMethodService = inputMethodService;
    }

    @Nullable
    Keyboard getCurKeyboard() {
        return mCurKeyboard;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    void updateFullscreenMode() {
        mInputMethodService.updateFullscreenMode();
    }

    /**
     * mState is set to CREATED before startKeyboard runs, so startKeyboard sees an old state of
     * CREATED and calls performCreate on the new keyboard.
     */
    void onCreate() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mState = STATE_CREATED;
        if (mCurKeyboard == null) {
            Intent intent = new Intent(mKms.getApplicationContext(), mKms.mKeyboardEvaluator.onEvaluateKeyboard(mKms, mEditorInfo, null));
            startKeyboard(intent, true);
        }
    }

    @MainThread
    void onStartInput(EditorInfo attribute, boolean restarting) {
        mEditorInfo = attribute;
        if (mCurKeyboard != null) {
            mCurKeyboard.onStartInput(attribute, restarting);
        }
    }

    @MainThread
    boolean onEvaluateFullscreenMode(boolean isFullscreenMode) {
        // Before onCreate the answer is false, meaning not fullscreen.
        if (mCurKeyboard != null && mState >= STATE_CREATED) {
            return mCurKeyboard.onEvaluateFullscreenMode(isFullscreenMode);
        }
        return false;
    }

    @MainThread
    View onCreateInputView() {
        // Recovery path when the service skipped onCreate: create the keyboard now, then
        // re-evaluate fullscreen with it in place.
        if (mCurKeyboard == null) {
            collectCatchedException("call onCreateInputView before onCreate");
            onCreate();
            updateFullscreenMode();
        }
        // During a configuration change the view is built by a fresh keyboard instance. A second
        // call without a change also recreates, since the previous keyboard already has a view.
        if (mConfigChanging) {
            reCreateKeyboard();
        } else if (mState >= STATE_VIEW_CREATED) {
            collectCatchedException("call onCreateInputView when mInputView is not set null by config change");
            reCreateKeyboard();
        }
        // Non-null here: either onCreate or reCreateKeyboard has set mCurKeyboard, and both throw
        // rather than leave it unset.
        View view = mCurKeyboard.onCreateInputView();
        mState = STATE_VIEW_CREATED;
        return view;
    }

    @MainThread
    void onSetInputView() {
        if (mCurKeyboard != null) {
            mCurKeyboard.onInputViewCreated();
        }
    }

    @MainThread
    void onComputeInsets(InputMethodService.Insets outInsets) {
        if (mCurKeyboard != null && mState >= STATE_CREATED) {
            mCurKeyboard.onComputeInsets(outInsets);
        }
    }

    @MainThread
    void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
        if (mCurKeyboard != null && mState >= STATE_CREATED) {
            mCurKeyboard.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
        } else {
            // -1 is MATCH_PARENT, so without a created keyboard the window fills the screen in
            // both directions.
            win.setLayout(-1, -1);
        }
    }

    @MainThread
    void updateKeyboard() {
        updateKeyboardInternal(null, false);
    }

    @MainThread
    void updateKeyboard(@Nullable Bundle intentExtras) {
        updateKeyboardInternal(intentExtras, false);
    }


    /**
     * Switches only when the evaluated class differs from the current one; if it is the same
     * class, nothing happens and intentExtras are dropped. getCurKeyboardClass returns null when
     * there is no keyboard, so any evaluated class then triggers a start.
     */
    @MainThread
    private void updateKeyboardInternal(@Nullable Bundle intentExtras, boolean auto) {
        Class<?> keyboardCls = mKms.mKeyboardEvaluator.onEvaluateKeyboard(mKms, mEditorInfo, intentExtras);
        if (keyboardCls != getCurKeyboardClass()) {
            Intent intent = new Intent(mKms.getApplicationContext(), keyboardCls);
            if (intentExtras != null) {
                intent.putExtras(intentExtras);
            }
            startKeyboard(intent, auto);
        }
    }

    @MainThread
    void onStartInputView(EditorInfo attribute, boolean restarting) {
        mEditorInfo = attribute;
        // Recovery when the view was never created: build it and install it on the service before
        // going on.
        if (mState < STATE_VIEW_CREATED) {
            collectCatchedException("call onStartInputView before onCreateInputView");
            View view = onCreateInputView();
            mInputMethodService.setInputView(view);
        }
        // Both steps are guarded so that a restart while already resumed sends no duplicate
        // ON_START or ON_RESUME events.
        if (!mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        if (!mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        // Re-evaluates with auto = true because the new EditorInfo may call for a different
        // keyboard. Since mState is at least VIEW_CREATED here, a switch gives the new keyboard
        // its view before the call below.
        updateKeyboardInternal(null, true);

        if (mCurKeyboard != null) {
            mCurKeyboard.onStartInputView(attribute, restarting);
        }
        mState = STATE_KEYBOARD_SHOWN;
    }

    @MainThread
    void onFinishInputView(boolean finishingInput) {
        // The events run in reverse order of onStartInputView: pause, then stop. The state drops
        // back to VIEW_CREATED because the view still exists.
        if (mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        if (mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        if (mCurKeyboard != null) {
            mCurKeyboard.onFinishInputView(finishingInput);
        }
        mState = STATE_VIEW_CREATED;
    }

    @MainThread
    void onFinishInput() {
        if (mCurKeyboard != null) {
            mCurKeyboard.onFinishInput();
        }
    }

    @MainThread
    void onDestroy() {
        // The keyboard is destroyed before the store is cleared, so it can still reach its view
        // models while it tears down.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        if (mCurKeyboard != null) {
            mCurKeyboard.performDestroy();
            mCurKeyboard = null;
        }
        mViewModelStore.clear();
        mState = STATE_INITIAL;
    }

    @MainThread
    void onConfigurationChangedBeforeSys(Configuration newConfig) {
        // Set before the keyboard is notified. onCreateInputView reads it to rebuild the keyboard,
        // and onConfigurationChangedAfterSys clears it.
        mConfigChanging = true;
        if (mCurKeyboard != null) {
            mCurKeyboard.onConfigurationChangedBeforeSys(newConfig);
        }
    }

    @MainThread
    void onConfigurationChangedAfterSys(Configuration newConfig) {
        mConfigChanging = false;
        if (mCurKeyboard != null) {
            mCurKeyboard.onConfigurationChangedAfterSys(newConfig);
        }
    }

    /**
     * Builds a new instance of the evaluated class by reflection and swaps it in place of the
     * current one. It passes the old keyboard's retained instances only when both have the same
     * class; otherwise nci is null. Any reflection or attach failure is rethrown unchecked. The
     * old keyboard is finished, switched out and destroyed before the new one is created. The
     * method ends at CREATED, and onCreateInputView then moves the state to VIEW_CREATED.
     */
    @MainThread
    private void reCreateKeyboard() {
        Class<?> keyboardCls = mKms.mKeyboardEvaluator.onEvaluateKeyboard(mKms, mEditorInfo, null);
        Keyboard keyboard;
        try {
            // Checked before the cast so that a wrong class fails with a clear message instead of
            // a ClassCastException.
            if (!Keyboard.class.isAssignableFrom(keyboardCls)) {
                throw new RuntimeException("start Keyboard " + keyboardCls + " is not a subclass of com.iflytek.inputmethod.fragment.Keyboard");
            }
            Constructor<?> constructor = keyboardCls.getDeclaredConstructor();
            constructor.setAccessible(true);
            keyboard = (Keyboard) constructor.newInstance();
            Keyboard.NonConfigurationInstances nci;
            if (mCurKeyboard != null && mCurKeyboard.getClass() == keyboardCls) {
                // Marks the old keyboard's activity as changing configurations before its
                // non-configuration instances are taken.
                mCurKeyboard.setConfigChanging();
                nci = mCurKeyboard.retainNonConfigurationInstances();
            } else {
                nci = null;
            }
            keyboard.attach(mInputMethodService, mKms, nci, mInputMethodService.getWindow().getWindow());
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }

        Keyboard oldKeyboard = mCurKeyboard;
        mCurKeyboard = keyboard;

        int oldstate = mState;
        // Held at INITIAL while the old keyboard is torn down and the new one created.
        mState = STATE_INITIAL;
        if (oldKeyboard != null) {
            // onFinishInputView is sent only if the old keyboard had actually shown its input
            // view.
            if (oldstate >= STATE_KEYBOARD_SHOWN) {
                oldKeyboard.onFinishInputView(false);
            }
            oldKeyboard.onFinishInput();
            oldKeyboard.markSwitchOut(true, keyboard.getKeyboardId(), null);
            oldKeyboard.performDestroy();
            mKms.dispatchKeyboardEvent(oldKeyboard, false);
        }
        keyboard.performCreate();
        mKms.dispatchKeyboardEvent(keyboard, true);
        // Sends -1 as the previous id when there was no earlier keyboard.
        keyboard.markSwitchIn(true, oldKeyboard == null ? -1 : oldKeyboard.getKeyboardId(), null);
        mState = STATE_CREATED;
    }

    @MainThread
    boolean onBackPressed() {
        // Back handling reaches the keyboard only when the service enables the dispatcher;
        // otherwise false is returned.
        if (mKms.mEnableBackPressedDispatcher &&
                mCurKeyboard != null) {
            return mCurKeyboard.onBackPressed();
        }
        return false;
    }

    /**
     * Loads the class named by the intent's component, attaches a fresh instance, and replays the
     * old keyboard's progress on it. For example, with an old state of KEYBOARD_SHOWN it runs
     * performCreate, installs onCreateInputView's result, and calls onStartInput and
     * onStartInputView, ending at KEYBOARD_SHOWN. With an old state of INITIAL it only attaches
     * and marks the switch-in, so mState stays INITIAL.
     */
    @MainThread
    private void startKeyboard(@NonNull Intent data, boolean auto) {
        Keyboard keyboard;
        try {
            ClassLoader cl = mKms.getApplicationContext().getClassLoader();
            Class<?> keyboardCls = cl.loadClass(data.getComponent().getClassName());
            if (!Keyboard.class.isAssignableFrom(keyboardCls)) {
                throw new RuntimeException("start Keyboard " + keyboardCls + " is not a subclass of com.iflytek.inputmethod.fragment.Keyboard");
            }
            Constructor<?> constructor = keyboardCls.getDeclaredConstructor();
            constructor.setAccessible(true);
            keyboard = (Keyboard) constructor.newInstance();
            keyboard.attach(mInputMethodService, mKms, null, mInputMethodService.getWindow().getWindow());
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }

        // Captured before mCurKeyboard is replaced, since it is the id the new keyboard reports as
        // its source.
        int lastKeyboardId = mCurKeyboard == null ? -1 : mCurKeyboard.getKeyboardId();
        Keyboard oldKeyboard = mCurKeyboard;
        mCurKeyboard = keyboard;
        int oldstate = mState;
        mState = STATE_INITIAL;

        if (oldKeyboard != null) {
            if (oldstate >= STATE_KEYBOARD_SHOWN) {
                oldKeyboard.onFinishInputView(false);
            }
            oldKeyboard.onFinishInput();
            oldKeyboard.markSwitchOut(auto, keyboard.getKeyboardId(), data.getExtras());
            oldKeyboard.performDestroy();
            mKms.dispatchKeyboardEvent(oldKeyboard, false);
        }
        // Keyboard.markSwitchIn defers onSwitchIn to onStartInputView unless the new keyboard's
        // lifecycle is already RESUMED.
        keyboard.markSwitchIn(auto, lastKeyboardId, data.getExtras());

        if (oldstate >= STATE_CREATED) {
            mCurKeyboard.performCreate();
            mState = STATE_CREATED;
            mKms.dispatchKeyboardEvent(mCurKeyboard, true);
        }
        updateFullscreenMode();
        if (oldstate >= STATE_VIEW_CREATED) {
            // mState is at most CREATED here, so onCreateInputView does not recreate the keyboard
            // unless a configuration change is pending.
            mInputMethodService.setInputView(onCreateInputView());
        }
        // mEditorInfo stays null until the service has called onStartInput or onStartInputView, so
        // onStartInput is skipped before then.
        if (mEditorInfo != null) {
            mCurKeyboard.onStartInput(mEditorInfo, false);
        }
        if (oldstate >= STATE_KEYBOARD_SHOWN) {
            mCurKeyboard.onStartInputView(mEditorInfo, false);
            mState = STATE_KEYBOARD_SHOWN;
        }
    }

    /**
     * 直接调用InputMethodService的requestHideSelf隐藏输入法
     */
    void hideKbd() {
        mInputMethodService.requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private Class<?> getCurKeyboardClass() {
        return mCurKeyboard == null ? null : mCurKeyboard.getClass();
    }

    /**
     * Reports misuse without throwing; does nothing when no collector is set.
     */
    private void collectCatchedException(String reason) {
        KeyboardManagerService.CatchExceptionCollector catchExceptionCollector = mKms.mCatchExceptionCollector;
        if (catchExceptionCollector != null) {
            catchExceptionCollector.onCatchException(new RuntimeException(reason));
        }
    }
}
