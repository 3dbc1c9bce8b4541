package com.iflytek.inputmethod.depend.wechatmoment;

/**
 * The service the wechatmoment bundle publishes under this interface's name.
 */
public interface IWechatMoment {
}
