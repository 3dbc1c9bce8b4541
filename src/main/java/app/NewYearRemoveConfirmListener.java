package app;

import android.content.DialogInterface;

/**
 * Confirms removing the New Year greeting from the keyboard: the dialog closes and the keyboard
 * is redrawn without it.
 */
final class NewYearRemoveConfirmListener implements DialogInterface.OnClickListener {

    private final FunctionKeyHandler handler;

    NewYearRemoveConfirmListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (handler.dataManager != null) {
            handler.dataManager.getDispatcher().dispatch(1048576L, null);
        }
    }
}
