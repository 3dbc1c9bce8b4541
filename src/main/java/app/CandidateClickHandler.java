/*
 * Handles a tap on a menu item. It passes the item's action key, data and extra to the key action
 * service, logs the click, and clears any badge the item carried.
 */
package app;

import androidx.annotation.NonNull;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;

class CandidateClickHandler implements ItemClickCallback {

    final MenuPanelFragment owner;

    CandidateClickHandler(MenuPanelFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onCandidateClick(@NonNull MenuPanelItem item) {

        IKeyActionService keyActionService = (IKeyActionService) FIGI
                .getBundleContext()
                .getServiceSync(IKeyActionService.class.getName());

        keyActionService.onKeyAction(28, item.getActionKey(), 0, item.getActionData(), item.getActionExtra());
        MenuOrderLogger.INSTANCE.logItemClick(item);

        // The menu is restored while the item still holds its badge, and the badge is cleared only
        // after that.
        if (item.getBadge() != null) {
            owner.viewModel.restoreMenu();
            item.setBadge(null);
        }
    }
}
