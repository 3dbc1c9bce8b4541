/*
 * Exposes a DecodeResult as an index-to-word function for reading candidate words by position.
 */
package app

import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult

// 候选词读取器闭包类（候选词，获取词语）
internal class CandidateWordReader(
    // 解码结果
    private val decodeResult: DecodeResult
) : (Int) -> String {

    override fun invoke(index: Int): String = getWordAt(index)

    // 从解码结果中获取候选位置index上的候选词的词语
    fun getWordAt(index: Int): String {
        return decodeResult.getCandidateWord(index).word
    }
}
