/*
 * Activity-like keyboard component that hands its lifecycle, ViewModelStore, fragment manager and
 * back dispatcher to a FragmentActivity created in its constructor. ImeInner drives it. It builds
 * it through the no-argument constructor, calls attach to create the activity, then performCreate.
 * onStartInputView starts and resumes it and delivers any deferred switch-in, onFinishInputView
 * pauses and stops it, and performDestroy tears it down. Switch-in notifications wait until the
 * keyboard is resumed, while switch-out is delivered at once.
 */
package com.iflytek.inputmethod.kms;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.iflytek.inputmethod.kms.fragment.FragmentActivity;
import com.iflytek.inputmethod.kms.fragment.FragmentManager;

/**
 * 键盘组件，参考Activity实现。
 * 内部通过FragmentActivity提供生命周期、ViewModelStore、Fragment管理及返回键分发能力。
 */
public abstract class Keyboard extends KeyboardLifecycle implements OnBackPressedDispatcherOwner, LifecycleOwner,
        ViewModelStoreOwner {

    private Context mContext;
    private InputMethodService mImeService;

    public KeyboardManagerService mKMS;
    /**
     * Hold markSwitchIn's arguments until onStartInputView; a from-id of -1 means there was no
     * previous keyboard.
     */
    private boolean mPendingSwitchIn;
    private boolean mPendingSwitchAuto;
    private int mPendingSwitchFrom = -1;
    private Bundle mPendingSwitchInBundle;
    @NonNull
    private final FragmentActivity mActivity;

    /**
     * ImeInner creates keyboards through this no-argument constructor by reflection, so subclasses
     * need one too.
     */
    public Keyboard() {
        mActivity = new FragmentActivity(this);
    }

    public KeyboardManagerService getKeyboardManagerService() {
        return mKMS;
    }

    /**
     * ImeInner.reCreateKeyboard calls this on the old instance just before
     * retainNonConfigurationInstances.
     */
    void setConfigChanging() {
        mActivity.mChangingConfigurations = true;
    }

    NonConfigurationInstances retainNonConfigurationInstances() {
        return mActivity.retainNonConfigurationInstances();
    }

    /**
     * nci holds the retained ViewModelStore of a previous same-class instance, or null. The
     * activity's onCreate runs only if it is not yet CREATED, so a repeated attach does not create
     * it twice.
     */
    @CallSuper
    protected void attach(InputMethodService ime, KeyboardManagerService kms, NonConfigurationInstances nci, Window win) {
        mImeService = ime;
        mContext = ime;
        mKMS = kms;
        mActivity.attach(ime, nci, win);
        if (!mActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mActivity.onCreate();
        }
    }

    public Context getBaseContext() {
        return mContext;
    }

    /**
     * Only the onCreate hook runs here; the activity itself was already created in attach.
     */
    void performCreate() {
        onCreate();
    }

    @Override
    @CallSuper
    protected void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        if (!mActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mActivity.onStart();
        }
        // The onResume hook runs only on an actual transition into RESUMED, right after the
        // activity resumes.
        if (!mActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mActivity.onResume();
            onResume();
        }
        // Delivers the switch-in deferred by markSwitchIn once, then resets the from-id to -1 and
        // drops the bundle.
        if (mPendingSwitchIn) {
            mPendingSwitchIn = false;
            onSwitchIn(mPendingSwitchAuto, mPendingSwitchFrom, mPendingSwitchInBundle);
            mPendingSwitchFrom = -1;
            mPendingSwitchInBundle = null;
        }
    }

    @Override
    @CallSuper
    protected void onFinishInputView(boolean finishingInput) {
        performPauseAndStop();
    }

    /**
     * Pause comes before stop, and the onPause hook runs only if the activity was resumed.
     */
    private void performPauseAndStop() {
        if (mActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mActivity.onPause();
            onPause();
        }
        if (mActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mActivity.onStop();
        }
    }

    /**
     * Order: input view hook, then pause and stop, then destroy. The CREATED guard means a second
     * call does not run onDestroy again.
     */
    void performDestroy() {
        onDestroyInputView();
        performPauseAndStop();
        if (mActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mActivity.onDestroy();
            onDestroy();
        }
    }

    @NonNull
    public FragmentManager getSupportFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mActivity.getViewModelStore();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mActivity.getLifecycle();
    }

    @NonNull
    @Override
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return mActivity.getOnBackPressedDispatcher();
    }

    /**
     * 存在已启用的返回回调时，分发返回事件
     *
     * @return 是否已处理返回事件
     */
    boolean onBackPressed() {
        // Returns false when no enabled callback exists, so ImeInner reports the back press as
        // unhandled.
        if (mActivity.getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            mActivity.onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    public void updateFullscreenMode() {
        mKMS.updateFullscreenMode();
    }

    /**
     * 标记切入当前键盘。若已处于RESUMED状态则直接回调onSwitchIn，
     * 否则延迟到onStartInputView时回调
     *
     * @param auto     是否是非意图行为
     * @param fromKeyboardId 上一状态键盘的ID
     * @param bundle   意图切换的携带内容
     */
    void markSwitchIn(boolean auto, int fromKeyboardId, @Nullable Bundle bundle) {
        if (mActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            onSwitchIn(auto, fromKeyboardId, bundle);
        } else {
            mPendingSwitchIn = true;
            mPendingSwitchAuto = auto;
            mPendingSwitchFrom = fromKeyboardId;
            mPendingSwitchInBundle = bundle;
        }
    }

    /**
     * 标记切出当前键盘，直接回调onSwitchOut
     *
     * @param auto     是否是非意图行为
     * @param keyboardId 即将切换的键盘ID
     * @param bundle   键盘切换的携带内容
     */
    void markSwitchOut(boolean auto, int keyboardId, @Nullable Bundle bundle) {
        onSwitchOut(auto, keyboardId, bundle);
    }

    @Override
    protected void onConfigurationChangedBeforeSys(Configuration newConfig) {
        // Only the before-system notification reaches the activity's onConfigurationChanged.
        mActivity.onConfigurationChanged(newConfig);
    }

    /**
     * see {@link InputMethodService#getCurrentInputEditorInfo()}
     */
    public EditorInfo getCurrentInputEditorInfo() {
        return mImeService.getCurrentInputEditorInfo();
    }

    public abstract int getKeyboardId();

    public abstract String getKeyboardName();

    @Override
    protected void onConfigurationChangedAfterSys(Configuration newConfig) {}

    @Override
    protected void onCreate() {}

    @Override
    protected void onDestroy() {}

    @Override
    protected void onDestroyInputView() {}

    @Override
    protected void onFinishInput() {}

    @Override
    protected void onInputViewCreated() {}

    @Override
    protected void onPause() {}

    @Override
    protected void onResume() {}

    @Override
    protected void onStartInput(EditorInfo attribute, boolean restarting) {}

    @Override
    protected void onSwitchIn(boolean auto, int fromKeyboardId, @Nullable Bundle bundle) {}

    @Override
    protected void onSwitchOut(boolean auto, int keyboardId, @Nullable Bundle bundle) {}

    /**
     * Carries the ViewModelStore from an old keyboard to its same-class replacement during
     * reCreateKeyboard.
     */
    public final static class NonConfigurationInstances {
        public ViewModelStore viewModelStore;
    }


}
