package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * One card of the assistant's suggestion lists: a business item (with prices and image) or a
 * plain suggestion, and the link a tap opens. Its type is also the list's view type (1: the
 * business list's "more" footer).
 */
class AssistCardItem : IRecyclerItemType {
    var id: String? = null
    @JvmField
    var type: Int = 0
    var content: String? = null
    var lastContent: String? = null
    var url: String = ""
    var imageUrl: String? = null
    var businessPrice: String? = null
    var originPrice: String? = null

    override fun getType(): Int = type
}
