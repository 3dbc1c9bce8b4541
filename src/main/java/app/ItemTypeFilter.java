/*
 * Filter used by ListItemResolver.findItemByType: it casts each candidate to MenuPanelItem and
 * accepts it when its type equals the stored type.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class ItemTypeFilter implements CollectionUtils.Filter {

    final MenuViewModel.ListItemResolver resolver;
    final int type;

    ItemTypeFilter(MenuViewModel.ListItemResolver resolver, int type) {
        this.resolver = resolver;
        this.type = type;
    }

    @Override
    public boolean filter(Object item) {
        return matchesType((MenuPanelItem) item);
    }

    public boolean matchesType(MenuPanelItem item) {
        return item.getType() == type;
    }
}
