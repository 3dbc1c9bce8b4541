/*
 * Asks the manager's assist binder to save notices. It does nothing when mAssistBinder is null and
 * ignores any RemoteException from the call.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeSaveTask implements Runnable {

    final NoticeManagerImpl manager;

    public NoticeSaveTask(NoticeManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.saveNotice();
            } catch (RemoteException ignored) {
            }
        }
    }
}
