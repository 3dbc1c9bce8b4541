/*
 * Mutable holder for one WeChat emoji entry; the code defaults to empty and the span count
 * defaults to 1.
 */
package app

class WechatEmojiItem {
    var code: String = ""
    var name: String? = null
    var path: String? = null
    var selected: Boolean = false
    var subItems: List<List<String>>? = null
    var index: Int = 0
    var spanCount: Int = 1
}
