/*
 * Reports (false, false) to the helper's result, which is the outcome used when no answer could be
 * read.
 */
package app

import com.iflytek.inputmethod.depend.talent.TalentRequestHelperGetPostingPermission2

internal class PostingPermissionFailRunnable(
	private val outer: TalentRequestHelperGetPostingPermission2
) : Runnable {

	override fun run() {
		outer.result.invoke(false, false)
	}
}
