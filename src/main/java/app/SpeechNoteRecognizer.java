/*
 * Adapts the speech recognize service to the ISpeechNoteRecog interface for long dictation fed by
 * writeAudio. The constructor binds AssistProcessService, and SpeechServiceListener2 fills
 * recognizeService once it connects; before that and after disconnection, start, stop, abort and
 * writeAudio do nothing. onSmsResult keeps the latest sentence in resultText and forwards it to
 * the listener as partial text, while stop, abort, recorder close, error and session end deliver
 * the pending text as final. onVadChange supplies the head and tail silence times sent with each
 * delivery.
 */
package app;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.speechnote.ISpeechNoteRecog;
import com.iflytek.inputmethod.depend.speechnote.ISpeechNoteRecogListener;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeService;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeServiceListener;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEntrance;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEvent;

import java.util.ArrayList;

public class SpeechNoteRecognizer implements ISpeechNoteRecog,AitalkInputListener,IRecognizeServiceListener {
    private ISpeechNoteRecogListener listener;
    /**
     * Package-private so SpeechServiceListener2 can set it on connect and clear it on disconnect.
     */
    IRecognizeService recognizeService;
    private int language;
    private long sessionId;
    /**
     * Created at field initialization so the constructor can bind with it and unbindService can
     * later release the same listener.
     */
    private BundleServiceListener serviceListener = new SpeechServiceListener2(this);
    private long headSilence;
    private long tailSilence;
    /**
     * Holds the latest recognized sentence, replaced rather than appended on each result.
     */
    private StringBuilder resultText = new StringBuilder();
    /**
     * Collects sentences for dynamic-word results until a tail silence is known.
     */
    private StringBuilder dynamicText = new StringBuilder();
    private int maxLength = 0;

    public SpeechNoteRecognizer() {
        FIGI.getBundleContext().bindService(AssistProcessService.class.getName(),serviceListener);
        language = 0;
    }

    public void unbindService() {
        FIGI.getBundleContext().unBindService(serviceListener);
        // Later callbacks check listener and skip delivery once it is null.
        listener=null;
    }


    @Override
    public IBinder asBinder() {
        return null;
    }
    @Override
    public void setListener(ISpeechNoteRecogListener listener) {
        this.listener = listener;
    }

    @Override
    public void startRecognize() {
        if(recognizeService==null||serviceListener==null)return;
        // Each session is configured fresh: language from setRecogLanguage, progressive and
        // long-voice modes, and the current time as the click time.
        recognizeService.getConfig().mIsProgressive=true;
        recognizeService.getConfig().mLang=language;
        recognizeService.getConfig().mIsLongVoice=true;
        recognizeService.getConfig().mIsExternalRecord=true;//is external record
        recognizeService.getConfig().mSf = SpeechEntrance.AI_INPUT;
        recognizeService.getConfig().mClickTime = System.currentTimeMillis();
        recognizeService.setRecognizeListener(this);
        recognizeService.setRunTimeCallBack(null);
        // Resetting headSilence makes onSmsResult hold back the new session's results until
        // onVadChange reports a nonzero head time.
        headSilence = 0;
        tailSilence = 0;
        sessionId = recognizeService.startRecognize();
    }


    @Override
    public void stopRecognize() {
        if(recognizeService==null||serviceListener==null)return;
        // Flushes the pending sentence as final before audio stops.
        flushFinalResult();
        recognizeService.stopAudio();
    }

    @Override
    public void abortRecognize(boolean isClient) {
        if(recognizeService==null||serviceListener==null)return;
        flushFinalResult();
        // Pending text is flushed first so it reaches the listener before the session is
        // cancelled.
        recognizeService.cancelRecognize(true);
    }

    @Override
    public void writeAudio(byte[] data, int size) {
        if(recognizeService==null||serviceListener==null)return;
        recognizeService.writeAudio(data, size);
    }

    @Override
    public void setRecogLanguage(int type) {
        language=type;
    }

    @Override
    public void onAitalkResult(ArrayList<AitalkResult> list, int result, boolean isLast, String sid) {
    }

    @Override
    public void onAitalkAddLexicon(int i) {
    }

    @Override
    public void onAitalkInit(int status) {
    }

    @Override
    public void onAitalkDestroy() {
    }

    @Override
    public void destroy() {
        unbindService();
    }

