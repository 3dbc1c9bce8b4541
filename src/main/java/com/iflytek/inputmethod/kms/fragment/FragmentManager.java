/*
 * Keeps the list of added fragments for a host or a parent fragment and steps each one through its
 * lifecycle. Changes arrive as FragmentTransactions. commit queues them and posts a run on the
 * main looper, while commitNow runs them at once, and both end in execute, which applies the ops
 * in order. dispatchState records the manager's target state and moves every added fragment to it,
 * and a newly added fragment is moved straight to that recorded state, so it catches up in one
 * call. Registered callbacks hear when fragments and their views are created and destroyed.
 */
package com.iflytek.inputmethod.kms.fragment;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adds, removes, shows and hides the fragments of one keyboard (or of one parent fragment) and
 * moves them through their lifecycle with the keyboard's state.
 */
public class FragmentManager {

    /**
     * Whether the fragment stack intercepts the system's back key itself; set for the whole process.
     * This manager keeps no back stack: the back key reaches the fragments' callbacks through
     * Keyboard.onBackPressed (the input method's onKeyDown) either way.
     */
    public static boolean BACK_PRESSED_ENABLE = true;

    /** Told of the fragments' lifecycle steps. */
    public abstract static class FragmentLifecycleCallbacks {

        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f) {
        }

        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                          @NonNull View v) {
        }

        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        }

        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        }
    }

    private final FragmentActivity mHost;
    @Nullable
    private final Fragment mParent;
    /**
     * Holds fragments in the order they were added. It is iterated through copies because moving a
     * fragment runs callbacks that may add or remove others.
     */
    private final List<Fragment> mAdded = new ArrayList<>();
    /**
     * Guarded by its own lock so commit can be called off the main thread. The ops themselves run
     * wherever executePendingTransactions or commitNow is called.
     */
    private final List<FragmentTransaction> mPending = new ArrayList<>();
    /**
     * Copy-on-write, so a callback may register or unregister callbacks while they are being
     * notified.
     */
    private final List<FragmentLifecycleCallbacks> mCallbacks = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::executePendingTransactions;
    /**
     * The target state for all added fragments. It starts at INITIALIZING, so fragments added
     * before the host is created are only recorded.
     */
    private int mState = Fragment.INITIALIZING;
    /**
     * Guards against re-entry: a commitNow, or a run of pending transactions, started from a
     * fragment callback during execute throws.
     */
    private boolean mExecutingActions;

    FragmentManager(@NonNull FragmentActivity host, @Nullable Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    @NonNull
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    @Nullable
    public Fragment findFragmentByTag(@Nullable String tag) {
        if (tag == null) {
            return null;
        }
        // Searches from the newest fragment, so with duplicate tags the most recently added one is
        // returned.
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    @NonNull
    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    public boolean isExecutingActions() {
        return mExecutingActions;
    }

    public void registerFragmentLifecycleCallbacks(@NonNull FragmentLifecycleCallbacks cb) {
        mCallbacks.add(cb);
    }

    public void unregisterFragmentLifecycleCallbacks(@NonNull FragmentLifecycleCallbacks cb) {
        mCallbacks.remove(cb);
    }

    /** Runs the committed transactions that wait for the main loop. */
    public boolean executePendingTransactions() {
        // Drops the posted run because this call empties the queue itself; transactions committed
        // during the loop are still picked up by it.
        mHandler.removeCallbacks(mExecCommit);
        boolean executed = false;
        while (true) {
            FragmentTransaction next;
            synchronized (mPending) {
                if (mPending.isEmpty()) {
                    return executed;
                }
                // Takes one transaction at a time and runs it outside the lock, so enqueue is not
                // blocked while a transaction runs. The method returns true when at least one
                // transaction ran.
                next = mPending.remove(0);
            }
            execute(next);
            executed = true;
        }
    }

    void enqueue(FragmentTransaction transaction) {
        synchronized (mPending) {
            mPending.add(transaction);
        }
        mHandler.post(mExecCommit);
    }

    void execute(FragmentTransaction transaction) {
        if (mExecutingActions) {
            throw new IllegalStateException("FragmentManager is already executing transactions");
        }
        mExecutingActions = true;
        try {
            for (FragmentTransaction.Op op : transaction.mOps) {
                executeOp(op);
            }
        } finally {
            mExecutingActions = false;
        }
    }

    private void executeOp(FragmentTransaction.Op op) {
        Fragment f = op.fragment;
        switch (op.cmd) {
            case FragmentTransaction.OP_ADD:
                addFragment(f, op.containerId, op.tag);
                break;
            case FragmentTransaction.OP_REPLACE:
                // Removes every other fragment in the same container, iterating over a copy
                // because removeFragment edits mAdded. If the new fragment is already added,
                // addFragment then throws.
                for (Fragment old : new ArrayList<>(mAdded)) {
                    if (old != f && old.mContainerId == op.containerId) {
                        removeFragment(old);
                    }
                }
                addFragment(f, op.containerId, op.tag);
                break;
            case FragmentTransaction.OP_REMOVE:
                removeFragment(f);
                break;
            case FragmentTransaction.OP_SHOW:
                f.setHidden(false);
                break;
            case FragmentTransaction.OP_HIDE:
                f.setHidden(true);
                break;
            default:
                break;
        }
    }

    private void addFragment(Fragment f, int containerId, String tag) {
        // A fragment belongs to one manager at a time. After removal, performDetach clears its
        // manager, so it can be added again here or elsewhere.
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is in another FragmentManager");
        }
        f.mContainerId = containerId;
        // A null tag keeps any tag the fragment already had.
        if (tag != null) {
            f.mTag = tag;
        }
        f.mAdded = true;
        f.mRemoving = false;
        mAdded.add(f);
        // Brings the fragment to this manager's state at once. For example, a fragment added while
        // the manager is RESUMED runs attach and create, view creation, start and resume within
        // this call.
        moveToState(f, mState);
    }

    private void removeFragment(Fragment f) {
        // Fragments that are not added are ignored.
        if (!mAdded.remove(f)) {
            return;
        }
        f.mRemoving = true;
        // mAdded stays true through every teardown callback and is cleared only after detach.
        moveToState(f, Fragment.INITIALIZING);
        f.mAdded = false;
        f.mRemoving = false;
    }

    void dispatchState(int state) {
        // Stored before any fragment moves, so a fragment added by a callback during this dispatch
        // targets the new state.
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveToState(f, state);
        }
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.performConfigurationChanged(newConfig);
        }
    }

    private void moveToState(Fragment f, int target) {
        // Steps up one state per pass; the default branch is STARTED moving to RESUMED. The new
        // state is recorded only after the perform call returns, so a throwing callback leaves
        // mState at the last completed step.
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.performAttach(mHost, this);
                    f.performCreate();
                    f.mState = Fragment.CREATED;
                    for (FragmentLifecycleCallbacks cb : mCallbacks) {
                        cb.onFragmentCreated(this, f);
                    }
                    break;
                case Fragment.CREATED:
                    f.performCreateView(findContainer(f.mContainerId));
                    f.mState = Fragment.VIEW_CREATED;
                    // View callbacks fire only when onCreateView returned a view, but the state
                    // still becomes VIEW_CREATED.
                    if (f.mView != null) {
                        for (FragmentLifecycleCallbacks cb : mCallbacks) {
                            cb.onFragmentViewCreated(this, f, f.mView);
                        }
                    }
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    f.mState = Fragment.STARTED;
                    break;
                default:
                    f.performResume();
                    f.mState = Fragment.RESUMED;
                    break;
            }
        }
        // Steps down one state per pass; the default branch is CREATED. That branch destroys,
        // notifies and then detaches, so the callbacks still see the host.
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    f.mState = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    f.mState = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    f.mState = Fragment.CREATED;
                    for (FragmentLifecycleCallbacks cb : mCallbacks) {
                        cb.onFragmentViewDestroyed(this, f);
                    }
                    break;
                default:
                    f.performDestroy();
                    f.mState = Fragment.INITIALIZING;
                    for (FragmentLifecycleCallbacks cb : mCallbacks) {
                        cb.onFragmentDestroyed(this, f);
                    }
                    f.performDetach();
                    break;
            }
        }
    }

    @Nullable
    private ViewGroup findContainer(int containerId) {
        // Id 0 means no container: the view is built but attached nowhere.
        if (containerId == 0) {
            return null;
        }
        View found;
        // A child manager looks only inside its parent's current view, so the lookup fails while
        // the parent has no view.
        if (mParent != null) {
            View parentView = mParent.getView();
            found = parentView == null ? null : parentView.findViewById(containerId);
        } else {
            found = mHost.findViewById(containerId);
        }
        if (found == null) {
            // A nonzero id that matches no view throws instead of being skipped, and a match that
            // is not a ViewGroup fails on the cast below.
            throw new IllegalArgumentException("No view found for id 0x"
                    + Integer.toHexString(containerId) + " for a fragment");
        }
        return (ViewGroup) found;
    }
}
