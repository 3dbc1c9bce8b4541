/*
 * Reads the response's return code and reports the outcome to the helper's result callback.
 */
package app

import com.iflytek.inputmethod.blc.pb.nano.UpvoteProtos
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.talent.TalentRequestHelperGetPostingPermission2

internal class PostingPermissionResponseRunnable(
	private val callback: TalentRequestHelperGetPostingPermission2,
	private val response: UpvoteProtos.BaseResponse?
) : Runnable {

	override fun run() {
		// "000000" grants the posting permission, "132003" denies it
		when (response?.let { it.base.retCode }) {
			"000000" -> {
				// The permission is stored per user only for the two recognized codes; the first
				// result flag marks that a definite answer arrived.
				RunConfig.setPostingPermission(callback.body.userId, true)
				callback.result.invoke(true, true)
			}
			"132003" -> {
				RunConfig.setPostingPermission(callback.body.userId, false)
				callback.result.invoke(true, false)
			}
			else -> callback.result.invoke(false, false)
		}
	}
}
