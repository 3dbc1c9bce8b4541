package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.menupanel.edit.MenuPanelEditActivity;

/**
 * A tap on an item of the edit screen's group list adds it to the menu.
 */
public class GroupCallback implements ItemClickCallback {

    private final MenuPanelEditActivity activity;

    public GroupCallback(MenuPanelEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCandidateClick(@NonNull MenuPanelItem data) {
        activity.addItem(data);
    }
}
