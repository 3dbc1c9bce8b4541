/*
 * Sets the icon size for icon mode once layout has given the icon text a height. It stores 1.2
 * times that height in the adapter, then sizes the elder background to match.
 */
package app;

import android.support.v4.view.ViewCompat;

import com.iflytek.inputmethod.common.util.ViewUtils;

class HeightUpdater implements Runnable {
    final MenuAdapterBase adapter;
    final MenuAdapterBase.MenuItemViewHolder holder;


    HeightUpdater(MenuAdapterBase adapter, MenuAdapterBase.MenuItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public  void run() {
        // A 40px-high icon text gives 48; the cast truncates fractions.
        adapter.iconSize = (int) (holder.getIconText().getHeight() * 1.2f);
        if (ViewCompat.isAttachedToWindow(holder.getElderBackground())) {
            ViewUtils.setSize(holder.getElderBackground(), adapter.iconSize, adapter.iconSize);
            holder.getElderBackground().setImageDrawable(
                    adapter.styleProvider.getElderDrawable());
        }
    }
}
