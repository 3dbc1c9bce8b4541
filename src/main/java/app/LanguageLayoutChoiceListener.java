package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.settingprocess.constants.SwitchLanguageConstants;

/**
 * The language-layout dialog: the picked row is sent as its layout key, so the switch runs the
 * same way as from the menu.
 */
final class LanguageLayoutChoiceListener implements DialogInterface.OnClickListener {

    private final FunctionKeyHandler handler;

    LanguageLayoutChoiceListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.dispatchFunctionKey(SwitchLanguageConstants.getLayoutKey(which), 0, null, null);
    }
}
