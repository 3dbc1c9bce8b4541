package com.iflytek.inputmethod.userwordopt;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's input log for the user-dictionary filter: committed text is gathered in memory (at
 * most DictFilterMather.CACHE_LOG_LIMIT entries) and written to the log file, one entry a line,
 * when the input ends. A log file grown past DictFilterMather.INPUTLOG_FILE_LIMITB starts anew.
 */
public final class UserIIHelper {

    static final String INPUT_LOG_FILE = "uw_inputlog.txt";

    private static final List<String> CACHE = new ArrayList<>();

    private UserIIHelper() {
    }

    static File inputLogFile(Context context) {
        return new File(context.getFilesDir(), INPUT_LOG_FILE);
    }

    /** Line breaks inside the text would split the entry, so they become spaces. */
    public static void produceInputLog(String input) {
        if (input == null || input.trim().isEmpty()) {
            return;
        }
        String entry = input.replace('\r', ' ').replace('\n', ' ').trim();
        synchronized (CACHE) {
            if (CACHE.size() >= DictFilterMather.CACHE_LOG_LIMIT) {
                CACHE.remove(0);
            }
            CACHE.add(entry);
        }
    }

    public static void consumeInputLog(Context context) {
        List<String> entries;
        synchronized (CACHE) {
            if (CACHE.isEmpty()) {
                return;
            }
            entries = new ArrayList<>(CACHE);
            CACHE.clear();
        }
        File file = inputLogFile(context);
        boolean append = !file.exists() || file.length() < DictFilterMather.INPUTLOG_FILE_LIMITB;
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, append))) {
            for (String entry : entries) {
                writer.write(entry);
                writer.newLine();
            }
        } catch (IOException e) {
            // the entries are dropped; the next input writes again
        }
    }
}
