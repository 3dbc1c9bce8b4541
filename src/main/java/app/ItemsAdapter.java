/*
 * Backs the menu grid with the list it is given, not a copy: addItem, removeItem and moveItem
 * change that list in place and report each change to the RecyclerView, and getItems returns the
 * same list. Each cell is a square TextView, and a tap hands the bound item to the
 * ItemClickCallback.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * The edit screen's menu grid: the items the menu shows, in order. A tap hands the item to the
 * callback (which takes it out of the menu); drags reorder the items (moveItem).
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemHolder> {

    private final Context context;
    private final ThemeResources themeResources;
    private final ItemClickCallback callback;
    private final List<MenuPanelItem> items;
    private final int itemSize;

    public ItemsAdapter(Context context, ThemeResources themeResources, ItemClickCallback callback,
                        List<MenuPanelItem> items, int itemSize) {
        this.context = context;
        this.themeResources = themeResources;
        this.callback = callback;
        this.items = items;
        this.itemSize = itemSize;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // itemSize serves as both width and height in pixels, so every cell is square.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        view.setTextColor(themeResources.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final MenuPanelItem item = items.get(position);
        // When there is normal text, it goes on the first line and the name on the second; when it
        // is null, only the name is shown.
        holder.text.setText(item.getNormalText() == null ? item.getName() : item.getNormalText() + "\n" + item.getName());
        holder.text.setBackgroundDrawable(themeResources.createPressedDrawable());
        // The listener captures the item bound at this position, and rebinding the holder replaces
        // it.
        holder.text.setOnClickListener(v -> callback.onCandidateClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<MenuPanelItem> getItems() {
        return items;
    }

    public void addItem(MenuPanelItem item) {
        items.add(item);
        // The item is appended, so its position is the new size minus one.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(MenuPanelItem item) {
        // indexOf matches by equals and removes only the first match; an item that is not in the
        // list changes nothing and sends no notification.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void moveItem(int from, int to) {
        // Adjacent swaps shift every item between from and to by one place, so the moved item
        // lands at to and the others keep their order. For example, moving 1 to 3 in [A,B,C,D]
        // swaps (1,2) and then (2,3), giving [A,C,D,B]. When from equals to, no swap runs.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // One move notification matches the single-item shift that the swaps make.
        notifyItemMoved(from, to);
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {

        final TextView text;

        ItemHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
