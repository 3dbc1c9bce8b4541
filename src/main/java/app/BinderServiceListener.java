/*
 * Passes bundle service events to a BinderFucker: a connection stores the service as its current
 * and backup binder and wakes threads waiting on it; a disconnection clears only the current
 * binder, so the backup stays.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.ipc.BinderFucker;

/**
 * Keeps BinderFucker's binder current and wakes a call that waits for it.
 */
public final class BinderServiceListener implements BundleServiceListener {

    private final BinderFucker mFucker;

    public BinderServiceListener(BinderFucker fucker) {
        mFucker = fucker;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int code) {
        mFucker.mBinderObject = service;
        mFucker.mBackupBinderObject = service;
        // The fields are set before waking waiters so they see the service, and notifyAll needs
        // this monitor held.
        synchronized (mFucker) {
            mFucker.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int code) {
        mFucker.mBinderObject = null;
    }
}
