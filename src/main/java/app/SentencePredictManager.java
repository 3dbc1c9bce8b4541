/*
 * Builds and manages an inline sentence prediction that sits as the single smart result at the
 * head of a candidate list. predict checks that the pinyin is fully decoded and turns the text
 * before the cursor plus the top full-match candidates into up to five strings. It asks the
 * session for a prediction and shows it through showPredict; when a prediction is already showing,
 * it is reused and a delayed handler message re-checks it. predictText holds the last shown
 * prediction and is shared with the handler, which sets or empties it. applyPredictWord commits
 * only the part of the prediction not already before the cursor.
 */
package app;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

import java.util.ArrayList;

/**
 * 整句预测处理管理类
 */
public class SentencePredictManager {

    /**
     * Created lazily by the first predict call that gets candidate strings, so it binds to the
     * looper of the thread making that call.
     */
    private Handler handler;
    @NonNull
    InputSession session;
    /**
     * Null or empty means no prediction; while it is set, predict redraws it instead of asking the
     * session again.
     */
    String predictText;
    @NonNull private SmartPredictListener listener;
    /**
     * showPredict and clearPredict use it directly, so predict or setDecodeCallback must have run
     * before them.
     */
    @NonNull private SmartDecodeCallback decodeCallback;

    public SentencePredictManager(@NonNull InputSession session,
                                  @NonNull final SmartPredictListener listener) {
        this.session = session;
        this.listener = listener;
    }

