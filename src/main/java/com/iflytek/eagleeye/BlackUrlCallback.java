package com.iflytek.eagleeye;

/**
 * Lets the app exclude URLs from monitoring.
 */
public interface BlackUrlCallback {

    boolean isBlackUrl(String url);
}
