/*
 * Receives changes to the selected menu item and casts each value to a MenuPanelItem before
 * passing it to onCandidateSelected.
 */
package app;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class CandidateSelectionObserver implements Observer {

    final MenuPanelFragment owner;

    CandidateSelectionObserver(MenuPanelFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Object item) {

        onCandidateSelected((MenuPanelItem) item);
    }

    public void onCandidateSelected(@Nullable MenuPanelItem item) {
    }
}
