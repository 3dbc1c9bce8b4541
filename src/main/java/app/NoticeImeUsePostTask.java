/*
 * Posts a notification through postNotificationImeUse, passing the id, the two intents, title,
 * content and flag as captured at construction. The assist binder is read when the task runs, so a
 * binder set after the task was queued is still used. With no binder the post is lost, and a
 * RemoteException is ignored.
 */
package app;

import android.content.Intent;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeImeUsePostTask implements Runnable {

    final NoticeManagerImpl manager;
    final long id;
    final Intent intent;
    final Intent extraIntent;
    final String title;
    final String content;
    final boolean flag;

    public NoticeImeUsePostTask(NoticeManagerImpl manager, long id, Intent intent, Intent extraIntent, String title,
            String content, boolean flag) {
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
                binder.postNotificationImeUse(id, intent, extraIntent, title, content, flag);
            } catch (RemoteException ignored) {
            }
        }
    }
}
