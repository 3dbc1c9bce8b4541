package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Both callbacks ignore every event. Connecting or losing a service changes nothing here.
 */
public class BundleServiceListenerImpl implements BundleServiceListener{
    final BundleActivatorImpl activator;
    public BundleServiceListenerImpl(BundleActivatorImpl activator){
        this.activator = activator;
    }
    @Override
    public void onServiceConnected(String serviceName, Object service, int state) {

    }

    @Override
    public void onServiceDisconnected(String serviceName, int state) {

    }
}
