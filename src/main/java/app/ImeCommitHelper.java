/*
 * Commits the pending composition through the input core service. Unless the text is null or
 * empty, it then commits that text as a parenthesised suffix, so "abc" becomes " (abc)" with a
 * leading space.
 */
package app;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

public final class ImeCommitHelper {

    public static void commitWithSuffix(@Nullable String text) {
        IImeCore imeCore = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
        imeCore.commit(false);
        if (!TextUtils.isEmpty(text)) {
            imeCore.commitText(" (" + text + ")");
        }
    }

}
