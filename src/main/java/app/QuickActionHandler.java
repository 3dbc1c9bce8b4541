package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

/**
 * The hard keyboard's toolbar and candidate keys (-2398 to -2404): the logo opens the settings,
 * the Chinese/English button switches the language, the symbol and emoji buttons open their
 * panels; the float candidate popup's arrows (-2402, -2403) turn its page back and forward, and
 * -2404 picks the third candidate.
 */
final class QuickActionHandler {

    private final FunctionKeyHandler handler;

    QuickActionHandler(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    void handle(int keyCode, Context context) {
        switch (keyCode) {
            case -2398:
                SettingLauncher.launch(context, 768);
                break;
            case -2399:
                handler.switchLanguageKey();
                break;
            case -2400:
                handler.switchSymbolPanel(keyCode);
                break;
            case -2401:
                handler.dispatchFunctionKey(-1049, 0, null, null);
                break;
            case -2402:
                handler.imeService.getInputFocusService().moveFocusUp();
                break;
            case -2403:
                handler.imeService.getInputFocusService().moveFocusDown();
                break;
            case -2404:
                handler.imeService.getInputFocusService().selectCandidate(2);
                break;
            default:
                break;
        }
    }
}
