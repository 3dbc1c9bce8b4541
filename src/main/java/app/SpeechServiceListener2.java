/*
 * Connects SpeechNoteRecognizer to the speech engine: when AssistProcessService connects, it
 * synchronously fetches the SpeechDecode service, creates and initializes a new recognize service
 * and stores it in the recognizer. On disconnect it releases that service and clears the field, so
 * the recognizer's guarded methods become no-ops again; other services are ignored on connect.
 */
package app;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

class SpeechServiceListener2 implements BundleServiceListener {
    final SpeechNoteRecognizer recognizer;

    SpeechServiceListener2(SpeechNoteRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int category) {
        if (service instanceof AssistProcessService) {
            SpeechDecode speechDecodeService = (SpeechDecode) FIGI.getBundleContext().getServiceSync(
                    SpeechDecode.class.getName());
            recognizer.recognizeService = speechDecodeService.getNewRecognizeService();
            recognizer.recognizeService.initService();
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int category) {
        if (recognizer.recognizeService != null) {
            recognizer.recognizeService.releaseService();
            recognizer.recognizeService = null;
        }
    }
}
