package com.iflytek.inputmethod.kms.pool;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;

/**
 * Keeps the empty root containers of destroyed fragment views, to be used again by the next
 * fragment view instead of a new one.
 */
public final class FragmentContainerViewPool {

    private static final int MAX_SIZE = 8;
    private static final FragmentContainerViewPool INSTANCE = new FragmentContainerViewPool();

    private final ArrayDeque<ViewGroup> mPool = new ArrayDeque<>();

    private FragmentContainerViewPool() {
    }

    public static FragmentContainerViewPool getInstance() {
        return INSTANCE;
    }

    /** A free container in the given parent's context; new when the pool holds none. */
    @NonNull
    public ViewGroup obtain(@Nullable ViewGroup parent) {
        synchronized (mPool) {
            while (!mPool.isEmpty()) {
                ViewGroup container = mPool.poll();
                if (parent == null || container.getContext() == parent.getContext()) {
                    return container;
                }
            }
        }
        if (parent == null) {
            throw new IllegalArgumentException("A fragment root needs a parent's context");
        }
        return new FrameLayout(parent.getContext());
    }

    /** Empties the container and keeps it, once it has left its parent. */
    public void recycle(@NonNull ViewGroup container) {
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        container.removeAllViews();
        synchronized (mPool) {
            if (mPool.size() < MAX_SIZE && !mPool.contains(container)) {
                mPool.push(container);
            }
        }
    }
}
