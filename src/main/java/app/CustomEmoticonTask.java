package app;

import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tasks that change the custom emoticons: it writes the new list through the
 * manager's save (which also drops the cached tabs), then hands the result to the listener and
 * tells the change listener of the custom change, both on the manager's handler.
 */
abstract class CustomEmoticonTask implements Runnable {

    final EmoticonManager manager;
    private final OnSimpleFinishListener<Boolean> listener;

    CustomEmoticonTask(EmoticonManager manager, OnSimpleFinishListener<Boolean> listener) {
        this.manager = manager;
        this.listener = listener;
    }

    /** The new custom list, in order, from the stored one (the most recent first). */
    abstract List<CustomEmoticon> change(List<CustomEmoticon> stored);

    @Override
    public void run() {
        List<CustomEmoticon> stored = manager.getCustomEmoticon();
        List<CustomEmoticon> items = change(stored == null ? new ArrayList<CustomEmoticon>() : stored);
        finish(manager, items != null && manager.save(items, true), listener);
    }

    static void finish(EmoticonManager manager, boolean saved, OnSimpleFinishListener<Boolean> listener) {
        ResultMessage<Boolean> result = new ResultMessage<>();
        result.value = saved;
        result.listener = listener;
        manager.sendMessage(6, result);
        if (saved) {
            ResultMessage<Integer> changed = new ResultMessage<>();
            changed.value = 1;
            changed.target = manager.changeListener;
            manager.sendMessage(9, changed);
        }
    }

    static void remove(List<CustomEmoticon> items, String symbol) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getParsedSymbol() != null && items.get(i).getParsedSymbol().equals(symbol)) {
                items.remove(i);
            }
        }
    }
}
