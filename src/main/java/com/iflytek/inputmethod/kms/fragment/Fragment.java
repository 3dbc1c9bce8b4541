/*
 * Gives a piece of a keyboard's view the lifecycle of an Android fragment. FragmentManager drives
 * each instance through the perform methods, one step at a time, up through attach and create,
 * view creation, start and resume, and back down again. Each perform step calls the subclass
 * callback, moves the fragment's LifecycleRegistry and, where a view exists, the view's own
 * registry, then passes the state on to any child manager. Going up, the callback runs before the
 * registries and the children. Going down, the children and registries move first and the callback
 * runs last, so children leave each state before their parent does.
 */
package com.iflytek.inputmethod.kms.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.iflytek.inputmethod.kms.Keyboard;

/**
 * A part of a keyboard's view with its own lifecycle, hosted by the keyboard's fragment manager
 * inside the input method window. Its state follows the keyboard's: created when added, its view
 * built into its container, then started and resumed while the keyboard shows.
 */
public class Fragment implements LifecycleOwner, ViewModelStoreOwner {

    /**
     * Ordered states. FragmentManager.moveToState compares them with < and >, so their numeric
     * order is the lifecycle order, and each step up or down is one value apart.
     */
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    /**
     * Written only by FragmentManager.moveToState, after each perform call returns.
     */
    int mState = INITIALIZING;
    String mTag;
    /**
     * The id of the container view that the fragment's view goes into. It is 0 when the fragment
     * was added with add(fragment, tag), and then the view is built but put into no parent.
     */
    int mContainerId;
    boolean mAdded;
    boolean mRemoving;
    /**
     * May be set before the view exists; performCreateView then starts the view as GONE.
     */
    boolean mHidden;

    /**
     * Set in performAttach and cleared in performDetach. While it is null, getContext and
     * getKeyboard return null and isAdded returns false.
     */
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    ViewGroup mContainer;
    View mView;

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Exists only between performCreateView and performDestroyView, and only when onCreateView
     * returned a view.
     */
    private ViewLifecycleOwner mViewLifecycleOwner;
    /**
     * Created lazily. performDestroy clears it unless the host is changing configurations.
     */
    private ViewModelStore mViewModelStore;

    @Nullable
    public String getTag() {
        return mTag;
    }

    /**
     * Returns the container id, not a unique id. Fragments sharing a container share it, and a
     * containerless fragment returns 0.
     */
    public int getId() {
        return mContainerId;
    }

    @Nullable
    public Context getContext() {
        return mHost == null ? null : mHost.getContext();
    }

    @NonNull
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    @NonNull
    public final Resources getResources() {
        return requireContext().getResources();
    }

    /** The keyboard that hosts this fragment, or null before it is added. */
    @Nullable
    public Keyboard getKeyboard() {
        return mHost == null ? null : mHost.getKeyboard();
    }

