/*
 * Closes the privacy-mode activity when the attached view is clicked.
 */
package app

import android.view.View
import com.iflytek.inputmethod.depend.privacypolicy.BxPrivacyModeOverActivity

internal class PrivacyModeCloseListener(private val activity: BxPrivacyModeOverActivity) : View.OnClickListener {

	override fun onClick(v: View) {
		activity.finish()
	}
}
