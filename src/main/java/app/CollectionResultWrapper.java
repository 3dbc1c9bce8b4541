/*
 * Hands a single quotation collection, which may be null, to a CollectionResultCallback held for
 * RemoteQuotationManagerImpl. With a null callback nothing happens. A RemoteException raised by
 * the call is caught and discarded.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnCollectionResultCallback;
import com.iflytek.inputmethod.input.process.quotation.persistence.RemoteQuotationManagerImpl;

import org.jetbrains.annotations.Nullable;

public class CollectionResultWrapper implements OnCollectionResultCallback {
  final CollectionResultCallback callback;
  final RemoteQuotationManagerImpl manager;

  public CollectionResultWrapper(RemoteQuotationManagerImpl manager, CollectionResultCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  /**
   * A null quotation is passed through unchanged, so the receiving callback must handle the
   * not-found case itself.
   */
  public void resultBack(@Nullable QuotationCollection quotation) {
    if (this.callback != null) {
      try {
        this.callback.resultBack(quotation);
      } catch (RemoteException e) {
        // The remote side is unreachable; the result is dropped.
      }
    }
  }
}
