/*
 * Maps every lover-state update to the controller's connection flag: connected exactly when lover
 * info is present, whatever the state code.
 */
package app;

import androidx.annotation.Nullable;

import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo;
import com.iflytek.inputmethod.depend.lovers.listener.LoverStateListener;

class LoverInfoListener implements LoverStateListener {

	final LoverModeController owner;

	LoverInfoListener(LoverModeController owner) {
		this.owner = owner;
	}

	@Override
	public void onLoverInfoChange(@Nullable LoverInfo info, int state) {
		owner.setConnected(info != null);
	}
}
