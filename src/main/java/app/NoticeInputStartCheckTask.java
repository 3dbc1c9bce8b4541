/*
 * Asks the manager's assist binder to check notices when input starts, passing a string key. It
 * does nothing if the binder is null and ignores remote failures.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeInputStartCheckTask implements Runnable {

    final NoticeManagerImpl manager;
    final String key;

    public NoticeInputStartCheckTask(NoticeManagerImpl manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.checkNoticeOnInputStart(key);
            } catch (RemoteException ignored) {
            }
        }
    }
}
