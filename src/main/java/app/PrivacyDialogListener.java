package app;

import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

/**
 * Gives the privacy mode dialog's cancel, confirm and dismiss callbacks empty bodies, so none of
 * them changes the owning panel.
 */
class PrivacyDialogListener implements PrivacyModeSelectDialogHelper.IActionListener {
    final ExpressionPanel owner;

    PrivacyDialogListener(ExpressionPanel panel) {
        owner = panel;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(boolean checked) {
    }

    @Override
    public void onSelectDialogDismiss(boolean checked) {
    }
}
