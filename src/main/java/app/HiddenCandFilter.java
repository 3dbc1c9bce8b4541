/*
 * Filter matching non-valid candidate items, which the adapter treats as empty slots; it is used
 * to find the first free slot.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class HiddenCandFilter implements CollectionUtils.Filter {
    final CustomCandidateAdapter adapter;

    HiddenCandFilter(CustomCandidateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean filter(Object value) {
        return matchesHidden((CustomCandItem) value);
    }

    public boolean matchesHidden(CustomCandItem item) {
        return !item.isValid();
    }
}
