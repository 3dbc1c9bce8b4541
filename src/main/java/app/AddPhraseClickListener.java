package app;

import android.view.View;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.input.userphrase.IUserPhraseService;

class AddPhraseClickListener implements View.OnClickListener {

    final ClipBoardMenuView menu;

    final int position;

    AddPhraseClickListener(ClipBoardMenuView menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        menu.reportClick("1");
        if (menu.clipboardItems != null && menu.clipboardItems.size() > position) {
            // Set before both paths so a connect-time retry adds the same item.
            menu.pendingIndex = position;
            if (menu.userPhraseService == null) {
                BundleContext bundleContext = FIGI.getBundleContext();
                if (bundleContext != null && menu.userPhraseService == null) {
                    // UserPhraseServiceListener adds the item on connect, now or later; when that
                    // was now, the call below is refused as the same text again.
                    bundleContext.bindService(IUserPhraseService.class.getName(), menu.serviceListener);
                }
            }

            menu.addToUserPhrase();
        }
    }
}
