package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.main.services.IRemoteAccountService;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

/**
 * Stand-in for the account (sign-in) service the main bundle publishes: the user's sign-in runs
 * against the maker's account servers, which this build does not have, so the service only holds
 * what the activator hands it until destroy.
 */
public class AccountServiceImpl implements IRemoteAccountService {

    private Context context;
    private AssistProcessServiceProxy assistService;
    private ImeDataService dataService;
    private SmartDecode smartDecode;
    private BundleActivatorImpl.SettingsController settingsController;
    private BundleActivatorImpl.AitalkController aitalkController;
    private SpeechDecode speechDecode;

    public AccountServiceImpl(Context context, AssistProcessServiceProxy assistService, ImeDataService dataService,
                              SmartDecode smartDecode, BundleActivatorImpl.SettingsController settingsController,
                              BundleActivatorImpl.AitalkController aitalkController, SpeechDecode speechDecode) {
        this.context = context;
        this.assistService = assistService;
        this.dataService = dataService;
        this.smartDecode = smartDecode;
        this.settingsController = settingsController;
        this.aitalkController = aitalkController;
        this.speechDecode = speechDecode;
    }

    /** Drops the references, so the stopped activator's services can go. */
    @Override
    public void destroy() {
        context = null;
        assistService = null;
        dataService = null;
        smartDecode = null;
        settingsController = null;
        aitalkController = null;
        speechDecode = null;
    }
}
