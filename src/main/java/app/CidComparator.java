package app;

import java.util.Comparator;
import java.util.List;

/**
 * Orders collection ids as the user sorted them; ids not in that list go after, in their old
 * order.
 */
class CidComparator implements Comparator<String> {

    private final List<String> sortedCids;

    CidComparator(EmoticonManager manager, List<String> sortedCids) {
        this.sortedCids = sortedCids;
    }

    @Override
    public int compare(String a, String b) {
        return Integer.compare(rank(a), rank(b));
    }

    private int rank(String cid) {
        int index = sortedCids.indexOf(cid);
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
