/*
 * Reports a failure to every registered listener on the main thread. Each listener gets a fresh
 * ImeLocation with error code -1001 and the throwable's message; OriginLocationClient posts this
 * task when start or stop throws.
 */
package app;

import com.iflytek.inputmethod.location.inter.ImeLocation;
import com.iflytek.inputmethod.location.inter.ImeLocationListener;

class ErrorNotifyTask implements Runnable {
    final OriginLocationClient client;
    final Throwable throwable;

    ErrorNotifyTask(OriginLocationClient client, Throwable throwable) {
        this.client = client;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        for (ImeLocationListener listener : client.listeners) {
            ImeLocation location = new ImeLocation();
            location.mErrorCode = -1001;
            location.mErrorMsg = throwable.getMessage();
            listener.onLocationChanged(location);
        }
    }
}
