/*
 * Confirm handler for the record permission tip; the tip is closed before the permission request
 * starts.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;

/** The record permission tip confirmed: the microphone permission is asked for. */
class MicPermissionConfirm implements DialogInterface.OnClickListener {

    private final SpeechDialogManager owner;

    MicPermissionConfirm(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The context comes from the owning SpeechDialogManager through its static accessor.
        RequestPermissionHelper.requestRecordPermission(SpeechDialogManager.getContext(owner));
    }
}
