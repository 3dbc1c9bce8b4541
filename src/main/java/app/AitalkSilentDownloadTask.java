/*
 * Background check queued by SpeechBusiness.triggerSilentDownload. When the Aitalk child type is
 * not 2 and no resources exist, it posts AitalkSilentDownloadPost to the main looper, so the
 * download starts on the main thread.
 */
package app;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;

class AitalkSilentDownloadTask implements Runnable {
	final SpeechBusiness owner;

	AitalkSilentDownloadTask(SpeechBusiness speechBusiness) {
		this.owner = speechBusiness;
	}


	@Override
	public void run() {
		if (SpeechHelper.getAitalkChildType(owner.imeCore.getContext()) != 2) {
			if (!SpeechHelper.isResExsits(owner.imeCore.getContext())) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new AitalkSilentDownloadPost(this));
			}
		}
	}
}
