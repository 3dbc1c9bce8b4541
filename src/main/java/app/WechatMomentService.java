package app;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.wechatmoment.IWechatMoment;

/**
 * The wechatmoment bundle's service, published by its activator; it holds the bundle's context
 * until the bundle stops.
 */
public class WechatMomentService implements IWechatMoment {

    private BundleContext context;

    public WechatMomentService(BundleContext context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }
}
