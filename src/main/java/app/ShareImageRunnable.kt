/*
 * Captures the prepared share layout as a bitmap, writes it to the presenter's fixed image file
 * and routes the share by target package. Because it runs through AsyncExecutor, view updates go
 * through presenter methods that post to the main looper.
 */
package app

import android.view.View
import com.iflytek.common.util.data.BitmapUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.inputmethod.share.ShareHelper

internal class ShareImageRunnable(
    private val presenter: HotWordSharePresenter,
    private val shareView: View,
    private val tag: String,
    private val hotWord: HotWord
) : Runnable {

    override fun run() {
        val helper = ShareHelper(shareView.context)
        val bitmap = ShareViewHelper.captureBitmap(shareView)

        val imageFile = presenter.createShareImageFile()
        // The old file is removed first, so the save writes a fresh image under the same name.
        FileUtils.deleteFile(imageFile)

        BitmapUtils.saveBitmapToFile(
            bitmap,
            imageFile.parent,
            imageFile.name,
            true
        )
        // Example: the first listed package goes to launchShareByWX, and the four listed packages
        // go to launchShareByQQ. Any other package falls to the share window.
        when (tag) {
            "com.tencent.mm" -> {
                // Loading is hidden before the direct launch because no window follows. In the
                // window branch, ShowShareWindowRunnable clears the loading state.
                presenter.hideLoadingOnMain()
                helper.launchShareByWX(
                    0,
                    shareView.context.resources.getString(R.string.share_to1),
                    null,
                    null,
                    imageFile.absolutePath,
                    false
                )
            }
            "com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.mobileqqi", "com.tencent.tim" -> {
                presenter.hideLoadingOnMain()
                helper.launchShareByQQ(
                    imageFile.absolutePath,
                    false
                )
            }
            else -> {
                // The image path is passed as the tag, which ShareDataProvider returns as
                // shareImageUrl.
                presenter.showShareWindow(
                    shareView.context,
                    hotWord,
                    imageFile.absolutePath
                )
            }
        }
    }
}
