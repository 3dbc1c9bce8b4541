/*
 * Passes the assist process service's connection changes to the checker held by the activator. On
 * connect it hands the service object to the checker, and on disconnect it hands it null. Both
 * events do nothing when the activator has no checker.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.sensitivechecker.BundleActivatorImpl;

public class AssistProcessListener implements BundleServiceListener{

    final BundleActivatorImpl activator;
    public AssistProcessListener(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public void onServiceConnected(String s, Object o, int i) {
        // The checker is looked up again for the call, so the null test only protects that second
        // lookup if the activator keeps returning the same checker.
        if(BundleActivatorImpl.getChecker(activator) != null){
            BundleActivatorImpl.getChecker(activator).setAssistService((AssistProcessService)o);
        }
    }

    @Override
    public void onServiceDisconnected(String s, int i) {
        if (BundleActivatorImpl.getChecker(activator) != null) {
            BundleActivatorImpl.getChecker(activator).setAssistService(null);
        }
    }
}
