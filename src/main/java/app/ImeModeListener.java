/*
 * On any input-mode change, recomputes the connected state from elderly mode alone and ignores the
 * mode argument.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class ImeModeListener implements ImeModeObserver {

	final LoverModeController owner;

	ImeModeListener(LoverModeController owner) {
		this.owner = owner;
	}

	@Override
	public void onImeModeChanged(int mode) {
		owner.setConnected(!Settings.isElderlyModeType());
	}
}
