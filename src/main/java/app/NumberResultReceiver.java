/*
 * Wraps each suggested text in a pooled engine result and fills the decoder's result buffer in
 * order. If any result was made, it clears the candidate list and refills it from that buffer.
 */
package app;

import com.iflytek.inputmethod.smart.api.entity.SmartResult;

/** Shows the texts the number helper suggests as the pinyin decoder's candidates. */
public class NumberResultReceiver implements GeneralDecoder.TextCallback {

    private final GeneralDecoder decoder;

    public NumberResultReceiver(GeneralDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onTextResult(String[] texts) {
        if (texts == null || texts.length == 0 || decoder.engine == null) {
            return;
        }
        int count = 0;
        for (String text : texts) {
            // Null texts take no slot, and texts past a full buffer are dropped, so 5 texts into a
            // 3-slot buffer make 3 results.
            if (text == null || count >= decoder.resultBuffer.length) {
                continue;
            }
            SmartResult result = decoder.engine.resultPool.obtain();
            result.setWord(text);
            decoder.resultBuffer[count++] = result;
        }
        if (count > 0) {
            CandidateList list = decoder.getCandidateList();
            list.clear();
            decoder.fillResults(list, count);
        }
    }
}
