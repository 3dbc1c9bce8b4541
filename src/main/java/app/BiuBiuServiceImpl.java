package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;

/**
 * The biubiu bundle's service: keeps the assist process's service that the input method hands it
 * before a launch, until the bundle stops.
 */
public class BiuBiuServiceImpl implements IBiuBiu {

    private final Context mContext;
    private final BundleContext mBundleContext;
    private AssistProcessService mAssistService;

    public BiuBiuServiceImpl(Context context, BundleContext bundleContext) {
        mContext = context;
        mBundleContext = bundleContext;
    }

    @Override
    public synchronized void setAssistService(AssistProcessService assistService) {
        mAssistService = assistService;
    }

    @Override
    public synchronized void release() {
        mAssistService = null;
    }
}
