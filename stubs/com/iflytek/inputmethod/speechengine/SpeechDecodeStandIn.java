/*
 * Stand-in for the host's "speechengine" bundle's speech engine (online and offline recognition,
 * the recorder, the cloud personalisation), which this build does not hold. It has no microphone
 * and recognizes no words: a recognition session "records" the 16-bit PCM file that the system
 * property "speech.pcm.file" names (its loudness is reported as the volume), and its answer is the
 * text in the file of the same name plus ".txt" beside it, handed back as the final result through
 * the listener, on the main thread as the engine's events arrive. A second line in that file is
 * the edited text that the speech server's semantic understanding made of a spoken edit: an online
 * session then answers with a semantic result whose one action turns the text before the cursor
 * (asked of the runtime callback, as the engine does) into it. Without such a line, an online
 * session's text that begins with the send instruction ("发送", the word SemanticResultHandler acts
 * on) is understood as that instruction: a semantic result with no edit whose message is the
 * spoken text, and the instruction's slots ({"operation":"INSTRUCTION","insType":"SEND"}, the
 * slot names MscResultParser reads; SEND is this stand-in's) as the voice assistant slot, as the
 * parser leaves slots it does not take as an edit. A word the recognizer heard more
 * than one way stands in the text as {first|second|...}: the sentence holds the first, and the
 * result lists them all as that word's candidates, scored in that order. With no such recording the
 * session ends with ERROR_NO_ENGINE. No recorder service opens; the offline engine is never loaded
 * (its release completes at once). The voice-data cloud keeps what is uploaded, gives it back on
 * download and drops it on delete; a download of nothing, and a cloud id request, fail with
 * ERROR_NO_ENGINE.
 */
package com.iflytek.inputmethod.speechengine;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.speech.api.entity.RecognizeConfig;
import com.iflytek.inputmethod.speech.api.interfaces.IAitalkService;
import com.iflytek.inputmethod.speech.api.interfaces.IAitalkServiceListener;
import com.iflytek.inputmethod.speech.api.interfaces.IAutoImportContactCallBack;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeService;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeServiceListener;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeServiceRuntimeCallback;
import com.iflytek.inputmethod.speech.api.interfaces.IRecordService;
import com.iflytek.inputmethod.speech.api.interfaces.IRecordServiceListener;
import com.iflytek.inputmethod.speech.api.interfaces.ISpeechPersonalizeService;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.speech.api.entity.CandidateWord;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.entity.SplittedWord;
import com.iflytek.inputmethod.speech.api.interfaces.EngineType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.atomic.AtomicLong;

public class SpeechDecodeStandIn implements SpeechDecode {

    /** Error code of every recognition without a recording, and of a cloud request it can't answer. */
    public static final int ERROR_NO_ENGINE = 10118;
    /** The system property naming the PCM file that a recognition session "records". */
    public static final String PCM_FILE_PROPERTY = "speech.pcm.file";
    /** Appended to the PCM file's path: the file holding the text spoken in it. */
    public static final String TRANSCRIPT_SUFFIX = ".txt";

    private static final AtomicLong SESSION_IDS = new AtomicLong();
    /** The spoken instruction that sends the editor's text. */
    private static final String SEND_INSTRUCTION = "发送";

    private final IAitalkService aitalkService = new IAitalkService() {
        @Override
        public boolean isAitalkInited() {
            return false;
        }

        @Override
        public void releaseAitalk(IAitalkServiceListener listener) {
            if (listener != null) {
                listener.onComplete(0);
            }
        }
    };

    private final ISpeechPersonalizeService personalizeService = new PersonalizeService();

    private BundleContext bundleContext;
    private IAppConfig appConfig;

    @Override
    public void init(BundleContext bundleContext, IAppConfig appConfig) {
        this.bundleContext = bundleContext;
        this.appConfig = appConfig;
    }

    @Override
    public IRecognizeService getNewRecognizeService() {
        return new RecognizeService();
    }

    @Override
    public IAitalkService getAitalkService() {
        return aitalkService;
    }

    @Override
    public IRecordService getNewRecordService() {
        return new RecordService();
    }

    @Override
    public ISpeechPersonalizeService getSpeechPersonalizeService() {
        return personalizeService;
    }

    @Override
    public void releaseContextReference() {
        bundleContext = null;
        appConfig = null;
    }

    /** There are no contacts to import into an engine that is not there. */
    @Override
    public void autoImportContacts(IAutoImportContactCallBack callBack) {
    }

    private static final class RecognizeService implements IRecognizeService {

