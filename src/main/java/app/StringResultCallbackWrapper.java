/*
 * Passes a string result, which may be null, to a StringResultCallback held for
 * RemoteQuotationManagerImpl. When the callback is null nothing is sent. A RemoteException from
 * the call is caught and dropped, so the sender continues as if delivery succeeded.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnStringResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.StringResultCallback;
import com.iflytek.inputmethod.input.process.quotation.persistence.RemoteQuotationManagerImpl;

import org.jetbrains.annotations.Nullable;

public class StringResultCallbackWrapper implements OnStringResultCallback {
  final StringResultCallback callback;
  final RemoteQuotationManagerImpl manager;

  public StringResultCallbackWrapper(RemoteQuotationManagerImpl manager, StringResultCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  /**
   * The string is forwarded unchanged, including null.
   */
  public void resultBack(@Nullable String s) {
    if (this.callback != null) {
      try {
        this.callback.resultBack(s);
      } catch (RemoteException e) {
        // The remote side is unreachable; the result is dropped.
      }
    }
  }
}
