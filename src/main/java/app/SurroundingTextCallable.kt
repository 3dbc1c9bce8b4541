/*
 * Wraps the before-cursor read of getSurroundingText as a Callable so that callAndWait can run it.
 * The read returns either the complete commit text or the pinyin display editor's text before the
 * cursor, fetched with cursorLength.
 */
package app

import com.iflytek.inputmethod.depend.main.services.IImeCore

import java.util.concurrent.Callable

class SurroundingTextCallable(
    private val useCompleteText: Boolean,
    private val imeCore: IImeCore,
    private val cursorLength: Int
) : Callable<String?> {

    override fun call(): String? = fetchText()

    fun fetchText(): String? {
        return if (useCompleteText) imeCore.completeCommitText
        else imeCore.getTextBeforCursorPinyinDisplayEditor(cursorLength)
    }
}
