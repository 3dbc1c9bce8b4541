/*
 * Routes taps and long presses on picture items in the expression pages to the adapter's
 * doutuBusiness. Other item types and touch-end events are ignored.
 */
package app

import com.iflytek.inputmethod.common.util.ThrottleHelper

internal class ExpressionItemListener(private val adapter: ExpressionPagerAdapter) :
    ExpressionItemListener2 {
    override fun onItemClick(item: ExpressionItem, backHandler: BackHandler?) {
        if (item is ExpressionPictureItem) {
            //防止连点
            if (ThrottleHelper.throttleWithInterval(1000)) {
                return
            }
            adapter.doutuBusiness.collectImage(item, null, null)
        }
    }

    override fun onItemLongPress(item: ExpressionItem, backHandler: BackHandler?) {
        if (item is ExpressionPictureItem) {
            adapter.doutuBusiness.showDoutuPreview(item)
        }
    }

    override fun onTouchEnd(item: ExpressionItem, backHandler: BackHandler?) {

    }
}
