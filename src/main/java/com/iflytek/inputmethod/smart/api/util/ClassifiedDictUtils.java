package com.iflytek.inputmethod.smart.api.util;

import android.content.Context;

import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Finds the classified dictionaries: the built-in ones in the assets' classdict folder and the
 * fetched ones in files/classdict, each read through the decoder.
 */
public final class ClassifiedDictUtils {

    private static final String DICT_DIR = "classdict";

    private ClassifiedDictUtils() {
    }

    private static List<String> innerDictPaths(Context context) {
        List<String> paths = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(DICT_DIR);
            if (names != null) {
                for (String name : names) {
                    paths.add(DICT_DIR + "/" + name);
                }
            }
        } catch (IOException e) {
            // no built-in dictionaries
        }
        return paths;
    }

    /** Loads every built-in dictionary into the decoder; the ones that loaded. */
    public static List<ClassDictInfo> loadInnerDicts(Context context, SmartDecode decode) {
        List<ClassDictInfo> loaded = new ArrayList<>();
        for (String path : innerDictPaths(context)) {
            ClassDictInfo info = decode.loadClassDict(path, true);
            if (info != null) {
                loaded.add(info);
            }
        }
        return loaded;
    }

    /** Every dictionary there is, built-in or fetched, by its id. */
    public static TreeMap<String, ClassDictInfo> getAllInstalledDictInfo(Context context, SmartDecode decode) {
        TreeMap<String, ClassDictInfo> all = new TreeMap<>();
        for (String path : innerDictPaths(context)) {
            put(all, decode.getClassDictInfo(path, true));
        }
        File[] files = new File(context.getFilesDir(), DICT_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    put(all, decode.getClassDictInfo(file.getAbsolutePath(), false));
                }
            }
        }
        return all;
    }

    private static void put(TreeMap<String, ClassDictInfo> all, ClassDictInfo info) {
        if (info != null && info.getDictId() != null) {
            all.put(info.getDictId(), info);
        }
    }
}
