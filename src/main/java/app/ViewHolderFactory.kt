/*
 * Creates an ExpressionViewHolder2 for a view type, given the theme and panel handlers.
 */
package app

interface ViewHolderFactory {
    fun createViewHolder(viewType: Int, themeCallback: ThemeCallback, panelHandler: PanelHandler): ExpressionViewHolder2
}
