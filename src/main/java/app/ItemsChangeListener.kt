/*
 * Declares a callback that receives the whole TypedLabelItem list when it changes.
 */
package app

interface ItemsChangeListener {
    fun onItemsChanged(items: List<TypedLabelItem>)
}
