/*
 * Updates one collection's stored record with remoteId, collectionName and version through the
 * host's quotationStore, then posts EntryReplaceSucceeded or EntryReplaceFailed to the host's
 * mainHandler.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnBooleanResultCallback

class EntryReplaceTask(
    private val host: QuotationManager,
    private val remoteId: String,
    private val collectionId: String,
    private val collectionName: String?,
    private val version: String?,
    val callback: OnBooleanResultCallback?
) : Runnable {

    override fun run() {
        // collectionName and version may be null and are passed on as given, and any Exception
        // from this call leads to a false result.
        try {
            host.quotationStore.updateCollection(
                remoteId,
                collectionId,
                collectionName,
                version
            )
            host.mainHandler.post(EntryReplaceSucceeded(this))
        } catch (e: Exception) {
            host.mainHandler.post(EntryReplaceFailed(this))
        }
    }
}
