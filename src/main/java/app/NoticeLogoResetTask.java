/*
 * Asks the manager's assist binder to reset the logo highlight. It skips the call when no binder
 * is set and ignores any RemoteException.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeLogoResetTask implements Runnable {

    final NoticeManagerImpl manager;

    public NoticeLogoResetTask(NoticeManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.resetLogoHighLight();
            } catch (RemoteException ignored) {
            }
        }
    }
}
