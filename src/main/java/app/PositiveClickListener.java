/*
 * Forwards a click on the access guide dialog's positive button to the optional IDialogCallback;
 * with AccessGuideCallback, this opens the accessibility settings.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.common.view.dialog.IDialogCallback;

class PositiveClickListener implements View.OnClickListener {

    final DoutuCommitter owner;
    final IDialogCallback dialogCallback;

    PositiveClickListener(DoutuCommitter owner, IDialogCallback callback) {
        this.owner = owner;
        this.dialogCallback = callback;
    }

    @Override
    public void onClick(View view) {
        if (dialogCallback != null) {
            dialogCallback.onPositiveBtnClick();
        }
    }
}
