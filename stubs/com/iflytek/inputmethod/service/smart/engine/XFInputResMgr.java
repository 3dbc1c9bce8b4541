/*
 * Stand-in for the native decoding engine (generalcore): its resource manager. It keeps the
 * resource paths it is given and which resources are loaded, and holds the user's learned words,
 * codes and custom phrases in memory; its association is what its user words go on with after a
 * text. It cannot read the engine's dictionary files, so imports and
 * dictionary headers report failure.
 */
package com.iflytek.inputmethod.service.smart.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XFInputResMgr {

    private static final Map<String, String> PATHS = new HashMap<>();
    private static final Set<Integer> LOADED = new HashSet<>();
    private static final Map<String, Integer> USER_WORDS = new HashMap<>();
    private static final Map<String, Integer> USER_CODES = new HashMap<>();
    private static final Map<String, Integer> CUSTOM_PHRASES = new HashMap<>();
    private static String hwrResPath;

    private XFInputResMgr() {
    }

    public static synchronized int nativeResSetPath(int slot, int resId, String path, int offset, int flag) {
        if (path == null) {
            return -1;
        }
        PATHS.put(slot + ":" + resId, path);
        return 0;
    }

    /** Marks the resources loaded; fails for none given. */
    public static synchronized int nativeLoadResource(int[] resIds, int flag) {
        if (resIds == null || resIds.length == 0) {
            return -1;
        }
        for (int id : resIds) {
            LOADED.add(id);
        }
        return 0;
    }

    public static synchronized int nativeUnloadResource(int[] resIds) {
        if (resIds == null) {
            return -1;
        }
        for (int id : resIds) {
            LOADED.remove(id);
        }
        return 0;
    }

    public static synchronized int nativeLoadEnglishRes(boolean combineProEnglish) {
        return 0;
    }

    public static synchronized int nativeSavePrefernceRes(int[] resIds) {
        return 0;
    }

    public static synchronized int nativeResCtrl(int type) {
        return 0;
    }

    public static synchronized int nativeLearnWord(String word, int frequency) {
        if (word == null || word.isEmpty()) {
            return -1;
        }
        Integer old = USER_WORDS.get(word);
        USER_WORDS.put(word, (old == null ? 0 : old) + Math.max(frequency, 1));
        return 0;
    }

    public static synchronized int nativeLearnCode(String code, int frequency) {
        if (code == null || code.isEmpty()) {
            return -1;
        }
        Integer old = USER_CODES.get(code);
        USER_CODES.put(code, (old == null ? 0 : old) + Math.max(frequency, 1));
        return 0;
    }

    public static synchronized int nativeDeleteCode(String word, boolean after) {
        boolean removed = USER_WORDS.remove(word) != null;
        removed |= USER_CODES.remove(word) != null;
        return removed ? 0 : -1;
    }

    /** Lowers the word's count by one, and forgets it at zero. */
    public static synchronized int nativeDecreaseCode(String word) {
        Integer count = USER_WORDS.get(word);
        if (count == null) {
            return -1;
        }
        if (count <= 1) {
            USER_WORDS.remove(word);
        } else {
            USER_WORDS.put(word, count - 1);
        }
        return 0;
    }

    /** The word's count and 1 when the user dictionary holds it, else null. */
    public static synchronized int[] nativeQueryWordInfo(String word, boolean hotDict) {
        Integer count = USER_WORDS.get(word);
        return count == null ? null : new int[] {count, 1};
    }

    public static synchronized int[] nativeQueryWordInfoInUserDic(String word, boolean hotDict) {
        return nativeQueryWordInfo(word, hotDict);
    }

    /**
     * The association on a text: of the user words that start with it and are longer, what follows
     * the text, most used first (then in word order), each once.
     */
    static synchronized List<String> continuations(String text) {
        List<String> words = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return words;
        }
        for (String word : USER_WORDS.keySet()) {
            if (word.length() > text.length() && word.startsWith(text)) {
                words.add(word);
            }
        }
        words.sort((a, b) -> USER_WORDS.get(a).equals(USER_WORDS.get(b))
                ? a.compareTo(b) : USER_WORDS.get(b) - USER_WORDS.get(a));
        Set<String> rests = new LinkedHashSet<>();
        for (String word : words) {
            rests.add(word.substring(text.length()));
        }
        return new ArrayList<>(rests);
    }

    /** Forgets the user's learned words and codes. */
    public static synchronized int nativeDeleteWords(int type) {
        USER_WORDS.clear();
        USER_CODES.clear();
        return 0;
    }

    public static synchronized int nativeAddCustomPhrase(String phrase, String code, int valueType) {
        if (phrase == null || code == null) {
            return -1;
        }
        CUSTOM_PHRASES.put(code + "\u0000" + phrase, valueType);
        return 0;
    }

    public static synchronized int nativeDeleteCustomPhrases(String phrase, String code) {
        return CUSTOM_PHRASES.remove(code + "\u0000" + phrase) != null ? 0 : -1;
    }

    /** The stand-in cannot read dictionary files. */
    public static synchronized int nativeImportAdapt(String path, int type, boolean append) {
        return -1;
    }

    public static synchronized int nativeImportUserAss(String path, int type) {
        return -1;
    }

    /** No header can be read from a dictionary file, so no bytes are written. */
    public static synchronized int nativeGetClassicInfo(String path, byte[] out) {
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    public static synchronized int nativeLoadClassicEx(String path, byte[] out) {
        return nativeGetClassicInfo(path, out);
    }

    public static synchronized int nativeUnloadClassic(String dictId) {
        return 0;
    }

    public static synchronized int nativeSetHwrRes(String path) {
        hwrResPath = path;
        return path == null ? -1 : 0;
    }
}
