package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * A data service published (again, by the input method's next start) becomes the activator's;
 * losing a service changes nothing here.
 */
public class BundleServiceListenerImpl implements BundleServiceListener{
    final BundleActivatorImpl activator;
    public BundleServiceListenerImpl(BundleActivatorImpl activator){
        this.activator = activator;
    }
    @Override
    public void onServiceConnected(String serviceName, Object service, int state) {
        if (service instanceof ImeDataService) {
            BundleActivatorImpl.setDataService(activator, (ImeDataService) service);
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int state) {

    }
}
