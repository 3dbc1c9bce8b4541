/*
 * Builds the per-call OkHttp EventListener. It first takes the wrapped factory's listener, then
 * wraps it in a ConnectionEventListener only when EagleEye is enabled and the URL is not a black
 * URL, command or host. In addition, either no white commands may be set or the URL must be a
 * white command. Any exception during these checks is logged and leaves the unwrapped listener in
 * place. A null result becomes EventListener.NONE, so OkHttp always receives a listener.
 */
package com.iflytek.eagleeye.okhttp;

import com.iflytek.eagleeye.EagleEye;
import com.iflytek.eagleeye.util.BlackListUtil;
import com.iflytek.eagleeye.util.EagleEyeLog;

import java.net.URL;

import okhttp3.Call;
import okhttp3.EventListener;

public class OkHttpEventListenerFactory implements EventListener.Factory {
    private EventListener.Factory delegate;
    private static final String TAG = "OkHttpEventListenerFact";

    public OkHttpEventListenerFactory(EventListener.Factory factory) {
        this.delegate = factory;
    }

    @Override
    public EventListener create(Call call) {
        EventListener eventListener = null;
        if (this.delegate != null) {
            eventListener = this.delegate.create(call);
        }
        if (call != null) {
            try {
                URL url = call.request().url().url();
                if (EagleEyeLog.isEnabled()) {
                    EagleEyeLog.logDebug(TAG, "create: enable=" + EagleEye.isEagleEyeEnable() + ",blackUrl=" + BlackListUtil.isBlackUrl(url) + ",blackCmd=" + BlackListUtil.isBlackCmd(url) + ",blackHost=" + BlackListUtil.isBlackHost(url));
                }
                if ((EagleEye.isEagleEyeEnable()) && (!BlackListUtil.isBlackUrl(url)
                        && !BlackListUtil.isBlackCmd(url)
                        && !BlackListUtil.isBlackHost(url))) {
                    // An empty white-command list means every URL that is not blacklisted is
                    // tracked.
                    if (EagleEye.getWhiteCmds().isEmpty() || BlackListUtil.isWhiteCmd(url)) {
                        eventListener = new ConnectionEventListener(eventListener);
                    }
                }
            } catch (Exception e) {
                if (EagleEyeLog.isEnabled()) {
                    EagleEyeLog.logError(TAG, e.getMessage(), e);
                }
            }
        }
        return (eventListener != null) ? eventListener : EventListener.NONE;
    }
}
