/*
 * Callable form of getTextAround's main-thread read. It returns null when the core, its connection
 * service or its data service is missing.
 */
package app

import java.util.concurrent.Callable

class TextBeforeCursorCallable(
    private val owner: ImeInputController,
    private val length: Int
) : Callable<String?> {

    override fun call(): String? = getTextBefore()

    fun getTextBefore(): String? {
        return owner.getImeCore()?.inputConnectionService?.dataService?.getTextBeforeCursor(length)
    }
}
