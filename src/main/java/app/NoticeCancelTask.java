/*
 * Cancels a notification by numeric id through the manager's assist binder. A null binder makes
 * the task do nothing, and remote failures are ignored without a trace.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeCancelTask implements Runnable {

    final NoticeManagerImpl manager;
    final long id;

    public NoticeCancelTask(NoticeManagerImpl manager, long id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.cancelNotification(id);
            } catch (RemoteException ignored) {
            }
        }
    }
}
