/*
 * Callback set for recognizing, decoding and engine-init status changes.
 */
package app;

/**
 * 引擎状态变化的监听器
 */
public interface EngineStatusListener {
    void setRecognizing(boolean active);

    void setDecoding(boolean active);

    void setEngineInitStatus(int engInitStatus);
}
