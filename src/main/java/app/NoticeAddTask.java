/*
 * Adds a NoticeItem through the manager's assist binder. The binder is read once when the task
 * runs; if it is null the item is dropped, and a RemoteException is swallowed without retry.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

public class NoticeAddTask implements Runnable {

    final NoticeManagerImpl manager;
    final NoticeItem item;

    public NoticeAddTask(NoticeManagerImpl manager, NoticeItem item) {
        this.manager = manager;
        this.item = item;
    }


    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.addNoticeData(item);
            } catch (RemoteException ignored) {
            }
        }
    }
}
