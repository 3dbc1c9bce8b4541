package com.iflytek.inputmethod.liboem;

/**
 * The key handling that the OEM consent gate holds back: it runs once the user has agreed (or
 * at once when no consent is needed).
 */
public interface IHandleProcess {

    void handleProcess();
}
