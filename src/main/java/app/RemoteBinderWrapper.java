package app;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Base of the client-side wrappers around a service binder that another bundle published. It holds
 * the current binder in {@link #mBinder}; when the remote side dies the binder is dropped and the
 * subclass is told through {@link #onDestroy()}, and when a new binder is handed in through
 * {@link #onBinderChange()}.
 */
public abstract class RemoteBinderWrapper implements IBinder.DeathRecipient {

    protected IBinder mBinder;

    protected final String mServiceKey;

    public RemoteBinderWrapper(IBinder binder, String serviceKey) {
        mServiceKey = serviceKey;
        setBinder(binder);
    }

    /** Swaps in the binder that the service's bundle now publishes under the same key. */
    public synchronized void setBinder(IBinder binder) {
        if (mBinder == binder) {
            return;
        }
        if (mBinder != null) {
            mBinder.unlinkToDeath(this, 0);
        }
        mBinder = binder;
        if (binder != null) {
            try {
                binder.linkToDeath(this, 0);
            } catch (RemoteException e) {
                mBinder = null;
                onDestroy();
                return;
            }
            onBinderChange();
        }
    }

    @Override
    public synchronized void binderDied() {
        mBinder = null;
        onDestroy();
    }

    public abstract void onBinderChange();

    public abstract void onDestroy();
}
