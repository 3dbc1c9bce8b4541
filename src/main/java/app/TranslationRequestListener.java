/*
 * Receives the translation request's network outcome and moves all handling onto the processor's
 * main handler. A response is passed to TranslationResultTask. A network error ends the session
 * with local error 3002 and the exception message.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.speechlib.interfaces.XFSpeechConst;

class TranslationRequestListener implements RequestListener {
    final SpeechRecognitionProcessor owner;

    TranslationRequestListener(SpeechRecognitionProcessor processor) {
        owner = processor;
    }

    @Override
    public void onSuccess(Object o, long l) {
        // The cast assumes the request was built by requestTranslate, whose body yields this
        // response type.
        onTranslationResponse((GetTranslatedText.ClientTranslationResponse) o, l);
    }

    public void onTranslationResponse(final GetTranslatedText.ClientTranslationResponse response, long l) {
        owner.handler.post(new TranslationResultTask(this, response));
    }

    @Override
    public void onError(FlyNetException e, long l) {
        owner.handler.post(() -> {
            // Skipped when stop() has already cleared processCallback.
            if (owner.processCallback != null) {
                int code = XFSpeechConst.REPORT_LOCAL_ERROR(3002);
                owner.processCallback.onProcessEnd(owner.sessionId, owner.sessionOffset, true, code, e.msg);
            }
        });
    }

    @Override
    public void onComplete(long l) {

    }
}
