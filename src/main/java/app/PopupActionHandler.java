package app;

import android.view.View;

/**
 * Click on the composing popup: the popup closes and the composing edit window opens at the
 * start of the composing text.
 */
public class PopupActionHandler implements View.OnClickListener {

    private final ComposingViewManagerImpl manager;

    public PopupActionHandler(ComposingViewManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.composingPopup != null) {
            manager.composingPopup.dismiss();
        }
        manager.requestEditWindow(0);
    }
}
