/*
 * Posts a notification by calling postNotification on the manager's assist binder with the id,
 * main and extra intents, title, content and flag captured at construction. The binder is looked
 * up when the task runs, not when it is built. If it is null the notification is not posted, and a
 * RemoteException is swallowed.
 */
package app;

import android.content.Intent;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticePostTask implements Runnable {

    final NoticeManagerImpl manager;
    final long id;
    final Intent intent;
    final Intent extraIntent;
    final String title;
    final String content;
    final boolean flag;


    public NoticePostTask(NoticeManagerImpl manager,
            long id,
            Intent intent,
            Intent extraIntent, String title, String content, boolean flag) {
        this.manager = manager;
        this.id = id;
        this.intent = intent;
        this.extraIntent = extraIntent;
        this.title = title;
        this.content = content;
        this.flag = flag;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.postNotification(id, intent, extraIntent, title, content, flag);
            } catch (RemoteException ignored) {
            }
        }
    }
}
