/*
 * Reorders the shared emoticon symbol list by the use counts kept in the manager's config, which
 * is cast to EmoticonDataService. The list is rewritten in place, then the manager posts the data
 * list it was given.
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Fills the common tab (type 0) from the use counts: the emoticons used most come first, then
 * the tab's own emoticons that were not used; then posts the tabs to the listener (message 1).
 */
class LoadEmoticonsTask implements Runnable {

    private final EmoticonManager manager;
    private final boolean fromCache;
    private final ArrayList<EmoticonItem> data;
    private final boolean refresh;
    private final OnFinishListener<ArrayList<EmoticonItem>> listener;
    private final List<ParsedSymbol> symbols;

    LoadEmoticonsTask(EmoticonManager manager, boolean fromCache, ArrayList<EmoticonItem> data, boolean refresh,
                      OnFinishListener<ArrayList<EmoticonItem>> listener, List<ParsedSymbol> symbols) {
        this.manager = manager;
        this.fromCache = fromCache;
        this.data = data;
        this.refresh = refresh;
        this.listener = listener;
        this.symbols = symbols;
    }

    @Override
    public void run() {
        // The keys of counts are symbol texts, and the values are how often each was used.
        final Map<String, Integer> counts = ((EmoticonDataService) manager.mConfig).getCounts();
        List<String> used = new ArrayList<>(counts.keySet());
        // The sort is descending by count and stable, so equal counts keep the key set's order:
        // {a:2, b:7, c:2} gives b first, then a and c.
        Collections.sort(used, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b).compareTo(counts.get(a));
            }
        });
        List<ParsedSymbol> ordered = new ArrayList<>();
        for (String key : used) {
            // A linear search runs over the symbols, and the first one whose text equals the key
            // wins.
            ParsedSymbol known = null;
            for (ParsedSymbol symbol : symbols) {
                if (key.equals(symbol.getParsedSymbol())) {
                    known = symbol;
                    break;
                }
            }
            // A used key with no matching symbol still gets a place, as a new ParsedSymbol.
            ordered.add(known != null ? known : new ParsedSymbol(key, 0));
        }
        // Symbols without a count follow in their earlier order, so each used key appears only
        // once.
        for (ParsedSymbol symbol : symbols) {
            if (!counts.containsKey(symbol.getParsedSymbol())) {
                ordered.add(symbol);
            }
        }
        // The list is refilled under its own lock, so every holder of this list object sees the
        // new order.
        synchronized (symbols) {
            symbols.clear();
            symbols.addAll(ordered);
        }
        manager.postEmoticonList(data, refresh, listener);
    }
}
