package app;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Base of the client-side wrappers around a service binder that another bundle published. It holds
 * the current binder in {@link #mBinder}; when the remote side dies the binder is dropped and the
 * subclass is told through {@link #onDestroy()}. A subclass re-reads {@link #mBinder} in
 * {@link #onBinderChange()}.
 */
public abstract class RemoteBinderWrapper implements IBinder.DeathRecipient {

    protected IBinder mBinder;

    protected final String mServiceKey;

    public RemoteBinderWrapper(IBinder binder, String serviceKey) {
        mServiceKey = serviceKey;
        mBinder = binder;
        if (binder != null) {
            try {
                binder.linkToDeath(this, 0);
            } catch (RemoteException e) {
                // already dead: the subclass finds no binder to call
                mBinder = null;
            }
        }
    }

    @Override
    public synchronized void binderDied() {
        mBinder = null;
        onDestroy();
    }

    public abstract void onBinderChange();

    /**
     * Whether the wrapper wants the new binder at once when its service is published again; a
     * wrapper that does not re-read it waits for its next call.
     */
    public boolean needRealtimeBinderReconnect() {
        return false;
    }

    public abstract void onDestroy();
}
