/*
 * Keeps a list of speech-recognized words that have alternative suggestions, each tied to a
 * character offset in the edited text. It moves or drops those entries as later edits happen, and
 * offers the alternatives when the cursor sits inside one. Speech start records the base offset.
 * Speech end merges the tracker's words at global offsets and schedules a cursor check. Cursor
 * updates gather the words that cover the cursor, and a delayed message re-reads the editor text
 * to confirm each word is still there before showing it. The suggestions appear either in the
 * decoder's candidate list or in a custom bar inside the smart line view. Choosing a suggestion
 * swaps it with the word in the list, rewrites the editor text and shifts later entries. Delayed
 * messages on the main looper then lift the temporary locks (choosable, canTrim, ignorePosition)
 * that guard against the manager's own edits.
 */
package app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.aware.SPAware;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.speechmultiword.IMultiword;
import com.iflytek.inputmethod.depend.input.speechmultiword.MultiWordListener;
import com.iflytek.inputmethod.depend.input.speechmultiword.SpeechMultiWord;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.voiceassist.SpeechAboutUtil;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.view.control.interfaces.ISmartLineViewService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Being a Handler bound to the main looper, every posted runnable and delayed message below runs
 * on the main thread, so the shared list and flags are only touched there.
 */
public class MultiWordManager extends Handler implements SmartLineViewAddObserver, BundleServiceListener, IMultiword {
    private static final String TAG = "MultiWordManager";

    private IImeCore imeCore;

    /**
     * enabled changes only when setEnable gets a different value; cursorCheckEnabled is
     * overwritten on every setEnable call and is also switched on by MSG_CHECK_CURSOR_POS.
     */
    private boolean enabled = false;
    /**
     * While false, updateCursorForMultiWord returns false at once and showCandidates does nothing;
     * replaceWord clears it and MSG_VALIDATE sets it back 200 ms later.
     */
    private boolean choosable = true;
    /**
     * While false, validateWord still reports a mismatch but leaves the word in multiWords;
     * replaceWord clears it for 200 ms around its own text edit.
     */
    private boolean canTrim = true; //是否可删除

    private SmartDecode smartDecoder;
    private SPAware spAware;
    private MultiWordHelper helper;
    private AssistProcessService assistService;

    /**
     * Each entry covers the editor range from mPosition up to mPosition plus the length of its
     * word text. New words are appended by mergeWords, and entries are removed when an edit cuts
     * into them.
     */
    private final List<SpeechMultiWord> multiWords = new ArrayList<SpeechMultiWord>();
    private List<MultiWordListener> listeners;
    private ISmartLineViewService smartLineView;
    /**
     * Set when suggestions are shown and cleared together with choosingText by hideCandidates;
     * isChoosing reports whether it is set.
     */
    private SpeechMultiWord choosingWord;
    /**
     * -1 means no lookup is pending. updateCursorForMultiWord sets it to the list index of the
     * matched word, and dismissChoosing does its work only when it is not -1.
     */
    private int choosingIndex = -1;
    private String choosingText; // 记录删除一个字后，实际存在的文字
    /**
     * Selection start captured at onSpeechStart; the tracker reports positions relative to it.
     */
    private int speechStartPos;
    /**
     * Cursor offset recorded when candidates are looked up; MSG_CURSOR_CHECK validates against it
     * and replaceWord restores the selection to it.
     */
    private int cursorPos = 0;
    /**
     * Offset of the word just replaced, so the next validateWord on it passes once without reading
     * the editor; MSG_REMOVE_IGNORE resets it after 500 ms.
     */
    private int ignorePosition = -1;
    private boolean cursorCheckEnabled = false;

    @Nullable
    private MultiWordTracker tracker;

    private static final int MSG_VALIDATE = 1;  // 更新选字状态
    private static final int MSG_UNLOCK_TRIM = 2;  // 恢复删除操作
    private static final int MSG_CURSOR_CHECK = 3;
    private static final int MSG_REMOVE_IGNORE = 4;
    private static final int MSG_SHOW_CANDIDATE = 5;
    private static final int MSG_CHECK_CURSOR_POS = 6;

    /**
     * Set by the -1007 branch of onKeyEvent so the next cursor update only reports whether the bar
     * is showing and skips the candidate search.
     */
    private boolean deleteKeyPressed = false;
    private Animation rightInAnimation;
    private Context context;
    /**
     * Colors, arrow drawable and scale are refilled by updateSkinColors before each bar build; a
     * scale below 1 makes createArrowIcon tint the arrow.
     */
    private int replaceColor;
    private int originalColor;
    private int spacingColor;
    private int arrowRes;
    private float scale;

    /**
     * Built lazily on the first bar build and reused; each build removes its children and refills
     * it.
     */
    private LinearLayout candidateLayout;

    public MultiWordManager(IImeCore core) {
        // Binding the looper here lets the delayed messages run on the main thread whatever thread
        // creates the manager.
        super(Looper.getMainLooper());
        imeCore = core;
        if (core instanceof ImeCoreService) {
            tracker = new MultiWordTracker((ImeCoreService) core);
        }
        // smartLineView stays null until onServiceConnected is called, so the methods that use it
        // check for null.
        FIGI.getBundleContext().bindService(ISmartLineViewService.class.getName(), this);
    }

    @Override
    public void onShow() { // 组合态长于5个字时不显示候选
        int composingLength = getComposingLength();
        if (composingLength > 5) {
            hideCandidates();
        }
    }

