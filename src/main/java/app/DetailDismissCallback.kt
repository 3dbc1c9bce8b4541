/*
 * On viewer dismiss, hands the item to the presenter's long-click handler and clears the panel's
 * popup.
 */
package app

class DetailDismissCallback(val item: SmartTemplateItem, val panel: SmartAssistantController, val position: Int) : ImageViewerPopup.DismissListener {

    override fun onDismiss() {
        panel.presenter.onItemLongClick(item)
        panel.detailPopup = null
    }
}
