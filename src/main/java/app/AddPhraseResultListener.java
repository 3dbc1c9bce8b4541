/*
 * Receives the outcome of adding a user phrase and shows the returned hint as a short toast only
 * when the add succeeded; failures stay silent.
 */
package app;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.userphrase.UserPhraseListener;

class AddPhraseResultListener implements UserPhraseListener {

    final ClipBoardMenuView menu;

    AddPhraseResultListener(ClipBoardMenuView clipBoardMenuView) {
        menu = clipBoardMenuView;
    }

    @Override
    public void onAddPhraseResult(boolean result, String hint) {
        if (result) {
            ToastUtils.show(menu.context, hint, false);
        }
    }
}
