package app;

import com.iflytek.inputmethod.common.ipc.BinderCallback;
import com.iflytek.inputmethod.common.ipc.BinderFucker;

/**
 * Runs a BinderFucker call in the background when it was asked for on the UI thread; its answer is
 * dropped, since the caller has already been given the default value.
 */
public final class CommunicateTask implements Runnable {

    private final BinderFucker mFucker;
    private final BinderCallback mCallback;
    private final Object mDefaultValue;
    private final int mRetryCount;

    public CommunicateTask(BinderFucker fucker, BinderCallback callback, Object defaultValue, int retryCount) {
        mFucker = fucker;
        mCallback = callback;
        mDefaultValue = defaultValue;
        mRetryCount = retryCount;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            mFucker.communicate(mCallback, mDefaultValue, mRetryCount);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
