package app;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

/**
 * Hands the fonts that the font service loaded to another process's callback; what that
 * callback throws is dropped.
 */
public class FontLoadCallbackAdapter implements ListLoadCallback<LocalFontItem> {

    private final BundleActivatorImpl.FontController controller;
    private final IFontLoadCallback callback;

    public FontLoadCallbackAdapter(BundleActivatorImpl.FontController controller, IFontLoadCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(List<LocalFontItem> data, boolean hasMore) {
        try {
            callback.onLoadSuccess(data);
        } catch (Exception e) {
            // the other process died or failed; nothing to tell
        }
    }

    @Override
    public void onLoadFail() {
        try {
            callback.onLoadFail();
        } catch (Exception e) {
            // the other process died or failed; nothing to tell
        }
    }
}
