/*
 * Declares the callbacks a speech session reports through: its session id, partial and final
 * results, volume, progress, begin, end, cancel and error.
 */
package app;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;

import java.util.List;

public interface AitalkCallback {
    String getSessionId();

    void onPartialResult(String result, String extra);

    void onResults(List<AitalkResult> results, int flag);

    void onVolume(int volume);

    void onCancel();

    void onError(int errorCode);

    void onEnd();

    void onBegin();

    void onProgress(int current, int total);
}
