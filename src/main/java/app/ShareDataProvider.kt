/*
 * Supplies the share popup with card mode turned on and with the saved image path from
 * ShowShareWindowRunnable.tag as its image URL. Link, title and content are empty strings for
 * every share type.
 */
package app

import com.iflytek.inputmethod.share.view.window.SharePopupWindow

internal class ShareDataProvider(
    private val runnable: ShowShareWindowRunnable
) : SharePopupWindow.IShareDataProvider {

    override fun shareWithCard(): Boolean {
        return true
    }

    override fun shareImageUrl(shareType: Int): String {
        return runnable.tag
    }

    override fun shareLink(shareType: Int): String {
        return ""
    }

    override fun shareTitle(shareType: Int): String {
        return ""
    }

    override fun shareContent(shareType: Int): String {
        return ""
    }
}
