/*
 * Stand-in for the native decoding engine (generalcore): the callbacks through which the engine
 * asks its host for the network state, HTTP posts and timers. The host implements it.
 */
package com.iflytek.inputmethod.service.smart.engine;

public interface XFInputCommonWork {

    int currentNetState();

    int httpPost(String url, byte[] body, int type);

    boolean cancelRequest(int requestId);

    int startOnceTimer(int delay, int param);

    int startTimer(int delay, int param);

    int cancelTimer(int id);

    void commit(String candidateWords, int index);
}
