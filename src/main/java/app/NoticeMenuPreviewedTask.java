/*
 * Marks all menu notices as previewed through the manager's assist binder. It does nothing if the
 * binder is null and swallows a RemoteException from the call.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

public class NoticeMenuPreviewedTask implements Runnable {

    final NoticeManagerImpl manager;

    public NoticeMenuPreviewedTask(NoticeManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        INoticeBinder binder = manager.mAssistBinder;
        if (binder != null) {
            try {
                binder.setAllMenuNoticePreviewed();
            } catch (RemoteException ignored) {
            }
        }
    }
}
