/*
 * Restyles the paged menu whenever the view model publishes a new grid group, then has the pager
 * adapter redraw.
 */
package app;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.iflytek.inputmethod.common.view.widget.GridGroup;

class GridGroupObserver implements Observer {

    final MenuPanelFragment owner;

    GridGroupObserver(MenuPanelFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Object obj) {

        onGridChanged((GridGroup) obj);
    }

    public void onGridChanged(@Nullable GridGroup grid) {

        MenuPagerAdapter pagerAdapter = owner.pagerAdapter;
        // There is no pager adapter until the normal item list has loaded, and a null grid is
        // skipped; either case keeps the current style.
        if ((pagerAdapter != null) && (grid != null)) {
            pagerAdapter.styleCallback = MenuPanelStyleCallbackFactory.fromGrid(grid);
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
