package app;

import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

import java.util.ArrayList;

/**
 * The decoder's current result: the candidates shown and their count, the composing pinyin, the
 * tip, the cloud and sentence-predict words, and the raw items the engine's result parser reads
 * into it. One instance lives as long as the decoder and is cleared between inputs.
 */
public class CandidateList implements DecodeResult {

    /** Result type bits (see SmartResultType). */
    public int resultType;
    public int sid;

    public ArrayList<ICandidateWord> candidates = new ArrayList<>();
    public int candidateCount;
    public boolean endOfCandidates;

    /** The composing pinyin the engine decoded, with its lengths. */
    public ComposeInfo pinyinInfo;
    public ComposeInfo tipInfo;
    public String tipText;
    public String composingText;
    public int composeFlags;
    public int fixedLength;
    public int editPosition = -1;
    public int editCursor;

    public ArrayList<ICandidateWord> cloudResults = new ArrayList<>();
    public boolean hasCloudResult;
    public CloudRequestStatus cloudStatus = CloudRequestStatus.CLOUD_CANCEL;

    public ArrayList<ICandidateWord> smartResults;
    public boolean hasSmartResult;

    public ArrayList<String> combinations = new ArrayList<>();
    public int combinationCount;
    public int selectedCombination = -1;

    public int updateFlags;
    public boolean progressive;
    public ArrayList<ICandidateWord> extras = new ArrayList<>();

    /** Raw items of the last engine result, as the result parser reads them. */
    public ArrayList<ICandidateWord> extraResults = new ArrayList<>();
    public int status;
    public boolean hasFlag;
    public int extraValue;

    /** Empties the candidates and the composing spelling, before they are filled again or shown empty. */
    public void clear() {
        candidates.clear();
        candidateCount = 0;
        endOfCandidates = false;
        pinyinInfo = null;
        composingText = null;
    }

    /** Empties everything the engine's result parser fills, before a new result is read. */
    public void reset() {
        clear();
        combinations.clear();
        combinationCount = 0;
        composingText = null;
        status = 0;
        hasFlag = false;
        extraValue = 0;
        if (extraResults != null) {
            extraResults.clear();
        }
        hasCloudResult = false;
        if (cloudResults != null) {
            cloudResults.clear();
        }
    }

    @Override
    public int getResultType() {
        return resultType;
    }

    @Override
    public String getInputSpell() {
        return pinyinInfo == null ? null : pinyinInfo.getText();
    }

    @Override
    public boolean isSpellEmpty() {
        String spell = getInputSpell();
        return spell == null || spell.isEmpty();
    }

    @Override
    public String getComposingDisplayText() {
        return composingText;
    }

    @Override
    public String getPinyinTip() {
        return tipText;
    }

    @Override
    public int getCandidateWordCount() {
        return candidateCount;
    }

    @Override
    public ICandidateWord getCandidateWord(int index) {
        return index >= 0 && index < candidates.size() ? candidates.get(index) : null;
    }

    @Override
    public boolean hasCloudResult() {
        return hasCloudResult;
    }

    @Override
    public int getCloudResultsCount() {
        return cloudResults == null ? 0 : cloudResults.size();
    }

    @Override
    public int getCloudRequestStatus() {
        return cloudStatus == null ? CloudRequestStatus.CLOUD_CANCEL.ordinal() : cloudStatus.ordinal();
    }

    @Override
    public long getResultExtraInfo() {
        return extraValue;
    }
}
