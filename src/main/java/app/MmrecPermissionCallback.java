package app;

import android.content.DialogInterface;

/**
 * Once the camera permission is granted, the multi-modal recognition popup is opened again.
 */
class MmrecPermissionCallback implements DialogInterface.OnClickListener {

    private final SpeechPanelController owner;

    MmrecPermissionCallback(SpeechPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.handleKey(-1430, false);
    }
}
