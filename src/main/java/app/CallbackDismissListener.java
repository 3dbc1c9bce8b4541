package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.api.search.interfaces.OnShowCallback;

/**
 * Passes the dismissal of a dialog that BxKbViewShowManager showed (back press, outside touch or
 * dismissView) on to the dialog view's show callback.
 */
class CallbackDismissListener implements DialogInterface.OnDismissListener {

    final BxKbViewShowManager manager;
    final OnShowCallback callback;

    CallbackDismissListener(BxKbViewShowManager manager, OnShowCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onDismiss();
    }
}
