/*
 * Intercepts text passing through the input connection and, when the editor belongs to one fixed
 * target package, wraps non-empty composing and committed text in a 15 dip absolute size span.
 * Each override checks the package and emptiness, then sends either the wrapped text or the
 * original text down the chain through the super call. Only finishComposingText leaves the chain
 * and commits directly on the connection.
 */
package app

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.inputmethod.EditorInfo

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain

/**
 * 为指定游戏输入框的上屏文本设置字号
 */
class GameFontSizeInterceptor : AbsInputConnectionInterceptor() {

    companion object {
    }

    override fun setComposingText(
        chain: InputConnectionInterceptorChain,
        text: CharSequence?,
        newCursorPosition: Int
    ): Boolean {
        // Null or empty text skips the span and reaches the chain unchanged, which is why the
        // non-null assertion below cannot fail.
        return if (isTargetGame(chain.context.editorInfo) && !TextUtils.isEmpty(text)) {
            super.setComposingText(
                chain,
                applySizeSpan(text!!),
                newCursorPosition
            )
        } else super.setComposingText(chain, text, newCursorPosition)
    }

    override fun finishComposingText(
        chain: InputConnectionInterceptorChain,
        composing: String?
    ): Boolean {
        return if (isTargetGame(chain.context.editorInfo) && !TextUtils.isEmpty(composing)) {
            // For the target package, non-empty composing text is committed with the size span
            // via commitText on the connection instead of calling
            // super.finishComposingText.
            chain.context.inputConnection.commitText(applySizeSpan(composing!!), 1)
        } else super.finishComposingText(chain, composing)
    }

    /**
     * 设置大小为15
     */
    override fun commitText(
        chain: InputConnectionInterceptorChain,
        text: CharSequence?,
        newCursorPosition: Int
    ): Boolean {
        return if (isTargetGame(chain.context.editorInfo) && !TextUtils.isEmpty(text)) {
            super.commitText(chain, applySizeSpan(text!!), newCursorPosition)
        } else super.commitText(chain, text, newCursorPosition)
    }

    private fun isTargetGame(info: EditorInfo?): Boolean {
        // A null EditorInfo or package name never matches, so the interceptor does nothing without
        // editor information.
        return info?.packageName == "com.tencent.tmgp.sgame"
    }

    private fun applySizeSpan(text: CharSequence): CharSequence {
        val ss = SpannableString(text)
        // The second argument true makes 15 a dip value; INCLUSIVE_INCLUSIVE lets text inserted at
        // either edge of the span take the same size.
        ss.setSpan(AbsoluteSizeSpan(15, true), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }
}
