package com.iflytek.inputmethod.depend.input.chatbg;

/**
 * The chat pop-up choosing service the chatpop bundle publishes under this interface's name.
 */
public interface IChatPopChoosePresenter {
}
