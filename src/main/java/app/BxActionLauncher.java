package app;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.search.BxSkipTargetHelper;

/**
 * Runs the action that a search event carries (event 11 of BxKbViewShowManager): the extra
 * bundle names the action and its parameters, and the skip helper opens the target page.
 */
final class BxActionLauncher {

    static final String KEY_ACTION = "action";
    static final String KEY_ACTION_PARAMS = "action_params";

    private BxActionLauncher() {
    }

    static void launch(Context context, Bundle extra) {
        if (context == null || extra == null) {
            return;
        }
        BxSkipTargetHelper.INSTANCE.skip(context, extra.getString(KEY_ACTION),
                extra.getString(KEY_ACTION_PARAMS), extra);
    }
}
