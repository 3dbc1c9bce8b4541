/*
 * Filter that matches popup items by id, used by PopupContainerView.removePopup through removeIf;
 * items compare by id, so at most one set entry matches.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class ItemIdRemoveFilter implements CollectionUtils.Filter {
    final PopupContainerView outer;
    final int targetId;

    ItemIdRemoveFilter(PopupContainerView outer, int targetId) {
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
