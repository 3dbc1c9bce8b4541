/*
 * Forwards each change of the panel's observable list to the panel's change listener, if one was
 * given.
 */
package app;

import com.iflytek.inputmethod.common.util.ObservableArrayList;

class MenuPanelChangeCallback implements ObservableArrayList.Callback {
    final MenuPanelAdapter panel;

    MenuPanelChangeCallback(MenuPanelAdapter panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged() {
        if (panel.changeListener != null) {
            panel.changeListener.onDataChanged();
        }
    }
}
