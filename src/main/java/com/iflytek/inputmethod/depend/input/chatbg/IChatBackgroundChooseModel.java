package com.iflytek.inputmethod.depend.input.chatbg;

/**
 * The chat background choosing model of the biubiu panel; published to other processes through
 * {@link com.iflytek.inputmethod.depend.input.chatbg.remote.RemoteChatBgStub}.
 */
public interface IChatBackgroundChooseModel {
}
