/*
 * Panel callbacks for opening, closing and selecting a ColorTextItem.
 */
package app

interface PanelCallbacks {
    
    /**
     * 面板回调
     */
    interface PanelListener {
        fun onOpen()
        fun onSelect(item: ColorTextItem)
        fun onClose()
    }
}
