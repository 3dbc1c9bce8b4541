package app;

import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Hands the fonts that the font service reloaded after merging the newest ones to another process's
 * callback, as FontLoadCallbackAdapter does for a plain load.
 */
public class FontUpdateCallbackAdapter extends FontLoadCallbackAdapter {

    public FontUpdateCallbackAdapter(BundleActivatorImpl.FontController controller, IFontLoadCallback callback) {
        super(controller, callback);
    }
}
