/*
 * Handles any dialog button by asking the owning ExpressionPanel to save its emoji settings, then
 * closes the dialog.
 */
package app;

import android.content.DialogInterface;

class EmojiSettingsConfirmListener implements DialogInterface.OnClickListener {
    final ExpressionPanel owner;

    EmojiSettingsConfirmListener(ExpressionPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.saveEmojiSettings();
        dialogInterface.dismiss();
    }
}
