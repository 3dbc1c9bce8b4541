/*
 * Marks one menu notice, chosen by index, as previewed through the manager's assist binder. No
 * range check is made here; a null binder skips the call, and a RemoteException is ignored.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeMenuPreviewedByIndexTask implements Runnable {

    final NoticeManagerImpl manager;
    final int index;

    public NoticeMenuPreviewedByIndexTask(NoticeManagerImpl manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.setMenuNoticePreviewed(index);
            } catch (RemoteException ignored) {
            }
        }
    }
}
