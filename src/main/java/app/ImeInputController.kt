/*
 * Bridges the assistant to the input method core: reading text around the cursor, deleting,
 * clearing and committing all go through imeCore's input connection service. With no core set,
 * each method does nothing or returns null or false. Reads run directly on the main thread; on
 * other threads they go to the main thread through the executor's callAndWait, with a 100 ms
 * limit. Commits are deferred 300 ms through the executor. Three reusable task objects are removed
 * before their parameters are reset and they are posted again, so a repeated call supersedes one
 * still pending.
 */
package app

import android.text.TextUtils
import android.view.inputmethod.EditorInfo

import com.iflytek.inputmethod.common.util.StringBuilderUtils
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.depend.main.services.IImeCore

class ImeInputController(assistContext: AssistContext) : ImeInput {

    private var imeCore: IImeCore? = null
    private val assistContext = assistContext

    private val commitTask = CommitTask(this)
    private val replaceTask = ReplaceTextTask(this)
    private val composingTask = ComposingReplaceTask(this)

    override fun setImeCore(imeCore: IImeCore?) {
        this.imeCore = imeCore
    }

    override fun getImeCore(): IImeCore? = imeCore

    /**
     * 光标前后的文本，去掉首尾空白，最多保留末尾2000个字符
     */
    fun getSurroundingText(useCompleteText: Boolean, cursorLength: Int): String? {
        val imeCore = imeCore ?: return null

        // Off the main thread, the before-cursor read is run through callAndWait; a null result is
        // treated like empty text below.
        val textBefore = if (assistContext.executor.isMainThread()) {
            if (useCompleteText) imeCore.getCompleteCommitText()
            else imeCore.getTextBeforCursorPinyinDisplayEditor(cursorLength)
        } else {
            assistContext.executor.callAndWait(
                SurroundingTextCallable(useCompleteText, imeCore, cursorLength),
                100
            )
        }

        val textAfter = imeCore.getTextAfterCursor(cursorLength)
        val sb = StringBuilderUtils.obtain()
        if (!TextUtils.isEmpty(textBefore)) {
            sb.append(textBefore)
        }
        if (!TextUtils.isEmpty(textAfter)) {
            sb.append(textAfter)
        }

        // Both ends are trimmed of characters <= ' ' (spaces and control characters). For example,
        // "  abcde \n" gives start 2 and last 7, so the result is "abcde".
        var start = 0
        var last = sb.length
        while (start < last && sb[start] <= ' ') {
            start++
        }

        while (start < last && sb[last - 1] <= ' ') {
            last--
        }

        if (last - start > 2000) {
            start = last - 2000
        }

        // When nothing remains after trimming (empty or all-whitespace text), start equals last
        // and the builder's content is returned unchanged.
        return if (start in 0 until last && last <= sb.length) {
            sb.substring(start, last)
        } else {
            sb.toString()
        }
    }

    override fun committedText(useCompleteText: Boolean): String? = getSurroundingText(useCompleteText, 2000)

    override fun getTextAround(cursorLength: Int): String? {
        return if (assistContext.executor.isMainThread()) {
            imeCore?.inputConnectionService?.dataService?.getTextBeforeCursor(cursorLength)
        } else {
            assistContext.executor.callAndWait(TextBeforeCursorCallable(this, cursorLength), 100)
        }
    }

    override fun deleteText(beforeLength: Int, afterLength: Int) {
        imeCore?.inputConnectionService?.deleteSurroundingText(
            beforeLength,
            afterLength
        )
    }

    override fun getEditorInfo(): EditorInfo? = imeCore?.editorInfo

    override fun getComposingText(): String? = getEditorInfo()?.packageName

    /**
     * 删除光标前后各 text.length 长度的内容
     */
    fun deleteTextOf(text: String?) {
        // Null or empty input returns at once, so nothing is deleted.
        val text = text.takeIf { !it.isNullOrEmpty() } ?: return

        try {
            // Any failure here falls back to clearText, which empties the whole field instead.
            imeCore?.inputConnectionService?.finishComposingText(true)
            imeCore?.inputConnectionService?.deleteSurroundingText(text.length, text.length)
        } catch (e: Throwable) {
            clearText()
        }
    }

    /**
     * 清空编辑框里面current cursor之前和之后的全部内容
     */
    override fun clearText() {
        val imeCore = imeCore ?: return
        try {
            imeCore.inputConnectionService.clearText()
        } catch (e: Throwable) {
            // Failures are reported to CrashHelper rather than thrown to the caller.
            CrashHelper.throwCatchException(e)
        }
    }

    override fun clearAndCommitText(textToDelete: String?, commitText: String, sendEnter: Boolean) {
        val imeCore = imeCore ?: return
        deleteTextOf(textToDelete)
        // The deletion above runs at once, and the commit runs 300 ms later. Dropping the pending
        // commitTask first means a second call within that window replaces the first call's text
        // and enter flag.
        assistContext.executor.removeCallback(commitTask)
        commitTask.setCommitParams(commitText, sendEnter, null)
        assistContext.executor.postDelayed(commitTask, 300)
    }

    override fun clearAllAndCommitText(
        commitText: String,
        sendEnter: Boolean,
        callback: TranslateModeListener?,
    ) {
        val imeCore = imeCore ?: return
        clearText()
        // Shares commitTask with clearAndCommitText, so either method cancels the other's pending
        // commit. The callback is told after the commit.
        assistContext.executor.removeCallback(commitTask)
        commitTask.setCommitParams(commitText, sendEnter, callback)
        assistContext.executor.postDelayed(commitTask, 300)
    }

    override fun commitWithCallback(
        commitText: String,
        lastLength: Int,
        replaceText: String,
        callback: TranslateModeListener?,
    ) {
        val imeCore = imeCore ?: return
        // commitText is the new text, replaceText is the tail expected at the end of the field,
        // and lastLength is the field length when that tail was written. ComposingReplaceTask
        // decides at run time whether to replace or append.
        assistContext.executor.removeCallback(composingTask)
        composingTask.setReplaceParams(commitText, replaceText, lastLength, callback)
        assistContext.executor.postDelayed(composingTask, 300)
    }

    override fun commitText(commitText: String, sendEnter: Boolean) {
        val imeCore = imeCore ?: return
        clearText()

        // A new task is created on each call and never removed, so several quick calls each commit
        // in turn after the field is cleared.
        assistContext.executor.postDelayed(
            CommitAndEnterTask(this, commitText, sendEnter),
            300
        )
    }

    override fun setComposingText(commitText: String) {
        val imeCore = imeCore ?: return
        assistContext.executor.removeCallback(replaceTask)
        // Same pattern as commitTask: only the latest text is applied when replaceTask runs.
        replaceTask.setPendingText(commitText)
        assistContext.executor.postDelayed(replaceTask, 300)
    }

    override fun setPendingText(text: String) {
        imeCore?.inputConnectionService?.commitText(text, 1)
    }

    fun performEnter() {
        imeCore?.inputConnectionService?.performEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    override fun finishInput() {
        imeCore?.hideSoftWindow()
    }

    fun replaceTextInBatch(start: Int, end: Int, text: CharSequence?, newCursorPosition: Int): Boolean {
        // Returns false when there is no core or connection service; otherwise it returns the
        // service's own result.
        return imeCore?.inputConnectionService?.replaceTextInBatch(start, end, text, newCursorPosition) ?: false
    }

    companion object
}
