package com.iflytek.inputmethod.depend.input.chatbg.remote;

import android.os.Binder;

import com.iflytek.inputmethod.depend.input.chatbg.IChatBackgroundChooseModel;

/**
 * The main bundle's binder for {@link IRemoteCustomChatBg}: other processes reach the chat
 * background model through it.
 */
public class RemoteChatBgStub extends Binder implements IRemoteCustomChatBg {

    private final IChatBackgroundChooseModel model;

    public RemoteChatBgStub(IChatBackgroundChooseModel model) {
        this.model = model;
    }
}
