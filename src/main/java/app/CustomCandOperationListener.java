package app;

import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

/**
 * Hears how an operation on the custom candidates goes: its progress (done of total) and its
 * result code, with the item concerned.
 */
public interface CustomCandOperationListener {

    void onProgress(int total, int done, LocalCustomCandItem item);

    void onResult(int code, LocalCustomCandItem item);
}
