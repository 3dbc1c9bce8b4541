package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;

/**
 * The outcome of a resource-file request (ResourceLoader.requestResFile): the resource item to
 * download, or a code: 1 no valid item, 2 request failed, 4 the item has not changed.
 */
public interface ResourceItemRequestListener {

    void onResult(@NonNull GetResFileProtos.ResItem resItem);

    void onError(int code);
}
