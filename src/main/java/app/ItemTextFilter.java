/*
 * Filter that matches popup items whose text is neither null nor empty; PopupContainerView counts
 * these matches to decide whether its enter button shows.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class ItemTextFilter implements CollectionUtils.Filter {
    final PopupContainerView outer;

    ItemTextFilter(PopupContainerView outer) {
        this.outer = outer;
    }

    @Override
    public boolean filter(Object object) {
        // Elements must be PopupItems for the cast to succeed.
        return hasText((PopupContainerView.PopupItem) object);
    }

    public boolean hasText(PopupContainerView.PopupItem item) {
        return !TextUtils.isEmpty(item.getText());
    }

}
