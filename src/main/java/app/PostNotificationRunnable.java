/*
 * Forwards one notification post to the assist binder held by NoticeManagerImpl, using arguments
 * captured at construction. The binder is read when the runnable runs, not when it is built; if it
 * is null then, the notification is dropped. A RemoteException from the call is caught and not
 * retried.
 */
package app;

import android.content.Intent;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

/**
 * Called to post Notification 
 */
public class PostNotificationRunnable implements Runnable {

    final NoticeManagerImpl noticeManager;
    final long notifyId;
    final Intent intent;
    final Intent extraIntent;
    final String packageName;
    final String action;
    final boolean isSilent;

    public PostNotificationRunnable(NoticeManagerImpl noticeManager, long notifyId, Intent intent,
            Intent extraIntent, String packageName, String action, boolean isSilent) {
        this.noticeManager = noticeManager;
        this.notifyId = notifyId;
        this.intent = intent;
        this.extraIntent = extraIntent;
        this.packageName = packageName;
        this.action = action;
        this.isSilent = isSilent;
    }

    @Override
    public void run() {
        INoticeBinder binder = noticeManager.mAssistBinder;
        if (binder != null) {
            try {
                binder.postNotification(notifyId, intent, extraIntent, packageName, action, isSilent);
            } catch (RemoteException e) {
            }
        }
    }

}
