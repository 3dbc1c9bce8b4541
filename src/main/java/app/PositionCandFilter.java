/*
 * Matches candidate items whose key code equals the stored position value; the adapter uses it to
 * find the slot of the item a drag started from.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class PositionCandFilter implements CollectionUtils.Filter {
    final CustomCandidateAdapter adapter;

    final int position;

    PositionCandFilter(CustomCandidateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean filter(Object value) {
        return matchesPosition((CustomCandItem) value);
    }

    public boolean matchesPosition(CustomCandItem item) {
        return item.getKeyCode() == position;
    }
}
