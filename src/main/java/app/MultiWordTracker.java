package app;

import com.iflytek.inputmethod.depend.input.speechmultiword.SpeechMultiWord;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.speech.api.entity.CandidateWord;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.entity.SplittedWord;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the results of one utterance and keeps its words that have other candidates. A dynamic
 * result is replaced by the next one; a final result is kept and the next sentence starts after
 * it. Positions are relative to the start of the utterance's text.
 */
class MultiWordTracker {

    private final ImeCoreService core;
    /** Words of the final results so far. */
    private final List<SpeechMultiWord> fixedWords = new ArrayList<SpeechMultiWord>();
    /** Words of the latest dynamic result. */
    private final List<SpeechMultiWord> dynamicWords = new ArrayList<SpeechMultiWord>();
    /** Length of the text of the final results so far. */
    private int fixedLength;
    private String recordedText;
    /** Offsets in the latest sentence where a better-scored candidate of the same length goes. */
    private final List<int[]> replacements = new ArrayList<int[]>();
    private final List<String> replacementWords = new ArrayList<String>();
    private int lastTakenCount;

    MultiWordTracker(ImeCoreService core) {
        this.core = core;
    }

    void applyResult(SmsResult result) {
        dynamicWords.clear();
        replacements.clear();
        replacementWords.clear();
        List<SpeechMultiWord> words = result.bDynamicWord ? dynamicWords : fixedWords;
        String sentence = result.sSentence == null ? "" : result.sSentence;
        if (result.aWords != null) {
            for (SplittedWord splitted : result.aWords) {
                SpeechMultiWord word = toMultiWord(splitted, sentence);
                if (word != null) {
                    words.add(word);
                }
            }
        }
        if (!result.bDynamicWord) {
            fixedLength += sentence.length();
        }
    }

    private SpeechMultiWord toMultiWord(SplittedWord splitted, String sentence) {
        if (splitted == null || splitted.mCandidates == null || splitted.mCandidates.size() < 2) {
            return null;
        }
        CandidateWord first = splitted.mCandidates.get(0);
        if (first == null || first.sWord == null || first.sWord.length() == 0) {
            return null;
        }
        CandidateWord best = first;
        for (CandidateWord cand : splitted.mCandidates) {
            if (cand != null && cand.sWord != null && cand.nScore > best.nScore
                    && cand.sWord.length() == first.sWord.length()) {
                best = cand;
            }
        }
        int start = splitted.mTextPosition;
        int end = start + first.sWord.length();
        if (start < 0 || end > sentence.length() || !sentence.startsWith(first.sWord, start)) {
            return null;
        }
        if (best != first) {
            replacements.add(new int[]{start});
            replacementWords.add(best.sWord);
        }
        SpeechMultiWord word = new SpeechMultiWord();
        word.mPosition = fixedLength + start;
        word.mWord = new SpeechMultiWord.Word(best.sWord, best.mFromType);
        List<SpeechMultiWord.Word> suggestions = new ArrayList<SpeechMultiWord.Word>();
        for (int i = 0; i < splitted.mCandidates.size(); i++) {
            CandidateWord cand = splitted.mCandidates.get(i);
            if (cand != null && cand.sWord != null && cand.sWord.length() > 0 && !cand.sWord.equals(best.sWord)) {
                suggestions.add(new SpeechMultiWord.Word(cand.sWord, cand.mFromType));
            }
        }
        if (suggestions.isEmpty()) {
            return null;
        }
        word.mSuggestions = suggestions.toArray(new SpeechMultiWord.Word[0]);
        word.mLeftString = sentence.substring(0, start);
        word.mRightString = sentence.substring(end);
        return word;
    }

    /**
     * Puts the best-scored candidate of each tracked word of the latest result into the sentence
     * where the first candidate stands. Without a helper (no decoder set yet) the sentence is kept.
     */
    String correctSentence(MultiWordHelper helper, String sentence) {
        if (helper == null || sentence == null) {
            return sentence;
        }
        StringBuilder sb = new StringBuilder(sentence);
        for (int i = 0; i < replacements.size(); i++) {
            int start = replacements.get(i)[0];
            String best = replacementWords.get(i);
            if (start + best.length() <= sb.length()) {
                sb.replace(start, start + best.length(), best);
            }
        }
        return sb.toString();
    }

    void recordText(String text) {
        recordedText = text;
    }

    /** Returns the tracked words that stand in the recorded text, and forgets them. */
    List<SpeechMultiWord> takeWords() {
        List<SpeechMultiWord> all = new ArrayList<SpeechMultiWord>(fixedWords);
        all.addAll(dynamicWords);
        clearWords();
        if (all.isEmpty() || recordedText == null) {
            lastTakenCount = 0;
            return null;
        }
        List<SpeechMultiWord> taken = new ArrayList<SpeechMultiWord>();
        for (SpeechMultiWord word : all) {
            if (recordedText.startsWith(word.mWord.mStr, word.mPosition)) {
                taken.add(word);
            }
        }
        lastTakenCount = taken.size();
        return taken.isEmpty() ? null : taken;
    }

    /** The recorded text and, as its position, the number of words taken from it. */
    SmartResult getSmartResult() {
        SmartResult result = new SmartResult();
        result.setWord(recordedText);
        result.mPosition = lastTakenCount;
        return result;
    }

    void clear() {
        clearWords();
        recordedText = null;
        lastTakenCount = 0;
    }

    private void clearWords() {
        fixedWords.clear();
        dynamicWords.clear();
        fixedLength = 0;
    }
}
