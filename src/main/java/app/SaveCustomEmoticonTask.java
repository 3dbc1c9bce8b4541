/*
 * A CustomEmoticonTask step whose change edits the stored list in place: it takes out any entry
 * for the symbol and inserts a new entry with the cursor offset at index 0, so the symbol ends up
 * once and first.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.List;

/** Puts an emoticon first among the custom emoticons (once). */
class SaveCustomEmoticonTask extends CustomEmoticonTask {

    private final String symbol;
    private final int cursorOffset;

    SaveCustomEmoticonTask(EmoticonManager manager, String symbol, int cursorOffset,
                           OnSimpleFinishListener<Boolean> listener) {
        super(manager, listener);
        this.symbol = symbol;
        this.cursorOffset = cursorOffset;
    }

    @Override
    List<CustomEmoticon> change(List<CustomEmoticon> stored) {
        // A null or empty symbol yields null instead of a list, and the stored list is left
        // untouched.
        if (symbol == null || symbol.isEmpty()) {
            return null;
        }
        // Removing before inserting keeps the symbol once; for example, stored [a, b] with symbol
        // b becomes [b, a].
        remove(stored, symbol);
        stored.add(0, new CustomEmoticon(symbol, cursorOffset));
        return stored;
    }
}
