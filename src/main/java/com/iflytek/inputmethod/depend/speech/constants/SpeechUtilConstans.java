package com.iflytek.inputmethod.depend.speech.constants;

/**
 * The punctuation marks that speech results may end with and that are dropped at the end of a
 * result: in general, in chat apps (two lists, by app version), and in long speech, where the
 * dropped mark is kept to separate the next utterance.
 */
public final class SpeechUtilConstans {

    public static final String[] IGNORE_SENTENCE_TAIL_SYMS = {"。", "，", "？", "！", ".", ",", "?", "!"};

    public static final String[] IGNORE_SENTENCE_TAIL_SYMS_QQ_MM = {"。", "，"};

    public static final String[] IGNORE_SENTENCE_TAIL_SYMS_QQ_MM_NEW = {"。"};

    public static final String[] IGNORE_SENTENCE_TAIL_LONGSPEECH = {"。", "，", "？", "！"};

    private SpeechUtilConstans() {
    }
}
