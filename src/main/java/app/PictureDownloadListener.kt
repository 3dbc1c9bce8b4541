/*
 * Receives download events for picture packs started by PictureListController and matches each
 * event to the first loaded item whose title equals the download id. Progress is stored in the
 * item's usageCount and pushed to the controller's callback. On finish, the id leaves the
 * controller's downloading list and the item is either marked installed or reset. The observer and
 * the callback are then told.
 */
package app

import com.iflytek.common.util.io.FileUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.helper.IDownloadService
import com.iflytek.inputmethod.depend.main.services.IMainProcess
import java.io.File

class PictureDownloadListener internal constructor(private val controller: PictureListController) : IDownloadService.OnDownloadListener {
  override fun onDownloadProgress(uid: String, progress: Int) {
    val item: ExpressionItem2? =
      controller.items2.find { e: ExpressionItem2 -> e.title == uid }
    if (item != null) {
      // usageCount holds the progress value while a download runs, and it is set back to 0 when
      // the download ends.
      item.usageCount = progress
      if (controller.callback != null) {
        controller.callback!!.onItemSelected(item)
      }
    }
  }

  override fun onDownloadFinish(uid: String, code: Int, path: String?) {
    // The id is removed before the lookup, so it is dropped even when no loaded item matches it.
    controller.downloadingIds.remove(uid)
    val item: ExpressionItem2? =
      controller.items2.find { e: ExpressionItem2 -> e.title == uid }
    if (item != null) {
      if (code == 8) {
        // The installed pack keeps the served version (previewUrl) beside its folder (path); the
        // emoji data tells the open picture panel, which adds the pack's page and tab.
        if (path != null) FileUtils.writeStringToFile(item.previewUrl, EmojiPackData.versionFile(File(path)).path, true, false)
        (FIGI.getBundleContext().getServiceSync(IMainProcess::class.java.name) as? IMainProcess)?.syncInstallEmoji(uid)
        // 2 is the state resolveState gives an installed pack whose version matches, and
        // refreshItems keeps such items out of the exposed list.
        item.position = 2
        item.selected = false
        item.usageCount = 0
        if (controller.observer != null) {
          controller.observer!!.onItemClicked(item)
        }
        if (controller.callback != null) {
          controller.callback!!.onItemSelected(item)
        }
      } else {
        // Any code other than 8 clears the downloading flag and the progress, then reports update
        // code 99.
        item.selected = false
        item.usageCount = 0
        if (controller.observer != null) {
          controller.observer!!.onItemUpdated(
            99,
            item
          )
        }
        if (controller.callback != null) {
          controller.callback!!.onItemSelected(item)
        }
      }
    }
  }
}
