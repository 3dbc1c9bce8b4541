/*
 * Adds a pending word and log type to a color-text list model, plus moving its first item to the
 * end.
 */
package app

abstract class AssistWordBase(assistContext: AssistContext) :
        AssistListModel<ColorTextItem>(assistContext) {
    var pendingWord: String? = null
    var logType: String? = null

    fun rotateFirstToEnd() {
        val first = items.firstOrNull()
        if (first != null) {
            items.removeAt(0)
            items.add(first)
        }
    }
}
