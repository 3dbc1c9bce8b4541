/*
 * Dismisses the provider's emoticon guide view on any non-null key action and returns false in
 * every case.
 */
package app

internal class KeyListener(private val provider: KeyListenerProvider) :
    BaseKeyActionListener() {
    override fun onKeyAction(keyAction: KeyAction?, editorinfo: Int): Boolean {
        if (keyAction != null) {
            provider.owner.dismissGuide()
        }
        return false
    }
}
