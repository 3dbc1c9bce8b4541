/*
 * Filter used by ListItemResolver.findFirstItem. An item counts as visible when its type is none
 * of -10, -56 and -100 and its own isVisible returns true.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class VisibleItemFilter implements CollectionUtils.Filter {

    final MenuViewModel.ListItemResolver resolver;

    VisibleItemFilter(MenuViewModel.ListItemResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public boolean filter(Object item) {
        return isVisibleItem((MenuPanelItem) item);
    }

    public boolean isVisibleItem(MenuPanelItem appInfo) {
        if (appInfo.getType() == -10 || appInfo.getType() == -56 || appInfo.getType() == -100) {
            return false;
        }
        return appInfo.isVisible();
    }
}
