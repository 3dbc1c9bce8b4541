/*
 * Stands in for an activity as the host of a keyboard's fragments. The keyboard calls attach first
 * to supply the input method context, the window and any carried-over view model store, then calls
 * the lifecycle methods in order. Each lifecycle method moves the host's LifecycleRegistry and
 * sends the matching fragment state through the single top-level FragmentManager. That manager's
 * fragments find their containers through this window.
 */
package com.iflytek.inputmethod.kms.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.iflytek.inputmethod.kms.Keyboard;

/**
 * The host a keyboard gives its fragments, as an activity gives its own: a lifecycle, a view
 * model store kept across a configuration change, a fragment manager and the back key.
 */
public class FragmentActivity implements LifecycleOwner, ViewModelStoreOwner {

    /** Set while the keyboard is rebuilt for a new configuration; its view models then stay. */
    public boolean mChangingConfigurations;

    private final Keyboard mKeyboard;
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher();
    private final FragmentManager mFragmentManager = new FragmentManager(this, null);
    private ViewModelStore mViewModelStore;
    private Context mContext;
    private Window mWindow;

    public FragmentActivity(@NonNull Keyboard keyboard) {
        mKeyboard = keyboard;
    }

    public void attach(@NonNull InputMethodService ime,
                       @Nullable Keyboard.NonConfigurationInstances nci, @Nullable Window window) {
        mContext = ime;
        mWindow = window;
        // A store handed over by the previous host's retainNonConfigurationInstances replaces any
        // local one, so view models survive the rebuild.
        if (nci != null && nci.viewModelStore != null) {
            mViewModelStore = nci.viewModelStore;
        }
    }

    @NonNull
    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    View findViewById(int id) {
        // With no window, every lookup returns null, and FragmentManager then throws for any
        // fragment added with a nonzero container id.
        return mWindow == null ? null : mWindow.findViewById(id);
    }

    @NonNull
    public FragmentManager getSupportFragmentManager() {
        return mFragmentManager;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (mViewModelStore == null) {
            mViewModelStore = new ViewModelStore();
        }
        return mViewModelStore;
    }

    @NonNull
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return mOnBackPressedDispatcher;
    }

    /** Hands the view model store on to the keyboard that replaces this one. */
    @NonNull
    public Keyboard.NonConfigurationInstances retainNonConfigurationInstances() {
        Keyboard.NonConfigurationInstances nci = new Keyboard.NonConfigurationInstances();
        // Hands over the store object itself, which is null if no view model store was ever
        // requested or restored.
        nci.viewModelStore = mViewModelStore;
        return nci;
    }

    public void onCreate() {
        // Reset so that a later destroy clears the store unless the flag is set again before it.
        mChangingConfigurations = false;
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // Fragments go straight from INITIALIZING through CREATED to VIEW_CREATED, so their views
        // are built as soon as the host is created. attach must already have run for the context
        // and containers to be found.
        mFragmentManager.dispatchState(Fragment.VIEW_CREATED);
    }

    public void onStart() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        mFragmentManager.dispatchState(Fragment.STARTED);
    }

    public void onResume() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Queued commits run first, while the manager is still at STARTED. The fragments they add
        // therefore reach STARTED, and the dispatch that follows takes them to RESUMED with the
        // rest.
        mFragmentManager.executePendingTransactions();
        mFragmentManager.dispatchState(Fragment.RESUMED);
    }

    public void onPause() {
        // On the way down, fragments change state before the host's own lifecycle, the reverse of
        // the way up.
        mFragmentManager.dispatchState(Fragment.STARTED);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        mFragmentManager.dispatchState(Fragment.VIEW_CREATED);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        mFragmentManager.dispatchState(Fragment.INITIALIZING);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // The store survives only when mChangingConfigurations was set before this call; otherwise
        // its view models are cleared.
        if (mViewModelStore != null && !mChangingConfigurations) {
            mViewModelStore.clear();
        }
    }

    public void onBackPressed() {
        mOnBackPressedDispatcher.onBackPressed();
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        mFragmentManager.dispatchConfigurationChanged(newConfig);
    }
}
