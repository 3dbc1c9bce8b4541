/*
 * Matches items that are valid and not placeholders; countCustomItems uses it to count the custom
 * candidates actually filled in.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class MovableCandFilter implements CollectionUtils.Filter {
    final CustomCandidateAdapter adapter;

    MovableCandFilter(CustomCandidateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean filter(Object value) {
        return matchesMovable((CustomCandItem) value);
    }

    public boolean matchesMovable(CustomCandItem item) {
        return item.isValid() && !item.isPlaceholder();
    }
}
