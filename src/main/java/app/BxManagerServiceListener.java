/*
 * Keeps the stub's IBxManager reference in step with the service connection. On connect, under the
 * stub's shared SYNC lock, it stores the service and registers each non-null listener already
 * queued in mSearchPlanUpdateListenerList. On disconnect it drops the reference and empties that
 * list, so listeners wanted after a reconnect must be queued again.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.depend.search.RemoteSearchPlanUpdateListener;
import com.iflytek.inputmethod.search.SearchSugBinderStub;

import java.util.List;

public class BxManagerServiceListener implements BundleServiceListener {
    final SearchSugBinderStub stub;
    public BxManagerServiceListener(SearchSugBinderStub stub) {
        this.stub = stub;
    }
    @Override
    public void onServiceConnected(String serviceName, Object service,int errorCode) {
        synchronized (SearchSugBinderStub.SYNC) {
            // A service object that is not an IBxManager is ignored, which leaves mBxManager and
            // the listener list as they were.
            if (service instanceof IBxManager) {
                stub.mBxManager = (IBxManager) service;
                List<RemoteSearchPlanUpdateListener> listenerList = stub.mSearchPlanUpdateListenerList;
                if (listenerList != null && !listenerList.isEmpty()) {
                    for (RemoteSearchPlanUpdateListener listener : listenerList) {
                        if (listener != null) {
                            stub.mBxManager.registerSearchPlanUpdateObserver(listener);
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onServiceDisconnected(String serviceName,int errorCode) {
        stub.mBxManager = null;
        synchronized (SearchSugBinderStub.SYNC) {
            if (stub.mSearchPlanUpdateListenerList != null) {
                stub.mSearchPlanUpdateListenerList.clear();
            }
        }
    }
}
