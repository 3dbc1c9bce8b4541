/*
 * Asks the assist process to update the bundle named "minigame" and listens for the outcome.
 * updateMiniGameBundle first calls recycle to unregister any earlier observer. It then gets the
 * ObservableBundleUpdateManager and registers a new observer that wraps a MiniGameUpdateCallback
 * holding this manager. It requests the update only after that, so the observer is in place before
 * any result can come back. Callers should call recycle when done so the observer is unregistered.
 */
package com.iflytek.inputmethod.depend.minigame;

import app.MiniGameUpdateCallback;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateObserverBinder;
import com.iflytek.inputmethod.depend.assist.bundleupdate.ObservableBundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

public class MiniGameUpdateManager {
    private static final String TAG = "MiniGameUpdateManager";
    private static final String BUNDLE_NAME_MINI_GAME = "minigame";
    private ObservableBundleUpdateManager mBundleUpdateManager;
    private BundleUpdateObserverBinder mBundleUpdateObserver;
    private AssistProcessService mAssistProcessService;

    public MiniGameUpdateManager(AssistProcessService assistProcessService) {
        this.mAssistProcessService = assistProcessService;
    }

    public void updateMiniGameBundle() {
        // Without an assist service nothing is registered or requested, and any earlier observer
        // stays as it was.
        if (mAssistProcessService == null) {
            return;
        }
        // Clearing first means repeated calls leave at most one observer registered by this
        // instance.
        recycle();
        mBundleUpdateManager = mAssistProcessService.getObservableBundleUpdateManager();
        // A null manager ends the call with nothing registered, and the fields stay null from
        // recycle.
        if (mBundleUpdateManager != null) {
            mBundleUpdateObserver = new BundleUpdateObserverBinder(new MiniGameUpdateCallback(MiniGameUpdateManager.this));
            mBundleUpdateManager.registerObserver(mBundleUpdateObserver);
            mBundleUpdateManager.updateBundle(BUNDLE_NAME_MINI_GAME, null);
        }
    }

    /**
     * On a second call the manager is already null, so it only clears the observer field.
     */
    public final void recycle() {
        if (mBundleUpdateManager != null) {
            // Unregisters before dropping the reference, because the manager is needed to remove
            // the observer.
            mBundleUpdateManager.unRegisterObserver(mBundleUpdateObserver);
            mBundleUpdateManager = null;
        }
        mBundleUpdateObserver = null;
    }

}
