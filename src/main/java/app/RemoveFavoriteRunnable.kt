/*
 * Refreshes the owning preview's content once posted after a favorite is removed.
 */
package app

internal class RemoveFavoriteRunnable(private val owner: RemoveFavoriteListener) : Runnable {
    override fun run() {
        owner.owner.owner.updateContent()
    }
}
