/*
 * Asks the manager's assist binder to check notices when the input view starts. With a null binder
 * it does nothing, and a RemoteException is dropped.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeInputStartViewCheckTask implements Runnable {

    final NoticeManagerImpl manager;

    public NoticeInputStartViewCheckTask(NoticeManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.checkNoticeOnInputStartView();
            } catch (RemoteException ignored) {
            }
        }
    }
}
