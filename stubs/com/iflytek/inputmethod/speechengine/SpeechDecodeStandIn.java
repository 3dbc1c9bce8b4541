/*
 * Stand-in for the host's "speechengine" bundle's speech engine (online and offline recognition,
 * the recorder, the cloud personalisation), which this build does not hold. Recognition starts a
 * session that ends at once with ERROR_NO_ENGINE; no recorder opens; the offline engine is never
 * loaded (its release completes at once); cloud uploads and downloads fail with ERROR_NO_ENGINE.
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

import java.util.concurrent.atomic.AtomicLong;

public class SpeechDecodeStandIn implements SpeechDecode {

    /** Error code of every recognition and cloud request: there is no speech engine. */
    public static final int ERROR_NO_ENGINE = 10118;

    private static final AtomicLong SESSION_IDS = new AtomicLong();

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

        /** A session opens and ends at once with ERROR_NO_ENGINE. */
        @Override
        public long startRecognize() {
            long sessionId = SESSION_IDS.incrementAndGet();
            IRecognizeServiceListener l = listener;
            if (l != null) {
                l.onSessionBegin(sessionId);
                l.onError(sessionId, ERROR_NO_ENGINE, 0);
                l.onSessionEnd(sessionId);
            }
            return sessionId;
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

    private static final class PersonalizeService implements ISpeechPersonalizeService {

        @Override
        public boolean uploadUserWord(String type, String[] data) {
            return false;
        }

        @Override
        public boolean uploadContact(String[] data) {
            return false;
        }

        @Override
        public void uploadUserCorrection(String srcText) {
        }

        @Override
        public boolean clearUserCorrection() {
            return false;
        }

        @Override
        public long uploadData(XFVoiceDataType type, String data, String ver, ICallBack callBack) {
            return fail(callBack);
        }

        @Override
        public long downloadData(XFVoiceDataType type, String ver, ICallBack callBack) {
            return fail(callBack);
        }

        @Override
        public long deleteData(XFVoiceDataType type, String ver, ICallBack callBack) {
            return fail(callBack);
        }

        @Override
        public long requestVoiceCloudID(String type, ICallBack callBack) {
            return fail(callBack);
        }

        private long fail(ICallBack callBack) {
            long handler = SESSION_IDS.incrementAndGet();
            if (callBack != null) {
                callBack.onVoiceDataProcessCallBack(handler, "no speech engine", ERROR_NO_ENGINE);
            }
            return handler;
        }
    }
}
