package com.iflytek.eagleeye.net.event;

/**
 * 网络事件监听器
 */
public interface NetListener {
    /**
     * 开始事件
     */
    void onEventStart(NetEvent event);

    /**
     * 结束事件
     */
    void onEventEnd(NetEvent event);
}
