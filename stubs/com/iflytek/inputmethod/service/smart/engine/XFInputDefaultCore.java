/*
 * Stand-in for the native decoding engine (generalcore). It is a plain engine with no language
 * model: it keeps the keys typed into the current input and drops them when the input is
 * cleared or chosen; Enter commits them as typed (info flag 16), and a choice its candidate
 * (flag 8). A typed key is answered with a result that asks for a refresh, and the decode
 * result is the typed spelling as the composing text and pinyin, in the messages the result
 * parser reads; it has no dictionary, so its one candidate is the spelling itself (a full match),
 * and choosing it commits it. A commit (a chosen candidate, or the text handed to nativeAssociate /
 * nativeAssociateWord) is answered with its association: the user dictionary's words that go on
 * from it, their rest as the candidates (flag 2 of the result marks them), and choosing one
 * commits it and associates again; a key or a reset drops them. Text to convert is
 * transliterated by the platform's ICU: control 3 (the traditional setting's conversion) gives
 * traditional characters, 4 simplified ones; with the traditional setting (key 9 of
 * XFInputCoreConfig) on, the candidates, the composing text and the commits of a choice (and the
 * sentence association's candidates) are transliterated the same way; the
 * switches set through nativeControl are kept, and feature 18 (sentence prediction), which nothing
 * sets, answers on. With nothing typed, the characters the handwriting engine (XFInputHwrCore)
 * recognised last are the candidates, and choosing one commits it (a backspace drops them). In
 * the stroke input mode (mode 2, key 1 of XFInputCoreConfig) the digits 1-5 are the strokes
 * 一 丨 丿 丶 乛, typed as those characters: it has no stroke dictionary, so the strokes are the
 * spelling and the candidate. In the English nine-key mode (mode 8 with the nine-key flag 0x200)
 * the digits 2-9 stand for their keys' letters (abc, def, ghi, jkl, mno, pqrs, tuv, wxyz): it has
 * no English dictionary, so the candidates are the letter spellings the typed keys make, in the
 * keys' letter order, the first of them the composing text, which Enter commits; choosing one
 * commits it.
 * Other calls write no bytes and return 0 ("no result").
 */
package com.iflytek.inputmethod.service.smart.engine;

import android.icu.text.Transliterator;

import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nano.Inputcore;

public final class XFInputDefaultCore {

