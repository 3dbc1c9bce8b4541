/*
 * Contract for adding and removing NetListener callbacks, with the same two methods that
 * EventDispatcher offers.
 */
package com.iflytek.eagleeye.net.event;

/**
 * 监听器注册
 */
public interface ListenerRegistry {
    void addListener(NetListener listener);

    void removeListener(NetListener listener);
}
