/*
 * Runs on a worker thread and blocks there until the wait for the binder ends. The callback is
 * invoked after that wait, whether a binder came back or the thread was interrupted, so it must
 * accept null.
 */
package app;

import com.iflytek.inputmethod.common.ipc.AsyncBinderCallback;
import com.iflytek.inputmethod.common.ipc.BinderCallback;
import com.iflytek.inputmethod.common.ipc.BinderFucker;

/**
 * Waits in the background, with BinderFucker's retries, for the remote service's binder and hands
 * it (or null) to the callback.
 */
public final class AsyncCommunicateTask implements Runnable {

    private static final int TRY_COUNT = 3;

    private final BinderFucker mFucker;
    private final AsyncBinderCallback mCallback;

    public AsyncCommunicateTask(BinderFucker fucker, AsyncBinderCallback callback) {
        mFucker = fucker;
        mCallback = callback;
    }

    @Override
    public void run() {
        Object binder = null;
        try {
            // The inner callback returns the remote object unchanged, so communicate's result is
            // the binder itself; TRY_COUNT of 3 is passed as the try limit.
            binder = mFucker.communicate(new BinderCallback<Object>() {
                @Override
                public Object onBinderReady(Object remote) {
                    return remote;
                }
            }, null, TRY_COUNT);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared so the thread's owner can
            // still see it; binder stays null and is still handed on below.
            Thread.currentThread().interrupt();
        }
        mCallback.onBinderReady(binder);
    }
}
