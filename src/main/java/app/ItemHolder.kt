/*
 * Declares a holder exposing an id, title and TypedLabelItem, with settable tag.
 */
package app

interface ItemHolder {
    val id: String
    val title: String
    val item: TypedLabelItem
    fun setTag(tag: String)
}
