/*
 * Records what a drag carries: a custom candidate item or a menu panel item, built through the
 * matching factory.
 */
package app

data class DragIntent(
    @get:JvmName("isFromCustomCand") val fromCustomCand: Boolean,
    val customCandItem: CustomCandItem?,
    val menuPanelItem: MenuPanelItem?,
) {
    companion object Factory {
        fun ofCustomCand(item: CustomCandItem?) =
            DragIntent(fromCustomCand = true, customCandItem = item, menuPanelItem = null)

        fun ofMenuPanel(item: MenuPanelItem?) =
            DragIntent(fromCustomCand = false, customCandItem = null, menuPanelItem = item)
    }

    /**
     * A menu panel drag gets keyCode 0; a custom candidate drag passes a null item to getId.
     */
    val keyCode = customCandItem?.keyCode ?: 0
    val fromMenuPanel @JvmName("isFromMenuPanel") get() = !fromCustomCand
    val id: String = MenuPanelHelper.getId(menuPanelItem)
}
