/*
 * Long-click listener for a bound menu item: the adapter's handleLongClick acts first, otherwise
 * the long-click callback decides whether the event is consumed.
 */
package app;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final MenuAdapterBase adapter;
    final MenuAdapterBase.MenuItemViewHolder holder;
    final MenuPanelItem item;

    ItemLongClickListener(MenuAdapterBase adapter, MenuAdapterBase.MenuItemViewHolder holder, MenuPanelItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public  boolean onLongClick(View v) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) {
            return false;
        }
        // If the adapter handles it, false is returned and the long click is left unconsumed.
        if (adapter.handleLongClick(holder, item, adapterPosition)) {
            return false;
        }
        if (adapter.longClickListener != null) {
            return adapter.longClickListener.shouldInterceptCandidate(item);
        }
        return false;
    }
}
