package com.iflytek.inputmethod.smart.api.interfaces;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;
import android.content.Context;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.decoder.SentenceAssociate;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;

import java.util.Collection;
import java.util.List;

import app.CandidateListener;

/**
 * The decoding engine as the input method sees it: keys and text go in, the current
 * {@link DecodeResult} comes out, and the user dictionary and engine switches are set here.
 */
public interface SmartDecode {

    /** Sets the engine up for the input method; the callback answers what the engine asks while it decodes. */
    void init(Context context, SmartDecodeCallback callback);

    /** Where the engine asks whether input logging is on and hands its log parts. */
    void setInputLogDelegate(GeneralInputlogDelegate delegate);

    /** Where the engine reports its results: new candidates, text to commit. */
    void setInputCallback(CandidateListener cb);

    DecodeResult getSmartDecodeResult();

    void setInputMode(int mode, LanguageModel languageModel);

    void startInputView(EditorInfo editorInfo);

    void hideInputView();

    void setInputPannel(int size, int style);

    void setSubInputMethodNum(boolean isBihua);

    void releaseContextReference();

    // input
    void inputText(String inputStr, int length, int cursorPos);

    void inputSpell(char spell, int length, int cursorPos);

    void inputKeyCode(int keyCode);

    /** A key code with its flag (for -1001, the Enter-like key: 1 when the editor asks for it). */
    void inputKeyCode(int keyCode, int flag);

    /** The e-mail suffix matching of the pinyin engine, or null when the engine has none. */
    IEmailCommitCallback getEmailCommitCallBack();

    void delete(int amount);

    void focusCandidateWord(int index);

    // the candidate at index is chosen: the engine commits it (and may associate on it)
    void chooseCandidateWord(int index, int position);

    void setCandidateWords(List<String> words, int index);

    void onExtendChoose(int mode, String result, String oldMsg, int index, boolean multiChoice);

    void commitFixedText();

    void filter(int type);

    void control(int type);

    void reset();

    void resetChoice();

    void resetHcr(boolean resetGesturemark);

    void resetNumberCommit(int inputMode);

    void clear();

    void cancelCloudRequest();

    void retryPinyinCloud();

    // conversion
    String convertPinyin(char[] formerPinyin);

    String convertChinese(char[] formerWord, int convertType);

    // user dictionary
    int getUserWordCount();

    void addUserWordToEngine(char[] word, int amount);

    boolean addUserWordToEngineSync(char[] word, int amount);

    void decreaseUserCode(char[] codePhrase);

    void saveUserWordsToDictionary(boolean force);

    void updateDictStatus(int id, boolean enable);

    void setEngineDictEnableByType(int dictType, boolean enable);

    void inputLogCtrl(int areaId, int operation);

    boolean deleteUserWords(int type);

    boolean saveUserWords(String file, int type);

    int importUserWords(String path, int type);

    boolean loadUserDictionary();

    boolean deleteUserAsscoiate();

    boolean loadOrSaveUserAssociate(String filePath, int type);

    void forceImportContact(RemoteSmartCallback callback);

    // classified dictionaries
    Collection<ClassDictInfo> getLoadedClassDictList();

    ClassDictInfo loadClassDict(String filePath, boolean inAssets);

    boolean unloadClassDict(int id, String packageName);

    ClassDictInfo getClassDictInfo(String filePath, boolean inAssets);

    String getEngineVersion();

    String getResourceVersion();

    void triggerNativeCrash();

    void pauseRelearn();

    void resumeRelearn();

    // engine state
    boolean isNamepLoaded();

    boolean isRnnEngineLoaded();

    void setModelNameEntranceShow(boolean enable);

    void setTraditional(boolean traditional);

    void setEnglishUpperCase(boolean upperCase);

    void setMixEnglishInputEnable(boolean enable);

    void setKeyCorrectionEnable(boolean enable);

    void setFuzzyRules(int areaNum);

    void setShuangPinType(int type);

    // handwriting
    void hcrEngineModeChange();

    void setWritingArea(int left, int top, int right, int bottom);

    void setRecogManner(int manner);

    void setGestureEnable(boolean enable);

    void setHcrEnMixedEnable(boolean enable);

    // sentence association: the typed sentence, and the continuation the cache already holds
    // for it (null when the engine has to find one)
    void updateSentenceAssociate(SentenceAssociate.RequestParam requestParam,
            SentenceAssociate.ResultParam resultParam);

    // where the visible candidate window starts and how many candidates it shows
    void setCandidatePageInfoGetter(CandidatePageInfoGetter getter);

    // the assist process's services (cloud requests, logs)
    void setAssistService(AssistProcessService assistService);
}
