package app;

import androidx.lifecycle.Observer;

import com.iflytek.common.util.log.Logging;

import java.util.ArrayList;

class MenuDataObserver implements Observer {

    final MenuPanelFragment owner;

    MenuDataObserver(MenuPanelFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onChanged(Object items) {
        onMenuDataChanged((ArrayList) items);
    }

    public void onMenuDataChanged(ArrayList<MenuBadgeBean> items) {
        if (Logging.isDebugLogging()) {
            Logging.d("menuData", "menuPlan" + items.toString() + "and adapter is:" + owner.adapter);
        }

        // The badge plan applies only while the current adapter is a MenuAdapter. With no
        // adapter yet it is ignored.
        if (owner.adapter != null && owner.adapter instanceof MenuAdapter) {
            MenuAdapter adapter = (MenuAdapter) owner.adapter;
            owner.applySelectedItems(items, adapter);
        }
    }
}
