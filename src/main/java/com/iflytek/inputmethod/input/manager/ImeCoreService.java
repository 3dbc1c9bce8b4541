/*
 * Gathers, on top of IImeCore, the calls the rest of the input method makes into the core. They
 * read the editor (EditorInfo, the composing text, text before and after the cursor), put text in
 * (commit, precommit, modify and cancel calls), show and hide the soft window, and hand out the
 * shared helpers and data holders. Cursor-update callbacks, lifecycle observers and event
 * listeners each come with a matching removal call that takes the same object. KeyActionProcessor
 * receives an implementation through setImeCoreService, and that is how key handling reaches these
 * calls.
 */
package com.iflytek.inputmethod.input.manager;

import com.iflytek.inputmethod.depend.main.services.IImeCore;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.depend.input.speechmultiword.IMultiword;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.AbsImeEventListener;
import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.imecore.api.CursorAnchorInfoCallback;
import com.iflytek.inputmethod.imecore.api.focus.InputFocusService;
import com.iflytek.inputmethod.service.data.IImeData;

import java.util.ArrayList;

import app.Calculator;
import app.DictAutoDownloadManager;
import app.DictGuideManager;
import app.GuessSentenceManager;
import app.SpeechPunctuationHelper;

/**
 * The input method's core as the other parts reach it: the editor and its connection, committing
 * and composing text, the soft window, the session data and the helpers of the input (speech
 * punctuation, calculator, guess sentence, search service).
 */
public interface ImeCoreService extends IImeCore {

    void requestCursorUpdates(CursorAnchorInfoCallback callback);

    void removeCursorUpdates(CursorAnchorInfoCallback callback);

    InputFocusService getInputFocusService();

    /**
     * Lifecycle observers and event listeners are kept apart, so an object registered as one is
     * not removed through the other's remove call.
     */
    void addImeLifecycle(AbsImeLifecycle imeLifecycle);

    void removeImeLifecycle(AbsImeLifecycle imeLifecycle);

    void addImeEventListener(AbsImeEventListener listener);

    void removeImeEventListener(AbsImeEventListener listener);

    boolean isStartInputView();

    void decreaseUserCode();

    void setUserWordInfo(String wordText, int wordIndex, boolean isDeletePre);

    InputMethodService getInputMethodService();

    boolean isInputViewShown();

    Context getContext();

    void commitText(String text);

    /**
     * Besides the text, this overload carries a decode type and a cursor offset, which the
     * one-argument commitText does not take.
     */
    void commitText(int decodeType, String text, int cursorOffset);

    void preCommitModifyText(int repStart, CharSequence text, int selectionStart, boolean multiword, boolean disableMultiword);

    void commitModify(int action);

    void endProgressiveComposing();

    void cancelComposing(boolean forceFinish);

    void precommitText(int commitMode, String text);

    /**
     * The speech variant takes only the text, with no commit mode as precommitText has.
     */
    void precommitSpeechText(String text);

    void commit(boolean autoAdd);

    void hideSoftWindow();

    void showSoftWindow(int flags);

    void hideSoftWindowAndHandleNotice();

    EditorInfo getEditorInfo();

    InputConnectionService getInputConnectionService();

    String getCommitTextByCheck(int field);

    String getCompleteCommitText();

    int getCommitType();

    IMultiword getMultiword();

    String convertToTraditionalChinese(String text);

    String convertToSimpleChinese(String text);

    String getComposingText();

    void setCandidateList(ArrayList<String> candidateList, int type);

    void clearCandidate();

    void switchToSpeech();

    void switchAppointPanel(int panelId, String text);

    void switchKeyProcessFromMmp(int mode, int fromFlag);

    void commitCandidate();

    void updateEnglishCapitalize();

    void checkOnlineEmoticon();

    void checkOnlineFastReply();

    IInputSessionData getInputSessionData();

    boolean isEmailCommit();

    DictGuideManager getDictGuideManager();

    DictAutoDownloadManager getDictAutoDownloadManager();

    GuessSentenceManager getGuessSentenceManager();

    SpeechPunctuationHelper getPunctutaionProcessor();

    void startReadText();

    void onExtendChoose(int extendType, String wordkey, String wordcands, int serialNo, boolean isDetele);

    boolean isNumberCommitScene();

    boolean isNumberExtendViewOpen();

    boolean isAccessibilityEnable();

    void downloadCandidateAdWord();

    /**
     * length sets how much text before the cursor is asked for. The overload below takes the same
     * length without a decode type.
     */
    String getTextBeforCursorPinyinDisplayEditor(int length, int decodeType);

    String getTextBeforCursorPinyinDisplayEditor(int length);

    String getComposingDisplayText();

    void commitGuessSentence();

    void clearGuessSentence();

    void notifyEditextCursorChange(int position);

    int getInputCusor();

    void calculate();

    Calculator getCalculator();

    IBxManager getBxManager();

    IImeData getImeData();

    /**
     * The boolean result lets a caller tell whether the calculator took the event or whether it
     * should be handled elsewhere.
     */
    boolean dispatchToCalculator(String event);

    String getTextAfterCursor(int length);

    /**
     * This mirrors the before-cursor pair: one overload takes a decode type and the other does
     * not.
     */
    String getTextAfterCursor(int length, int decodeType);

    boolean isTalkbackEnable();
}
