/*
 * When the send button is tapped, sends the previewed item's origin and content through the data
 * provider and logs the tap with type 2. SendResultListener handles the outcome.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

internal class PictureSendClickListener(internal val panel: PicturePreviewPanel) : View.OnClickListener {
  override fun onClick(view: View?) {
    val item = this.panel.item
    // Taps before any item is set do nothing.
    if (item == null) return
    val key = item.origin
    val content = item.content
    this.panel.business.commitContent(key, content, SendResultListener(this))
    LogAgent.collectOpLog("FT36063",
      MapUtils.create().append("d_type", "2").map()
    )
  }
}
