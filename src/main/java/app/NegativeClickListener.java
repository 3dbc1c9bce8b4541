/*
 * Forwards a click on the access guide dialog's negative button to the optional IDialogCallback;
 * with AccessGuideCallback, this sends the picture without the guide.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.common.view.dialog.IDialogCallback;

class NegativeClickListener implements View.OnClickListener {

    final DoutuCommitter owner;
    final IDialogCallback dialogCallback;

    NegativeClickListener(DoutuCommitter owner, IDialogCallback callback) {
        this.owner = owner;
        this.dialogCallback = callback;
    }

    @Override
    public void onClick(View view) {
        if (dialogCallback != null) {
            dialogCallback.onNegativeBtnClick();
        }
    }
}
