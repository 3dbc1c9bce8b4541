/*
 * Gives the speech library its custom components: the recognition processor as the attach
 * processor and the OfflineRecognizeEngine as the offline engine, both obtained through
 * getInstance.
 */
package app;

import com.iflytek.speechlib.interfaces.service.XFSpeechCustomService;
import com.iflytek.speechlib.interfaces.service.XFSpeechRecognizeEngine;
import com.iflytek.speechlib.interfaces.service.XFSpeechRecognizerAttachProcessor;

public class SpeechCustomServiceImpl implements XFSpeechCustomService {
    @Override
    public XFSpeechRecognizerAttachProcessor getAttachProcess() {
        return SpeechRecognitionProcessor.getInstance();
    }

    @Override
    public XFSpeechRecognizeEngine getCustomOfflineEngine() {
        return OfflineRecognizeEngine.getInstance();
    }
}
