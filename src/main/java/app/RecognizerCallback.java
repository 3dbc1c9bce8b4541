/*
 * Relays SpeechRecognizerEngine callbacks into the owning SpeechRecognitionProcessor's
 * package-private state. Each SmsResult goes to a SemanticFillTask on the processor's main
 * handler, and a final result also posts the process end. onError ends processing only while
 * resultDelivered is set, then clears it.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.entity.SemanticLog;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.speechlib.interfaces.XFSpeechConst;

class RecognizerCallback implements SpeechRecognizerEngine.RecognizerCallbackListener{
    final SpeechRecognitionProcessor owner;

    RecognizerCallback(SpeechRecognitionProcessor processor) {
        owner = processor;
    }

    @Override
    public boolean canRequestSemantic(String result) {
        // With no runtime callback, semantic requests are always refused.
        if (owner.runtimeCallback == null)
            return false;
        
        return owner.runtimeCallback.canRequestSemantic(result);
    }

    @Override
    public boolean isAssistMode() {
        return owner.isInAssistMode();
    }

    // 引擎处理结果回调
    @Override
    public void onResult(Object result, int semantic) {
        // Results of any other type are ignored, so they end nothing.
        if (result instanceof SmsResult) {
            SmsResult smsResult = (SmsResult) result;
            if (smsResult != null) {
                if (smsResult.semResult != null) {
                    // hasSemantic is read by the next begin() when it builds the command text.
                    owner.hasSemantic = true;
                }
                // SemanticFillTask may rewrite the semantic action and then hands the result to
                // resultListener on the main thread.
                owner.handler.post(new SemanticFillTask(this, smsResult));
            }

            // The final result ends the session, posted after SemanticFillTask so that the end
            // follows the result. Clearing resultDelivered keeps onError from ending it a second
            // time.
            if (smsResult.rStatus == 5) {
                owner.handler.post(() -> {
                    if (owner.processCallback != null)
                        owner.processCallback.onProcessEnd(owner.sessionId, owner.sessionOffset, true, 0, owner.lastResultText);
                });

                owner.resultDelivered = false;
            }
        }
    }

    @Override
    public void onError(int code, String errMsg) {
        // Runs only if the final result went to the engine and stop() has not cleared
        // processCallback. Unlike onResult, the end is reported at once, not posted. Long-voice
        // sessions end as a success carrying lastResultText; others report the converted error
        // code and message.
        if (owner.resultDelivered && owner.processCallback != null) {
            if (owner.config != null &&
                    owner.config.mIsLongVoice) {
                owner.processCallback.onProcessEnd(owner.sessionId, owner.sessionOffset, true, 0, owner.lastResultText);
            }
            else {
                int rCode = XFSpeechConst.REPORT_ANDROID_LOCAL_ERROR(code);
                owner.processCallback.onProcessEnd(owner.sessionId, owner.sessionOffset, true, rCode, errMsg);
            }
            // Avoid duplicated callback
            owner.resultDelivered = false;
        }
    }

    @Override
    public void reportSemanticLog(SemanticLog log) {
        // The log's map form is forwarded to LogAgent under fixed monitor-log keys.
        LogAgent.collectLog("monitorlog", "mvoicesem", log.toMap(),
                            "monitorlog_speech_sem");
    }
}
