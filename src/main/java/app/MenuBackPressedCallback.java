/*
 * Sends the back key to the module registry. Once a module handles it, the callback disables
 * itself, so later presses skip it.
 */
package app;

import androidx.activity.OnBackPressedCallback;

class MenuBackPressedCallback extends OnBackPressedCallback {

    final MenuPanelFragment owner;

    MenuBackPressedCallback(MenuPanelFragment owner, boolean enabled) {

        super(enabled);
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {

        if (owner.moduleRegistry.handleBack()) {
            owner.backPressedCallback.setEnabled(false);
        }
    }
}
