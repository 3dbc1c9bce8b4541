package app;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;

/**
 * The input process's one handle on the assist process's services. It follows the
 * AssistProcessService that the assist bundle publishes and forwards to it while it is there;
 * listeners added here are told when that service connects and goes away.
 */
public final class AssistProcessServiceProxy implements AssistProcessService {

    private static volatile AssistProcessServiceProxy sInstance;

    private final BundleContext bundleContext;

    private volatile AssistProcessService remote;

    private AssistProcessServiceProxy(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        bundleContext.bindService(AssistProcessService.class.getName(), new BundleServiceListener() {
            @Override
            public void onServiceConnected(String serviceName, Object service, int errorCode) {
                if (service instanceof AssistProcessService && service != AssistProcessServiceProxy.this) {
                    remote = (AssistProcessService) service;
                }
            }

            @Override
            public void onServiceDisconnected(String serviceName, int errorCode) {
                remote = null;
            }
        });
    }

    public static AssistProcessServiceProxy getInstance(BundleContext bundleContext) {
        if (sInstance == null) {
            synchronized (AssistProcessServiceProxy.class) {
                if (sInstance == null) {
                    sInstance = new AssistProcessServiceProxy(bundleContext);
                }
            }
        }
        return sInstance;
    }

    public static AssistProcessServiceProxy create(BundleContext bundleContext) {
        return getInstance(bundleContext);
    }

    /** Makes the holder with the main bundle's context if nothing has made it yet. */
    public static void init() {
        getInstance(FIGI.getBundleContext());
    }

    public static AssistProcessServiceProxy getAssistService() {
        return getInstance(FIGI.getBundleContext());
    }

    public static AssistProcessService getAssistProcessService() {
        return getInstance(FIGI.getBundleContext());
    }

    @Override
    public void addServiceListener(BundleServiceListener listener) {
        bundleContext.bindService(AssistProcessService.class.getName(), listener);
    }

    @Override
    public void removeServiceListener(BundleServiceListener listener) {
        bundleContext.unBindService(listener);
    }

    @Override
    public void notifyScreenSizeChange() {
        AssistProcessService service = remote;
        if (service != null) {
            service.notifyScreenSizeChange();
        }
    }

    /** Null while the assist process is not connected. */
    @Override
    public AppconfigAidl getAppConfig() {
        AssistProcessService service = remote;
        return service != null ? service.getAppConfig() : null;
    }

    /** Null while the assist process is not connected. */
    @Override
    public IAssistSettings getSettings() {
        AssistProcessService service = remote;
        return service != null ? service.getSettings() : null;
    }

    /** Null while the assist process is not connected. */
    @Override
    public NoticeManager getNoticeManager() {
        AssistProcessService service = remote;
        return service != null ? service.getNoticeManager() : null;
    }
}
