package app;

import android.content.DialogInterface;

class SettingCancelListener implements DialogInterface.OnCancelListener {
	final SpeechDialogManager owner;

	SettingCancelListener(SpeechDialogManager speechDialogManager) {
		this.owner = speechDialogManager;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
			// Cancelling the dialog restores speech on the controller (without force), if one is
			// set.
			if (owner.controller != null) {
				owner.controller.restoreSpeechStatus(false);
			}
	}
}
