/*
 * Tracks the user phrase service for the menu. On connect it stores the service and retries
 * addToUserPhrase for the position saved in pendingIndex; on disconnect it clears the field, so
 * addToUserPhrase does nothing until the next connect.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.userphrase.IUserPhraseService;

class UserPhraseServiceListener implements BundleServiceListener {

    final ClipBoardMenuView menu;

    UserPhraseServiceListener(ClipBoardMenuView view) {
        menu = view;
    }

    @Override
    public void onServiceConnected(String className, Object service, int serviceId) {
        if (service instanceof IUserPhraseService) {
            menu.userPhraseService = (IUserPhraseService) service;
            menu.addToUserPhrase();
        }
    }

    @Override
    public void onServiceDisconnected(String className, int serviceId) {
        menu.userPhraseService = null;
    }
}
