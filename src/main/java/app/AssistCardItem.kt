package app

/**
 * One card of the assistant's suggestion lists: a business item (with prices and image) or a
 * plain suggestion, and the link a tap opens.
 */
class AssistCardItem {
    var id: String? = null
    var type: Int = 0
    var content: String? = null
    var lastContent: String? = null
    var url: String = ""
    var imageUrl: String? = null
    var businessPrice: String? = null
    var originPrice: String? = null
}
