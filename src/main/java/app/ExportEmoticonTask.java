package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Writes the custom emoticons, the most recent first, to custom_emoticon.txt in a folder (made
 * when missing): one emoticon a line, a tab and the cursor offset after it when the offset is not
 * 0. The listener gets the count written (message 2), or the error with 0 (message 3).
 */
class ExportEmoticonTask implements Runnable {

    static final String FILE_NAME = "custom_emoticon.txt";

    private final EmoticonManager manager;
    private final String dir;
    private final OnFinishListener<Integer> listener;

    ExportEmoticonTask(EmoticonManager manager, String dir, OnFinishListener<Integer> listener) {
        this.manager = manager;
        this.dir = dir;
        this.listener = listener;
    }

    @Override
    public void run() {
        ListMessage<Integer> message = new ListMessage<>();
        message.listener = listener;
        List<CustomEmoticon> items = manager.getCustomEmoticon();
        int count = 0;
        File folder = new File(dir);
        folder.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, FILE_NAME)), "UTF-8")) {
            if (items != null) {
                for (CustomEmoticon item : items) {
                    writer.write(item.getParsedSymbol());
                    if (item.getCursorOffset() != 0) {
                        writer.write("\t" + item.getCursorOffset());
                    }
                    writer.write("\n");
                    count++;
                }
            }
        } catch (IOException e) {
            message.data = 0;
            message.error = e;
            manager.sendMessage(3, message);
            return;
        }
        message.data = count;
        manager.sendMessage(2, message);
    }
}
