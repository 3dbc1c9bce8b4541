/*
 * Handles taps and long presses on emoji asset items. A tap commits the item's content through the
 * back handler, and SupportCheckListener checks the result. A long press builds a detail page from
 * the pager adapter's shared dependencies and makes it the panel handler's callback.
 */
package app

class AssetActionListener(internal val pagerAdapter: EmojiPagerAdapter) : ExpressionItemListener2 {

    override fun onItemClick(expressionItem: ExpressionItem, backHandler: BackHandler?) {
        // A tap on any other item type, or with a back handler that is not an EmojiDataProvider,
        // does nothing.
        val item = expressionItem as? EmojiAssetItem
        val business = backHandler as? EmojiDataProvider
        if (item != null && business != null) {
            business.commitContent(
                item.origin,
                item.content,
                SupportCheckListener(this)
            )
        }
    }

    override fun onItemLongPress(expressionItem: ExpressionItem, backHandler: BackHandler?) {
        val item = expressionItem as? EmojiAssetItem
        if (item != null) {
            val detailPage = ExpressionDetailPage(
                pagerAdapter.context,
                pagerAdapter.business,
                pagerAdapter.environment,
                pagerAdapter.themeCallback,
                pagerAdapter.panelHandler
            )
            detailPage.item = item
            pagerAdapter.panelHandler.setCallback(detailPage)
        }
    }

    override fun onTouchEnd(expressionItem: ExpressionItem, backHandler: BackHandler?) {
    }
}
