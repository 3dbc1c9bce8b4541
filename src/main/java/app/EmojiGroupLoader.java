package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;

/**
 * Loads the emoji groups of the data service ("data_service") off the main thread; the groups
 * reach the listeners registered on its INEmoji. A cancelled load tells no one.
 */
public class EmojiGroupLoader {

    private final Context context;
    private volatile Thread running;

    public EmojiGroupLoader(Context context, AssistProcessService assistService) {
        this.context = context;
    }

    public void load() {
        Object service = ServiceLocator.get(context, "data_service");
        if (!(service instanceof ImeDataService)) {
            return;
        }
        INEmoji emoji = ((ImeDataService) service).getEmojiNotSticker();
        if (!(emoji instanceof EmojiNotStickerData)) {
            return;
        }
        final EmojiNotStickerData data = (EmojiNotStickerData) emoji;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (running == Thread.currentThread()) {
                    data.loadGroups();
                }
            }
        }, "emoji-group-loader");
        running = thread;
        thread.start();
    }

    public void cancel() {
        running = null;
    }
}
