/*
 * Makes the search edit focusable, touch mode included, before requesting focus, because a view
 * that cannot take focus refuses the request.
 */
package app

internal class SearchEditFocusRunnable(private val owner: AiSearchPanel) : Runnable {
    override fun run() {
        owner.searchEdit.setFocusable(true)
        owner.searchEdit.setFocusableInTouchMode(true)
        owner.searchEdit.requestFocus()
    }
}
