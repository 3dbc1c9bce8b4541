package com.iflytek.inputmethod.depend.input.doutu.util;

/**
 * A bundle service that tells whether a word must not be offered to the user.
 */
public interface ISensitiveWordChecker {

    boolean checkIsSensitive(String word);
}
