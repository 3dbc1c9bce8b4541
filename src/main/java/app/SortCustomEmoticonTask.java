/*
 * Rebuilds the custom emoticon list from the symbols in the order given, keeping each symbol's
 * text and cursor offset, for CustomEmoticonTask to store.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.ArrayList;
import java.util.List;

/** Stores the custom emoticons in the order the user arranged them. */
class SortCustomEmoticonTask extends CustomEmoticonTask {

    private final List<ParsedSymbol> sorted;

    SortCustomEmoticonTask(EmoticonManager manager, List<ParsedSymbol> sorted, OnSimpleFinishListener<Boolean> listener) {
        super(manager, listener);
        this.sorted = sorted;
    }

    @Override
    List<CustomEmoticon> change(List<CustomEmoticon> stored) {
        // A null sorted list gives null, not an empty list.
        if (sorted == null) {
            return null;
        }
        List<CustomEmoticon> items = new ArrayList<>();
        for (ParsedSymbol symbol : sorted) {
            // The stored list is ignored; every entry is built anew from its symbol.
            items.add(new CustomEmoticon(symbol.getParsedSymbol(), symbol.getCursorOffset()));
        }
        return items;
    }
}
