/*
 * Runnable that makes the helper unzip the saved file.
 */
package app

internal class UnzipTask(
        private val owner: SentenceAssociateDownloadListener,
        private val saveFilePath: String
) : Runnable {
    override fun run() = owner.owner.unZipFile(saveFilePath)
}
