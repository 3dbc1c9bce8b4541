/*
 * When the save button is tapped, saves the previewed item through the data provider and logs the
 * tap with type 1; taps with no item set are ignored.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

internal class SaveClickListener(private val panel: PicturePreviewPanel) : View.OnClickListener {
  override fun onClick(view: View?) {
    val item = this.panel.item
    if (item == null) return
    this.panel.business.saveImage(item, null)
    LogAgent.collectOpLog("FT36063",
      MapUtils.create().append("d_type", "1").map()
    )
  }
}
