/*
 * Listener that receives the selected TypedLabelItem through onSelected.
 */
package app

interface SelectionCallbacks {
    
    /**
     * 选择变化回调
     */
    interface SelectionListener {
        fun onSelected(item: TypedLabelItem)
    }
}
