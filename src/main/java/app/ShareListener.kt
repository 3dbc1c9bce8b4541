/*
 * Dismisses the share window once a share to any target is reported; the dismissed callback does
 * nothing.
 */
package app

import com.iflytek.inputmethod.share.IShareListener

internal class ShareListener(
    private val popup: ShareWindowBuilder
) : IShareListener {

    override fun onSharedTo(shareType: Int) {
        popup.dismiss()
    }

    override fun onDismissed() {

    }
}
