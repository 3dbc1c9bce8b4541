package app;

import android.content.DialogInterface;

/** The speech settings dialog's confirm button: the settings are saved. */
class SettingDialogConfirm implements DialogInterface.OnClickListener {

    private final SpeechDialogManager owner;

    SettingDialogConfirm(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onSettingDialogConfirm(dialog, which);
    }
}
