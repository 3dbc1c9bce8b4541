/*
 * Forwards recognition events to the listener held by a SpeechService, passing on only begin of
 * speech, end of speech, results, volume and errors; other events are ignored. Each forward
 * fetches the listener and skips the call when it is null. A RemoteException is logged at debug
 * level instead of being passed on.
 */
package app;

import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeServiceListener;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEvent;
import com.iflytek.inputmethod.speechengine.external.SpeechService;

public class SpeechServiceListener implements IRecognizeServiceListener {
    final SpeechService service;

    public SpeechServiceListener(SpeechService service) {
        this.service = service;
    }

    /**
     * Whole-session boundaries are not forwarded; end of speech is signalled from onSubSessionEnd
     * instead.
     */
    @Override
    public void onSessionBegin(long sessionId) {
    }

    @Override
    public void onSessionEnd(long sessionId) {
    }

    @Override
    public void onSubSessionBegin(long sessionId, long subSessionId) {
    }

    /**
     * The end of each sub-session is reported as end of speech, so a session with several
     * sub-sessions sends it several times.
     */
    @Override
    public void onSubSessionEnd(long sessionId, long subSessionId) {
        if (SpeechService.getListener(this.service) != null) {
            try {
                SpeechService.getListener(this.service).onEndOfSpeech();
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SpeechService", "onSpeechEnd RemoteException", e);
                }
            }
        }

    }

    /**
     * Recording start, not session begin, is what the listener sees as begin of speech.
     */
    @Override
    public void onStartRecord(long sessionId) {
        if (SpeechService.getListener(this.service) != null) {
            try {
                SpeechService.getListener(this.service).onBeginOfSpeech();
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SpeechService", "onStartRecord RemoteException", e);
                }
            }
        }

    }

    @Override
    public void onRecorderClosed(long sessionId) {
    }

    /**
     * isLast and extra are dropped; the converter derives the last flag from the result's status 5
     * and turns a missing sentence into an empty string.
     */
    @Override
    public void onSmsResult(long sessionId, SmsResult result, boolean isLast, String extra) {
        if (SpeechService.getListener(this.service) != null) {
            try {
                SpeechService.getListener(this.service).onResult(SpeechResultConverter.toSpeechResult(result));
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SpeechService", "onSmsResult RemoteException", e);
                }
            }
        }

    }

    @Override
    public void onRecognizing(long sessionId, boolean recognizing) {
    }

    @Override
    public void onVolumeChanged(long sessionId, int volume) {
        if (SpeechService.getListener(this.service) != null) {
            try {
                SpeechService.getListener(this.service).onVolumeChanged(volume);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SpeechService", "onVolumeChanged RemoteException", e);
                }
            }
        }

    }

    /**
     * Special events, like VAD changes, AQC state and recognizing flags, are not forwarded.
     */
    @Override
    public void onSpecialEvent(long sessionId, long subSessionId, SpeechEvent event, long eventValue, String extra) {
    }

    /**
     * Only the main error code is passed on; subErrorCode is dropped.
     */
    @Override
    public void onError(long sessionId, int errorCode, int subErrorCode) {
        if (SpeechService.getListener(this.service) != null) {
            try {
                SpeechService.getListener(this.service).onError(errorCode);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SpeechService", "onError RemoteException", e);
                }
            }
        }

    }

    @Override
    public void onAQCStateChanged(long sessionId, int state) {
    }

    @Override
    public void onVadChange(long sessionId, int vadType, int vadValue, String extra) {
    }
}
