package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;

/**
 * The record-audio dialog's agree button: the permission screen opens after it. Under the
 * privacy test plan the agreement is counted for that plan.
 */
final class PermissionAuthorizeListener implements DialogInterface.OnClickListener {

    private final FunctionKeyHandler handler;
    private final boolean abOn;

    PermissionAuthorizeListener(FunctionKeyHandler handler, boolean abOn) {
        this.handler = handler;
        this.abOn = abOn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (abOn) {
            LogAgent.collectAbTestOpLog("ab02010", null);
        }
        dialog.dismiss();
    }
}
