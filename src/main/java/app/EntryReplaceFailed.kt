/*
 * Reports false to the EntryReplaceTask's callback unless that callback is null.
 */
package app

class EntryReplaceFailed(private val task: EntryReplaceTask) : Runnable {
    override fun run() {
        task.callback?.resultBack(false)
    }
}
