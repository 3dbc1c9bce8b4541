/*
 * Calls initCheck on the given privacy-mode activity when run.
 */
package app

import com.iflytek.inputmethod.depend.privacypolicy.BxPrivacyModeOverActivity

internal class PrivacyModeInitRunnable(private val activity: BxPrivacyModeOverActivity) : Runnable {

	override fun run() {
		activity.initCheck()
	}
}
