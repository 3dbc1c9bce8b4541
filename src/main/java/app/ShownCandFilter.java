/*
 * Matches valid candidate items, the ones shown with content; getShownItems uses it to build its
 * filtered list.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class ShownCandFilter implements CollectionUtils.Filter {
    final CustomCandidateAdapter adapter;

    ShownCandFilter(CustomCandidateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean filter(Object value) {
        return matchesShown((CustomCandItem) value);
    }

    public boolean matchesShown(CustomCandItem item) {
        return item.isValid();
    }
}
