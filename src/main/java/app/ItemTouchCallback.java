/*
 * Lets a RecyclerView drag helper reorder the edit screen's grid items in all four directions,
 * with swiping turned off. Each step of a drag is applied to the ItemsAdapter list at once and
 * enables the activity's save button. The recycler's adapter must be an ItemsAdapter, or the cast
 * in onMove fails.
 */
package app;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.iflytek.inputmethod.menupanel.edit.MenuPanelEditActivity;

/**
 * Long-press drags reorder the edit screen's menu grid; a move marks the menu changed.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final MenuPanelEditActivity activity;

    public ItemTouchCallback(MenuPanelEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Grid cells move sideways as well as up and down, so all four drag directions are set;
        // the swipe flags of 0 turn swiping off.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        ((ItemsAdapter) recyclerView.getAdapter()).moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Save is enabled on every step of a drag, not only when the item is dropped; returning
        // true tells the helper the move was made.
        activity.enableSave();
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
