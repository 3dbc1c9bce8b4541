/*
 * Records fragment operations in call order and hands the whole list to its FragmentManager, which
 * applies each op in sequence. Nothing happens to any fragment before a commit. The builder
 * methods return the same transaction for chaining, and a transaction can be committed once.
 */
package com.iflytek.inputmethod.kms.fragment;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of fragment changes that apply together when committed: at once with commitNow, or on
 * the next main-loop turn with commit.
 */
public class FragmentTransaction {

    /**
     * Op codes read by FragmentManager.executeOp, which ignores any other code.
     */
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_HIDE = 4;
    static final int OP_SHOW = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    private final FragmentManager mManager;
    /**
     * Read directly by FragmentManager.execute, in insertion order.
     */
    final List<Op> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    @NonNull
    public FragmentTransaction add(@NonNull Fragment fragment, @Nullable String tag) {
        // Container id 0 means the fragment is created and may build a view, but FragmentManager
        // puts that view into no parent.
        mOps.add(new Op(OP_ADD, fragment, 0, tag));
        return this;
    }

    @NonNull
    public FragmentTransaction add(@IdRes int containerViewId, @NonNull Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    @NonNull
    public FragmentTransaction add(@IdRes int containerViewId, @NonNull Fragment fragment,
                                   @Nullable String tag) {
        mOps.add(new Op(OP_ADD, fragment, containerViewId, tag));
        return this;
    }

    @NonNull
    public FragmentTransaction replace(@IdRes int containerViewId, @NonNull Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    @NonNull
    public FragmentTransaction replace(@IdRes int containerViewId, @NonNull Fragment fragment,
                                       @Nullable String tag) {
        mOps.add(new Op(OP_REPLACE, fragment, containerViewId, tag));
        return this;
    }

    @NonNull
    public FragmentTransaction remove(@NonNull Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment, 0, null));
        return this;
    }

    @NonNull
    public FragmentTransaction hide(@NonNull Fragment fragment) {
        mOps.add(new Op(OP_HIDE, fragment, 0, null));
        return this;
    }

    @NonNull
    public FragmentTransaction show(@NonNull Fragment fragment) {
        mOps.add(new Op(OP_SHOW, fragment, 0, null));
        return this;
    }

    public int commit() {
        markCommitted();
        mManager.enqueue(this);
        // Always returns 0.
        return 0;
    }

    public int commitAllowingStateLoss() {
        // Identical to commit.
        return commit();
    }

    public void commitNow() {
        markCommitted();
        // Runs on the calling thread and throws if the manager is already executing a transaction.
        mManager.execute(this);
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    private void markCommitted() {
        if (mCommitted) {
            // A second commit of any kind throws, including commit after commitNow.
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
    }
}
