package com.iflytek.inputmethod.smart.api.interfaces;

import com.iflytek.inputmethod.smart.api.entity.ResultNodeInfo;

/**
 * One candidate word of a decode result.
 */
public interface ICandidateWord {

    String getWord();

    ResultNodeInfo getInfo();
}
