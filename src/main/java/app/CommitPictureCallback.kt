/*
 * Handles a failed picture commit by showing the commit-failure hint on the panel and passing
 * false to the optional finish listener.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

internal class CommitPictureCallback(
    private val manager: EmojiDataManager,
    private val listener: OnSimpleFinishListener<Boolean>?
) : EmojiCommitter.CommitCallback {
    override fun onCommitFailed(error: String?) {
        manager.panelHandler.openTab(
            null,
            R.string.expression_hint_commit_picture_failed
        )
        if (listener != null) {
            listener.onFinish(false)
        }
    }
}
