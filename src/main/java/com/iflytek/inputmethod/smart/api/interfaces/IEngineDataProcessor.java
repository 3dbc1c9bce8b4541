package com.iflytek.inputmethod.smart.api.interfaces;

import java.util.List;

/**
 * Looks at a word before the decoder commits it and may hand back words to show with it
 * (the decoder inserts them into the candidates).
 */
public interface IEngineDataProcessor {

    List<ICandidateWord> beforeCommitText(String word, String pinyin, int wordContext);

    List<ICandidateWord> beforeCommitText(String word, String pinyin, int wordContext, int from);
}
