/*
 * Reports true to the EntryReplaceTask's callback unless that callback is null.
 */
package app

class EntryReplaceSucceeded(private val task: EntryReplaceTask) : Runnable {
    override fun run() {
        task.callback?.resultBack(true)
    }
}
