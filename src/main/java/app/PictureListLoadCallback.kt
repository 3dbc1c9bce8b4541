/*
 * Turns one page of ExpPictureData into ExpressionItem2 entries and hands them to
 * PictureListController. It then either fetches the next page at once or reports the end of the
 * load. Each branch clears the controller's lastLoadTime so that a later loadMore is not held back
 * as still loading.
 */
package app

import com.iflytek.inputmethod.common.mvp.load.LoadCallback
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

class PictureListLoadCallback internal constructor(private val controller: PictureListController) : LoadCallback<Any?> {
  override fun onLoadSuccess(result: Any?, hasMore: Boolean) {
    onItemsLoaded((result as List<ExpPictureData>?), hasMore)
  }

  fun onItemsLoaded(list: List<ExpPictureData>?, hasMore: Boolean) {
    val infos: MutableList<ExpressionItem2> = mutableListOf()
    if (list != null) {
      for (picture in list) {
        // Entries without an id, a name or a preview image are dropped.
        if (picture.mId.isNullOrEmpty()) {
          continue
        }
        if (picture.mName.isNullOrEmpty()) {
          continue
        }
        if (picture.mPreUrl.isNullOrEmpty()) {
          continue
        }
        // Duplicates are checked only within this page, by id.
        val existing: ExpressionItem2? = infos.find { e -> e.title == picture.mId }
        if (existing == null) {
          val item = ExpressionItem2(2, picture)
          item.title = picture.mId ?: ""
          item.label = picture.mName ?: ""
          // previewUrl carries the pack version as a string, which resolveState compares with the
          // installed version; tag carries the download link.
          item.previewUrl = picture.mVersion.toString()
          item.iconUrl = picture.mPreUrl ?: ""
          item.tag = picture.mLinkUrl ?: ""
          infos.add(item)
        }
      }
    }
    controller.isEnabled = hasMore
    // A page that exposes nothing while more pages exist triggers the next page straight away.
    // Clearing lastLoadTime first lets loadMore pass its still-loading check.
    if (controller.addItems(infos) == 0 && hasMore) {
      controller.lastLoadTime = 0
      controller.loadMore()
    } else {
      controller.setCurrentIndex(0)
      if (controller.callback != null) {
        controller.callback!!.onCheckedChanged(true)
      }
      controller.lastLoadTime = 0
    }
  }

  override fun onLoadFail() {
    controller.setCurrentIndex(2)
    if (controller.callback != null) {
      controller.callback!!.onCheckedChanged(false)
    }
    controller.lastLoadTime = 0
  }
}
