/*
 * Exposes a DecodeResult as an index-to-code function.
 */
package app

import com.iflytek.inputmethod.smart.api.entity.SmartResult
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult

// 候选词获取其编码的闭包类
internal class CandidateCodeReader(
    // 解码结果
    private val decodeResult: DecodeResult
) : (Int) -> CharSequence {

    override fun invoke(index: Int): CharSequence = getCodeAt(index)

    // 获取解码结果上指定的候选位置的候选词的编码
    fun getCodeAt(index: Int): CharSequence {
        // A candidate that is not a SmartResult, or has a null code, yields an empty string.
        return (decodeResult.getCandidateWord(index) as? SmartResult)?.code ?: ""
    }
}
