/*
 * Turns semantic results from speech into edits of the editor text. handleSmsResult first offers
 * each result to the SpeechCommandSession; if the session does not consume it, the method maps
 * error codes, runs a send action, undoes or redoes the previous edit, or calls applyResult.
 * applyResult rebuilds the original text as a SpannableStringBuilder from insert, replace and
 * delete items, adds highlight, suggestion and strikethrough spans, and pre-commits it through
 * ImeCoreService. lastResult and lastLength keep the last applied result between calls so actions
 * 5 and 6 can revert and reapply it. Deletions that were only struck through are removed 500 ms
 * later by PendingTextRevert on the main thread.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SuggestionSpan;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.common.input.AppPackageUtil;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.aware.SPAware;
import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult;
import com.iflytek.inputmethod.speech.api.interfaces.EngineType;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult.SemanticItem;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

import java.util.List;

public class SemanticResultHandler implements SemanticResultListener {

    /**
     * Colour of the foreground span put on inserted text, replacement text and struck-through
     * deleted ranges.
     */
    private static final int HIGHLIGHT_COLOR = Color.rgb(71, 154, 248);

    private ImeCoreService imeService;
    private AiTalkManager aiTalkManager;

    /**
     * True once candidate mode was switched off for the current speech session. All three places
     * that set it check it first, so setCandidateMode(false) runs once until reset() clears the
     * flag.
     */
    private boolean sessionActive;

    /**
     * Undo target. applyResult sets its status to 1. Action 5 accepts status 1 or 3 and sets 2.
     * Action 6 accepts only 2, reapplies the result (which sets 1 again) and then sets 6, so a
     * further action 5 is refused.
     */
    private SemanticResult lastResult;
    /**
     * Length of the modified text last pre-committed, less the deleted ranges stripped since. Action
     * 5 replaces this many characters with lastResult.originText.
     */
    private int lastLength;

    private String lastText = "";
    private SpeechCommandSession commandSession;

    /**
     * A single instance, so a new schedule cancels a revert that is still pending.
     */
    private final PendingTextRevert pendingRevert;
    private Context context;

    /**
     * The command session is built with this handler as its last argument, so the session can call
     * back into applyResult.
     */
    SemanticResultHandler(Context context, FunctionKeyHandler functionKeyHandler, AiTalkManager aiTalkManager, ImeCoreService imeService, SPAware spAware) {
        this.commandSession = new SpeechCommandSession(context, functionKeyHandler, aiTalkManager, imeService, spAware, this);
        this.aiTalkManager = aiTalkManager;
        this.imeService = imeService;
        this.context = context;
        this.pendingRevert = new PendingTextRevert();
    }

    public void setListening(boolean listening) {
        this.commandSession.setListening(listening);
    }

    /**
     * Stops a running command session and clears sessionActive, so the next applied or sent result
     * turns candidate mode off again.
     */
    public void reset() {

        lastText = "";
        if (this.commandSession != null && this.commandSession.isActive()) {
            this.commandSession.stop();
        }
        sessionActive = false;
    }

    public boolean handleCommandText(String text) {
        return this.commandSession.handleText(text);
    }

    /** Semantic results are asked for while the command session listens, and only online. */
    boolean canRequest(String engineName) {
        // Any engine name other than "esr", including null, passes the engine check.
        return this.commandSession.isListening() && !"esr".equals(engineName);
    }

    boolean isCommandActive() {
        return this.commandSession.isActive();
    }

    /**
     * Order matters: the command session may consume the result first, and a result without
     * semResult is ignored. Otherwise the method takes the error path when there are no actions or
     * the error is nonzero, and the action path when there are actions and no error.
     */
    public void handleSmsResult(SmsResult smsResult, String text) {

        if (this.commandSession.consumeResult(smsResult, text)) {
            return;
        }

        SemanticResult semResult = smsResult.semResult;
        if (semResult == null) return;

        String msg = semResult.msg;
        List<SemanticItem> actions = semResult.getActions();

        if ((semResult.error == 3307013 || semResult.error == 5000019 || semResult.error == 5000017)
                && !Settings.isMagicKeyboardOn()) {
            // 非魔法键盘模式下忽略这些错误码
            semResult.error = 0;
        }

        // When the setting is off, the three codes cleared above take this branch only if the
        // action list is empty.
        if (actions == null
                || actions.size() == 0
                || semResult.error != 0) {

            // Maps engine errors to reply codes. -1, 9999, 9998, 9997 and 4 each get their own
            // code, any other nonzero error gets 802106, and 0 stays 0 (the empty-actions case).
            // Example: error 9998 is replied as 802103.
            int errorCode = semResult.error;
            if (errorCode == -1) {
                errorCode = 802101;
            } else if (errorCode == 9999) {
                errorCode = 802102;
            } else if (errorCode == 9998) {
                errorCode = 802103;
            } else if (errorCode == 9997) {
                errorCode = 802104;
            } else if (errorCode == 4) {
                errorCode = 802105;
            } else if (errorCode == 3307013 || errorCode == 3307011) {
                errorCode = 802100;
                msg = semResult.originText;
            } else if (errorCode != 0) {
                errorCode = 802106;
            }

            // 以“发送”开头时直接执行编辑器的发送动作
            if (!TextUtils.isEmpty(semResult.msg) && semResult.msg.startsWith("发送")) {
                if (!sessionActive) {
                    sessionActive = true;
                    aiTalkManager.setCandidateMode(false);
                }
                sendEditorAction();
                semResult.error = 0;
            } else {
                // With no recognised text, the listening prompt is shown with the mapped msg.
                // Otherwise the text is shown with the raw semResult.msg.
                if (TextUtils.isEmpty(text)) {
                    aiTalkManager.onCommandReply(
                            context.getString(R.string.speech_command_listening),
                            errorCode, semResult.cmd, msg);
                } else {
                    aiTalkManager.onCommandReply(text, errorCode, semResult.cmd, semResult.msg);
                }
            }
            if (errorCode != 0) {
                LoggerHelper.collectOpLogRt("FT25018", "d_activate", "3");
            }
        } else {
            if (!sessionActive) {
                sessionActive = true;
                aiTalkManager.setCandidateMode(false);
            }
            // Actions 5 and 6 are honoured only when every item carries that same code. Mixed
            // codes give 0 and fall through to applyResult.
            int action = findUniformAction(actions);

            if (action == 5) {
                // Undo: writes lastResult.originText back in place of the lastLength characters
                // the last edit left, then marks the result as status 2 so action 6 can redo it.
                if (lastResult != null && (lastResult.status == 1 || lastResult.status == 3)) {
                    if (imeService != null) {
                        imeService.preCommitModifyText(100663296,
                                lastResult.originText,
                                lastLength,
                                false,
                                false);
                    }
                    lastResult.status = 2;
                    LoggerHelper.collectOpLogRt("FT25018", "d_activate", "1");
                } else {
                    LoggerHelper.collectOpLogRt("FT25018", "d_activate", "2");
                }
            } else if (action == 6) {
                // Redo: applyResult sets status 1 and lastResult to the same object, and the
                // status 6 set afterwards blocks another undo.
                if (lastResult != null && lastResult.status == 2) {
                    applyResult(lastResult, true);
                    lastResult.status = 6;
                    LoggerHelper.collectOpLogRt("FT25018", "d_activate", "1");
                } else {
                    LoggerHelper.collectOpLogRt("FT25018", "d_activate", "2");
                }
            } else {
                // The new result becomes lastResult only when applyResult returns true.
                boolean success = applyResult(semResult, true);

                if (success) {
                    LoggerHelper.collectOpLogRt("FT25018", "d_activate", "0");
                } else {
                    LoggerHelper.collectOpLogRt("FT25018", "d_activate", "3");
                }
            }

        }
    }

    /**
     * Returns the code shared by all items, or 0 if any two differ. Leading items with action 0
     * are passed over. Example: [0, 5] gives 5, but [5, 0] gives 0 because the second item
     * differs.
     */
    private int findUniformAction(List<SemanticItem> actions) {
        if (actions == null || actions.size() <= 0) return 0;
        int action = 0;
        for (SemanticItem item : actions) {
            if (action == 0) {
                action = item.action;
            }

            if (action != item.action) {
                return 0;
            }
        }

        return action;
    }

    @Override
    public boolean applyResult(SemanticResult result, boolean showStatusOnSmartLine) {
        // Rejected results leave lastResult untouched, so a following action 5 still undoes the
        // previous edit.
        if (result == null || result.error != 0 || TextUtils.isEmpty(result.originText)) {
            return false;
        }

        boolean isUnderline = false;
        SpannableStringBuilder spannableList = null;
        // Item positions refer to originText. Inserts, replaces and actual deletions shift later
        // positions by offset, so items must come in ascending position order. Example: inserting
        // "ab" at 3 and then replacing 5..7 writes at 7..9.
        int offset = 0; // 记录原句子中的下标变化值

        boolean hasDel = false;
        // Set when a deleted range is only highlighted and struck through, so the delayed revert
        // has it to remove.
        boolean hasHighlightedDel = false;

        // Positions are checked against originText, not against the edited builder. Delete items
        // also need non-empty text to be used.
        for (SemanticItem item : result.getActions()) {
            if (TextUtils.isEmpty(item.text) // 去除空值
                    || item.startPosition < 0
                    || item.startPosition > result.originText.length()
                    || item.endPosition < 0
                    || item.endPosition > result.originText.length()) // 去除异常值
            {
                continue;
            }
            switch (item.action) {
                case 1:
                    // 插入
                    if (spannableList == null) {
                        // Built lazily. If every item is skipped or has an unknown action,
                        // spannableList stays null and nothing is committed.
                        spannableList = new SpannableStringBuilder(result.originText);
                    }
                    int start = offset + item.startPosition;
                    // Conversion happens before its length is added to offset, so offset counts
                    // the characters actually inserted.
                    item.text = SpeechUtils.convertToTraditional(imeService, item.text);
                    offset += item.text.length(); // 记录插入后的新偏移量
                    spannableList.insert(start, item.text);
                    if (result.supplementCont != null && result.supplementCont.size() > 0) {
                        int size = result.supplementCont.size();
                        size = size > 5 ? 5 : size; // 最多显示5个候选词
                        String[] wordsForDisplay = new String[size];
                        for (int i = 0; i < size; i++) {
                            wordsForDisplay[i] = SpeechUtils.convertToTraditional(imeService, result.supplementCont.get(i));
                        }
                        SuggestionSpan suggestionSpan = new SuggestionSpan(context,
                                wordsForDisplay, SuggestionSpan.FLAG_EASY_CORRECT);
                        // A suggestion span makes isUnderline true, which is passed on to
                        // preCommitModifyText.
                        spannableList.setSpan(suggestionSpan, start, start + item.text.length(),
                                // suggestionSpan下划线
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);
                        isUnderline = true;
                    }
                    spannableList.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR),
                            start,
                            start + item.text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    // 替换
                    if (spannableList == null) {
                        spannableList = new SpannableStringBuilder(result.originText);
                    }
                    item.text = SpeechUtils.convertToTraditional(imeService, item.text);
                    start = offset + item.startPosition;
                    // Example: originText "abcdef", offset 0, replace 1..3 with "XYZ". len is 2,
                    // offset becomes 1, the builder holds "aXYZdef" and the highlight covers 1..4.
                    int len = item.endPosition - item.startPosition;
                    offset += item.text.length() - len;
                    spannableList.replace(start, start + len, item.text);
                    if (result.supplementCont != null) {
                        int size = result.supplementCont.size();
                        if (size > 0) {
                            size = size > 5 ? 5 : size;
                            String[] wordsForDisplay = new String[size];
                            for (int i = 0; i < size; i++) {
                                wordsForDisplay[i] = SpeechUtils.convertToTraditional(imeService, result.supplementCont.get(i));
                            }
                            SuggestionSpan suggestionSpan = new SuggestionSpan(context,
                                    wordsForDisplay, SuggestionSpan.FLAG_EASY_CORRECT);
                            spannableList.setSpan(suggestionSpan, start, start + item.text.length(),
                                    // suggestionSpan下划线
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);
                            isUnderline = true;
                        }
                    }
                    spannableList.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR),
                            start,
                            start + item.text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Both callers in this class pass true, so these counts are always collected
                    // from here.
                    if (showStatusOnSmartLine) {
                        if (Settings.isMagicKeyboardOn()) {
                            LogAgent.collectStatLog("1670", 1);
                        } else {
                            LogAgent.collectStatLog("1673", 1);
                        }
                    }
                    break;
                case 3:
                    // 删除
                    if (spannableList == null) {
                        spannableList = new SpannableStringBuilder(result.originText);
                    }
                    // Text is actually removed only while aiTalkManager is busy and no command is
                    // running. Otherwise the range stays, highlighted and struck through, and is
                    // stripped later by the EverNote path or the delayed revert.
                    if (aiTalkManager.isRecording() && !commandSession.isActive()) {//指令文本不删除
                        // Example: deleting 2..4 of "abcdef" gives "abef" and offset -2, so a
                        // later item at position 5 maps to index 3, still the "f".
                        spannableList.replace(offset + item.startPosition,
                                offset + item.endPosition,
                                "");
                        offset -= (item.endPosition - item.startPosition);
                    } else {
                        // The characters stay, so offset is unchanged. hasDel is still set below
                        // and passed to the commit and stripping paths.
                        spannableList.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), offset + item.startPosition, offset + item.endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableList.setSpan(new StrikethroughSpan(), offset + item.startPosition, offset + item.endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        hasHighlightedDel = true;
                    }
                    if (showStatusOnSmartLine) {
                        if (Settings.isMagicKeyboardOn()) {
                            LogAgent.collectStatLog("1669", 1);
                        } else {
                            LogAgent.collectStatLog("1672", 1);
                        }
                    }
                    hasDel = true;
                    break;
                default:
                    break;
            }
        }

        // Once a command session is active, the first applied result switches candidate mode off
        // for the speech session.
        if (imeService != null && commandSession.isActive() && !sessionActive) {
            sessionActive = true;
            aiTalkManager.setCandidateMode(false);
        }
        if (imeService != null && spannableList != null) {
            // The batch replace for the editor that AppPackageUtil detects is tried first. Only if
            // it returns false is the builder pre-committed, with originText.length() as the
            // length argument, then the revert scheduled and the session data told.
            if (!replaceTextInEverNote(spannableList, result.originText.length(), hasDel)) {
                imeService.preCommitModifyText(100663296,
                        spannableList,
                        result.originText.length(),
                        hasDel,
                        isUnderline);

                if (hasHighlightedDel) {
                    // Deleted ranges were only struck through, so they are removed 500 ms later.
                    pendingRevert.schedule(spannableList);
                }

                IInputSessionData sessionService = imeService.getInputSessionData();
                if (sessionService != null) {
                    // Reports the committed string with its struck-through ranges still in it; the
                    // delayed revert reports the stripped text later.
                    sessionService.onModify(spannableList.toString(), result.originText.length());
                }
            }
            // Recorded after committing, as the editor now holds it (EverNote gets it stripped), so
            // action 5 knows how much text to replace; the delayed revert records it again.
            lastLength = spannableList.length();
        }

        // Marks this result as the target for the next action 5.
        result.status = 1;
        lastResult = result;

        boolean isLocalMode = (aiTalkManager.getEngineType() == EngineType.ENGINE_OFFLINE);
        // With the offline engine no reply is sent from here.
        if (!isLocalMode) {
            if (this.context != null) {
                String contentDSTView = context.getString(R.string.speech_command_listening);
                aiTalkManager.onCommandReply(contentDSTView, result.error, result.cmd,
                        result.msg);
            } else {
                // Without a context, cmd and msg joined together serve as the displayed text.
                aiTalkManager.onCommandReply(result.cmd + result.msg, result.error, result.cmd, result.msg);
            }
        }

        return true;
    }

    /**
     * Returns true only for an EverNote editor where the batch replace of the first length
     * characters succeeded. When hasStrike is set, every range carrying a StrikethroughSpan is
     * first deleted from data in place.
     */
    private boolean replaceTextInEverNote(CharSequence data, int length, boolean hasStrike) {
        if (TextUtils.isEmpty(data))
            return false;
        if (imeService == null || length <= 0)
            return false;
        if (AppPackageUtil.isEverNoteApp(imeService.getEditorInfo())) {

            if (hasStrike && data instanceof SpannableStringBuilder) {
                SpannableStringBuilder stringBuilder = (SpannableStringBuilder) data;
                StrikethroughSpan[] blackSpans = stringBuilder.getSpans(0, data.length(), StrikethroughSpan.class);
                if (blackSpans != null && blackSpans.length > 0) {
                    // Each span's position is read just before its own deletion, so earlier
                    // deletions cannot leave stale offsets.
                    for (int i = blackSpans.length - 1; i >= 0; i--) {
                        int spanStart = stringBuilder.getSpanStart(blackSpans[i]);
                        int spanEnd = stringBuilder.getSpanEnd(blackSpans[i]);
                        stringBuilder.delete(spanStart, spanEnd);
                    }
                }
            }

            // Replaces characters 0..length, that is the original text's length, with the stripped
            // string.
            return imeService.getInputConnectionService().replaceTextInBatch(0, length, data.toString(), 1);
        }
        return false;
    }

    /**
     * Removes one trailing comma, ASCII or full-width, before the cursor, then performs the
     * editor's send action.
     */
    private void sendEditorAction() {

        String text = imeService.getInputConnectionService().getDataService().getTextBeforeCursor(1);

        if (!TextUtils.isEmpty(text) && (text.equals(",") || text.equals("，"))) {
            imeService.getInputConnectionService().deleteSurroundingText(1, 0);
        }
        imeService.getInputConnectionService().performEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /**
     * With no undo target, later actions 5 and 6 only log.
     */
    public void clearResult() {
        lastResult = null;
        lastLength = 0;
    }

    public boolean startCommand(String text) {
        // The command text is set before the session starts, so startSession sees it.
        this.commandSession.setCommandText(text);
        return this.commandSession.startSession(true);
    }

    public void setCallback(SpeechCallback callback) {
        this.commandSession.setCallback(callback);
    }

    public void release() {
        this.commandSession.release();
    }

    /**
     * Removes the struck-through ranges from a just-committed text after a delay and writes back the
     * stripped text. Meanwhile the interceptor is registered and finishComposingText does not go
     * down the chain.
     */
    final class PendingTextRevert {

        /**
         * The builder last committed by applyResult. It is held until revert strips it and set to
         * null after a strip.
         */
        private CharSequence text;

        public void schedule(CharSequence text) {
            // Drops a pending revert; its text is then replaced without being stripped.
            this.handler.removeCallbacksAndMessages(null);

            this.text = text;
            imeService.getInputConnectionService().registerInterceptor(interceptor);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    revert();
                }
            }, 500);
        }

        /**
         * Example: committed "abcdef" with 2..4 struck. textLen is 6, the builder becomes "abef",
         * lastLength is 4, and characters 0..6 are replaced with "abef". The interceptor is
         * unregistered even when nothing was struck.
         */
        void revert() {
            if (!TextUtils.isEmpty(text) && text instanceof SpannableStringBuilder) {
                int textLen = text.length();
                SpannableStringBuilder stringBuilder = (SpannableStringBuilder) text;
                StrikethroughSpan[] blackSpans = stringBuilder.getSpans(0, stringBuilder.length(), StrikethroughSpan.class);
                if (blackSpans != null && blackSpans.length > 0) {
                    for (int i = blackSpans.length - 1; i >= 0; i--) {
                        int spanStart = stringBuilder.getSpanStart(blackSpans[i]);
                        int spanEnd = stringBuilder.getSpanEnd(blackSpans[i]);
                        stringBuilder.delete(spanStart, spanEnd);
                    }
                    lastLength = stringBuilder.length();
                    // Session data is told only when some text remains after stripping.
                    if (stringBuilder.length() > 0) {
                        IInputSessionData sessionService = imeService.getInputSessionData();
                        if (sessionService != null) {
                            sessionService.onModify(text.toString(), text.length());
                        }
                    }
                    imeService.getInputConnectionService().replaceTextInBatch(0, textLen, stringBuilder, 1);
                    text = null;
                    imeService.getMultiword().setEnable(false);
                }
            }
            imeService.getInputConnectionService().unregisterInterceptor(interceptor);
        }

        private final InputConnectionInterceptor interceptor = new AbsInputConnectionInterceptor() {
            @Override
            public boolean finishComposingText(@NonNull InputConnectionInterceptorChain chain, String reason) {
                return false;
            }
        };

        /**
         * Bound to the main looper, so the revert runs on the main thread whatever thread
         * scheduled it.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
    }

}