    public void setDecodeCallback(@NonNull final SmartDecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    /**
     * Only forgets the text; a prediction already placed in a candidate list stays there.
     */
    public void reset() {
        predictText = "";
    }

    /**
     * 句子预测
     *
     */
    public boolean predict(int inputType, int imeOption,
                           @NonNull final CandidateList candidateList) {
        if (!session.isSentencePredictEnabled()) {
            return false;
        }

        if (!session.isPredictAvailable()) {
            return false;
        }

        // 完全解码了才进行拼音预测处理
        final boolean haveFromStatus =
                candidateList.pinyinInfo != null && candidateList.pinyinInfo.getText() != null;
        if (!haveFromStatus) {
            return false;
        }
        // Prediction needs every pinyin character decoded; for example, text "nihao" with a valid
        // length of 3 leaves "ao" undecoded, so nothing is predicted.
        if (candidateList.pinyinInfo.getValidLength()
                != candidateList.pinyinInfo.getText().length()) {
            if (Logging.isDebugLogging()) {
                Logging.d("SentencePredictManager", "未完全解码，本次不进行拼音预测处理");
            }
            return false;

        }

        // Null means the input length is out of range or no top candidate is a full match, so any
        // shown prediction is withdrawn.
        String candidateWords[] = buildPredictCandidates(candidateList);
        // Refreshed on each call so the statistics and cloud-update calls below use the session's
        // current callback.
        decodeCallback = session.getDecodeCallback();
        if (candidateWords == null) {
            clearPredict(candidateList);
            return false;
        } else {
            boolean hasPredictResult = false;
            String pinyinText = session.getPredictText(candidateWords);

            if (handler == null) {
                handler = new SentencePredictHandler(this);
            }

            // 生成整句每次需要重置handler
            // 已有展示结果时直接使用展示的结果
            if (!TextUtils.isEmpty(predictText)) {
                // With a prediction already showing, the pending re-check is pushed back 300 ms
                // and the old text is redrawn without the shown statistic. Removing first keeps a
                // single pending check, so fast typing delays it until input pauses.
                handler.removeMessages(256);
                Message msg = handler.obtainMessage(256);
                handler.sendMessageDelayed(msg, 300L);
                showPredict(predictText, candidateList, false);
                return true;
            }

            // 先做个统计
            decodeCallback.collectStatLog("statlog_sentencepredict", "1829", 1);

            if (TextUtils.isEmpty(pinyinText) && !TextUtils.isEmpty(predictText)) {
                pinyinText = predictText;
            }

            // Only a non-empty session prediction is stored and shown, and only then does predict
            // return true.
            if (!TextUtils.isEmpty(pinyinText)) {
                predictText = pinyinText;
                showPredict(pinyinText, candidateList, true);
                hasPredictResult = true;
            }
            return hasPredictResult;
        }
    }

    public void onResultChanged(@NonNull final CandidateList candidateList) {
        if (!session.isSentencePredictEnabled()) {
            return;
        }
        if (hasPredictResult(candidateList)) {
            // 有预测结果时清除其对候选的影响
            clearPredict(candidateList);
        }
    }

    // 应用预测的词
    public boolean applyPredictWord(@NonNull final CandidateList candidateList) {
        if (!session.isSentencePredictEnabled()) {
            return false;
        }

        // The first smart result counts as a prediction if the top four bits of its flags are all
        // set or it carries the inner code that showPredict writes; anything else returns false.
        if (candidateList.hasSmartResult && candidateList.smartResults.size() > 0) {
            SmartResult sr = (SmartResult) candidateList.smartResults.get((0));
            int flags = sr.getInfo().getFlagInfo()
                    & 0xf0000000;
            boolean isInnerCode = TextUtils.equals("sentence_predict_word_innercode",
                    sr.getCode());
            if (flags != 0xf0000000 && !isInnerCode) {
                return false;
            }
            String textLeft = sr.getWord();

            // Only the untyped part is committed; for example, cursor text "今天天" and prediction
            // "天气很好" commit "气很好".
            String commit = getUnmatchedSuffix(session.getTextBeforeCursor(), textLeft);
            if (!TextUtils.isEmpty(commit)) {
                CandidateListener candidateListener = session.getCandidateListener();
                // Without a candidate listener nothing is committed or cleared, yet the method
                // still returns true because commit was non-empty.
                if (candidateListener != null) {
                    candidateListener.commitCandidate(
                            0, 0, commit, commit, commit.length(), true);
                    clearPredict(candidateList);

                    if (decodeCallback != null) {
                        decodeCallback.collectStatLog("statlog_sentencepredict", "1831", 1);
                    }

                    // 候选区点击日志统计
                    if (listener != null) {
                        // Flag-marked results report 818 and take precedence; results marked only
                        // by the inner code report 817.
                        if (flags == 0xf0000000) {
                            listener.onPredictApplied(-1,
                                    textLeft,
                                    commit,
                                    818, true);
                        }else if (isInnerCode) {
                            listener.onPredictApplied(-1,
                                    textLeft,
                                    commit,
                                    817, true);
                        }
                    }
                }

                return true;
            }
        }
        return false;
    }

    @Nullable
    final String[] buildPredictCandidates(@NonNull final CandidateList candidateList) {
        String textBeforeCursor = session.getTextBeforeCursor();
        // Null cursor text and a null current word are treated as empty, so the concatenations
        // below never contain "null".
        textBeforeCursor = textBeforeCursor == null ? "" : textBeforeCursor;
        String currentWord = "";
        final SmartResult result = session.getCurrentResult();
        if (result != null) {
            currentWord = result.getWord();
            currentWord = currentWord == null ? "" : currentWord;
        }
        int length = textBeforeCursor.length();
        String syllable = null;

        if (candidateList != null && candidateList.pinyinInfo != null) {
            syllable = candidateList.pinyinInfo.getText();
            // Length counts the characters before the cursor plus the pinyin syllables split on
            // apostrophes; for example, "我" with "ni'hao" gives 1 + 2 = 3. Empty pinyin still adds
            // 1, since splitting an empty string yields one element.
            length = length
                    + syllable.split("'").length;
        }

        // Only totals from 2 to 5 go on to build candidate strings.
        if (length < 2 || length > 5) {
            return null;
        } else {

            // Always five slots; unused ones stay null, and matchLevel skips them.
            String candit[] = new String[5];
            int predictpick = 0;

            if (Logging.isDebugLogging()) {
                Logging.d("SentencePredictManager", "the logic that satisfies the entire result " +
                        "of the request is ready for data matching");
            }

            if (TextUtils.isEmpty(syllable)) {
                // Without pinyin, the single string is the cursor text plus the session's current
                // word.
                candit[predictpick++] = textBeforeCursor + currentWord;
            } else {
                // Otherwise, each of the first five candidates that is a full match adds cursor
                // text, current word and candidate word, in candidate order.
                for (int i = 0; i < 5 && i < candidateList.candidates.size(); i++) {
                    if (EngineUtils.isFullMatch(candidateList.candidates.get(i).getInfo().getFlagInfo())) {
                        candit[predictpick++] = textBeforeCursor + currentWord
                                + ((SmartResult) candidateList.candidates.get(i)).getWord();
                        if (Logging.isDebugLogging()) {
                            Logging.d("SentencePredictManager", "整句预测Top[" + i + "] = " + candit[predictpick - 1]);
                        }
                    }
                }
                if (predictpick == 0) {
                    return null;
                }
            }

            return candit;
        }
    }

    public boolean hasPredictResult(@NonNull final CandidateList candidateList) {
        if (!session.isSentencePredictEnabled()) {
            return false;
        }

        // A prediction counts as present when the list has no candidates but predictText is still
        // set, or when the first smart result has type 2097152, the type showPredict assigns.
        if (candidateList.candidates != null
                && candidateList.candidates.size() == 0
                && !TextUtils.isEmpty(predictText)) {
            return true;
        }

        //    检测是有已经展示了的结果
        if (candidateList.hasSmartResult && candidateList.smartResults != null
                && candidateList.smartResults.size() > 0) {
            ICandidateWord res = candidateList.smartResults.get((0));
            if (res != null && (res instanceof SmartResult)
                    && ((SmartResult) res).getType() == 2097152) {
                return true;
            }
        }
        return false;
    }

    private void clearPredict(@NonNull final CandidateList candidateList) {
        // Runs only when hasPredictResult holds; it then drops all smart results, cancels the
        // cloud state, notifies the listener with the extra update bits 0x80000 and 0x1000000, and
        // forgets predictText.
        if (hasPredictResult(candidateList)) {
            candidateList.hasSmartResult = false;
            candidateList.smartResults.clear();
            candidateList.cloudStatus = CloudRequestStatus.CLOUD_CANCEL;
            CandidateListener candidateListener = session.getCandidateListener();
            if (candidateListener != null) {
                candidateListener.onCloudUpdate(
                        decodeCallback.isSearchSugOpen(),
                        candidateList.updateFlags | 0x80000 | 0x1000000, candidateList, true);
            }

            predictText = "";
        }

    }

    // 去掉光标前已有的部分，返回预测词中未匹配到输入内容的后缀
    private String getUnmatchedSuffix(String textBeforeCursor,
                                      String pickedword) {
        // Empty or null input returns pickedword unchanged, so the whole word is committed when
        // nothing precedes the cursor.
        if (TextUtils.isEmpty(textBeforeCursor)
                || TextUtils.isEmpty(pickedword)) {
            return pickedword;
        }

        int len = pickedword.length();
        int index = len;
        // Tries the longest prefix first, so the largest overlap with the cursor text wins; if
        // none matches, index reaches 0 and the whole word is returned.
        for (; index > 0; index--) {
            if (textBeforeCursor.endsWith(pickedword.substring(0, index))) {
                break;
            }
        }

        index = index < 0 ? 0 : index;

        return pickedword.substring(index);
    }

    boolean showPredict(String uncompletedSentencePredict,
                        @NonNull final CandidateList candidateList, boolean recordStatic) {
        // Returns true only when the candidate listener was notified; the candidate list is still
        // rewritten when there is no listener.
        if (TextUtils.isEmpty(uncompletedSentencePredict)) {
            return false;
        }

        // An empty candidate list leaves nothing to attach the prediction to, so the stored text
        // is dropped.
        if (candidateList.candidates != null && candidateList.candidates.size() == 0) {
            predictText = "";
            return false;
        }

            if (candidateList.smartResults == null) {
                candidateList.smartResults = new ArrayList<>();
            }

            // The prediction replaces every smart result, becoming the single entry at index 0
            // that hasPredictResult, checkPredictMatch and applyPredictWord read.
            candidateList.smartResults.clear();
            SmartResult r = new SmartResult();
            r.setCode("sentence_predict_word_innercode");
            r.setWord(uncompletedSentencePredict);
            r.setWordFlagInfo(SmartResultType.mergeCloud(16777216, 4096));
            r.mPosition = 1;
            // This type is what hasPredictResult looks for to recognise a shown prediction.
            r.setType(2097152);
            candidateList.smartResults.add(r);
            candidateList.hasSmartResult = true;
            candidateList.cloudStatus = CloudRequestStatus.CLOUD_HAS_DIFF_RESULT;

            CandidateListener candidateListener = session.getCandidateListener();
            if (candidateListener == null) {
                return false;
            } else {
                // The 1830 statistic is collected on every successful show, while recordStatic
                // gates only the listener's onPredictShown.
                decodeCallback.collectStatLog("statlog_sentencepredict", "1830", 1);
                candidateListener.onCloudUpdate(
                        decodeCallback.isSearchSugOpen(),
                        0x1000000 | (candidateList.updateFlags | 0x80000), candidateList, true);
                if (listener != null) {
                    if (recordStatic) {
                        listener.onPredictShown(
                                0,
                                -1,
                                uncompletedSentencePredict,
                                3,
                                0);
                    }
                }
                return true;
            }
    }


    //计算匹配等级 0为不匹配 1为部分匹配 2为完全匹配
    private int matchLevel(String dsfx, String objStrs[]) {
        boolean isVague = false;
        boolean isClear = false;
        // For example, dsfx "我们今天" against {"我们", null, ...} gives 1 and against {"我们今天"} gives 2;
        // an exact match stops the loop early.
        for (int i = 0; i < objStrs.length; i++) {
            String record = objStrs[i];
            if (null == record) {
                continue;
            }
            if (dsfx.startsWith(record)) {
                isVague = true;
                if (dsfx.equals(record)) {
                    isClear = true;
                    break;
                }
            }
        }
        if (isClear) {
            return 2;
        } else {
            return isVague ? 1 : 0;
        }
    }

    // 检测与之前的记录是否匹配，不匹配时清除预测结果
    boolean checkPredictMatch(
            @NonNull final CandidateList candidateList, String[] candidates, String uncompletedSentencePredict) {
        // Acts only when no new prediction came back and candidate strings exist, and only on a
        // first smart result that showPredict created, recognised by its inner code.
        if (TextUtils.isEmpty(uncompletedSentencePredict) && candidates != null) {
            ArrayList<ICandidateWord> words = candidateList.smartResults;
            if (words != null && words.size() > 0) {
                SmartResult rs = (SmartResult)words.get(0);
                String dsfx = rs.getWord();
                if (!TextUtils.isEmpty(dsfx)
                        && rs.getCode() != null
                        && rs.getCode().equals("sentence_predict_word_innercode")) {
                    int level = matchLevel(dsfx, candidates);
                    // A partial match keeps the old prediction and redraws it unless the session's
                    // list already shows a different cloud result. An exact match or no match
                    // clears it and returns false, which makes the handler reset the decode state.
                    if (level == 1) {
                        // 若还有预测词，保留之前的数据
                        if (!TextUtils.isEmpty(predictText)) {
                            // 有云端结果时不展示本地预测候选
                            if (session.getCandidateList().cloudStatus !=
                                    CloudRequestStatus.CLOUD_HAS_DIFF_RESULT) {
                                showPredict(predictText, candidateList, false);
                            }
                        }
                        return true;
                    } else {
                        clearPredict(candidateList);
                        return false;
                    }
                }
            }
        }
        // Any other case returns false without clearing, and the handler then resets the decode
        // state.
        return false;
    }
}
