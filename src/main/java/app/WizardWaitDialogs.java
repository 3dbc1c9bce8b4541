/*
 * Builds the wizard's wait dialog, with its message read from the wizard_wait string resource.
 */
package app;

import android.content.Context;

/**
 * Builds the wizard's wait dialog.
 */
public final class WizardWaitDialogs {

    private WizardWaitDialogs() {
    }

    public static WizardWaitDialog create(Context context) {
        return new WizardWaitDialog(context, context.getString(R.string.wizard_wait));
    }
}
