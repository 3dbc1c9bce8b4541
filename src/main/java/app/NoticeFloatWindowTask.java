/*
 * Asks the manager's assist binder to post a float window notification for a NoticeItem. It reads
 * mAssistBinder when it runs, skips the call if the binder is null and drops any RemoteException.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

public class NoticeFloatWindowTask implements Runnable {

    final NoticeManagerImpl manager;
    final NoticeItem item;

    public NoticeFloatWindowTask(NoticeManagerImpl manager, NoticeItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.postNotifyFloatWindow(item);
            } catch (RemoteException ignored) {
            }
        }
    }
}
