/*
 * Reads the source tabs from the manager's business entity and the custom, online and graphic
 * stores, then hands the list with the given refresh flag and listener to loadEmoticons. A custom
 * tab from the source is reused, or a new one is appended at the end. The online and graphic tabs
 * are added only when their store returns a non-null list.
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the emoticon tabs: the built-in tabs of the manager's source, the custom tab (type 10)
 * filled from the custom store, and the installed online (type 100, at 2) and graphic (type 101,
 * at 4) tabs; then hands them on to the manager's load.
 */
class FetchEmoticonsTask implements Runnable {

    private static final byte TYPE_CUSTOM = 10;
    private static final byte TYPE_ONLINE = 100;
    private static final byte TYPE_GRAPHIC = 101;

    private final EmoticonManager manager;
    private final boolean refresh;
    private final OnFinishListener<ArrayList<EmoticonItem>> listener;

    FetchEmoticonsTask(EmoticonManager manager, boolean refresh, OnFinishListener<ArrayList<EmoticonItem>> listener) {
        this.manager = manager;
        this.refresh = refresh;
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList<EmoticonItem> tabs = manager.businessEntity.get().loadTabs();
        EmoticonItem custom = null;
        // The loop has no break, so when several tabs are type 10 the last one found is filled.
        for (EmoticonItem tab : tabs) {
            if (tab.getType() == TYPE_CUSTOM) {
                custom = tab;
            }
        }
        // A custom tab with id emoticon_id_10 is created only when the source lists none, so the
        // custom symbols always have a tab, even an empty one.
        if (custom == null) {
            custom = new EmoticonItem();
            custom.setType(TYPE_CUSTOM);
            custom.setId("emoticon_id_" + TYPE_CUSTOM);
            tabs.add(custom);
        }
        // fill sets both lists anew, so whatever symbols the source gave the custom tab are
        // replaced by the store's.
        fill(custom, manager.customStore.getAll());
        List<? extends ParsedSymbol> online = manager.onlineStore.getAll();
        if (online != null) {
            EmoticonItem tab = new EmoticonItem();
            tab.setType(TYPE_ONLINE);
            tab.setName(manager.mContext.getString(R.string.emoticon_online));
            fill(tab, online);
            // Math.min keeps the index in range. With one tab so far the online tab goes to index
            // 1, and with five tabs it goes to index 2.
            tabs.add(Math.min(2, tabs.size()), tab);
        }
        List<? extends ParsedSymbol> graphic = manager.graphicStore.getAll();
        if (graphic != null) {
            EmoticonItem tab = new EmoticonItem();
            tab.setType(TYPE_GRAPHIC);
            fill(tab, graphic);
            // This insert runs after the online tab is added, so index 4 counts that tab. With
            // three tabs in all, the graphic tab lands at the end, index 3.
            tabs.add(Math.min(4, tabs.size()), tab);
        }
        manager.loadEmoticons(tabs, refresh, listener, false);
    }

    /**
     * Adds each symbol and its parsed text in the same order, so the two lists stay aligned by
     * index. A null list gives two empty lists.
     */
    private static void fill(EmoticonItem tab, List<? extends ParsedSymbol> symbols) {
        List<ParsedSymbol> items = new ArrayList<>();
        List<String> faces = new ArrayList<>();
        if (symbols != null) {
            for (ParsedSymbol symbol : symbols) {
                items.add(symbol);
                faces.add(symbol.getParsedSymbol());
            }
        }
        tab.setSymbols(items);
        tab.setEmoticons(faces);
    }
}
