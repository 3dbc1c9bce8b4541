/*
 * Update listener passed in by SpeechBusiness.checkMMrecNewVersion. Only the new-version notice
 * has an effect, setting a RunConfig flag; every other callback is empty.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.speech.interfaces.IMMrecNetResourceListener;

class MMrecUpdateListener implements IMMrecNetResourceListener {
	final SpeechBusiness owner;

	MMrecUpdateListener(SpeechBusiness speechBusiness) {
		this.owner = speechBusiness;
	}


	@Override
	public void onHasNewVer() {
		// While this flag is true, checkMMrecNewVersion returns early, so no further update checks
		// start.
		RunConfig.setBoolean("key_mmrec_hasnew_ver", true);
	}

	@Override
	public void onCheckupdateError(int errorCode) {
	}

	@Override
	public void onCheckupdating() {
	}

	@Override
	public void onCheckupdateFinised() {
	}

	@Override
	public void onDownloadSucess() {
	}

	@Override
	public void onDownloadError(String error) {
	}

	@Override
	public void onIntalledOk() {
	}

	@Override
	public void onDownloadProgress(int progress) {
	}
}
