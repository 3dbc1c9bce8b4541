package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.settingskindata.BundleActivatorImpl;
import com.iflytek.inputmethod.settingskindata.api.interfaces.OnSkinPathLoadListener;
import com.iflytek.inputmethod.settingskindata.api.interfaces.SkinPathLoadListenerBinder;

/**
 * Hands a skin path found by the skin service back through the caller's callback binder. A caller
 * that has gone away only loses its answer.
 */
public class SkinPathLoadListenerWrapper implements OnSkinPathLoadListener {

    private final BundleActivatorImpl.RemoteSkinServiceStub mStub;
    private final SkinPathLoadListenerBinder mBinder;

    public SkinPathLoadListenerWrapper(BundleActivatorImpl.RemoteSkinServiceStub stub,
                                       SkinPathLoadListenerBinder binder) {
        mStub = stub;
        mBinder = binder;
    }

    @Override
    public void onLoad(String path) {
        if (mBinder == null) {
            return;
        }
        try {
            mBinder.onLoad(path);
        } catch (RemoteException e) {
            // the caller's process died; nobody is waiting for the path any more
        }
    }
}
