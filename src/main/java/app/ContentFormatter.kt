/*
 * Text helpers for assistant content. stripComments removes slash-star block comments or keeps
 * only their inner text, and collapseNewlines folds runs of line feeds into one. Both copy the
 * text between regex matches into a builder. On any exception they log in debug mode and return
 * what was built so far.
 */
package app

import com.iflytek.common.util.log.Logging

import java.util.regex.Pattern

object ContentFormatter {
    /**
     * 格式化内容, 去掉 "/*..*/"
     *
     * @param content 待格式化内容
     * @param keepComment 是否保留注释
     */
    fun stripComments(content: String, keepComment: Boolean): String {
        if (content.length < 4) {
            return content
        }
        val result = StringBuilder()
        var lastEndPos = 0
        try {
            val pattern = Pattern.compile("/\\*.*?\\*/", Pattern.DOTALL)
            val matcher = pattern.matcher(content)
            while (matcher.find()) {
                val matchStart = matcher.start()
                val matchEnd = matcher.end()
                if (lastEndPos < matchStart) {
                    result.append(content, lastEndPos, matchStart)
                }
                if (keepComment && matchEnd > matchStart + 4) {
                    result.append(content, matchStart + 2, matchEnd - 2)
                }
                lastEndPos = matchEnd
            }
            // Copies the tail after the last match; it is skipped when a match ended at the last
            // character.
            if (lastEndPos <= content.length - 1) {
                result.append(content, lastEndPos, content.length)
            }
        } catch (ex: Exception) {
            if (Logging.isDebugLogging()) {
                Logging.d("SmartAssistant", "format content failed.")
            }
        }
        return result.toString()
    }

    /**
     * 格式化内容, 多个换行替换为一个换行
     */
    fun collapseNewlines(content: String): String {
        val result = StringBuilder()
        var lastEndPos = 0
        try {
            // Only line feeds count. For example, "a\n\n\nb" becomes "a\nb".
            val pattern = Pattern.compile("[\\n]+", Pattern.DOTALL)
            val matcher = pattern.matcher(content)
            while (matcher.find()) {
                val matchStart = matcher.start()
                val matchEnd = matcher.end()
                if (lastEndPos < matchStart) {
                    result.append(content, lastEndPos, matchStart)
                }
                result.append("\n")
                lastEndPos = matchEnd
            }
            if (lastEndPos <= content.length - 1) {
                result.append(content, lastEndPos, content.length)
            }
        } catch (ex: Exception) {
            if (Logging.isDebugLogging()) {
                Logging.d("SmartAssistant", "format content failed.")
            }
        }
        return result.toString()
    }
}
