package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * Follows the account state seen while typing: each time the keyboard shows, the login state is
 * compared with the one of the last showing; a change (log in or log out) stays marked until the
 * keyboard closes.
 */
public class AccountOpLogManager {

    private final Context context;
    private final BundleContext bundleContext;
    private final ImeDataService dataService;
    private Boolean lastLogin;
    boolean changed;

    public AccountOpLogManager(Context context, BundleContext bundleContext, ImeDataService dataService) {
        this.context = context;
        this.bundleContext = bundleContext;
        this.dataService = dataService;
    }

    public void onStartInputView() {
        boolean login = RunConfig.isUserLogin();
        if (lastLogin != null && lastLogin != login) {
            changed = true;
        }
        lastLogin = login;
    }

    public void onFinishInputView() {
        changed = false;
    }

    public void release() {
        lastLogin = null;
        changed = false;
    }
}
