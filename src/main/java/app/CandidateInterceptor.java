/*
 * Decides whether a long press on a menu item is taken over. When the device, config, elderly-mode
 * and keyboard checks all pass, it sends one fixed key action and returns true.
 */
package app;

import androidx.annotation.NonNull;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;

class CandidateInterceptor implements ItemLongClickCallback {

    final MenuPanelFragment owner;

    CandidateInterceptor(MenuPanelFragment owner) {

        this.owner = owner;
    }

    @Override
    public boolean shouldInterceptCandidate(@NonNull MenuPanelItem item) {
        IKeyActionService keyActionService;
        // If any check fails, it returns false without looking up the key action service.
        if (!DeviceCapability.isLowEndDevice()
                && BlcConfig.getConfigValue("110219") == 2
                && !owner.viewModel.isElderlyMode()
                && !Settings.isCurrentSeparateKeyboard()) {
            keyActionService = (IKeyActionService) FIGI
                    .getBundleContext()
                    .getServiceSync(IKeyActionService.class.getName());
            keyActionService.onKeyAction(3, -1103);
            return true;
        }
        return false;
    }
}
