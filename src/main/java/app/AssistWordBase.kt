package app

abstract class AssistWordBase(assistContext: AssistContext) :
        AssistListModel<ColorTextItem>(assistContext) {
    var pendingWord: String? = null
    var logType: String? = null

    fun rotateFirstToEnd() {
        // Does nothing on an empty list; a single item stays where it is.
        val first = itemList.firstOrNull()
        if (first != null) {
            itemList.removeAt(0)
            itemList.add(first)
        }
    }
}
