package app;

import android.content.DialogInterface;

/**
 * Runs the owner's confirm handling before dismissing the dialog.
 */
class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    final ExpressionPanel2 owner;

    ConfirmClickListener2(ExpressionPanel2 panel) {
        owner = panel;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.saveEmojiSettings();
        dialogInterface.dismiss();
    }
}
