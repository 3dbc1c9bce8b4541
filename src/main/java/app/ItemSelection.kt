package app

interface ItemSelection {
    /**
     * The return is nullable, so callers must handle the case of no selected item.
     */
    fun getSelectedItem(): TypedLabelItem?
    fun addItem(item: TypedLabelItem)
    fun removeItem(item: TypedLabelItem)
}
