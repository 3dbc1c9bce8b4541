package com.iflytek.inputmethod.depend.assist.services;

import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;

/**
 * The assist process's services as the input process sees them; the assist bundle publishes it
 * under this interface's name.
 */
public interface AssistProcessService {

    /** The listener is told when the assist process connects and when it goes away. */
    void addServiceListener(BundleServiceListener listener);

    void removeServiceListener(BundleServiceListener listener);

    /** Tells the assist process that the screen size changed. */
    void notifyScreenSizeChange();

    /** The assist process's app identity, for AppConfig. */
    AppconfigAidl getAppConfig();

    /** The assist process's settings; null while it is not connected. */
    IAssistSettings getSettings();

    /** The assist process's notice manager; null while it is not connected. */
    NoticeManager getNoticeManager();
}