        private final RecognizeConfig config = new RecognizeConfig();
        private IRecognizeServiceListener listener;
        private IRecognizeServiceRuntimeCallback runtimeCallback;

        @Override
        public void initService() {
        }

        @Override
        public void releaseService() {
            listener = null;
        }

        @Override
        public void setRecognizeListener(IRecognizeServiceListener lis) {
            listener = lis;
        }

        @Override
        public RecognizeConfig getConfig() {
            return config;
        }

        @Override
        public String getRuntimeArgu(String key) {
            return null;
        }

        /**
         * Opens a session on the recording that PCM_FILE_PROPERTY names: recording starts, its
         * volume is told, the text beside it comes back as the final result, and the session
         * ends. Without a recording the session ends with ERROR_NO_ENGINE.
         */
        @Override
        public long startRecognize() {
            final long sessionId = SESSION_IDS.incrementAndGet();
            String path = System.getProperty(PCM_FILE_PROPERTY);
            final int volume = path == null ? -1 : volumeOf(new File(path));
            String transcript = path == null ? null : readText(new File(path + TRANSCRIPT_SUFFIX));
            String[] lines = transcript == null ? new String[1] : transcript.split("\n", 2);
            final String text = lines[0];
            final boolean offline = config.mEngineType == EngineType.ENGINE_OFFLINE;
            final SemanticResult semantic = offline || runtimeCallback == null ? null
                    : lines.length > 1 ? semanticEdit(runtimeCallback.getText(false), lines[1].trim())
                    : text != null && text.startsWith(SEND_INSTRUCTION) ? instruction(text) : null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    IRecognizeServiceListener l = listener;
                    if (l == null) {
                        return;
                    }
                    l.onSessionBegin(sessionId);
                    if (volume < 0 || text == null) {
                        l.onError(sessionId, ERROR_NO_ENGINE, 0);
                        l.onSessionEnd(sessionId);
                        return;
                    }
                    l.onStartRecord(sessionId);
                    l.onVolumeChanged(sessionId, volume);
                    SmsResult result = withCandidates(text);
                    // 5: the final result of the sub-session.
                    result.rStatus = 5;
                    result.mEngineType = offline ? "esr" : "iat";
                    result.semResult = semantic;
                    if (semantic != null && semantic.getActions() == null) {
                        result.mVoiceAsssistSlot = instructionSlots();
                    }
                    l.onSmsResult(sessionId, result, true, null);
                    l.onRecorderClosed(sessionId);
                    l.onSubSessionEnd(sessionId, sessionId);
                    l.onSessionEnd(sessionId);
                }
            });
            return sessionId;
        }

        /** The result for a text whose {first|second|...} words carry their candidates. */
        private static SmsResult withCandidates(String text) {
            SmsResult result = new SmsResult();
            StringBuilder sentence = new StringBuilder();
            Matcher word = Pattern.compile("\\{([^}]*)\\}").matcher(text);
            int end = 0;
            while (word.find()) {
                sentence.append(text, end, word.start());
                String[] heard = word.group(1).split("\\|");
                List<CandidateWord> candidates = new ArrayList<>();
                for (int i = 0; i < heard.length; i++) {
                    CandidateWord candidate = new CandidateWord();
                    candidate.sWord = heard[i];
                    candidate.nScore = heard.length - i;
                    candidates.add(candidate);
                }
                result.aWords.add(new SplittedWord(0, candidates, sentence.length()));
                result.nMultiCandCnt += heard.length > 1 ? 1 : 0;
                sentence.append(heard[0]);
                end = word.end();
            }
            result.sSentence = sentence.append(text.substring(end)).toString();
            return result;
        }

        /**
         * The semantic result that turns the original text into the edited one: the part between
         * their common start and common end is inserted (1), replaced (2) or deleted (3).
         */
        private static SemanticResult semanticEdit(String origin, String edited) {
            if (origin == null || origin.equals(edited)) {
                return null;
            }
            int start = 0;
            while (start < origin.length() && start < edited.length()
                    && origin.charAt(start) == edited.charAt(start)) {
                start++;
            }
            int end = origin.length();
            int editedEnd = edited.length();
            while (end > start && editedEnd > start && origin.charAt(end - 1) == edited.charAt(editedEnd - 1)) {
                end--;
                editedEnd--;
            }
            String added = edited.substring(start, editedEnd);
            SemanticResult semantic = new SemanticResult();
            semantic.originText = origin;
            semantic.addAction(added.isEmpty()
                    ? new SemanticResult.SemanticItem(start, end, origin.substring(start, end), 3)
                    : new SemanticResult.SemanticItem(start, end, added, start == end ? 1 : 2));
            return semantic;
        }

        /** The semantic result of a spoken instruction: no edit, the spoken text as its message. */
        private static SemanticResult instruction(String text) {
            SemanticResult semantic = new SemanticResult();
            semantic.msg = text;
            return semantic;
        }

        private static JSONObject instructionSlots() {
            try {
                return new JSONObject().put("operation", "INSTRUCTION").put("insType", "SEND");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The recording's loudness, 0-30 from its mean absolute 16-bit amplitude; -1 without it. */
        private static int volumeOf(File pcm) {
            try (InputStream in = new FileInputStream(pcm)) {
                byte[] buffer = new byte[4096];
                long sum = 0;
                long samples = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    for (int i = 0; i + 1 < n; i += 2) {
                        sum += Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
                        samples++;
                    }
                }
                return samples == 0 ? 0 : (int) (sum / samples * 30 / Short.MAX_VALUE);
            } catch (IOException e) {
                return -1;
            }
        }

        private static String readText(File file) {
            try {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void stopAudio() {
        }

        @Override
        public void cancelRecognize(boolean fromUser) {
        }

        @Override
        public void writeAudio(byte[] audio, int len) {
        }

        @Override
        public long retryRecognize() {
            return startRecognize();
        }

        @Override
        public long switchToMMRecognize() {
            return startRecognize();
        }

        @Override
        public void setRunTimeCallBack(IRecognizeServiceRuntimeCallback callback) {
            runtimeCallback = callback;
        }
    }

    private static final class RecordService implements IRecordService {

        private IRecordServiceListener listener;

        @Override
        public void setListener(IRecordServiceListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isOpeningStatus() {
            return false;
        }

        @Override
        public void release() {
            listener = null;
        }

        /** No recorder opens: the listener hears at once that it closed. */
        @Override
        public void requestStartRecord() {
            IRecordServiceListener l = listener;
            if (l != null) {
                l.onRecorderClosed(ERROR_NO_ENGINE);
            }
        }

        @Override
        public void requestStopRecord(boolean isMannul) {
        }
    }

    /**
     * The voice-data cloud of this engine: each data type keeps the text last uploaded for it
     * (the user's words and corrections add a line each: "type:word,word" and the corrected
     * text; the contacts are one per line), a download answers it as the callback's text, and a
     * delete drops it.
     */
    private static final class PersonalizeService implements ISpeechPersonalizeService {

        private final Map<XFVoiceDataType, String> cloudData = new ConcurrentHashMap<>();

        @Override
        public boolean uploadUserWord(String type, String[] data) {
            if (type == null || data == null) {
                return false;
            }
            add(XFVoiceDataType.XFVoiceDataType_UserWord, type + ":" + String.join(",", data));
            return true;
        }

        @Override
        public boolean uploadContact(String[] data) {
            if (data == null) {
                return false;
            }
            cloudData.put(XFVoiceDataType.XFVoiceDataType_Contact, String.join("\n", data));
            return true;
        }

        @Override
        public void uploadUserCorrection(String srcText) {
            if (srcText != null) {
                add(XFVoiceDataType.XFVoiceDataType_UserCorrection, srcText);
            }
        }

        @Override
        public boolean clearUserCorrection() {
            cloudData.remove(XFVoiceDataType.XFVoiceDataType_UserCorrection);
            return true;
        }

        private void add(XFVoiceDataType type, String line) {
            cloudData.merge(type, line, (kept, added) -> kept + "\n" + added);
        }

        @Override
        public long uploadData(XFVoiceDataType type, String data, String ver, ICallBack callBack) {
            if (data != null) {
                cloudData.put(type, data);
            }
            return answer(callBack, null, data == null ? ERROR_NO_ENGINE : 0);
        }

        @Override
        public long downloadData(XFVoiceDataType type, String ver, ICallBack callBack) {
            String data = cloudData.get(type);
            return answer(callBack, data, data == null ? ERROR_NO_ENGINE : 0);
        }

        @Override
        public long deleteData(XFVoiceDataType type, String ver, ICallBack callBack) {
            cloudData.remove(type);
            return answer(callBack, null, 0);
        }

        @Override
        public long requestVoiceCloudID(String type, ICallBack callBack) {
            return answer(callBack, "no speech engine", ERROR_NO_ENGINE);
        }

        private long answer(ICallBack callBack, String text, int errorCode) {
            long handler = SESSION_IDS.incrementAndGet();
            if (callBack != null) {
                callBack.onVoiceDataProcessCallBack(handler, text, errorCode);
            }
            return handler;
        }
    }
}
