package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads custom emoticons from a file that ExportEmoticonTask wrote (one emoticon a line, a tab
 * and the cursor offset after it when the offset is not 0). With create they replace the custom
 * emoticons, else they go before the stored ones. The listener gets the count read (message 2),
 * or the error with 0 (message 3).
 */
class ImportEmoticonTask implements Runnable {

    private final EmoticonManager manager;
    private final String source;
    private final boolean create;
    private final OnFinishListener<Integer> listener;

    ImportEmoticonTask(EmoticonManager manager, String source, boolean create, OnFinishListener<Integer> listener) {
        this.manager = manager;
        this.source = source;
        this.create = create;
        this.listener = listener;
    }

    @Override
    public void run() {
        ListMessage<Integer> message = new ListMessage<>();
        message.listener = listener;
        List<CustomEmoticon> items = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(source), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                CustomEmoticon item = parse(line);
                if (item != null) {
                    CustomEmoticonTask.remove(items, item.getParsedSymbol());
                    items.add(item);
                }
            }
        } catch (IOException | RuntimeException e) {
            message.data = 0;
            message.error = e;
            manager.sendMessage(3, message);
            return;
        }
        int count = items.size();
        if (!items.isEmpty()) {
            if (!create) {
                List<CustomEmoticon> stored = manager.getCustomEmoticon();
                if (stored != null) {
                    for (CustomEmoticon item : items) {
                        CustomEmoticonTask.remove(stored, item.getParsedSymbol());
                    }
                    items.addAll(stored);
                }
            }
            CustomEmoticonTask.finish(manager, manager.save(items, true), null);
        }
        message.data = count;
        manager.sendMessage(2, message);
    }

    private static CustomEmoticon parse(String line) {
        if (line.trim().isEmpty()) {
            return null;
        }
        int tab = line.lastIndexOf('\t');
        if (tab > 0) {
            try {
                return new CustomEmoticon(line.substring(0, tab), Integer.parseInt(line.substring(tab + 1)));
            } catch (NumberFormatException e) {
                // The tab belongs to the emoticon.
            }
        }
        return new CustomEmoticon(line, 0);
    }
}
