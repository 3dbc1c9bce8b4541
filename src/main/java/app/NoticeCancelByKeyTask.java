/*
 * Cancels the notification that matches a string key through the manager's assist binder. It does
 * nothing when that binder is null and ignores any RemoteException from the call.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeCancelByKeyTask implements Runnable {

    final NoticeManagerImpl manager;
    final String key;

    public NoticeCancelByKeyTask(NoticeManagerImpl manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.cancelNotificationByKey(key);
            } catch (RemoteException ignored) {
            }
        }
    }
}
