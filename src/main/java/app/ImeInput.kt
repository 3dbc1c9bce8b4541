package app

import android.view.inputmethod.EditorInfo
import com.iflytek.inputmethod.depend.main.services.IImeCore

interface ImeInput {
    var imeCore: IImeCore?
    val editorInfo: EditorInfo?
    val composingText: String?

    fun getTextAround(offset: Int): String?

    fun committedText(includeComposing: Boolean = false): String?

    fun commitText(text: String, cursor: Boolean)

    fun clearAndCommitText(clearBefore: String?, commitText: String, trim: Boolean = false)

    fun deleteText(before: Int, after: Int)

    fun commitWithCallback(text: String, value: Int, imagePath: String, callback: ResultCallback?)

    /**
     * trim defaults to false and callback to null unless the caller passes them.
     */
    fun clearAllAndCommitText(text: String, trim: Boolean = false, callback: ResultCallback? = null)

    fun setComposingText(text: String)

    fun setPendingText(text: String)

    fun clearText()

    fun finishInput()
}
