/*
 * Runs on the main looper once AitalkSilentDownloadTask finds no offline speech resources. It
 * creates the owner's download helper if needed, starts a silent download, then sets the triggered
 * flag and records a statistic.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.silent.AitalkDownloadHelper;
import com.iflytek.inputmethod.depend.silent.AitalkDownloadLogHelper;

class AitalkSilentDownloadPost implements Runnable {
	final AitalkSilentDownloadTask task;

	AitalkSilentDownloadPost(AitalkSilentDownloadTask aitalkSilentDownloadTask) {
		this.task = aitalkSilentDownloadTask;
	}


	@Override
	public void run() {
		// The helper is stored on the owner, so later runs reuse it and releaseDownloadHelper can
		// release it.
		if (task.owner.downloadHelper == null) {
			task.owner.downloadHelper = new AitalkDownloadHelper(task.owner.imeCore.getContext());
		}
		task.owner.downloadHelper.silentDownload(null);
		RunConfig.setBoolean("offline_speech_silent_triggered", true);
		AitalkDownloadLogHelper.collectMatchedSilent();
	}
}
