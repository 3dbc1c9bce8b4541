/*
 * Supplies the change step of CustomEmoticonTask: it calls remove on the list it is given for one
 * symbol and hands back that same list.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.List;

/** Removes one emoticon from the custom emoticons. */
class DeleteCustomEmoticonTask extends CustomEmoticonTask {

    private final String symbol;

    DeleteCustomEmoticonTask(EmoticonManager manager, String symbol, OnSimpleFinishListener<Boolean> listener) {
        super(manager, listener);
        this.symbol = symbol;
    }

    @Override
    List<CustomEmoticon> change(List<CustomEmoticon> stored) {
        // The list is edited in place rather than copied.
        remove(stored, symbol);
        return stored;
    }
}
