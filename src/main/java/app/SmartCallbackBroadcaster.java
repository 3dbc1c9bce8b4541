/*
 * Relays the engine's load outcome to every remote callback registered on the stub's callback
 * list. Each notification opens a broadcast, calls the matching method on each item, and then
 * closes the broadcast. If the list is null, nothing happens.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.smart.api.ISmartEngineCallback;
import com.iflytek.inputmethod.smart.api.interfaces.RemoteSmartCallback;
import com.iflytek.inputmethod.smartengine.remote.IRemoteSmartStub;

public class SmartCallbackBroadcaster implements RemoteSmartCallback {
    /**
     * Owns the callback list; this class only iterates it during a broadcast and never adds or
     * removes entries.
     */
    final IRemoteSmartStub stub;

    public SmartCallbackBroadcaster(IRemoteSmartStub remoteSmartStub) {
        this.stub = remoteSmartStub;
    }

    @Override
    public void loadSuccess() {
        if (this.stub.mRemoteCallbackList != null) {
            // beginBroadcast must always be paired with finishBroadcast. That is why the loop
            // never returns early.
            int N = this.stub.mRemoteCallbackList.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    ((ISmartEngineCallback) this.stub.mRemoteCallbackList.getBroadcastItem(i)).onLoadSuccess();
                } catch (RemoteException e) {
                    // A RemoteException only skips the failing callback; the rest are still
                    // notified.
                    continue;
                }
            }
            this.stub.mRemoteCallbackList.finishBroadcast();
        }
    }

    @Override
    public void loadFail() {
        // Mirrors loadSuccess but calls onLoadFail, with the same pairing of beginBroadcast and
        // finishBroadcast and the same per-item handling of RemoteException.
        if (this.stub.mRemoteCallbackList != null) {
            int N = this.stub.mRemoteCallbackList.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    ((ISmartEngineCallback) this.stub.mRemoteCallbackList.getBroadcastItem(i)).onLoadFail();
                } catch (RemoteException e) {
                    continue;
                }
            }
            this.stub.mRemoteCallbackList.finishBroadcast();
        }
    }
}
