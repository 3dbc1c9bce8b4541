/*
 * The activator of the program's "assist" bundle, which FIGI starts from the bundle manifest when
 * its AssistProcessService is asked for. It publishes a plain AssistProcessService whose notice manager is the input method's own
 * NoticeManagerImpl, with no assist-process binder behind it; the host's settings and app identity
 * are not there (null, as while the assist process is not connected).
 */
package com.iflytek.inputmethod.assist;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;

public class BundleActivatorImpl implements BundleActivator {

    @Override
    public void start(final BundleContext context) {
        final NoticeManager noticeManager = new NoticeManagerImpl(null);
        context.publishService(AssistProcessService.class.getName(), new AssistProcessService() {
            @Override
            public void addServiceListener(BundleServiceListener listener) {
                context.bindService(AssistProcessService.class.getName(), listener);
            }

            @Override
            public void removeServiceListener(BundleServiceListener listener) {
                context.unBindService(listener);
            }

            @Override
            public void notifyScreenSizeChange() {
            }

            @Override
            public AppconfigAidl getAppConfig() {
                return null;
            }

            @Override
            public IAssistSettings getSettings() {
                return null;
            }

            @Override
            public NoticeManager getNoticeManager() {
                return noticeManager;
            }
        });
    }

    @Override
    public void stop(BundleContext context) {
        context.removeService(AssistProcessService.class.getName());
    }
}
