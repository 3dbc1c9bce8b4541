/*
 * Sends clicks and updates of list items from the panel's PictureListController to the op log, a
 * click with d_type 1 and an update with d_type 0. After an update while the hot recommend tab is
 * current, it opens a tab with network_error for reason 1 or expression_hint_network_error for any
 * other reason.
 */
package app

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

class ExpressionPanelListener(private val owner: GifController) : CollectionDataSource.ItemChangeListener {
  override fun onItemClicked(item: ExpressionItem2) {
    LogAgent.collectOpLog("FT36061", MapUtils.create().append("i_id", item.title).append("d_type", "1").map())
  }

  override fun onItemUpdated(reason: Int, item: ExpressionItem2) {
    LogAgent.collectOpLog("FT36061", MapUtils.create().append("i_id", item.title).append("d_type", "0").map())
    if (GifController.getCurrentTab(owner) != "expression_asset_hot_recommend") {
      return
    }

    if (reason != 1) {
      GifController.getPanelHandler(owner).openTab(null, R.string.expression_hint_network_error)
    } else {
      GifController.getPanelHandler(owner).openTab(null, R.string.network_error)
    }
  }
}