    private static final int CONTROL_IS_READY = 6;
    private static final int CONTROL_SENTENCE_PREDICT = 18;
    private static final int CONVERT_SIMPLIFIED = 4;
    private static final int CONVERT_TRADITIONAL = 3;
    /** XFInputCoreConfig's key of the traditional setting. */
    private static final int KEY_TRADITIONAL = 9;
    /** XFInputCoreConfig's key of the input mode, whose low byte 2 is the stroke mode. */
    private static final int KEY_INPUT_MODE = 1;
    private static final int MODE_STROKE = 2;
    /** The strokes of the digits 1-5 in the stroke mode. */
    private static final String STROKES = "一丨丿丶乛";
    /** The input mode of the English nine keys: English (8) with the nine-key flag. */
    private static final int MODE_ENGLISH = 8;
    private static final int FLAG_NINE_KEYS = 0x200;
    /** The letters of the nine keys' digits 2-9. */
    private static final String[] NINE_KEY_LETTERS = {"abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};
    /** The candidate's word flag: its spelling matches the whole input. */
    private static final int FLAG_FULL_MATCH = 1;
    /** The bytes of candidates a result holds at most (the host reads results into 64 KB). */
    private static final int MAX_LIST_BYTES = 60000;
    private static final int TYPE_CHAR = 1;
    private static final int TYPE_BACKSPACE = 2;
    private static final int TYPE_SPACE = 3;
    /** The result's info flag: the decode result now holds the commit's association. */
    private static final int INFO_ASSOCIATION = 2;
    /** The result's info flags of a commit: a chosen candidate (8), the typed spelling as it stands (16). */
    private static final int INFO_CHOSEN = 8;
    private static final int INFO_SPELLING = 16;

    private static final StringBuilder INPUT = new StringBuilder();
    /** The characters the handwriting engine recognised last, dropped with the input. */
    private static final List<String> HANDWRITTEN = new ArrayList<>();
    private static final java.util.Map<Integer, Integer> SWITCHES = new java.util.HashMap<>();
    /** The association shown after the last commit. */
    private static final List<String> ASSOCIATION = new ArrayList<>();
    private static boolean initialized;

    private XFInputDefaultCore() {
    }

    public static synchronized int nativeGlobalInit(String apkPath, int logLevel, String logPath) {
        initialized = true;
        INPUT.setLength(0);
        return 0;
    }

    public static synchronized String nativeVersion(int part) {
        return part == 0 ? "standin" : "0";
    }

    /**
     * Control 6 asks whether the engine is ready and 18 whether sentence prediction is on (as it
     * was set, on when never set); other controls set the switch of their type to the value.
     */
    public static synchronized int nativeControl(int type, int value) {
        if (type == CONTROL_IS_READY) {
            return initialized ? 1 : 0;
        }
        if (type == CONTROL_SENTENCE_PREDICT) {
            Integer set = SWITCHES.get(type);
            return set == null ? 1 : set;
        }
        SWITCHES.put(type, value);
        return 0;
    }

    /** Conversions 3 (to traditional) and 4 (to simplified) give the converted text (little-endian UTF-16); others give nothing. */
    public static synchronized int nativeControlStr(int type, String value, byte[] out) {
        if ((type == CONVERT_SIMPLIFIED || type == CONVERT_TRADITIONAL) && value != null) {
            return write(convert(value, type == CONVERT_TRADITIONAL).getBytes(StandardCharsets.UTF_16LE), out);
        }
        return 0;
    }

    /** The text in traditional characters, or in simplified ones, by the platform's ICU. */
    private static String convert(String text, boolean traditional) {
        return Transliterator.getInstance(traditional ? "Hans-Hant" : "Hant-Hans").transliterate(text);
    }

    /** The text as the engine answers it: in traditional characters while the traditional setting is on. */
    static String shown(String text) {
        return XFInputCoreConfig.value(KEY_TRADITIONAL) == 1 ? convert(text, true) : text;
    }

    /**
     * Takes a typed key into the input: a character, or a backspace (with nothing typed it drops
     * the handwritten characters); Enter gives the typed
     * spelling to commit (little-endian UTF-16) and ends the input, and a space with nothing typed
     * gives the space. A key drops the association. The result asks for a refresh.
     */
    public static synchronized int nativeProcessKey(int type, char ch, int length, int sweepLength,
                                                    int back, int flags, byte[] out) {
        Inputcore.XFCoreProcessResult_pro result = new Inputcore.XFCoreProcessResult_pro();
        ASSOCIATION.clear();
        if (type == TYPE_SPACE && INPUT.length() == 0) {
            result.ToCommit = " ".getBytes(StandardCharsets.UTF_16LE);
        } else if (ch == '\n') {
            result.ToCommit = (INPUT.length() > 0 ? words().get(0) : "").getBytes(StandardCharsets.UTF_16LE);
            result.Info = INPUT.length() > 0 ? INFO_SPELLING : 0;
            INPUT.setLength(0);
        } else if (type == TYPE_BACKSPACE || ch == '\b') {
            if (INPUT.length() > 0) {
                INPUT.setLength(INPUT.length() - 1);
            } else {
                HANDWRITTEN.clear();
            }
        } else if (type == TYPE_CHAR) {
            boolean stroke = (XFInputCoreConfig.value(KEY_INPUT_MODE) & 0xff) == MODE_STROKE && ch >= '1' && ch <= '5';
            INPUT.append(stroke ? STROKES.charAt(ch - '1') : ch);
        }
        result.UpdateTag = 1;
        return write(MessageNano.toByteArray(result), out);
    }

    public static synchronized int nativeProcessKeys(int type, char[] chars, int length, int sweepLength,
                                                     int back, int hasResult, byte[] out) {
        if (chars != null) {
            int count = length < 0 ? chars.length : Math.min(length, chars.length);
            INPUT.append(chars, 0, count);
        }
        return 0;
    }

    public static synchronized int nativeEitKey(int code, char ch, int x, int y, int back, byte[] out) {
        return nativeProcessKey(ch == '\b' ? TYPE_BACKSPACE : TYPE_CHAR, ch, -1, -1, back, 0, out);
    }

    public static synchronized int nativeClearResult(int type, byte[] out) {
        INPUT.setLength(0);
        ASSOCIATION.clear();
        HANDWRITTEN.clear();
        return 0;
    }

    public static synchronized int nativeResetContext(int flag) {
        INPUT.setLength(0);
        ASSOCIATION.clear();
        HANDWRITTEN.clear();
        return 0;
    }

    /**
     * Choosing the candidate (the spelling, or with nothing typed the index'th handwritten
     * character or association) commits it, ends the input and associates on it.
     */
    public static synchronized int nativeChoose(int index, boolean pushed, boolean updateContext,
                                                String flag, int sizeAndFlags, byte[] out) {
        List<String> shown = INPUT.length() > 0 ? words()
                : HANDWRITTEN.isEmpty() ? ASSOCIATION : HANDWRITTEN;
        String chosen = index >= 0 && index < shown.size() ? shown.get(index) : INPUT.toString();
        INPUT.setLength(0);
        HANDWRITTEN.clear();
        Inputcore.XFCoreProcessResult_pro result = associate(chosen);
        result.ToCommit = shown(chosen).getBytes(StandardCharsets.UTF_16LE);
        result.Info |= INFO_CHOSEN;
        return write(MessageNano.toByteArray(result), out);
    }

    public static synchronized int nativeSyllableChoose(int pos, byte[] out) {
        return 0;
    }

    /** The association on the text's last word (the words come joined by '/'). */
    public static synchronized int nativeAssociate(String text, byte[] out) {
        String[] words = text == null ? new String[0] : text.split("/");
        INPUT.setLength(0);
        return write(MessageNano.toByteArray(associate(words.length == 0 ? "" : words[words.length - 1])), out);
    }

    public static synchronized int nativeAssociateWord(String text, String previous, byte[] out) {
        return nativeAssociate(text, out);
    }

    /** A result asking for a refresh, flagged when the committed text has an association. */
    private static Inputcore.XFCoreProcessResult_pro associate(String committed) {
        ASSOCIATION.clear();
        ASSOCIATION.addAll(XFInputResMgr.continuations(committed));
        Inputcore.XFCoreProcessResult_pro result = new Inputcore.XFCoreProcessResult_pro();
        result.UpdateTag = 1;
        result.Info = ASSOCIATION.isEmpty() ? 0 : INFO_ASSOCIATION;
        return result;
    }

    public static synchronized int nativeAssociateByDelWord(String current, String text, String previous, byte[] out) {
        return 0;
    }

    public static synchronized int nativeStrokeFilter(boolean filter, byte[] out) {
        return 0;
    }

    public static synchronized int nativeUpdateCloud(byte[] out) {
        return 0;
    }

    /** The candidates from the begin'th on (the spelling, the handwritten characters or the association), in field 10. */
    public static synchronized int nativeGetCandidateResult(int begin, int count, byte[] out) {
        if (words().isEmpty()) {
            return ASSOCIATION.isEmpty() ? 0 : write(field(new ByteArrayOutputStream(), 82,
                    candidates(ASSOCIATION, ASSOCIATION, 0, begin)).toByteArray(), out);
        }
        return write(field(new ByteArrayOutputStream(), 82, candidates(words(), words(), FLAG_FULL_MATCH, begin))
                .toByteArray(), out);
    }

    /**
     * The typed spelling: field 1 holds the response, whose field 2 carries the pinyin shown (and
     * in its field 5 the valid length, all of it) and field 4 the composing text, both as
     * little-endian UTF-16; field 10 the candidates. With nothing typed, the best handwritten character is the composing text (no pinyin). Nothing is
     * written while there are no candidates but for the association, as field 10 alone.
     */
    public static synchronized int nativeGetDecodeResult(byte[] params, int length, byte[] out) {
        if (words().isEmpty()) {
            return nativeGetCandidateResult(0, ASSOCIATION.size(), out);
        }
        byte[] spell = shown(words().get(0)).getBytes(StandardCharsets.UTF_16LE);
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        if (INPUT.length() > 0) {
            ByteArrayOutputStream pinyin = field(new ByteArrayOutputStream(), 18, spell);
            // field 5: the valid length, all of the input (the spelling is a full match)
            pinyin.write(40);
            varint(pinyin, INPUT.length());
            field(response, 18, pinyin.toByteArray());
        }
        field(response, 34, spell);
        ByteArrayOutputStream result = field(new ByteArrayOutputStream(), 10, response.toByteArray());
        return write(field(result, 82, candidates(words(), words(), FLAG_FULL_MATCH, 0)).toByteArray(), out);
    }

    /**
     * The candidate list of the words from the begin'th: field 1 a node whose field 5 is the item,
     * whose field 1 holds pinyin and code (3 and 4, the word's code), word (5) and the flags (6:
     * field 1 the word flag); field 3 the count of all candidates, or of those that fit the
     * result's bytes.
     */
    static byte[] candidates(List<String> words, List<String> codes, int flag, int begin) {
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        int i = Math.max(begin, 0);
        for (; i < words.size() && list.size() < MAX_LIST_BYTES; i++) {
            byte[] code = codes.get(i).getBytes(StandardCharsets.UTF_16LE);
            ByteArrayOutputStream word = new ByteArrayOutputStream();
            field(word, 26, code);
            field(word, 34, code);
            field(word, 42, shown(words.get(i)).getBytes(StandardCharsets.UTF_16LE));
            field(word, 50, new byte[] {8, (byte) flag});
            byte[] item = field(new ByteArrayOutputStream(), 10, word.toByteArray()).toByteArray();
            field(list, 10, field(new ByteArrayOutputStream(), 42, item).toByteArray());
        }
        list.write(24);
        varint(list, Math.min(i, words.size()));
        return list.toByteArray();
    }

    /**
     * The candidates' words: the typed spelling (on the English nine keys the letter spellings of
     * the typed keys), or with nothing typed the handwritten characters.
     */
    private static List<String> words() {
        int mode = XFInputCoreConfig.value(KEY_INPUT_MODE);
        if (INPUT.length() > 0 && (mode & 0xff) == MODE_ENGLISH && (mode & FLAG_NINE_KEYS) != 0) {
            return spellings(INPUT.toString());
        }
        return INPUT.length() > 0 ? Collections.singletonList(INPUT.toString()) : HANDWRITTEN;
    }

    /**
     * The letter spellings of the nine keys' digits (another key stands for itself), in the keys'
     * letter order: the index'th is made when asked for, as the index read digit by digit.
     */
    private static List<String> spellings(String keys) {
        return new AbstractList<String>() {
            @Override
            public String get(int index) {
                char[] spelling = new char[keys.length()];
                for (int i = keys.length() - 1; i >= 0; i--) {
                    String letters = letters(keys.charAt(i));
                    spelling[i] = letters.charAt(index % letters.length());
                    index /= letters.length();
                }
                return new String(spelling);
            }

            @Override
            public int size() {
                long size = 1;
                for (int i = 0; i < keys.length(); i++) {
                    size = Math.min(size * letters(keys.charAt(i)).length(), Integer.MAX_VALUE);
                }
                return (int) size;
            }
        };
    }

    private static String letters(char key) {
        return key >= '2' && key <= '9' ? NINE_KEY_LETTERS[key - '2'] : String.valueOf(key);
    }

    /** The handwriting engine's recognised characters, best first (none when it placed nothing). */
    static synchronized void handwritten(List<String> characters) {
        HANDWRITTEN.clear();
        HANDWRITTEN.addAll(characters);
    }

    /** Appends a length-delimited field (tag, varint length, bytes). */
    static ByteArrayOutputStream field(ByteArrayOutputStream to, int tag, byte[] value) {
        to.write(tag);
        varint(to, value.length);
        to.write(value, 0, value.length);
        return to;
    }

    private static void varint(ByteArrayOutputStream to, int n) {
        while (n >= 0x80) {
            to.write((n & 0x7f) | 0x80);
            n >>>= 7;
        }
        to.write(n);
    }

    static int write(byte[] data, byte[] out) {
        if (out == null || data.length > out.length) {
            return 0;
        }
        System.arraycopy(data, 0, out, 0, data.length);
        return data.length;
    }

    public static synchronized int nativeGetChosenInfo(byte[] out) {
        return 0;
    }

    public static synchronized int nativeUpdate(int flag) {
        return 0;
    }

    /** A test hook of the native engine; the stand-in has nothing to crash. */
    public static synchronized void nativeCrash(int type) {
    }
}
