package app;

import android.content.DialogInterface;

/**
 * Closes the font size dialog; the sizes were already applied while the user moved the bar, so
 * the keyboard is only redrawn.
 */
final class FontSizeConfirmListener implements DialogInterface.OnClickListener {

    private final FunctionKeyHandler handler;

    FontSizeConfirmListener(FunctionKeyHandler handler) {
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
