/*
 * Interface of the maker's speech library (com.iflytek.speechlib), written from its callers: what
 * a recognition engine reports to the library (its start and end, each session's results as JSON
 * with their status, and errors).
 */
package com.iflytek.speechlib.interfaces.service;

public interface XFSpeechRecognizeEngineCallBack {

    void onInitComplete(int errorCode, String message);

    void onUnInitComplete(int errorCode, String message);

    void onRecoResult(String connId, String result, int status, String extra);

    void onRecoError(String connId, int errorCode, String message);
}
