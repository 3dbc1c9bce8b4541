/*
 * Forwards a list of quotation groups to a GroupListResultCallback kept for
 * RemoteQuotationManagerImpl. A missing callback skips delivery. A RemoteException from the
 * callback is absorbed, so the caller returns normally even when the result never arrives.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.GroupListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnGroupListResultCallback;
import com.iflytek.inputmethod.input.process.quotation.persistence.RemoteQuotationManagerImpl;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GroupListResultWrapper implements OnGroupListResultCallback {
  final GroupListResultCallback callback;
  final RemoteQuotationManagerImpl manager;

  public GroupListResultWrapper(RemoteQuotationManagerImpl manager, GroupListResultCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  /**
   * The groups list is passed through as is.
   */
  public void resultBack(@NotNull List<QuotationGroup> groups) {
    if (this.callback != null) {
      try {
        this.callback.resultBack(groups);
      } catch (RemoteException e) {
        // The remote side is unreachable; the result is dropped.
      }
    }
  }
}
