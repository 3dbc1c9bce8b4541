package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.menupanel.edit.MenuPanelEditActivity;

/**
 * A tap on an item of the edit screen's menu grid takes it out of the menu, back to its group.
 */
public class ItemCallback implements ItemClickCallback {

    private final MenuPanelEditActivity activity;

    public ItemCallback(MenuPanelEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCandidateClick(@NonNull MenuPanelItem data) {
        activity.removeFromGroup(data);
    }
}
