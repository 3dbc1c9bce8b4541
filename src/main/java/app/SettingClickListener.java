/*
 * Click handler that records a statistic, opens the settings screen and dismisses the manager's
 * setting dialog. It then logs an operation event whose code depends on whether speech keyboard
 * mode is active.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

class SettingClickListener implements View.OnClickListener {
	final SpeechDialogManager owner;

	SettingClickListener(SpeechDialogManager speechDialogManager) {
		this.owner = speechDialogManager;
	}


	@Override
	public void onClick(View v) {
		LogAgent.collectStatLog("1783", 1);
		SettingLauncher.launch(SpeechDialogManager.getContext(owner), 2816);
		owner.settingDialog.dismiss();
		if (owner.inputModeManager.isSpeechKeyboardMode()) {
			LoggerHelper.collectOpLogRt("FT25021", "d_click", "4");
		} else {
			LoggerHelper.collectOpLogRt("FT25019", "d_click", "6");
		}
	}
}