    @Nullable
    public View getView() {
        return mView;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    /**
     * True only while the fragment is added and not hidden, and its view is attached to a window
     * and is itself VISIBLE. A VISIBLE view inside a hidden parent still counts.
     */
    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    @Nullable
    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    @NonNull
    public final FragmentManager getChildFragmentManager() {
        // Created on first use with this fragment as parent, so its fragments look up their
        // containers inside this fragment's view.
        if (mChildFragmentManager == null) {
            if (mHost == null) {
                throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
            }
            mChildFragmentManager = new FragmentManager(mHost, this);
            // Brings the new manager up to this fragment's current state at once. Later steps
            // reach it through the perform methods.
            mChildFragmentManager.dispatchState(mState);
        }
        return mChildFragmentManager;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /** The lifecycle of the fragment's view: from its creation to its destruction. */
    @NonNull
    public LifecycleOwner getViewLifecycleOwner() {
        if (mViewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when "
                    + "getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return mViewLifecycleOwner;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (mViewModelStore == null) {
            mViewModelStore = new ViewModelStore();
        }
        return mViewModelStore;
    }

    /** Observes the data for as long as this fragment lives. */
    protected <T> void observe(@NonNull LiveData<T> data, @NonNull Observer<T> observer) {
        // Bound to the fragment's lifecycle, not the view's. LiveData removes the observer only at
        // ON_DESTROY, so new observers added on each onViewCreated accumulate across view
        // rebuilds.
        data.observe(this, observer);
    }

    // ---- callbacks for subclasses ----

    @CallSuper
    public void onAttach(@NonNull Context context) {
    }

    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Returning null leaves the fragment without a view: no view lifecycle, no container
     * insertion, and onViewCreated is not called.
     */
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @CallSuper
    public void onStart() {
    }

    @CallSuper
    public void onResume() {
    }

    @CallSuper
    public void onPause() {
    }

    @CallSuper
    public void onStop() {
    }

    @CallSuper
    public void onDestroyView() {
    }

    @CallSuper
    public void onDestroy() {
    }

    @CallSuper
    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    @CallSuper
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    // ---- driven by the fragment manager ----

    void performAttach(FragmentActivity host, FragmentManager manager) {
        // Called from moveToState before performCreate. The manager set here is what lets
        // addFragment reject this fragment for another manager.
        mHost = host;
        mFragmentManager = manager;
        onAttach(host.getContext());
    }

    void performCreate() {
        onCreate(null);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchState(CREATED);
        }
    }

    void performCreateView(@Nullable ViewGroup container) {
        mContainer = container;
        // Made before onCreateView so code there can already reach getViewLifecycleOwner. It is
        // dropped again if no view comes back.
        mViewLifecycleOwner = new ViewLifecycleOwner();
        View view = onCreateView(LayoutInflater.from(mHost.getContext()), container, null);
        if (view == null) {
            mViewLifecycleOwner = null;
            return;
        }
        mView = view;
        // A view that already has a parent, such as one inflated with attachToRoot true, is left
        // where it is, because addView throws for a child that already has a parent.
        if (container != null && view.getParent() == null) {
            container.addView(view);
        }
        if (mHidden) {
            view.setVisibility(View.GONE);
        }
        // The view lifecycle reaches CREATED before onViewCreated, so observers bound to it inside
        // onViewCreated are accepted.
        mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        onViewCreated(view, null);
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchState(VIEW_CREATED);
        }
    }

    /**
     * The callback runs first, then the fragment and view registries, then the children. Lifecycle
     * observers therefore see ON_START after onStart has run, and children start after their
     * parent.
     */
    void performStart() {
        onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchState(STARTED);
        }
    }

    void performResume() {
        onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchState(RESUMED);
        }
    }

    /**
     * Mirrors performResume in reverse: children pause first, then the view and fragment
     * registries, and onPause runs last.
     */
    void performPause() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchState(STARTED);
        }
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
    }

    void performStop() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchState(VIEW_CREATED);
        }
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
    }

    void performDestroyView() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchState(CREATED);
        }
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        onDestroyView();
        // Removes the view from whatever parent it has now, not just mContainer, so a view that
        // was moved elsewhere is still detached.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        mContainer = null;
        // Clearing these lets performCreateView build a fresh view and owner if the fragment comes
        // back up later.
        mViewLifecycleOwner = null;
    }

    void performDestroy() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchState(INITIALIZING);
        }
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        // The store is kept while the host is rebuilding for a configuration change, so the
        // replacement can reuse the view models. With no host, the store is cleared.
        if (mViewModelStore != null && (mHost == null || !mHost.mChangingConfigurations)) {
            mViewModelStore.clear();
        }
    }

    void performDetach() {
        onDetach();
        // performDestroy has already brought the child fragments to INITIALIZING. A later
        // getChildFragmentManager call makes a new, empty manager.
        mChildFragmentManager = null;
        mHost = null;
        mFragmentManager = null;
    }

    void performConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchConfigurationChanged(newConfig);
        }
    }

    void setHidden(boolean hidden) {
        // A repeated show or hide is a no-op, so onHiddenChanged fires only on a real change,
        // after the view's visibility is updated.
        if (mHidden == hidden) {
            return;
        }
        mHidden = hidden;
        if (mView != null) {
            mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        onHiddenChanged(hidden);
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mTag != null ? " " + mTag : "") + "}";
    }

    /**
     * A separate owner, so observers tied to the view get ON_DESTROY in performDestroyView while
     * the fragment itself lives on.
     */
    private static final class ViewLifecycleOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
