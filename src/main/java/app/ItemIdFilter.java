/*
 * Filter that matches popup items whose id equals the captured target id; PopupContainerView uses
 * it to find the item behind a tapped icon.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class ItemIdFilter implements CollectionUtils.Filter {
    final PopupContainerView outer;
    final int targetId;

    ItemIdFilter(PopupContainerView  outer, int targetId) {
        this.outer = outer;
        this.targetId = targetId;
    }

    @Override
    public boolean filter(Object object) {
        // Every element passed in must be a PopupItem, or the cast throws.
        return matchesId((PopupContainerView.PopupItem) object);
    }

    public boolean matchesId(PopupContainerView.PopupItem item) {
        return item.getId() == targetId;
    }
}
