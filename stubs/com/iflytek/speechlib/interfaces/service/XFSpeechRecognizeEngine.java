/*
 * Interface of the maker's speech library (com.iflytek.speechlib), written from its callers: a
 * recognition engine that the library can be handed to run sessions on (the offline engine is
 * one). It answers through its XFSpeechRecognizeEngineCallBack.
 */
package com.iflytek.speechlib.interfaces.service;

public interface XFSpeechRecognizeEngine {

    void init(String jsonParam);

    void unInit();

    void setCallBack(XFSpeechRecognizeEngineCallBack callback);

    void beginSession(String connId, String jsonParam);

    void writeAudio(String connId, byte[] data, int length, int streamPosition);

    void endSession(String connId);

    void signal(String signalName, String signalData);
}
