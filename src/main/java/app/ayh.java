package app;

import android.content.Context;

/**
 * Builds the wizard's wait dialog.
 */
public final class ayh {

    private ayh() {
    }

    public static WizardWaitDialog a(Context context) {
        return new WizardWaitDialog(context, context.getString(R.string.wizard_wait));
    }
}
