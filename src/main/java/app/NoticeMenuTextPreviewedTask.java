/*
 * Marks all menu text notices as previewed through the manager's assist binder. A null binder
 * makes the task do nothing, and a RemoteException is ignored.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeMenuTextPreviewedTask implements Runnable {

    final NoticeManagerImpl manager;

    public NoticeMenuTextPreviewedTask(NoticeManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.setAllMenuTextNoticePreviewed();
            } catch (RemoteException ignored) {
            }
        }
    }
}
