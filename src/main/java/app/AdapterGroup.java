package app;

import java.util.ArrayList;
import java.util.List;

/**
 * The adaptations of one hardware key, in priority order: the first whose mode condition matches
 * the current input modes is used.
 */
public class AdapterGroup {

    private final List<AdapterItem> mItems = new ArrayList<>();

    public List<AdapterItem> getItems() {
        return mItems;
    }
}
