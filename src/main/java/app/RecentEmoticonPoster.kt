/*
 * Runnable that replaces one item in the panel's adapter when the root view runs it; it does
 * nothing if the adapter is null.
 */
package app

internal class RecentEmoticonPoster(

    private val owner: RecentFavoritePanel,
    private val ref: EmoticonItem

) : Runnable {

    override fun run() {

        owner.adapter?.updateItem(
            ref
        )

    }
}
