/*
 * Answers text and selection queries by reading the InputConnection from the callback on every
 * call, falling back to empty values when no connection exists. Full-text and selection queries go
 * through getExtractedText with one lazily created request, while before-cursor and after-cursor
 * queries use the connection directly. Composing and last-commit queries are not served here and
 * throw.
 */
package app

import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest

import androidx.annotation.AnyThread

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionDataService
import com.iflytek.inputmethod.depend.inputconnection.RealInputConnectionCallback

/**
 * Input data provider that provide data from real [android.view.inputmethod.InputConnection].
 */
@AnyThread
class RealInputConnectionDataService(icCallback: RealInputConnectionCallback)
    : InputConnectionDataService {
    private val callback: RealInputConnectionCallback = icCallback

    /**
     * Hold a request used to get extracted text.
     * The object is created lazily when this provider is used.
     */
    private val extractedTextRequest = lazy { ExtractedTextRequest() }

    override fun onStartInputView(info: EditorInfo?) {}

    override fun getText(): String {
        var result: String? = null
        val extractedText = getExtractedText()
        if (extractedText != null) {
            result = extractedText.text?.toString()
            if (result != null) {
                // The extracted text is cut to INPUT_TEXT_LIMIT characters: 2500 characters become
                // the first 2000.
                if (result.length > INPUT_TEXT_LIMIT) {
                    result = result.substring(0, INPUT_TEXT_LIMIT)
                }
                return result
            }
        }
        // Reached only when there is no connection or the extracted text is null, so the result is
        // empty.
        if (result == null) {
            result = ""
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[Real getText] result=$result")
        }
        return result
    }

    override fun getTextBeforeCursor(length: Int): String {
        // Non-positive lengths are reported through CrashHelper without throwing and answered with
        // an empty string.
        if (length <= 0) {
            CrashHelper.throwCatchException(RuntimeException("getTextBeforeCursor length <= 0"))
            return ""
        }
        val inputConnection = callback.inputConnection
        var result: CharSequence? = null
        if (inputConnection != null) {
            // The length is capped at Integer.MAX_VALUE / 2, so Integer.MAX_VALUE becomes
            // 1073741823; flags 0 requests plain text without styles.
            result = inputConnection.getTextBeforeCursor(Math.min(length, Integer.MAX_VALUE / 2), 0)
        }
        var resultStr = result?.toString()
        if (resultStr == null) {
            resultStr = ""
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[Real getTextBeforeCursor] length=$length, result=$resultStr")
        }
        return resultStr
    }

    override fun getTextBeforeCursor(length: Int, scene: Int): String {
        // Scene 1 returns empty when CursorAssociateAssist is disabled; any other scene reads the
        // text unconditionally.
        if (scene == 1) {
            val cursorAssociateAssist = CursorAssociateAssist.getInstance()
            if (!cursorAssociateAssist.isEnabled()) {
                return ""
            }
        }
        return getTextBeforeCursor(length)
    }

    override fun getTextAfterCursor(length: Int): String {
        if (length <= 0) {
            CrashHelper.throwCatchException(RuntimeException("getTextAfterCursor length <= 0"))
            return ""
        }
        val inputConnection = callback.inputConnection
        var result: CharSequence? = null
        if (inputConnection != null) {
            result = inputConnection.getTextAfterCursor(Math.min(length, Integer.MAX_VALUE / 2), 0)
        }
        var resultStr = result?.toString()
        if (resultStr == null) {
            resultStr = ""
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[Real getTextAfterCursor] length=$length, result=$resultStr")
        }
        return resultStr
    }

    override fun getComposing(): String {
        // Callers must not ask this service for composing text, last commit or composing state;
        // these three methods always throw.
        throw UnsupportedOperationException()
    }

    override fun getLastCommitText(): String {
        throw UnsupportedOperationException()
    }

    override fun getSelection(): IntArray {
        // With no connection the extracted text is null and the helper gives [0, 0].
        return SelectionHelper.getSelectionRange(getExtractedText())
    }

    override fun isComposing(): Boolean {
        throw UnsupportedOperationException()
    }

    override fun isSelecting(): Boolean {
        var result = false
        val text = getExtractedText()
        // True only for non-empty text with a selection of non-zero length, in either direction.
        if (text != null && !TextUtils.isEmpty(text.text) && text.selectionEnd != text.selectionStart) {
            result = true
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[Real isSelecting] result=$result")
        }
        return result
    }

    override fun isSelectingAll(): Boolean {
        var result = false
        val text = getExtractedText()
        // Compares against the length of the extracted text itself, so a selection from 0 to that
        // length counts as selecting all.
        if (text != null && !TextUtils.isEmpty(text.text) && text.selectionStart == 0
            && text.selectionEnd == text.text.length
        ) {
            result = true
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[Real isSelectingAll] result=$result")
        }
        return result
    }

    override fun onFinishInputView() {
    }

    override fun onFinishInput() {
    }

    /**
     * Get extracted text on current input connection.
     *
     * @return extracted text, null if no input connection is exist
     */
    override fun getExtractedText(): ExtractedText? {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[Real getExtractedText]")
        }
        val inputConnection = callback.inputConnection
        // Flags 0 ask for a one-time snapshot without registering for extracted text updates.
        return inputConnection?.getExtractedText(getExtractedTextRequest(), 0)
    }

    /**
     * Get extracted text request, create if it is not exist.
     */
    private fun getExtractedTextRequest(): ExtractedTextRequest {
        return extractedTextRequest.value
    }

    private companion object {
        private const val INPUT_TEXT_LIMIT = 2000
        private const val TAG = "InputConnectionDataService"
    }
}
