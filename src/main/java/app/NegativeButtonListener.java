package app;

import android.content.DialogInterface;

/**
 * The negative button of the merge tip dialog: runs the given listener, if any, and closes the dialog.
 */
public class NegativeButtonListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener listener;

    public NegativeButtonListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        dialog.dismiss();
    }
}
