package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class ItemTypeFilter implements CollectionUtils.Filter {

    final MenuViewModel.ListItemResolver resolver;
    final int type;

    ItemTypeFilter(MenuViewModel.ListItemResolver resolver2, int type2) {
        resolver = resolver2;
        type = type2;
    }

    @Override
    public boolean filter(Object obj) {
        return matchesType((MenuItem2) obj);
    }

    /**
     * Requires an exact type match. findItemByType uses this after the pending type has already
     * been cleared.
     */
    public boolean matchesType(MenuItem2 appInfo) {
        return appInfo.getType() == type;
    }
}
