package app

/**
 * The menu's badge plan request (which menu items show a badge): the plan reaches the callback
 * until the task is released. The plan and its show/click counts belong to the operations
 * server, which this build does not have, so this stand-in delivers no plan and records nothing.
 */
class CancellableTask(callback: (ArrayList<MenuBadgeBean>?) -> Unit) {

    private var callback: ((ArrayList<MenuBadgeBean>?) -> Unit)? = callback

    /** Reports that the menu was shown with the plan's badges (no server here). */
    fun recordShow() {
    }

    /** Reports a click on a badged item (no server here). */
    fun recordClick() {
    }

    /** No plan reaches the callback after this. */
    fun release() {
        callback = null
    }
}
