/*
 * Declares adding and removing TypedLabelItems and reading the selected one.
 */
package app

interface LabelItemSelection {
    fun getSelectedItem2(): TypedLabelItem?
    fun addItem(item: TypedLabelItem)
    fun removeItem(item: TypedLabelItem)
}
