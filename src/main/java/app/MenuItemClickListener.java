/*
 * Click listener for a bound menu item: at click time it checks the holder still has a position,
 * runs the adapter's onBindMenuItemExtra hook, then passes the item to the click callback if set.
 */
package app;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapterBase adapter;
    final MenuAdapterBase.MenuItemViewHolder holder;
    final MenuPanelItem item;

    MenuItemClickListener(MenuAdapterBase adapter, MenuAdapterBase.MenuItemViewHolder holder, MenuPanelItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public  void onClick(View v) {
        int adapterPosition = holder.getAdapterPosition();
        // A negative position means the holder no longer stands for a row.
        if (adapterPosition < 0) {
            return;
        }
        adapter.onBindMenuItemExtra(holder, item, adapterPosition);
        if (adapter.listener != null) {
            adapter.listener.onCandidateClick(item);
        }
    }
}
