/*
 * Strips a string down to its CJK ideographs.
 */
package app

import java.util.regex.Pattern

// 中文字符过滤器
object ChineseCharFilter {

    // 提取中文
    fun extractChinese(input: String?): String? {
        // Null input gives null.
        val text = input?.trim()
        if (text == null) {
            return null
        }

        val result = StringBuilder()
        // The pattern covers U+4E00 to U+9FA5 and is compiled on every call. For example, " a中b文 "
        // gives "中文", and input with no match gives an empty string.
        val matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text)
        while (matcher.find()) {
            val value = matcher.group(0)
            if (value != null) {
                result.append(value)
            }
        }

        return result.toString()
    }

}
