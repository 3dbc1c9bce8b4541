/*
 * Relays each list of quotation collections to a CollectionListResultCallback kept with its owning
 * RemoteQuotationManagerImpl. Delivery is skipped when no callback was given. A RemoteException
 * thrown by the callback ends the delivery quietly instead of reaching the code that produced the
 * list.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnCollectionListResultCallback;
import com.iflytek.inputmethod.input.process.quotation.persistence.RemoteQuotationManagerImpl;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectionListResultNotifier implements OnCollectionListResultCallback {
  final CollectionListResultCallback callback;
  final RemoteQuotationManagerImpl manager;

  public CollectionListResultNotifier(RemoteQuotationManagerImpl manager, CollectionListResultCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  /**
   * The list is handed over as received, with no copy or filtering in between.
   */
  public void resultBack(@NotNull List<QuotationCollection> data) {
    if (this.callback != null) {
      try {
        this.callback.resultBack(data);
      } catch (RemoteException e) {
        // The remote side is unreachable; the result is dropped.
      }
    }
  }
}