    @Override
    public void onSessionBegin(long l) {
    }

    @Override
    public void onSubSessionBegin(long l, long l1) {
    }

    @Override
    public void onSubSessionEnd(long l, long l1) {
    }

    @Override
    public void onRecorderClosed(long sessionId) {
        // Closing the recorder ends the utterance.
        flushFinalResult();
    }

    /**
     * The pending text goes out as final, and the buffer is cleared even when there is no
     * listener. If delivery throws RemoteException, the text is kept for the next flush.
     */
    private void flushFinalResult() {
        try {
            if (listener != null) {
                listener.onSmsResult(resultText.toString(), true, headSilence, headSilence);
            }
            resultText.delete(0,resultText.length());
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onSmsResult(final long l, final SmsResult smsResult, final boolean b, final String sentence) {
        if (Logging.isDebugLogging() && smsResult != null) {
            Logging.d("note", " onSmsResult "+smsResult.sSentence + " status "+smsResult.rStatus+" bw "+smsResult.bDynamicWord);
        }
        try {
            if (listener != null&&smsResult!=null) {
                // This error check runs before the head-silence gate below, and processing
                // continues after reporting it.
                if (smsResult.rStatus == 5) {
                    if (TextUtils.isEmpty(smsResult.sSentence)) {
                        listener.onError(10118);
                    }
                }

                if(headSilence>0) {
                    // A dynamic-word result first moves the previous sentence into dynamicText;
                    // that text is sent with the tail silence, using b as the final flag, only
                    // once a tail silence is known, and is then cleared.
                    if(smsResult.bDynamicWord){
                        dynamicText.append(resultText);
                        if(tailSilence>0&&!TextUtils.isEmpty(dynamicText)) {
                            listener.onSmsResult(dynamicText.toString(), b, headSilence, tailSilence);
                            dynamicText.delete(0,dynamicText.length());
                        }
                    }
                    // The new sentence replaces the old one, so the listener receives the current
                    // sentence each time rather than a running total.
                    resultText.delete(0,resultText.length());
                    resultText.append(smsResult.sSentence);

                    final int length = resultText.length();
                    if(maxLength>0&&length<maxLength-5){
                        return;
                    }

                    // Partial deliveries carry 0 as the tail silence.
                    listener.onSmsResult(resultText.toString(), b, headSilence, 0);
                }
            }
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onSpecialEvent(long l, long l1, SpeechEvent event, long l2, String s) {
    }

    @Override
    public void onError(long l, int errCode, int i1) {
        if (Logging.isDebugLogging()) {
            Logging.d("note", " onSessionEnd "+errCode);
        }
        if (listener != null) {
            try {
                // The error code goes out first, then the pending text as final; each call catches
                // its own RemoteException, so a failure in one does not block the other.
                listener.onError(errCode);
            } catch (RemoteException e) {
            }
            try {
                listener.onSmsResult(resultText.toString(), true, headSilence, headSilence);
            } catch (RemoteException e) {
            }
            // The buffer is cleared only when a listener exists; without one the text stays for a
            // later flush.
            resultText.delete(0,resultText.length());
        }
    }

    @Override
    public void onSessionEnd(long sessionId) {
        if (Logging.isDebugLogging()) {
            Logging.d("note", " onSessionEnd "+sessionId);
        }
        if (listener != null) {
            try {
                // Same order as onError: session end first, then the pending text as final, each
                // failure caught separately.
                listener.onSessionEnd(""+sessionId);
            } catch (RemoteException e) {
            }
            try {
                listener.onSmsResult(resultText.toString(), true, headSilence, headSilence);
            } catch (RemoteException e) {
            }
            resultText.delete(0,resultText.length());
        }
    }

    @Override
    public void onStartRecord(long l) {
    }

    @Override
    public void onVolumeChanged(long l, int i) {
    }

    @Override
    public void onRecognizing(long l, boolean b) {

    }

    @Override
    public void onAQCStateChanged(long l, int status) {
    }

    @Override
    public void onVadChange(long l, int type, int time, String s) {
        if (type == 1) {
            // VAD times are multiplied by 40, so a time of 5 gives 200; a zero head time is
            // ignored and the previous value is kept.
            long index = 40 * time;
            if(index==0)return;
            headSilence = index;
        } else if(type==2) {
            tailSilence = 40 * time;
        }
    }
}
