/*
 * Each invoke creates a new KeyActionListener tied to this factory's owner, for use as a lazy
 * initializer.
 */
package app

internal class KeyListenerFactory(val owner: BackspaceLeftSlidClearGuideB) : () -> KeyActionListener {
    override fun invoke() = createListener()

    fun createListener(): KeyActionListener {
        return KeyActionListener(this)
    }
}
