package app;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.settingskindata.api.SettingSkinDataFactory;

/**
 * The settingskindata bundle's skin data factory, bound to the bundle context that started it.
 */
public class SettingSkinDataFactoryImpl implements SettingSkinDataFactory {

    private final BundleContext mBundleContext;

    public SettingSkinDataFactoryImpl(BundleContext bundleContext) {
        mBundleContext = bundleContext;
    }
}
