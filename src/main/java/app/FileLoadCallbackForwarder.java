/*
 * Relays the search service's file-load results to a remote listener kept in the stub's shared
 * mRemoteCallbackList. Each callback moves onto AsyncExecutor and opens a broadcast on that list.
 * It delivers to the first item only when exactly one listener is registered, then unregisters the
 * listener given at construction and closes the broadcast. The extra error map is not passed on.
 */
package app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.api.search.interfaces.OnFileLoadListener;
import com.iflytek.inputmethod.depend.search.RemoteFileLoadListener;
import com.iflytek.inputmethod.search.SearchSugBinderStub;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.Map;

public class FileLoadCallbackForwarder implements OnFileLoadListener {

    final SearchSugBinderStub stub;
    final RemoteFileLoadListener listener;

    public FileLoadCallbackForwarder(SearchSugBinderStub stub, RemoteFileLoadListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess(@NonNull final String fileId,
                              @Nullable final String fileType,
                              @NonNull final String filePath,
                              @Nullable Map<String, Object> extErrorMap) {
        final RemoteFileLoadListener listener = this.listener;
        AsyncExecutor.execute(() -> {
            // Any failure, including a remote call that throws, is swallowed here, so the loader
            // never learns whether delivery happened.
            try {
                // The finally below pairs every beginBroadcast with finishBroadcast, even when
                // delivery throws.
                int count = stub.mRemoteCallbackList.beginBroadcast();
                try {
                    // With zero or two or more registered listeners nothing is delivered and
                    // nothing is unregistered, so this forwarder's listener stays in the list.
                    if (count == 1) {
                        ((RemoteFileLoadListener) stub.mRemoteCallbackList.getBroadcastItem(0)).onLoadSuccess
                                (fileId, fileType, filePath);
                        // The item called is whatever sits at index 0, while the one removed is
                        // the listener this forwarder was built with.
                        stub.mRemoteCallbackList.unregister(listener);
                    }
                } finally {
                    stub.mRemoteCallbackList.finishBroadcast();
                }
            } catch (Throwable e) {
                //nothing
            }
        });
    }

    @Override
    public void onLoadFailure(@NonNull final String fileId,
                              final int errorType,
                              @Nullable final String fileType,
                              @Nullable Map<String, Object> extErrorMap) {
        final RemoteFileLoadListener listener = this.listener;
        AsyncExecutor.execute(() -> {
            try {
                int count = stub.mRemoteCallbackList.beginBroadcast();
                try {
                    if (Logging.isDebugLogging()) {
                        // The count is logged only on failure and only with debug logging on,
                        // which helps explain a delivery that was skipped because count was not 1.
                        Logging.d("SearchSugBinderStub", "downloadlistener count=" + count);
                    }
                    if (count == 1) {
                        ((RemoteFileLoadListener) stub.mRemoteCallbackList.getBroadcastItem(0)).onLoadFailure
                                (fileId, errorType, fileType);
                        stub.mRemoteCallbackList.unregister(listener);
                    }
                } finally {
                    stub.mRemoteCallbackList.finishBroadcast();
                }
            } catch (Throwable e) {
                //nothing
            }
        });
    }
}
