package app;

import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;

/**
 * What the notice and menu panels ask of the key handler: the data they show and the screens they
 * open.
 */
public interface InputCallback {

    void launchKeyboardSettings();

    IPluginWrapper getPluginWrapper();

    IInputSuperscript getSuperscriptData();

    CandidateDataReceiver getCustomCandidateReceiver();

    void launchPluginCenter();

    void launchOfflineSpeech();

    void showDefaultMenu();
}
