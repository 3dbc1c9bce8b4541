package app;

import android.view.View;

/**
 * Click listener for the confirm button of the user-phrase delete-confirm dialog.
 * It notifies the delete listener with {@code index}, then dismisses the dialog
 * and clears the stored reference.
 */
class DeleteConfirmClickListener implements View.OnClickListener {
    private final UserPhraseMenuView outer;
    private final UserPhraseListPage.OnPhraseDeleteListener listener;
    private final int index;

    DeleteConfirmClickListener(UserPhraseMenuView outer, UserPhraseListPage.OnPhraseDeleteListener listener, int index) {
        this.outer = outer;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The listener runs first. confirmDialog is re-checked afterwards because saveGroups also
        // dismisses and clears it.
        listener.onPhraseDelete(index);
        if (outer.confirmDialog != null) {
            outer.confirmDialog.dismiss();
            outer.confirmDialog = null;
        }
    }
}
