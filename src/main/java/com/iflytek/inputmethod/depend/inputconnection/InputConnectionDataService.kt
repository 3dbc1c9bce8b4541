/*
 * Declares the read side of the input connection, made up of the start and finish callbacks for
 * the input view and queries for the text, the text around the cursor, the selection, the
 * composing state and the last committed text.
 */
package com.iflytek.inputmethod.depend.inputconnection

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText

interface InputConnectionDataService {
    fun onStartInputView(info: EditorInfo?)
    fun onFinishInputView()
    fun onFinishInput()
    fun getExtractedText(): ExtractedText?
    fun getText(): String
    fun getTextBeforeCursor(length: Int): String
    fun getTextBeforeCursor(length: Int, scene: Int): String
    fun getTextAfterCursor(length: Int): String
    fun getSelection(): IntArray // 第一个是开始位置，第二个是结束位置
    fun getComposing(): String
    fun isComposing(): Boolean
    fun isSelecting(): Boolean
    fun isSelectingAll(): Boolean
    fun getLastCommitText(): String
}
