package app;

import android.view.View;

/**
 * Click listener for the cancel button of the user-phrase delete-confirm dialog.
 * It dismisses the dialog and clears the stored reference.
 */
class DismissDialogClickListener implements View.OnClickListener {
    private final UserPhraseMenuView outer;

    DismissDialogClickListener(UserPhraseMenuView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // The null check makes a repeated click harmless. Clearing the field lets the next prompt
        // create a fresh dialog.
        if (outer.confirmDialog != null) {
            outer.confirmDialog.dismiss();
            outer.confirmDialog = null;
        }
    }
}
