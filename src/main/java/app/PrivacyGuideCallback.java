package app;

import com.iflytek.inputmethod.liboem.ImeOemChecker;

/**
 * The delayed privacy guide of onStartInputView: when no consent dialog of the OEM checker is
 * showing, the mode-selection dialog is shown instead.
 */
final class PrivacyGuideCallback implements ImeOemChecker.DialogShowingCallback {

    private final FunctionKeyHandler.UiHandler uiHandler;
    private final FunctionKeyHandler handler;

    PrivacyGuideCallback(FunctionKeyHandler.UiHandler uiHandler, FunctionKeyHandler handler) {
        this.uiHandler = uiHandler;
        this.handler = handler;
    }

    @Override
    public void onResult(boolean showing) {
        if (showing) {
            return;
        }
        if (handler.permissionGuide == null) {
            handler.permissionGuide = new PrivacyPolicyDialogHelper(handler.context, handler.imeService,
                    handler.imeShow, handler.popupManager, handler.assistService);
        }
        handler.permissionGuide.showModeSelectDialog();
    }
}