    private int getComposingLength() {
        // Returns 0 when there is no core or the composing text is empty.
        String composingText = imeCore == null ? null : imeCore.getComposingDisplayText();
        int composingLength = 0;
        if (!TextUtils.isEmpty(composingText)) {
            composingLength = composingText.replace("\'", "").length();
        }
        return composingLength;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void exit() {
    }

    public void unbind() {
        FIGI.getBundleContext().unBindService(this);
    }

    /** On the input method's destroy: drops the pending messages and the smart line service. */
    public void release() {
        // The null token removes every pending message and runnable, including the delayed work
        // posted by onSpeechEnd.
        removeCallbacksAndMessages(null);
        unbind();
    }

    public void applyResult(@Nullable SmsResult result) {
        // Feeds the result into the tracker first, then replaces sSentence with the tracker's
        // corrected sentence; nothing happens without a tracker or a result.
        if (tracker != null && result != null) {
            tracker.applyResult(result);
            result.sSentence = tracker.correctSentence(this.helper, result.sSentence);
        }
    }


    @Override
    public void onSpeechEnd(final String commitText) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "onSpeechEnd : commitText='" + commitText + "'");
        }
        if (TextUtils.isEmpty(commitText)) {
            return;
        }

        // The 200 ms delay defers the shifting and merging to a later turn of the main looper.
        // Example: speechStartPos 10 and a 4-character commit shift existing words at 10 or later
        // by 4, a tracker word at relative offset 1 becomes 11, and the cursor check runs at 14.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                final int pos = speechStartPos + commitText.length();
                // Existing words are shifted before the new words are merged, so the freshly
                // offset tracker words are not moved a second time.
                shiftWords(speechStartPos, commitText.length(), false);
                if (tracker != null) {
                    tracker.recordText(commitText);
                }

                // tracker 记录的 mPosition 是基于本轮语音的相对位置，要改为全局位置
                List<SpeechMultiWord> recordWords = tracker == null ? null : tracker.takeWords();
                // takeWords returns only this round's words, because onSpeechStart cleared the
                // tracker.
                if (recordWords != null) {
                    for (SpeechMultiWord word : recordWords) {
                        word.mPosition += speechStartPos;
                    }
                    mergeWords(recordWords);
                    spAware.onSMul(tracker.getSmartResult());
                }

                if (Logging.isDebugLogging()) {
                    StringBuilder sb = new StringBuilder();
                    for (SpeechMultiWord word : multiWords) {
                        sb.append(word.mWord.toString()).append("(").append(word.mPosition).append(")").append("  ");
                    }
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG + "-list", sb.toString());
                    }
                }
                // Dropping an earlier pending check keeps only the latest speech end; arg1 and
                // arg2 are both pos, so the check runs with a collapsed cursor at the end of the
                // inserted text.
                removeMessages(MSG_CHECK_CURSOR_POS);
                Message msg = obtainMessage(MSG_CHECK_CURSOR_POS);
                msg.arg1 = pos;
                msg.arg2 = pos;
                sendMessageDelayed(msg, 200);
            }
        }, 200);

    }

    /**
     * Drops older words that overlap a new one, then appends the new ones. Example: a new word at
     * 5 of length 2 covers offsets 5 and 6. An old word at 6 starts inside it and is removed. An
     * old word at 3 of length 3 ends at 6, which is past 5 and not past 7, so it is removed too.
     * An old word at 3 of length 5 wholly contains the new word and is kept.
     */
    private void mergeWords(@Nullable List<SpeechMultiWord> words) {
        if (words == null || words.size() <= 0) {
            return;
        }

        // The size statistic is sent only when that config value equals 1.
        if (BlcConfig.getConfigValue("010267") == 1) {
            final int size = words.size();
            LogAgent.collectStatLog("1793", size);
        }
        List<SpeechMultiWord> removeDuplicatedList = new ArrayList<SpeechMultiWord>();
        for (int index = 0; index < words.size(); index++) {
            SpeechMultiWord _word = words.get(index);
            if (_word == null || _word.mWord == null)
                continue;

            // Each non-null new word reports its suggestion source type once here.
            logSuggestSource(_word.mPosition, _word.mWord.mType);

            if (multiWords.size() > 0) {
                for (SpeechMultiWord word : multiWords) {
                    // 移除与新词重叠的
                    if (word.mPosition >= _word.mPosition
                            && word.mPosition < _word.mPosition + _word.mWord.mStr.length()) {
                        removeDuplicatedList.add(word);
                    } else if (word.mPosition + word.mWord.mStr.length() > _word.mPosition
                            && word.mPosition + word.mWord.mStr.length() <= _word.mPosition + _word.mWord.mStr.length()) {
                        removeDuplicatedList.add(word);
                    }
                    // 已越过新词末尾，后面的不再检查
                    if (word.mPosition > _word.mPosition + _word.mWord.mStr.length()) {
                        break;
                    }
                }
            }

        }
        // The new words go to the end of the list before the collected overlaps are removed.
        multiWords.addAll(words);
        multiWords.removeAll(removeDuplicatedList);
    }

    @Override
    public void onServiceConnected(String name, Object service, int reason) {
        smartLineView = (ISmartLineViewService) service;
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
        smartLineView = null;
    }

    public void setSmartDecoder(SmartDecode smartDecode) {
        // A null decoder keeps the previous one, but the helper is rebuilt on every call and picks
        // up any assist service stored earlier.
        if (smartDecode != null) {
            smartDecoder = smartDecode;
        }
        helper = new MultiWordHelper(imeCore.getContext());
        helper.setAssistService(assistService);
    }

    public void setAssistService(AssistProcessService assistService) {
        // The service is stored as well, so a helper created later by setSmartDecoder also gets
        // it.
        if (helper != null) {
            helper.setAssistService(assistService);
        }
        this.assistService = assistService;
    }

    @Override
    public void setEnable(boolean enable) {
        this.cursorCheckEnabled = enable;

        if (this.enabled == enable) return;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "enable multi word");
        }
        this.enabled = enable;
        // Turning the feature off hides any open suggestions.
        if (!enable) {
            dismissChoosing();
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "disable multi word");
            }
        }
    }

    @Override
    public boolean isEnable() {
        // True only when enabled, at least one word is tracked and the candidate config check
        // passes.
        return enabled && multiWords.size() > 0 && isCandidateConfigured();
    }

    @Override
    public void onSpeechStart() {
        if (imeCore != null) {
            // The selection start becomes the base offset that onSpeechEnd adds to the tracker's
            // relative positions.
            speechStartPos = imeCore.getInputConnectionService().getRealTimeDataService().getSelection()[0];
        }
        if (tracker != null) {
            // Clearing here makes the next takeWords return only words from this speech round.
            tracker.clear();
        }
    }

    @Override
    public boolean isChoosing() {
        return choosingWord != null;
    }

    public void onKeyEvent(int primaryCode) {
        if (this.multiWords == null || this.multiWords.isEmpty()) {
            return;
        }

        // This branch runs only outside composing and with the cursor past offset 0; it treats the
        // key as removing the one character before the cursor.
        if (primaryCode == -1007 && smartLineView != null) {
            if (getComposingLength() > 0) {
                // 如果组合态长度不为0，表示在组合态之中 则不处理
                return;
            }
            final int cursorPos = imeCore.getInputConnectionService().getRealTimeDataService().getSelection()[0];
            boolean showing = smartLineView.candidateViewIsShowing();
            if (cursorPos > 0) {
                deleteKeyPressed = true; // 下一次光标更新不再重新计算候选
                if (showing && choosingWord != null) {
                    // Removes that character from the live copy of the chosen word. Example: a
                    // word at 10 with choosingText "abcd" and cursor 12 gives "a" plus "cd", so
                    // "acd", dropping the character at offset 11.
                    if (cursorPos > choosingWord.mPosition && cursorPos <= choosingWord.mPosition + choosingText.length()) {
                        choosingText = choosingText.substring(0, cursorPos - choosingWord.mPosition - 1) + choosingText.substring(cursorPos - choosingWord.mPosition);
                    } else if (TextUtils.isEmpty(choosingText)) {
                        onCursorMoved(cursorPos - 1); // 实际存在文字已被删尽，按光标移动处理
                    }
                    if (choosingWord != null && cursorPos == choosingWord.mPosition) { // 光标移到词首也取消选择
                        dismissChoosing();
                    }
                }

                if (!this.multiWords.isEmpty()) {
                    // Words at or after the cursor move back by one, and any word that ends past
                    // the removed character is dropped.
                    shiftWords(cursorPos, -1, false);
                }
            }
        } else if (primaryCode == -1011) {
            // Key code -1011 only hides the suggestions.
            hideCandidates();
        }
    }

    public void onTextCommitted(final String insertedText, int dataSource) {
        // Commits from these two data sources leave the word positions unchanged.
        if (dataSource == 100663296 || dataSource == 117440512) {
            return;
        }
        if (TextUtils.isEmpty(insertedText)) {
            return;
        }
        hideCandidates();
        // With an empty list there is nothing to shift, so the selection is not read.
        int startPos = 0;
        if (this.multiWords.size() > 0) {
            startPos = imeCore.getInputConnectionService().getRealTimeDataService().getSelection()[0];
        }
        // Words at or after the cursor move right by the inserted length, and a word the cursor
        // splits is dropped.
        shiftWords(startPos, insertedText.length(), false);
    }

    @Override
    public void registListener(MultiWordListener listener) {
        // The listener list is created lazily; null and duplicate listeners are ignored.
        if (listeners == null) {
            listeners = new ArrayList<MultiWordListener>();
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregist(MultiWordListener listener) {
        if (listeners != null)
            listeners.remove(listener);
    }

    /**
     * Returns true only when index is a valid suggestion index and the replacement was made; the
     * candidates are hidden in every case.
     */
    private boolean commitChoice(SpeechMultiWord word, int index, ArrayList<WordCandidate> list) {
        if (smartDecoder != null) {
            smartDecoder.reset();
        }

        if (listeners != null) {
            for (MultiWordListener listener : listeners) {
                if (listener != null) {
                    listener.onMultiWordDismiss();
                }
            }
        }

        onWordChosen(index, word);

        if (word != null && word.mWord != null && word.mWord.mStr != null
                && word.mSuggestions != null) {
            if (index >= 0 && index < word.mSuggestions.length) {
                // The replaced word skips one validation, because the editor may not yet show the
                // new text when the next cursor update arrives.
                ignorePosition = word.mPosition;
                sendEmptyMessageDelayed(MSG_REMOVE_IGNORE, 500);

                String newString = word.mSuggestions[index].toString();
                replaceWord(word, index, newString, list);
                if (helper != null) {
                    // highlight gets 1 when the left context contains the chosen text, 2 when the
                    // right one does, and is not called otherwise.
                    if (word.mLeftString != null && word.mLeftString.contains(newString)) {
                        helper.highlight(1);
                    } else if (word.mRightString != null && word.mRightString.contains(newString)) {
                        helper.highlight(2);
                    }
                }
                hideCandidates();
                return true;
            }
        }
        hideCandidates();
        return false;
    }

    /**
     * 替换候选的原词，并将 mPosition 后面的词移位
     */
    private void replaceWord(SpeechMultiWord word, int index, String newString, ArrayList<WordCandidate> list) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "replace old." + newString);
        }
        String oldString;
        // choosingText holds what is actually in the editor after in-word deletions, so that range
        // is the one replaced.
        if (choosingText == null) {
            oldString = word.mWord.toString();
        } else {
            oldString = choosingText;
        }
        // Example: "ab" at 10 replaced by "xyz" gives dx 1 and replaceEndPos 13, and a word at 15
        // moves to 16.
        int dx = newString.length() - word.mWord.toString().length();
        int replaceEndPos = word.mPosition + newString.length();

        SpeechMultiWord.Word temp = null;
        for (SpeechMultiWord multiWord : this.multiWords) {
            if (multiWord.mPosition > word.mPosition) {
                multiWord.mPosition += dx;
                continue;
            }
            // The chosen suggestion becomes the word and the old word takes its slot, so choosing
            // the same index again brings back the original.
            if (multiWord.equals(word)) {
                temp = new SpeechMultiWord.Word(multiWord.mWord.toString(), multiWord.mWord.mType);
                multiWord.mWord = new SpeechMultiWord.Word(
                        multiWord.mSuggestions[index].mStr, multiWord.mSuggestions[index].mType);
                multiWord.mSuggestions[index] = temp;
            }
        }
        if (temp != null && !TextUtils.isEmpty(temp.mStr) && !TextUtils.isEmpty(newString)
                && temp.mStr.length() != newString.length()) {
            // 异字候选，需要加一个位移偏移
            if (this.cursorPos == word.mPosition + temp.mStr.length()) {
                this.cursorPos = replaceEndPos;
            }
        }

        // Keeps the restored cursor from landing past the end of the replacement.
        if (this.cursorPos > replaceEndPos) {
            this.cursorPos = replaceEndPos;
        }

        choosable = false;
        removeMessages(MSG_VALIDATE);
        // MSG_VALIDATE is queued before MSG_SHOW_CANDIDATE with the same delay, so choosable is
        // true again when the remaining candidates are re-shown.
        sendEmptyMessageDelayed(MSG_VALIDATE, 200);  // 延迟之后恢复选字状态
        if (list != null && list.size() > 0) {
            sendMessageDelayed(obtainMessage(MSG_SHOW_CANDIDATE, list), 200);
        }

        // Without a connection the list has already been updated but the editor text is left as it
        // was.
        if (imeCore == null || !imeCore.getInputConnectionService().isConnected()) {
            return;
        }

        canTrim = false; // 提交期间暂停删除，防止替换带来的误判删除
        sendEmptyMessageDelayed(MSG_UNLOCK_TRIM, 200); // 延迟之后恢复删除
        // When in-word deletions made the editor text differ in length from the stored word, words
        // from the old end onward are shifted by the difference.
        if (oldString.length() != word.mWord.toString().length()) {
            final int deltaPos = word.mPosition + oldString.length();
            shiftWords(deltaPos, word.mWord.toString().length() - oldString.length(), deltaPos <= word.mPosition);
        }
        // Replaces the editor range of oldString with the new text, restores the saved cursor,
        // then finishes composing so the text is committed rather than left composing.
        imeCore.getInputConnectionService().setComposingTextInBatch(word.mPosition, word.mPosition + oldString.length(), new SpannableString(newString), 0);
        imeCore.getInputConnectionService().setSelection(this.cursorPos, this.cursorPos);
        imeCore.getInputConnectionService().finishComposingText(false);
    }

    @Override
    public boolean commitCandidateMultiWord(final int index) {
        if (choosingWord != null && index >= 0 && index < choosingWord.mSuggestions.length) {
            return commitChoice(choosingWord, index, null);
        }
        return false;
    }

    @Override
    public boolean updateCursorForMultiWord(int newSelStart, int newSelEnd) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "updateCursorForMultiWord begin:" + newSelStart + "  " + newSelEnd + ", mChoosable =" + choosable + ",size = " + multiWords.size());
        }
        if (deleteKeyPressed) {
            deleteKeyPressed = false;
            return smartLineView != null && smartLineView.candidateViewIsShowing();
        }
        // Any check pending from an earlier cursor position is cancelled first, so only the latest
        // position is shown.
        removeMessages(MSG_CURSOR_CHECK); // 光标重新处理要清掉之前pending的处理
        if (!choosable) {
            return false;
        }

        // When the candidate config check fails, the whole list is discarded.
        if (!isCandidateConfigured()) {
            this.multiWords.clear();
            return false;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "oldmulti:" + newSelStart);
        }

        if (imeCore == null) {
            dropStaleChoosing(newSelEnd);
            dismissChoosing();
            return false;
        }
        // Without the new-line mode, active composing text in the decoder blocks the lookup.
        if (!Settings.isComposingNewLineEnable() && smartDecoder != null && smartDecoder.getSmartDecodeResult() != null &&
                !TextUtils.isEmpty(smartDecoder.getSmartDecodeResult().getComposingDisplayText())) {
            return false;
        }

        dropStaleChoosing(newSelEnd);

        ArrayList<WordCandidate> candidates = new ArrayList<WordCandidate>();
        for (int pos = 0; pos < this.multiWords.size(); pos++) {
            SpeechMultiWord newWord = this.multiWords.get(pos);
            int startPos = newWord.mPosition;
            int endPos = startPos + newWord.mWord.toString().length();
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "updateCursor " + newSelStart + "  " + newSelEnd + "  " + startPos + " " + endPos);
            }
            // The match includes both ends: a word at 10 of length 3 matches a collapsed cursor at
            // any offset from 10 to 13.
            if (newSelEnd == newSelStart && newSelStart >= startPos && newSelEnd <= endPos) {
                boolean valid = true;
                if (this.cursorCheckEnabled) {
                    valid = validateWord(newWord, newSelStart);
                }
                if (valid) {
                    ArrayList<String> displayedSuggestions = new ArrayList<String>();
                    for (SpeechMultiWord.Word suggestion : newWord.mSuggestions) {
                        displayedSuggestions.add(suggestion.toString());
                    }
                    candidates.add(new WordCandidate(newWord, displayedSuggestions, pos));
                    // Without the new-line mode only the first matching word is used: the check is
                    // posted and the method returns right away.
                    if (!Settings.isComposingNewLineEnable() && needsRefresh(candidates)) {
                        choosingIndex = pos;
                        this.cursorPos = newSelStart;
                        sendMessageDelayed(obtainMessage(MSG_CURSOR_CHECK, candidates), 200);
                        return true;
                    }
                }
            } else if (newSelEnd == newSelStart && newSelEnd == startPos && Settings.isComposingNewLineEnable()) {
                boolean valid = true;
                if (this.cursorCheckEnabled) {
                    valid = validateWord(newWord, newSelStart);
                }
                if (valid) {
                    ArrayList<String> displayedSuggestions = new ArrayList<String>();
                    for (SpeechMultiWord.Word suggestion : newWord.mSuggestions) {
                        displayedSuggestions.add(suggestion.toString());
                    }
                    candidates.add(new WordCandidate(newWord, displayedSuggestions, pos));
                }
            }
        }
        if (candidates.size() > 0) {
            // No new check is posted when the bar already shows the same first word, but true is
            // still returned.
            if (needsRefresh(candidates)) {
                this.cursorPos = newSelStart;
                choosingIndex = candidates.get(0).index;
                sendMessageDelayed(obtainMessage(MSG_CURSOR_CHECK, candidates), 200);
            }
            return true;
        } else {
            dismissChoosing();
            return false;
        }
    }

    /**
     * 当前选择的词已被修改且光标不在其范围内时，从列表中移除该词
     */
    private void dropStaleChoosing(int newSelEnd) {
        if (this.choosingWord == null || this.choosingText == null) {
            return;
        }

        if (!this.choosingWord.mWord.toString().equals(this.choosingText)) {
            // Both ends of the range count as inside: with the word at 10 and choosingText "ac", a
            // cursor at 12 keeps the word and 13 removes it.
            final boolean isCursorInChoosingWord = newSelEnd >= this.choosingWord.mPosition && newSelEnd <= this.choosingWord.mPosition + this.choosingText.length();
            if (!isCursorInChoosingWord) {
                this.multiWords.remove(this.choosingWord);
            }
        }
    }

    /**
     * Reads the editor text from the word's start to the cursor and from the cursor to the word's
     * end, and compares it with the stored word. Example: "abc" at 10 with the cursor at 11 reads
     * 1 character before and 2 after.
     */
    private boolean validateWord(SpeechMultiWord word, int cursorPos) {
        if (ignorePosition == word.mPosition) { // 刚替换过的词跳过一次校验
            ignorePosition = -1;
            return true;
        }
        int startPos = word.mPosition;
        int endPos = startPos + word.mWord.toString().length();
        int thinSpaceLength = cursorPos - startPos;
        int followingSpaceLength = endPos - cursorPos;

        String beforeStr = thinSpaceLength > 0 ? imeCore.getInputConnectionService().getRealTimeDataService().getTextBeforeCursor(thinSpaceLength) : "";
        String afterStr = followingSpaceLength > 0 ? imeCore.getInputConnectionService().getRealTimeDataService().getTextAfterCursor(followingSpaceLength) : "";
        String contextStr = beforeStr + afterStr;

        if (TextUtils.equals(contextStr, word.mWord.toString())) { // 光标前后的文字跟词是一样的
            return true;
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG + "-list", "remove:" + word.mWord.toString() + "(" + contextStr + ")");
            }
            // A mismatch removes the word only while canTrim is true; either way false is
            // returned.
            if (canTrim) {
                this.multiWords.remove(word);
            }
            return false;
        }
    }

    private void onCursorMoved(int newCursorPos) {
        // With no chosen word, dismissChoosing returns at once.
        if (choosingWord == null) {
            dismissChoosing();
            return;
        }
        int startPos = choosingWord.mPosition;
        int endPos = startPos + choosingText.length();

        // Once the cursor leaves the live range, the word is checked against the text from its
        // start, which may drop it, and the choice is dismissed.
        if (newCursorPos < startPos || newCursorPos > endPos) {
            validateWord(choosingWord, choosingWord.mPosition);
            dismissChoosing();
        }
    }

    /**
     * Returns false only when the bar is showing and its first candidate is already the chosen
     * word; a missing service or empty input gives true.
     */
    private boolean needsRefresh(List<WordCandidate> candidates) {
        if (candidates == null || candidates.isEmpty() || smartLineView == null) {
            return true;
        }

        if (smartLineView.candidateViewIsShowing()) {
            WordCandidate firstCandidate = candidates.get(0);
            return firstCandidate.word != choosingWord;
        } else {
            return true;
        }
    }

    private void onWordShown(int index, SpeechMultiWord word) {
        // Shown events go to the word, the operation log (once per position) and spAware when it
        // is set.
        if (word == null) return;
        word.logShow();
        logWordShow(word);
        if (spAware != null) {
            spAware.onSMulShow(index, word.mWord.toString());
        }
    }

    private void onWordChosen(int index, SpeechMultiWord word) {
        if (word == null) return;
        word.logCommit();
        if (spAware == null) return;

        // The chosen event reports the word's list index, and nothing is reported for a word no
        // longer in the list.
        int position = multiWords.indexOf(word);
        if (position < 0) return;

        if (word.mSuggestions != null && word.mSuggestions.length > index) {
            String choice = word.mSuggestions[index].toString();
            logWordCommit(word.mPosition, word.mSuggestions[index].mType);
            spAware.onSMulChoose(position, choice);
        }
    }

    private void dismissChoosing() {
        // Both checks must pass; resetting choosingIndex makes repeat calls no-ops until a new
        // lookup sets it.
        if (choosingWord == null) {
            return;
        }

        if (choosingIndex == -1) {
            return;
        }

        choosingIndex = -1;
        if (this.smartDecoder != null) {
            smartDecoder.reset();
        }
        hideCandidates();

        if (listeners != null) {
            for (MultiWordListener listener : listeners) {
                if (listener != null) {
                    listener.onMultiWordDismiss();
                }
            }
        }
    }

    /**
     * Choosable must be true. New-line mode with a bound service uses the custom bar; otherwise
     * the first candidate's suggestions go to the decoder's candidate list. Listeners are told
     * about the first word in both modes.
     */
    private void showCandidates(ArrayList<WordCandidate> candidates) {
        if (!choosable) {
            return;
        }
        WordCandidate candidateParent = candidates.get(0);
        if (Settings.isComposingNewLineEnable() && smartLineView != null) {
            showCandidateBar(candidates);
        } else {
            this.choosingWord = candidateParent.word;
            if (this.smartDecoder != null && candidateParent.suggestions.size() > 0) {
                onWordShown(candidateParent.index, candidateParent.word);
                this.smartDecoder.setCandidateWords(candidateParent.suggestions, 83886080);
            }
        }
        if (listeners != null) {
            for (MultiWordListener listener : listeners) {
                if (listener != null) {
                    listener.onSuggestClick(candidateParent.word);
                }
            }
        }
    }

    @Override
    public void reset() {
        this.multiWords.clear();
        if (tracker != null) {
            tracker.clear();
        }

        if (rightInAnimation != null) {
            rightInAnimation.cancel();
            rightInAnimation.reset();
        }
    }

    @Override
    public void onStartInputView() {
        this.multiWords.clear();
        hideCandidates();
        if (smartLineView != null) {
            if (Settings.isComposingNewLineEnable()) {
                smartLineView.addSmartLineViewAddObserver(this);
            }
        }
    }

    @Override
    public void onFinishInputView() {
        this.multiWords.clear();
        hideCandidates();
        if (smartLineView != null) {
            smartLineView.removeSmartLineViewAddObserver(this);
        }
    }

    private void showCandidateBar(ArrayList<WordCandidate> candidates) {
        // Of the first two candidates, the one at the lower offset is placed first.
        if (candidates.size() > 1) { // 位置靠前的一组候选排在前面
            WordCandidate candidate1 = candidates.get(0);
            WordCandidate candidate2 = candidates.get(1);
            if (candidate2.word.mPosition < candidate1.word.mPosition) {
                candidates.clear();
                candidates.add(candidate2);
                candidates.add(candidate1);
            }
        }

        int count = buildCandidateView(candidates, smartLineView.getCandidateViewMaxWidth(), smartLineView.getSmartLineHeight());
        // The animation, choosing state and shown logs happen only when the service agrees to show
        // the layout; only the first count candidates, those that fit, are logged as shown.
        if (smartLineView.showSpeechCandidateView(candidateLayout)) {
            if (rightInAnimation == null) {
                rightInAnimation = AnimationUtils.loadAnimation(context, R.anim.multi_word_right_in);
            }
            rightInAnimation.cancel();
            rightInAnimation.reset();
            candidateLayout.startAnimation(rightInAnimation);

            choosingWord = candidates.get(0).word;
            // choosingText starts as the full word and then follows in-word deletions from
            // onKeyEvent.
            choosingText = choosingWord.mWord.toString();

            for (int i = 0; i < count; i++) {
                WordCandidate parent = candidates.get(i);
                onWordShown(parent.index, parent.word);
            }
        }
    }

    /**
     * Lays out one row per word: the word, an arrow, then up to 5 suggestions with separators
     * between them. Rows are added while their total width fits maxWidth, and the number of rows
     * placed is returned.
     */
    private int buildCandidateView(final ArrayList<WordCandidate> candidates, int maxWidth, int maxHeight) {
        if (context == null) {
            context = imeCore.getContext();
        }

        final int fiveDip = context.getResources().getDimensionPixelOffset(R.dimen.DIP_4);

        if (candidateLayout == null) {
            candidateLayout = new LinearLayout(context);
            candidateLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            candidateLayout.setTag(R.id.ai_recommend_identification, 1);
        }
        if (candidates == null || candidates.size() == 0) {
            return 0;
        }

        updateSkinColors();

        candidateLayout.removeAllViews();

        long start = System.currentTimeMillis();
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.DIP_15);
        // Keeps the text within the bar: a 45 px dimension in a 40 px bar gives min(45, 40 - 3) =
        // 37 px.
        textSize = Math.min(textSize, maxHeight - textSize / 15); // 字号不超过候选栏高度

        final int parentCount = candidates.size();
        final int childCandidatePddingH = context.getResources().getDimensionPixelOffset(R.dimen.DIP_12);
        int viewCount = candidateLayout.getChildCount(); // 布局中已有的view数
        int totalCandidateWidth = 0;
        int candidateCount = 0;
        int index;
        for (index = 0; index < parentCount; index++) {
            final WordCandidate candidate = candidates.get(index);
            final List<String> parentSuggestions = candidate.suggestions;
            LinearLayout parentLayout = new LinearLayout(context);

            parentLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Rows after the first get a left margin of half the offset times five in integer
            // math: an 8 px offset gives 20 px.
            lp.leftMargin = index > 0 ? fiveDip / 2 * 5 : 0;
            parentLayout.setGravity(Gravity.CENTER_VERTICAL);
            parentLayout.setLayoutParams(lp);
            TextView parent = createCandidateText(textSize, originalColor, 0, 0, false);
            parent.setText(candidate.word.mWord.mStr);
            parentLayout.addView(parent);
            parentLayout.addView(createArrowIcon());

            // At most 5 suggestions per word are shown.
            int childCount = parentSuggestions.size() > 5 ? 5 : parentSuggestions.size();
            for (int i = 0; i < childCount; i++) {
                final int finalIndex = i;
                TextView child = createCandidateText(textSize, replaceColor, childCandidatePddingH, childCandidatePddingH, true);
                child.setText(parentSuggestions.get(i));
                parentLayout.addView(child);
                if (i < childCount - 1) {
                    parentLayout.addView(createSeparator(childCandidatePddingH >> 1));
                }

                // A click commits suggestion i of this row's word and passes the other rows'
                // words, which are re-shown 200 ms after the replacement.
                child.setOnClickListener(v -> {
                    ArrayList<WordCandidate> otherCandidates = new ArrayList<WordCandidate>(candidates);
                    otherCandidates.remove(candidate);
                    commitChoice(candidate.word, finalIndex, otherCandidates);
                });
            }
            parentLayout.measure(LayoutParams.WRAP_CONTENT, maxHeight);
            int measuredWdith = parentLayout.getMeasuredWidth();
            // Rows are accepted while the running width stays within maxWidth.
            if (totalCandidateWidth + measuredWdith <= maxWidth) {
                if (index >= viewCount) {
                    candidateLayout.addView(parentLayout);
                }
                totalCandidateWidth += measuredWdith;
                candidateCount++;
            } else {
                if (totalCandidateWidth == 0) { // 第一个候选就超宽时，从尾部逐个隐藏子视图直到放得下
                    int childCountTemp = parentLayout.getChildCount();
                    // Children run word, arrow, suggestion, separator, suggestion and so on;
                    // stopping at j > 3 keeps the word, the arrow and the first suggestion
                    // visible.
                    for (int j = childCountTemp; j > 3; j--) {
                        View child = parentLayout.getChildAt(j - 1);
                        if (child.getVisibility() == View.GONE)
                            continue;
                        child.setVisibility(View.GONE);
                        parentLayout.measure(LayoutParams.WRAP_CONTENT, maxHeight);
                        measuredWdith = parentLayout.getMeasuredWidth();
                        if (measuredWdith < maxWidth) {
                            // When a suggestion text is hidden, the separator just before it is
                            // hidden too, so no trailing separator is left.
                            if (child instanceof TextView) { //如果是有文字的view把分割线也去掉
                                parentLayout.getChildAt(j - 2).setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    if (index >= viewCount) {
                        candidateLayout.addView(parentLayout);
                    }
                    candidateCount++;
                } else {
                    if (index < viewCount) {
                        parentLayout.setVisibility(View.GONE);
                    }
                }
                // Filling stops at the first row that does not fit; later words are not tried.
                break;
            }
        }
        if (candidateCount < viewCount) { // 隐藏多余的旧视图
            for (int i = candidateCount; i < viewCount; i++) {
                candidateLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
        long now = System.currentTimeMillis();
        if (Logging.isDebugLogging()) {
            Logging.i("constructCandidateView", "cost time " + (now - start));
        }
        return candidateCount;
    }

    private void updateSkinColors() {
        // The two named default skins use fixed resource colors. Any other skin derives its colors
        // from the candidate text color at 0.8 and 0.2 alpha, with 0 when that value is unset, and
        // sets scale to 0.8 so the arrow gets tinted.
        final String skinId = RunConfig.getCurrentSkinId();
        scale = 1;
        replaceColor = ContextCompat.getColor(context, R.color.multi_word_default_replace_color);

        if (SkinConstants.isNewerDefaultWhiteSkin(skinId)) {
            originalColor = ContextCompat.getColor(context, R.color.multi_word_default_original_color);
            spacingColor = ContextCompat.getColor(context, R.color.multi_word_default_spacing_color);
            arrowRes = R.drawable.multi_word_arrow_default;
        } else if (SkinConstants.isNewerDefaultWhiteBlackSkin(skinId)) {
            originalColor = ContextCompat.getColor(context, R.color.multi_word_black_original_color);
            spacingColor = ContextCompat.getColor(context, R.color.multi_word_black_spacing_color);
            arrowRes = R.drawable.multi_word_arrow_black;
        } else {
            final int candColorNormalText = StateConfig.getInt("int_color_normal_cand_text", 0);
            replaceColor = candColorNormalText;
            originalColor = ColorUtils2.INSTANCE.withAlphaFraction(candColorNormalText, 0.8f);
            spacingColor = ColorUtils2.INSTANCE.withAlphaFraction(candColorNormalText, 0.2f);
            arrowRes = R.drawable.multi_word_arrow_black;
            scale = 0.8f;
        }
    }

    private TextView createCandidateText(int textSize, int textColor, int paddingLeft, int paddingRight, boolean heavy) {
        TextView candidateView = new TextView(context);
        candidateView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        candidateView.setTextColor(textColor);
        // The size is in pixels because it comes from getDimensionPixelSize.
        candidateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        candidateView.setGravity(Gravity.CENTER);
        candidateView.setSingleLine(true);
        candidateView.setIncludeFontPadding(false);
        candidateView.setPadding(paddingLeft, 0, paddingRight, 0);
        // heavy is true only for suggestion texts, which are drawn bold; the original word uses
        // the normal style.
        candidateView.setTypeface(heavy ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        return candidateView;
    }

    private View createSeparator(int margin) {
        View separator = new View(context);
        // A 2 px wide vertical bar whose top and bottom margins shorten it within the row height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, LayoutParams.MATCH_PARENT);
        params.topMargin = margin;
        params.bottomMargin = margin;
        separator.setLayoutParams(params);
        separator.setBackgroundColor(spacingColor);
        return separator;
    }

    private ImageView createArrowIcon() {
        ImageView arrowIcon = new ImageView(context);
        final int arrowIconSize = context.getResources().getDimensionPixelOffset(R.dimen.DIP_16);
        arrowIcon.setLayoutParams(new LinearLayout.LayoutParams(arrowIconSize, arrowIconSize));
        arrowIcon.setImageResource(arrowRes);

        if (scale < 1) {
            int colorForScheme = ColorUtils2.INSTANCE.withAlphaFraction(replaceColor, 0.8f);
            // mutate gives this ImageView its own drawable state, so the tint does not spread to
            // other users of the same drawable resource.
            arrowIcon.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(colorForScheme, PorterDuff.Mode.SRC_IN));
        }
        return arrowIcon;
    }

    private void hideCandidates() {
        // The choosing state is cleared only when the service is bound.
        if (smartLineView != null) {
            smartLineView.dismissSpeechCandidateView(candidateLayout);
            this.choosingWord = null;
            this.choosingText = null;
        }
    }

    /**
     * Offsets already logged for shown and committed words; nothing in this class clears them, so
     * each offset is logged at most once per manager.
     */
    private final List<Integer> binloscation = new ArrayList<Integer>(5);
    private final List<Integer> binltype = new ArrayList<Integer>(5);

    private void logSuggestSource(int position, int type) {
        // Only the type is sent, as d_from.
        String from = "" + type;
        LogAgent.collectOpLog("FT48207", MapUtils.create().append("d_from", from).map());
    }

    private void logWordShow(SpeechMultiWord word) {
        if (binloscation.contains(word.mPosition)) {
            return;
        }
        String from = "" + word.mWord.mType;
        LogAgent.collectOpLog("FT48208", MapUtils.create().append("d_from", from).map());
        binloscation.add(word.mPosition);
    }

    private void logWordCommit(int position, int type) {
        if (binltype.contains(position)) {
            return;
        }
        String from = "" + type;
        LogAgent.collectOpLog("FT48209", MapUtils.create().append("d_from", from).map());
        binltype.add(position);
    }

    /**
     * A positive offset is an insertion at startPos, a negative one removes that many characters
     * ending at startPos, and zero does nothing. Words at or after startPos move by offset, and
     * words the edit cuts into are dropped. Example: inserting 2 at 12 moves a word at 12 to 14,
     * drops one at 10 of length 3 (it ends at 13), and keeps one at 9 of length 3 (it ends at 12).
     */
    private void shiftWords(int startPos, int offset, boolean includeChoosing) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "moveTrim:" + startPos + "," + offset);
        }
        List<SpeechMultiWord> removeList = null;
        if (offset > 0) {
            for (SpeechMultiWord multiWord : multiWords) {
                if (includeChoosing) {
                    // With includeChoosing true, the chosen word is neither shifted nor dropped
                    // during an insertion.
                    if (this.choosingWord == multiWord) continue;
                }
                if (multiWord.mPosition >= startPos) {
                    multiWord.mPosition += offset;
                } else if (multiWord.mPosition + multiWord.mWord.toString().length() > startPos) {
                    if (removeList == null) {
                        removeList = new ArrayList<SpeechMultiWord>();
                    }
                    removeList.add(multiWord);
                }
            }
        } else if (offset < 0) {
            for (SpeechMultiWord multiWord : multiWords) {
                if (multiWord.mPosition >= startPos) {
                    multiWord.mPosition += offset;
                } else if (multiWord.mPosition + multiWord.mWord.toString().length() > startPos + offset) {
                    if (removeList == null) {
                        removeList = new ArrayList<SpeechMultiWord>();
                    }
                    removeList.add(multiWord);
                }
            }
        }
        // Removal happens after the loop, so the list is not changed while it is being iterated.
        if (removeList != null) {
            multiWords.removeAll(removeList);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_VALIDATE:
                choosable = true;
                break;

            case MSG_UNLOCK_TRIM:
                canTrim = true;
                break;

            // Re-reads the editor at the recorded cursorPos and shows only the candidates whose
            // text still matches; when none match, nothing is shown.
            case MSG_CURSOR_CHECK:
                if (msg.obj != null) {
                    ArrayList<WordCandidate> candidates = (ArrayList<WordCandidate>) msg.obj;
                    ArrayList<WordCandidate> validCandidates = new ArrayList<WordCandidate>();
                    for (int i = 0; i < candidates.size(); i++) {
                        if (validateWord(candidates.get(i).word, cursorPos)) {
                            validCandidates.add(candidates.get(i));
                        }
                    }
                    if (validCandidates.size() > 0) {
                        showCandidates(validCandidates);
                    }
                }
                break;

            case MSG_REMOVE_IGNORE:
                this.ignorePosition = -1;
                break;

            case MSG_SHOW_CANDIDATE:
                if (msg.obj != null) {
                    ArrayList<WordCandidate> candidates = (ArrayList<WordCandidate>) msg.obj;
                    // The remaining candidates from a replacement are shown without re-validation;
                    // ignorePosition covers the word just replaced.
                    showCandidates(candidates);
                }
                break;

            case MSG_CHECK_CURSOR_POS:
                // Validation is switched on before the update, so the lookup for the new text
                // reads the editor.
                cursorCheckEnabled = true; // 在识别完成后, 开启光标校验
                updateCursorForMultiWord(msg.arg1, msg.arg2);
                break;
        }
    }

    public void setSpAware(SPAware aware) {
        this.spAware = aware;
    }

    public static boolean isCandidateConfigured() {
        return SpeechAboutUtil.checkCandidateConfig();
    }

    @Override
    public void onShowWithArgs(Bundle args) {
    }

    /**
     * Pairs a word with its displayed suggestion strings; index is the word's offset in multiWords
     * at lookup time and becomes choosingIndex.
     */
    class WordCandidate {
        SpeechMultiWord word;
        List<String> suggestions;
        int index;

        WordCandidate(SpeechMultiWord word, List<String> suggestions, int index) {
            this.word = word;
            this.suggestions = suggestions;
            this.index = index;
        }
    }

}
