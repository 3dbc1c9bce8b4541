package com.iflytek.inputmethod.depend.input.emoji.send;

/**
 * Sends a picture file to one chat app (QQ and its variants, WeChat).
 */
public interface EmojiQQMMHandler {

    /** True when the chat app took the picture at {@code path}. */
    boolean sendImageToQQMM(String path);
}
