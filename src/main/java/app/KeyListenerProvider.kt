/*
 * Each invoke creates a KeyListener bound to the given emoticon guide view.
 */
package app

internal class KeyListenerProvider(val owner: EmoticonGuide.EmoticonGuideView) : () -> KeyListener {
    override fun invoke() = createKeyListener()

    fun createKeyListener(): KeyListener {
        return KeyListener(this)
    }
}
