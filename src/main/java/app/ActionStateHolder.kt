/*
 * Holds the current pending action globally, starting at NONE.
 */
package app

object ActionStateHolder {
    @JvmStatic
    var mode: PendingAction = PendingAction.NONE
}
