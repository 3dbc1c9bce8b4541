package com.iflytek.eagleeye.net.event;

/**
 * 网络事件监听器
 */
public interface NetListener {
    /**
     * 成功事件
     */
    void onSuccess(NetEvent event);

    /**
     * 失败事件
     */
    void onFailure(NetEvent event);
}
