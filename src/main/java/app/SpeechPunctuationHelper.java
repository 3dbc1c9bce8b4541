/*
 * Post-processes speech results before they are committed. processSpeechResult carries trailing
 * punctuation across partial results and may strip all punctuation. It then trims or adds
 * punctuation by punctuation mode and by the single characters on each side of the cursor that
 * refreshCursorContext captured, so that call should come first. The cursor context is classified
 * once and reused until a status-5 result or reset() clears it. A separator for the front of the
 * result is either prepended or returned through punctuationOut. Commits and deletions of a lone
 * period at the cursor call RunConfig.addCommaAfterSpeechResult, deletions through a 500 ms
 * delayed message.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.CommonExtractedTextHelper;
import com.iflytek.inputmethod.depend.popup.IPopupApi;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.depend.popup.TranslatePopupApi;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.msc.constants.MscType;

public class SpeechPunctuationHelper {

    private ImeCoreService imeService;
    /**
     * Looked up through FIGI the first time translation is on and working, then reused.
     */
    private IPopupContainerService popupService;
    /**
     * Set to true only around the write into punctuationOut and set back to false right after it.
     */
    private boolean replacing;
    /**
     * Each holds at most one character, set by refreshCursorContext: the character just before and
     * just after the cursor, with an adjacent zero-width space stepped over.
     */
    private String textBeforeCursor;
    private String textAfterCursor;

    /**
     * Whether contextMode is computed for the current run of results; reset() and every status-5
     * result clear it, so the next result classifies again.
     */
    private boolean contextChecked;
    /**
     * 0 default, 1 text only after the cursor, 2 text on both sides (next character not a
     * newline), 3 text before and nothing or only a newline after.
     */
    private int contextMode = 0;
    /**
     * A character before the cursor equal to this string does not put the context into mode 3, so
     * no separator is offered after it.
     */
    private static String IDEOGRAPHIC_SPACE = "　";

    /**
     * Shared by replacePunctuation calls; its contents are discarded at the start of each call.
     */
    private StringBuilder builder;
    /**
     * Tail mark removed from one mode-1 result and put in front of the next result; reset()
     * empties it.
     */
    private String carriedPunctuation = "";
    /**
     * Tail symbol held back from a status-5 long-speech result and later offered through
     * punctuationOut as the separator. Only a later status-5 long-speech result without such a
     * tail, or refreshCursorContext at position 0, clears it; reset() does not.
     */
    private String pendingPunctuation;

    /**
     * Message 0 is delivered on the main looper, where CommaDelayHandler calls
     * RunConfig.addCommaAfterSpeechResult(-2).
     */
    private Handler delayHandler = new CommaDelayHandler(this, Looper.getMainLooper());

    public void refreshCursorContext(long cursorPosition) {
        if (cursorPosition == 0) {
            // At position 0 a held-back long-speech tail is dropped instead of being offered as a
            // separator.
            pendingPunctuation = null;
        }
        reset();
        String before = imeService.getInputConnectionService().getRealTimeDataService().getTextBeforeCursor(2);
        if (before.length() > 0) {
            // skip a trailing zero-width space
            if (before.charAt(before.length() - 1) == '\u200b') {
                before = before.substring(0, 1);
            } else {
                before = before.substring(before.length() - 1);
            }
        }
        textBeforeCursor = before;
        String after = imeService.getInputConnectionService().getDataService().getTextAfterCursor(2);
        if (after.length() > 0) {
            // skip a leading zero-width space
            if (after.charAt(0) == '\u200b') {
                after = after.substring(1);
            } else {
                after = after.substring(0, 1);
            }
        }
        textAfterCursor = after;
        if (Logging.isDebugLogging()) {
            Logging.i("fun###", "sms getTextBeforeCursor " + before + "  getTextAfterCursor " + after);
        }
    }

    /**
     * Only per-context state is cleared, so the next result classifies the cursor context again;
     * pendingPunctuation survives.
     */
    public void reset() {
        contextChecked = false;
        contextMode = 0;
        carriedPunctuation = "";
    }

    public boolean isReplacing() {
        return replacing;
    }

    /**
     * Only for speech languages 0 and 2, and only for results longer than one character. The first
     * space is removed when the character before the cursor is a newline, or when the previously
     * committed text is empty or a newline. Example: ' hello' after '\n' becomes 'hello', while a
     * lone ' ' is kept.
     */
    private String stripLeadingSpace(String sentence, String before) {
        if (AlphaUtils.getSpeechConfig().getSpeechLanguage() == 0 || AlphaUtils.getSpeechConfig().getSpeechLanguage() == 2) {
            if (sentence.startsWith(" ") && sentence.length() != 1) {
                if ("\n".equals(before)) {
                    return sentence.replaceFirst(" ", "");
                }
                String previousCommittedText = CommonExtractedTextHelper.getCommitText(imeService);
                if (TextUtils.isEmpty(previousCommittedText) || "\n".equals(previousCommittedText)) {
                    return sentence.replaceFirst(" ", "");
                }
            }
        }
        return sentence;
    }

    /**
     * Used when the punctuation mode is not 0. The cursor context is classified once, a status-5
     * result loses a tail symbol, and modes 2 and 3 rewrite separators. A separator is then
     * supplied when text sits before the cursor and nothing follows. Long-speech mode keeps the
     * trimmed tail in pendingPunctuation and offers it as that separator later.
     */
    private String adjustSentence(String sentence, int resultStatus, MscType type, SpeechStatusProvider inputState, boolean fullWidth, boolean noSpace, String[] punctuationOut) {
        if (TextUtils.isEmpty(sentence)) {
            return sentence;
        }
        String before = textBeforeCursor;
        sentence = stripLeadingSpace(sentence, before);

        int mode = AlphaUtils.getPunctuationMode();
        // A StateConfig flag can force mode 2 while the replace container feature is enabled; mode
        // 2 removes separators and blocks every added separator below.
        if (RunConfig.isBxContainerShowReplaceEnable()) {
            boolean needReplace = StateConfig.getBoolean("bool_ai_button_need_focus", false);
            if (needReplace) {
                mode = 2;
            }
        }
        // The mode flags follow the possibly forced mode, so a forced mode 2 turns off both
        // long-speech branches.
        boolean longSpeech = Settings.isLongSpeechMode() && !Settings.isSpeechDoutuModeOpen();
        boolean modeSpace = (mode == 0);
        boolean modeNoSpace = (mode == 1);
        boolean modeCrLf = (mode != 0);
        // Set only on the call that classifies the context as mode 3, so a separator is offered at
        // most once per classification.
        boolean needPunct = false;

        if (!contextChecked) {
            // With nothing before the cursor, a first character that SpeechUtils counts as
            // punctuation is removed, unless inputState says not to trim.
            if (TextUtils.isEmpty(before) && (inputState == null || inputState.shouldTrimLeadingPunctuation()) && !TextUtils.isEmpty(sentence) && SpeechUtils.containsPunctuation(sentence.substring(0, 1))) {
                sentence = sentence.substring(1);
            }

            String after = textAfterCursor;
            if (after != null && after.length() > 0 && after.charAt(0) != '\n' && before != null && before.length() > 0) {
                contextMode = 2;
            } else if ((after == null || after.length() == 0 || after.length() == 1 && after.charAt(0) == '\n') && before != null && before.length() > 0 && before.charAt(0) != 8197 && !IDEOGRAPHIC_SPACE.equals(before)) {
                contextMode = 3;
                needPunct = true;
            } else if (TextUtils.isEmpty(before) && !TextUtils.isEmpty(after)) {
                contextMode = 1;
            } else {
                contextMode = 0;
            }

            contextChecked = true;
        }
        // Only status-5 results get their tail trimmed, and clearing contextChecked makes the next
        // result re-read the cursor context.
        if (resultStatus == 5) {
            contextChecked = false;
            // Example with mode 1, if SpeechUtils.isIgnoredTailSym accepts '。': 'ab。' becomes
            // 'ab', and '。' is kept in pendingPunctuation instead of being discarded.
            if (longSpeech && (modeSpace || modeNoSpace)) {
                if (!TextUtils.isEmpty(sentence)) {
                    int endIndex = sentence.length();
                    String lastChar = sentence.substring(endIndex - 1);
                    if ((modeSpace && SpeechUtils.isIgnoredLongSpeechTail(lastChar)) || (modeNoSpace && SpeechUtils.isIgnoredTailSym(lastChar))) {
                        endIndex -= 1;
                        pendingPunctuation = lastChar;
                    } else {
                        pendingPunctuation = null;
                    }
                    if (endIndex != -1) {
                        sentence = sentence.substring(0, endIndex);
                    }
                }
            } else if (MscType.other != type && !modeCrLf && contextMode != 2) {
                if (contextMode != 1 && fullWidth && RunConfig.isAutoIgnoreComma() && !TextUtils.isEmpty(sentence)) {
                    String lastChar = sentence.substring(sentence.length() - 1);
                    int endIndex = sentence.length();
                    if (SpeechUtils.isIgnoredTailSymQqMm(lastChar)) {
                        endIndex -= 1;
                    }
                    if (endIndex != -1) {
                        sentence = sentence.substring(0, endIndex);
                    }
                }
            } else if (!TextUtils.isEmpty(sentence)) {
                String lastChar = sentence.substring(sentence.length() - 1);
                int endIndex = sentence.length();
                if (SpeechUtils.isIgnoredTailSym(lastChar)) {
                    endIndex -= 1;
                }
                if (endIndex != -1) {
                    sentence = sentence.substring(0, endIndex);
                }
            }
        }

        // Mode 2 strips separators from the text and mode 3 turns them into spaces, as
        // SpeechUtils.replaceSeparators defines them.
        if (mode == 2) {
            if (!TextUtils.isEmpty(sentence)) {
                sentence = SpeechUtils.replaceSeparators(sentence, "");
            }
        } else if (mode == 3 && !TextUtils.isEmpty(sentence)) {
            sentence = SpeechUtils.replaceSeparators(sentence, " ");
        }

        // A separator is added only when the character before the cursor is not already
        // punctuation.
        boolean hasPunctuation = SpeechUtils.containsPunctuation(before);
        // Long speech offers the held-back tail as the separator, through punctuationOut only. In
        // full width '。' becomes '，' and '.' becomes '. '.
        if (longSpeech && (modeSpace || modeNoSpace) && !TextUtils.isEmpty(pendingPunctuation) && needPunct && !hasPunctuation) {
            if (fullWidth) {
                if (pendingPunctuation.equals("。")) {
                    pendingPunctuation = "，";
                } else if (pendingPunctuation.equals(".")) {
                    pendingPunctuation = ". ";
                }
            }
            replacing = true;
            if (punctuationOut != null && !TextUtils.isEmpty(pendingPunctuation) && punctuationOut.length > 0) {
                punctuationOut[0] = pendingPunctuation;
            }
            replacing = false;
        } else if (noSpace && needPunct && mode != 2) {
            if ((modeCrLf || fullWidth) && !SpeechUtils.containsPunctuation(before)) {
                String punctuation = SpeechUtils.getSentenceSeparator(AlphaUtils.getSpeechConfig().getSpeechLanguage(), before, mode);
                if (!TextUtils.isEmpty(punctuation)) {
                    if (fullWidth) {
                        if (punctuation.equals("。")) {
                            punctuation = "，";
                        } else if (punctuation.equals(".")) {
                            punctuation = ". ";
                        }
                    }
                    replacing = true;
                    if (punctuationOut != null && !TextUtils.isEmpty(punctuation) && punctuationOut.length > 0) {
                        punctuationOut[0] = punctuation;
                    }
                    replacing = false;
                }
            }
        } else if (needPunct && mode != 2 && (modeCrLf || fullWidth) && !SpeechUtils.containsPunctuation(before)) {
            String punctuation = SpeechUtils.getSentenceSeparator(AlphaUtils.getSpeechConfig().getSpeechLanguage(), before, mode);
            if (!TextUtils.isEmpty(punctuation)) {
                if (fullWidth) {
                    if (punctuation.equals("。")) {
                        punctuation = "，";
                    } else if (punctuation.equals(".")) {
                        punctuation = ". ";
                    }
                }
                sentence = punctuation + sentence;
            }
        }

        return sentence;
    }

    /**
     * Used for punctuation mode 0. It follows the same flow as adjustSentence without long-speech
     * handling and without the full-width condition on separators. The separator comes from
     * SpeechUtils.getSeparatorWithContext, which also sees the sentence and contextMode.
     */
    private String adjustSentenceByLanguage(String sentence, int resultStatus, MscType type, SpeechStatusProvider inputState, boolean fullWidth, boolean noSpace, String[] punctuationOut) {
        if (TextUtils.isEmpty(sentence)) {
            return sentence;
        }
        String before = textBeforeCursor;
        sentence = stripLeadingSpace(sentence, before);
        int mode = AlphaUtils.getPunctuationMode();
        boolean needReplace = RunConfig.isBxContainerShowReplaceEnable();
        if (needReplace) {
            needReplace = StateConfig.getBoolean("bool_ai_button_need_focus", false);
            if (needReplace) {
                mode = 2;
            }
        }

        boolean needPunct = false;
        if (!contextChecked) {
            if (TextUtils.isEmpty(before) && (inputState == null || inputState.shouldTrimLeadingPunctuation()) && !TextUtils.isEmpty(sentence) && SpeechUtils.containsPunctuation(sentence.substring(0, 1))) {
                sentence = sentence.substring(1);
            }
            String after = textAfterCursor;
            if (after != null && after.length() > 0 && after.charAt(0) != '\n' && before != null && before.length() > 0) {
                contextMode = 2;
            } else if ((after == null || after.length() == 0 || after.length() == 1 && after.charAt(0) == '\n') && before != null && before.length() > 0 && before.charAt(0) != 8197 && !IDEOGRAPHIC_SPACE.equals(before)) {
                contextMode = 3;
                needPunct = true;
            } else if (TextUtils.isEmpty(before) && !TextUtils.isEmpty(after)) {
                contextMode = 1;
            } else {
                contextMode = 0;
            }

            contextChecked = true;
        }

        if (resultStatus == 5) {
            contextChecked = false;
            // Outside mid-text, a recognition result loses a tail only with full width and
            // auto-ignore-comma on, and not in mode 1.
            if (MscType.other != type && contextMode != 2) {
                if (contextMode != 1 && fullWidth && RunConfig.isAutoIgnoreComma() && !TextUtils.isEmpty(sentence)) {
                    String lastChar = sentence.substring(sentence.length() - 1);
                    int endIndex = sentence.length();
                    if (SpeechUtils.isIgnoredTailSymQqMmNew(lastChar)) {
                        endIndex -= 1;
                    }
                    if (endIndex != -1) {
                        sentence = sentence.substring(0, endIndex);
                    }
                }
            } else if (!TextUtils.isEmpty(sentence)) {
                String lastChar = sentence.substring(sentence.length() - 1);
                int endIndex = sentence.length();
                // Mid-text removes only '。', '.' or '？'; in language 2 a space is then appended,
                // so 'hello.' becomes 'hello '.
                if (contextMode == 2) {
                    if ("。".equals(lastChar) || ".".equals(lastChar) || "？".equals(lastChar)) {
                        endIndex -= 1;
                    }
                } else if (SpeechUtils.isIgnoredTailSym(lastChar)) {
                    endIndex -= 1;
                }
                if (endIndex != -1) {
                    sentence = sentence.substring(0, endIndex);
                }
                if (contextMode == 2 && AlphaUtils.getSpeechConfig().getSpeechLanguage() == 2) {
                    sentence = sentence + " ";
                }
            }
        }

        if (mode == 2) {
            if (!TextUtils.isEmpty(sentence)) {
                sentence = SpeechUtils.replaceSeparators(sentence, "");
            }
        } else if (mode == 3 && !TextUtils.isEmpty(sentence)) {
            sentence = SpeechUtils.replaceSeparators(sentence, " ");
        }

        // As in adjustSentence, noSpace routes the separator out through punctuationOut, and
        // otherwise it is prepended to the sentence.
        if (noSpace && needPunct && mode != 2) {
            if (!SpeechUtils.containsPunctuation(before)) {
                String punctuation = SpeechUtils.getSeparatorWithContext(AlphaUtils.getSpeechConfig().getSpeechLanguage(), sentence, before, mode, contextMode);
                if (!TextUtils.isEmpty(punctuation)) {
                    if (fullWidth) {
                        if (punctuation.equals("。")) {
                            punctuation = "，";
                        } else if (punctuation.equals(".")) {
                            punctuation = ". ";
                        }
                    }
                    replacing = true;
                    if (punctuationOut != null && !TextUtils.isEmpty(punctuation) && punctuationOut.length > 0) {
                        punctuationOut[0] = punctuation;
                    }
                    replacing = false;
                }
            }
        } else if (needPunct && mode != 2 && !SpeechUtils.containsPunctuation(before)) {
            String punctuation = SpeechUtils.getSeparatorWithContext(AlphaUtils.getSpeechConfig().getSpeechLanguage(), sentence, before, mode, contextMode);
            if (!TextUtils.isEmpty(punctuation)) {
                if (fullWidth) {
                    if (punctuation.equals("。")) {
                        punctuation = "，";
                    } else if (punctuation.equals(".")) {
                        punctuation = ". ";
                    }
                }
                sentence = punctuation + sentence;
            }
        }

        return sentence;
    }

    /**
     * Adjusts the punctuation of a speech result before it is committed.
     * @param punctuationOut receives a separator to insert before the result, if any
     */
    public void processSpeechResult(SmsResult result, MscType msType, SpeechStatusProvider inputState, boolean fullWidth, boolean noSpace, String[] punctuationOut) {
        // Carry-over runs first, so a mark held from the previous result is restored before any
        // later step sees the sentence.
        result.sSentence = carryOverPunctuation(result);
        // Keyword results lose their punctuation marks; decimal points between digits are kept.
        if (msType == MscType.keyword) {
            result.sSentence = replacePunctuation(result.sSentence, "");
        }
        // While the translate popup is in state 1, the result keeps only the carry-over and
        // keyword handling: no context adjustment and no punctuationOut value.
        if (Settings.isTextTranslateOn() && Settings.isTextTranslateWorking()) {
            if (popupService == null) {
                popupService = (IPopupContainerService) FIGI.getBundleContext().getServiceSync("com.iflytek.inputmethod.depend.popup.IPopupContainerService");
            }
            IPopupApi api = popupService.getPopupApi(2);
            if (api != null && api instanceof TranslatePopupApi) {
                TranslatePopupApi translateApi = (TranslatePopupApi) api;
                int state = translateApi.getState();
                if (state == 1) {
                    return;
                }
            }
        }
        try {
            // Mode 0 takes the language-aware path, and every other mode goes through
            // adjustSentence.
            if (AlphaUtils.getPunctuationMode() == 0) {
                result.sSentence = adjustSentenceByLanguage(result.sSentence, result.rStatus, msType, inputState, fullWidth, noSpace, punctuationOut);
            } else {
                result.sSentence = adjustSentence(result.sSentence, result.rStatus, msType, inputState, fullWidth, noSpace, punctuationOut);
            }
        } catch (Throwable e) {
            CrashHelper.throwCatchException(new RuntimeException("ignoreTailPeriod err ", e));
        }
    }

    /**
     * Replaces '!', ',', '?', '。', '！', '，', '？' and '.' with replacement. A '.' right after a
     * digit is kept when another digit follows, and otherwise dropped rather than replaced. With
     * '_', '3.5,ok' gives '3.5_ok', 'v2.' gives 'v2' and 'a.b' gives 'a_b'.
     */
    public String replacePunctuation(String original, String replacement) {
        if (TextUtils.isEmpty(original)) {
            return original;
        }
        if (builder == null) {
            builder = new StringBuilder();
        } else {
            builder.delete(0, builder.length());
        }
        // 0 stands for no previous character, so a leading '.' is replaced.
        char lastChar = 0;
        char[] chars = original.toCharArray();
        int n = chars.length;
        int i = 0;
        while (i < n) {
            char c = chars[i];
            if (c == '!' || c == ',') {
                builder.append(replacement);
            } else if (c == '.') {
                if (lastChar >= '0' && lastChar <= '9') {
                    // after a digit the dot is kept only as a decimal point
                    if (i < n - 1 && chars[i + 1] >= '0' && chars[i + 1] <= '9') {
                        builder.append(c);
                    }
                } else {
                    builder.append(replacement);
                }
            } else if (c == '?' || c == '。' || c == '！' || c == '，' || c == '？') {
                builder.append(replacement);
            } else {
                builder.append(c);
            }
            i += 1;
            lastChar = c;
        }
        return builder.toString();
    }

    /**
     * Mode 1 only. The mark held from the previous result goes in front of this one. Then, unless
     * this result has status 5, its own trailing ignored tail symbol is held back. If '，'
     * qualifies, 'ab，' becomes 'ab', and a next result 'cd' becomes '，cd'.
     */
    private String carryOverPunctuation(SmsResult result) {
        String sentence = result.sSentence;
        boolean modeNoSpace = (AlphaUtils.getPunctuationMode() == 1);
        if (modeNoSpace) {
            if (!TextUtils.isEmpty(carriedPunctuation)) {
                sentence = carriedPunctuation + sentence;
                carriedPunctuation = "";
            }
            if (result.rStatus != 5) {
                String lastChar;
                if (sentence.length() > 0) {
                    lastChar = sentence.substring(sentence.length() - 1);
                } else {
                    lastChar = "";
                }
                if (sentence.length() > 0 && SpeechUtils.isIgnoredTailSym(lastChar)) {
                    carriedPunctuation = lastChar;
                    sentence = sentence.substring(0, sentence.length() - 1);
                } else {
                    carriedPunctuation = "";
                }
            }
        }
        return sentence;
    }

    /**
     * Passes 1 to RunConfig.addCommaAfterSpeechResult when a lone '。' or '.' is committed with
     * newCursorPosition 0 and nothing after the cursor. This happens only with auto-ignore-comma
     * on and decode type 100663296.
     */
    public void onCommitText(String content, int newCursorPosition, int decodeType) {
        String text;
        if (!TextUtils.isEmpty(content)) {
            if (RunConfig.isAutoIgnoreComma() && decodeType == 100663296) {
                if (newCursorPosition == 0 && content.length() == 1 && (content.charAt(0) == '。' || content.charAt(0) == '.')) {
                    text = imeService.getInputConnectionService().getDataService().getTextAfterCursor(1);
                    if (TextUtils.isEmpty(text)) {
                        RunConfig.addCommaAfterSpeechResult(1);
                    }
                }
            }
        }
    }

    /**
     * Called by CommaDeleteInterceptor before each deletion goes on down the chain. Message 0 is
     * scheduled for 500 ms when a deletion removes one character after the cursor and the only
     * character there is '。' or '.'. It is also scheduled when one character goes from before the
     * cursor, that character is '。' or '.', and nothing follows. Both cases need decode type
     * 100663296, a positive comma count and a live connection.
     */
    public void onDeleteKey(int lengthBefore, int lengthAfter, int decodeType) {
        String text;
        // Either deletion shape first cancels a pending message, so repeated deletions restart the
        // 500 ms delay; other shapes leave any pending message in place.
        if (lengthBefore <= 0 || lengthAfter != 0) {
            if (lengthAfter == 1) {
                if (delayHandler.hasMessages(0)) {
                    delayHandler.removeMessages(0);
                }
                if (decodeType == 100663296 && RunConfig.getAddCommaAfterSpeechResultCount() > 0) {
                    if (imeService != null && imeService.getInputConnectionService().isConnected()) {
                        text = imeService.getInputConnectionService().getDataService().getTextAfterCursor(2);
                        if (!TextUtils.isEmpty(text) && text.length() == 1 && (text.charAt(0) == '。' || text.charAt(0) == '.')) {
                            delayHandler.sendEmptyMessageDelayed(0, 500);
                        }
                    }
                }
            }
        } else if (lengthBefore == 1) {
            if (delayHandler.hasMessages(0)) {
                delayHandler.removeMessages(0);
            }
            if (decodeType == 100663296 && RunConfig.getAddCommaAfterSpeechResultCount() > 0) {
                if (imeService != null && imeService.getInputConnectionService().isConnected()) {
                    String before = imeService.getInputConnectionService().getRealTimeDataService().getTextBeforeCursor(1);
                    text = imeService.getInputConnectionService().getDataService().getTextAfterCursor(1);
                    if (!TextUtils.isEmpty(before) && (before.charAt(0) == '。' || before.charAt(0) == '.') && TextUtils.isEmpty(text)) {
                        delayHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            }
        }
    }

    /**
     * Registering the interceptor here is what routes this connection's deletions into
     * onDeleteKey.
     */
    public SpeechPunctuationHelper(ImeCoreService imeCoreService) {
        imeService = imeCoreService;
        imeService.getInputConnectionService().registerInterceptor(new CommaDeleteInterceptor(this));
    }

}
