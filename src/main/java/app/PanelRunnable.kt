/*
 * Runnable that refreshes the panel's adapter each time it runs.
 */
package app

class PanelRunnable(private val panel: EmojiExpressionPanel) : Runnable {
    override fun run() {
        panel.refreshAdapter()
    }
}
