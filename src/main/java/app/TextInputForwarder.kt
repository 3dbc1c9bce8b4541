package app

/**
 * Hands each committed text on to the controller through notifyTabChanged.
 */
class TextInputForwarder(private val panel: EmojiExpressionPanel) : EmojiCommitter.CommitCallback {
    override fun onInput(text: String) {
        panel.notifyTabChanged(text)
    }
}
