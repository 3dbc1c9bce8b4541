/*
 * Converts an SmsResult into a SpeechResult: a null result or a null sentence gives an empty
 * string, and the result counts as last only when its status is 5.
 */
package app;

import com.iflytek.inputmethod.depend.speech.entity.SpeechResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

public class SpeechResultConverter {

    public static SpeechResult toSpeechResult(SmsResult smsResult) {
        SpeechResult speechResult = new SpeechResult();
        speechResult.setResult(smsResult != null && smsResult.sSentence != null ? smsResult.sSentence : "");
        speechResult.setIsLast(smsResult != null && smsResult.rStatus == 5);
        return speechResult;
    }

}
