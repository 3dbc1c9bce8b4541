package com.iflytek.inputmethod.depend.input.emoji.send;

import android.content.Context;

import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * Makes the picture senders of the chat apps: WeChat's, and one per QQ-family package.
 */
public final class EmojiQQMMHandlerFactory {

    private static final String WECHAT = "com.tencent.mm";

    private EmojiQQMMHandlerFactory() {
    }

    public static EmojiQQMMHandler createMMHandler(IImeShow imeShow, Context context) {
        return new EmojiQQMMHandler(imeShow, context, WECHAT);
    }

    public static EmojiQQMMHandler createEmojiQQMatrixHandler(IImeShow imeShow, Context context, String packageName) {
        return new EmojiQQMMHandler(imeShow, context, packageName);
    }
}
