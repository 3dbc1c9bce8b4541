/*
 * Finishes a translation-mode session on the main thread using the server's response. On success
 * it builds a final SmsResult from all translated items, sends it to resultListener, then ends the
 * session. Otherwise it ends the session with an error code, leaving resultListener untouched.
 */
package app;

import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.speechlib.interfaces.XFSpeechConst;

class TranslationResultTask implements Runnable {
    final TranslationRequestListener owner;
    final GetTranslatedText.ClientTranslationResponse response;

    TranslationResultTask(TranslationRequestListener listener, GetTranslatedText.ClientTranslationResponse clientTranslationResponse) {
        owner = listener;
        response = clientTranslationResponse;
    }

    @Override
    public void run() {
        // After stop() has cleared processCallback, the response is dropped entirely.
        if (owner.owner.processCallback != null) {
            // "000000" is success. Any other code is parsed as a number for the error report; a
            // missing response ends the result as a failed translation, like a network error.
            if (response != null && response.base.retCode.contentEquals("000000")) {
                SmsResult result = new SmsResult();
                result.rStatus = 5;
                result.bDynamicWord = false;
                result.translateText = "";
                result.sSentence = "";
                if (response.items != null && response.items.length > 0) {
                    // Example: items ("你好"→"Hello") and ("世界"→" world") give sSentence "Hello
                    // world" and translateText "你好世界". With no items, both stay empty.
                    for (int i = 0; i < response.items.length; i++) {
                        GetTranslatedText.TranslationItem item = response.items[i];
                        result.sSentence += item.translated;
                        result.translateText += item.original;
                    }
                }
                // The result goes first so the listener already has it when the end arrives. The
                // end carries the raw final JSON saved by processOneSession.
                owner.owner.resultListener.onResult(owner.owner.sessionId, owner.owner.sessionOffset, result, false);
                owner.owner.processCallback.onProcessEnd(owner.owner.sessionId, owner.owner.sessionOffset, true, 0, owner.owner.lastResultText);
            } else if (response == null) {
                // A null response ends with the same local error code that onError uses for
                // network failures, but with no message.
                owner.owner.processCallback.onProcessEnd(owner.owner.sessionId, owner.owner.sessionOffset, true, XFSpeechConst.REPORT_LOCAL_ERROR(3002), null);
            } else {
                int code = XFSpeechConst.REPORT_ANDROID_LOCAL_ERROR(Integer.parseInt(response.base.retCode));
                // The server's description is passed along as the error message.
                owner.owner.processCallback.onProcessEnd(owner.owner.sessionId, owner.owner.sessionOffset, true, code, response.base.desc);
            }
        }
    }
}
