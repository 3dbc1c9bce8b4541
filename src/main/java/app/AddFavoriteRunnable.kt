/*
 * Refreshes the owning preview's content once posted after a favorite is added.
 */
package app

internal class AddFavoriteRunnable(private val owner: AddFavoriteListener) : Runnable {
    override fun run() {
        owner.owner.owner.updateContent()
    }
}
