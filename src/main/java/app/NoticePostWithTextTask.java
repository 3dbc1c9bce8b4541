/*
 * Forwards a notification with an id, two intents, title, content, subtitle and flag to the
 * manager's assist binder when run. The binder is read at run time, and when it is null nothing is
 * posted. A RemoteException from the remote call is caught and ignored, so the caller is never
 * told the post failed.
 */
package app;

import android.content.Intent;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

/**
 * Like the plain post task but adds a subtitle, sent through postNotificationWithSubTitle rather than
 * postNotification.
 */
public class NoticePostWithTextTask implements Runnable {

    final NoticeManagerImpl manager;
    final long id;
    final Intent intent;
    final Intent extraIntent;
    final String title;
    final String content;
    final String subTitle;
    final boolean flag;

    public NoticePostWithTextTask(NoticeManagerImpl manager, long id, Intent intent, Intent extraIntent, String title,
            String content, String subTitle, boolean flag) {
        this.manager = manager;
        this.id = id;
        this.intent = intent;
        this.extraIntent = extraIntent;
        this.title = title;
        this.content = content;
        this.subTitle = subTitle;
        this.flag = flag;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.postNotificationWithSubTitle(id, intent, extraIntent, title, content, subTitle, flag);
            } catch (RemoteException ignored) {
            }
        }
    }
}
