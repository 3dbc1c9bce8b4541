/*
 * Handles input on items in the detail panel. A tap on a picture collects it and logs it with the
 * previewed item's id. A long press opens a nested preview one level deeper.
 */
package app

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

class PreviewItemListener(val outer: ExpressionDetailController) : ExpressionItemListener2 {

    override fun onItemClick(item: ExpressionItem, vh: BackHandler?) {
        if (item is ExpressionPictureItem) {
            outer.business.collectImage(item, null,null)
            LogAgent.collectOpLog("FT36070", MapUtils.create().append("i_id",
                item.getId()).append("i_fromid",
                outer.currentItem?.getId()).map())
        }
    }

    override fun onItemLongPress(item: ExpressionItem, vh: BackHandler?) {
        // Depth 4 opens depth 5. From depth 5, long presses do nothing.
        if (item is ExpressionPictureItem && outer.recommendDepth < 5) {
            outer.business.showDoutuPreview(item, outer.recommendDepth + 1)
        }
    }

    override fun onTouchEnd(item: ExpressionItem, vh: BackHandler?) {
        // Do nothing
    }
}
