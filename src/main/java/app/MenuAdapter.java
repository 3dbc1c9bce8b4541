/*
 * Shows a flat list of MenuPanelItem entries after the base adapter's header views. Every content
 * row has view type -1, so the base class creates and binds each one as a menu item. The
 * content-holder methods here are therefore not reached through it and throw if called. The list
 * may be null, which getItemCount and indexOfItem allow for.
 */
package app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.iflytek.inputmethod.common.util.CollectionUtils;

import java.util.List;

public class MenuAdapter extends MenuAdapterBase {

    protected final List<MenuPanelItem> items;

    public MenuAdapter(@NonNull MenuPanelStyleCallback menuPanelStyleCallback,
                       @Nullable ItemClickCallback listener,
                       @Nullable ItemLongClickCallback longClickListener,
                       @Nullable List<MenuPanelItem> items,
                       int itemHeight, boolean iconMode) {
        super(menuPanelStyleCallback, listener, longClickListener, itemHeight, iconMode);
        // prepareItems runs inside the constructor, before this class's field initializers, and a
        // null list passes straight through.
        this.items = prepareItems(items);
    }

    protected List<MenuPanelItem> prepareItems(@Nullable List<MenuPanelItem> items) {
        return items;
    }

    public int indexOfItem(@NonNull MenuPanelItem item) {
        // indexOf matches by equals; -1 means the list is null or the item is absent.
        int pos = items == null ? -1 : items.indexOf(item);
        if (pos < 0) {
            return pos;
        }
        // Turns a list index into an adapter position: index 2 with one header view gives 3.
        return pos + getHeaderCount();
    }

    @Override
    @NonNull
    protected MenuPanelItem getContentItem(int position) {
        return items.get(position);
    }


    public List<MenuPanelItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // Goes through CollectionUtils.size because items may be null. getContentItem uses the
        // list directly.
        return getHeaderCount() + CollectionUtils.size(items);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createContentHolder(@NonNull ViewGroup parent, int viewType) {
        throw new IllegalStateException();
    }

    @Override
    protected void bindContentHolder(RecyclerView.ViewHolder holder, int position) {
        throw new IllegalStateException();
    }

    @Override
    protected int getContentViewType(int realPosition) {
        return -1;
    }

    /**
     * Returns a list index without the header offset, unlike indexOfItem; the first match wins
     * when ids repeat, and -1 means no match.
     */
    public int findPositionById(int id) {
        for (int i = 0; i < CollectionUtils.size(items); i++) {
            if (items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onBindMenuItemExtra(@NonNull MenuItemViewHolder holder,
                                       @NonNull MenuPanelItem item,
                                       int adapterPosition) {
        // Only hands on to the base hook, which MenuItemClickListener calls on each click.
        super.onBindMenuItemExtra(holder, item, adapterPosition);
    }
}
