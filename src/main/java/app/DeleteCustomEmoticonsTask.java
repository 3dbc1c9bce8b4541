/*
 * Supplies the change step of CustomEmoticonTask: it calls remove once per target symbol, in
 * order, on the list it receives and returns that same list.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.List;

/** Removes the given emoticons from the custom emoticons. */
class DeleteCustomEmoticonsTask extends CustomEmoticonTask {

    private final List<String> targets;

    DeleteCustomEmoticonsTask(EmoticonManager manager, List<String> targets, OnSimpleFinishListener<Boolean> listener) {
        super(manager, listener);
        this.targets = targets;
    }

    @Override
    List<CustomEmoticon> change(List<CustomEmoticon> stored) {
        // A null target list leaves the stored list as it was; a repeated symbol just calls remove
        // again.
        if (targets != null) {
            for (String symbol : targets) {
                remove(stored, symbol);
            }
        }
        return stored;
    }
}
