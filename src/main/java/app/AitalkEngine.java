package app;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.speech.api.interfaces.IEngineLogCollect;

/**
 * The offline recognition engine as AitalkManager drives it; it answers through the AitalkCallback
 * it was made with.
 */
public interface AitalkEngine {

    void configure(BundleContext bundleContext, IEngineLogCollect logCollector, boolean online);

    void init();

    void destroy();

    boolean isLoading();

    boolean isReady();

    int getState();

    void addLexicon(String[] paths);

    void setParam(int key, int value);

    void setMode(int mode);

    boolean startRecognize(String grammar, String syncFiles, boolean partialResults);

    int writeAudio(byte[] data, int length);

    int endAudio();

    void stopRecognize();
}
