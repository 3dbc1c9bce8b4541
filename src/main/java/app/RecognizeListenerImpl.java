/*
 * Adapts the recognize service's callbacks to SpeechKeyHandler methods. Session and sub-session
 * ids are dropped before the call, and the begin, special-event and VAD callbacks are left empty,
 * so the handler only sees ends, recording state, results, volume, errors and level changes.
 */
package app;

import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeServiceListener;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEvent;

/**
 * Hands the recognize service's events to SpeechKeyHandler. The key handler begins its sessions
 * itself when it starts recognition; the service's ends, the recording, results, volume, errors
 * and long-speech level come through here.
 */
class RecognizeListenerImpl implements IRecognizeServiceListener {

    private final SpeechKeyHandler owner;

    RecognizeListenerImpl(SpeechKeyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSessionBegin(long sessionId) {
    }

    @Override
    public void onSessionEnd(long sessionId) {
        // The handler gets fixed values, 0 and two false flags, rather than anything from the
        // session, so every service session end looks the same to it.
        owner.onSessionEnd(0, false, false);
    }

    @Override
    public void onSubSessionBegin(long sessionId, long subSessionId) {
    }

    @Override
    public void onSubSessionEnd(long sessionId, long subSessionId) {
        // Same as the session end: fixed 0 and false, with the ids left out.
        owner.onSubSessionEnd(0, false);
    }

    @Override
    public void onStartRecord(long sessionId) {
        owner.onStartRecord();
    }

    @Override
    public void onRecorderClosed(long sessionId) {
        owner.onRecorderClosed();
    }

    @Override
    public void onSmsResult(long sessionId, SmsResult result, boolean isLast, String extra) {
        // A null result is dropped here, and each forwarded result carries a fixed false flag;
        // isLast and extra are not passed on.
        if (result != null) {
            owner.onSmsResult(result, false);
        }
    }

    @Override
    public void onRecognizing(long sessionId, boolean recognizing) {
        // Only the switch into recognizing is reported; a false value is ignored.
        if (recognizing) {
            owner.notifySpeechResume();
        }
    }

    @Override
    public void onVolumeChanged(long sessionId, int volume) {
        owner.onVolumeChanged(volume);
    }

    @Override
    public void onSpecialEvent(long sessionId, long subSessionId, SpeechEvent event, long eventValue,
                               String extra) {
    }

    @Override
    public void onError(long sessionId, int errorCode, int subErrorCode) {
        owner.onSpeechError(errorCode, subErrorCode);
    }

    @Override
    public void onAQCStateChanged(long sessionId, int state) {
        owner.onSpeechLevelChanged(state);
    }

    @Override
    public void onVadChange(long sessionId, int vadType, int vadValue, String extra) {
    }
}
