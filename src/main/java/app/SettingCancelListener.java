package app;

import android.content.DialogInterface;

class SettingCancelListener implements DialogInterface.OnCancelListener {
	final SpeechDialogManager owner;

	SettingCancelListener(SpeechDialogManager speechDialogManager) {
		this.owner = speechDialogManager;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
			// Cancelling the dialog calls setDialogCancelled(false) on the controller, if one is
			// set.
			if (owner.controller != null) {
				owner.controller.setDialogCancelled(false);
			}
	}
}
