/*
 * Creates a key listener that reads the counters and input mode through the guide.
 */
package app

class ClosePopupKeyListenerFactory(val guide: SentenceAssociateCloseGuide) {
    fun createKeyListener(): ClosePopupKeyListener {
        return ClosePopupKeyListener(this)
    }
}
