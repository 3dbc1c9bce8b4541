package com.iflytek.inputmethod.depend.input.chatbg.remote;

/**
 * The custom chat background, as other processes reach it; published under this interface's name.
 */
public interface IRemoteCustomChatBg {
}
