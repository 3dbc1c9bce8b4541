/*
 * Plain stand-in for the native smart decoding engine (pinyin/stroke/handwriting decoder, user and
 * classified dictionaries) that the smartengine bundle publishes as SmartDecode. It decodes
 * nothing: the typed spelling is kept and shown as it is, with no candidates; user words are kept
 * in memory; no classified dictionary can be read. It lets the bundles start and their callers run.
 */
package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;
import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;
import com.iflytek.inputmethod.smart.api.interfaces.RemoteSmartCallback;
import com.iflytek.inputmethod.smart.api.interfaces.GeneralInputlogDelegate;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import com.iflytek.inputmethod.smart.api.decoder.SentenceAssociate;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SmartDecodeEngine implements SmartDecode {

    private static final String VERSION = "stand-in";

    private final Context mContext;
    private final StringBuilder mSpell = new StringBuilder();
    private final Set<String> mUserWords = new LinkedHashSet<>();
    private final DecodeResult mResult = new SpellResult();
    private SmartDecodeCallback mCallback;
    private GeneralInputlogDelegate mLogDelegate;

    public SmartDecodeEngine(BundleContext bundleContext, BundleAppContextHolder appContext) {
        mContext = appContext.getContext();
    }

    /** The engine decodes nothing, so it asks the callback nothing; it is kept for the session. */
    @Override
    public void init(Context context, SmartDecodeCallback callback) {
        mCallback = callback;
    }

    /** No input log is written: the engine produces no log parts. */
    @Override
    public void setInputLogDelegate(GeneralInputlogDelegate delegate) {
        mLogDelegate = delegate;
    }

    @Override
    public DecodeResult getSmartDecodeResult() {
        return mResult;
    }

    @Override
    public void setInputMode(int mode, LanguageModel languageModel) {
        clear();
    }

    @Override
    public void startInputView(EditorInfo editorInfo) {
        clear();
    }

    @Override
    public void hideInputView() {
        clear();
    }

    @Override
    public void setInputPannel(int size, int style) {
    }

    @Override
    public void setSubInputMethodNum(boolean isBihua) {
    }

    @Override
    public void releaseContextReference() {
    }

    @Override
    public synchronized void inputText(String inputStr, int length, int cursorPos) {
        if (inputStr != null) {
            mSpell.append(inputStr);
        }
    }

    @Override
    public synchronized void inputSpell(char spell, int length, int cursorPos) {
        mSpell.append(spell);
    }

    @Override
    public void inputKeyCode(int keyCode) {
    }

    /** No e-mail suffix matching: the engine stand-in has no pinyin engine behind it. */
    @Override
    public IEmailCommitCallback getEmailCommitCallBack() {
        return null;
    }

    @Override
    public void inputKeyCode(int keyCode, int flag) {
        inputKeyCode(keyCode);
    }

    /** Type 0 is a press of the delete key (one letter goes); 1 and 2 only mark a held delete's start and end. */
    @Override
    public synchronized void delete(int type) {
        if (type == 0 && mSpell.length() > 0) {
            mSpell.setLength(mSpell.length() - 1);
        }
    }

    @Override
    public void focusCandidateWord(int index) {
    }

    @Override
    public void setCandidateWords(List<String> words, int index) {
    }

    @Override
    public void onExtendChoose(int mode, String result, String oldMsg, int index, boolean multiChoice) {
    }

    @Override
    public void commitFixedText() {
        clear();
    }

    @Override
    public void filter(int type) {
    }

    @Override
    public void control(int type) {
    }

    @Override
    public void reset() {
        clear();
    }

    @Override
    public void resetChoice() {
    }

    @Override
    public void resetHcr(boolean resetGesturemark) {
    }

    @Override
    public void resetNumberCommit(int inputMode) {
    }

    @Override
    public synchronized void clear() {
        mSpell.setLength(0);
    }

    @Override
    public void cancelCloudRequest() {
    }

    @Override
    public void retryPinyinCloud() {
    }

    @Override
    public String convertPinyin(char[] formerPinyin) {
        return formerPinyin == null ? null : new String(formerPinyin);
    }

    @Override
    public String convertChinese(char[] formerWord, int convertType) {
        return formerWord == null ? null : new String(formerWord);
    }

    @Override
    public synchronized int getUserWordCount() {
        return mUserWords.size();
    }

    @Override
    public void addUserWordToEngine(char[] word, int amount) {
        addUserWordToEngineSync(word, amount);
    }

    @Override
    public synchronized boolean addUserWordToEngineSync(char[] word, int amount) {
        return word != null && word.length > 0 && mUserWords.add(new String(word));
    }

    @Override
    public synchronized void decreaseUserCode(char[] codePhrase) {
        if (codePhrase != null) {
            mUserWords.remove(new String(codePhrase));
        }
    }

    @Override
    public void saveUserWordsToDictionary(boolean force) {
    }

    @Override
    public void updateDictStatus(int id, boolean enable) {
    }

    @Override
    public void setEngineDictEnableByType(int dictType, boolean enable) {
    }

    @Override
    public void inputLogCtrl(int areaId, int operation) {
    }

    @Override
    public synchronized boolean deleteUserWords(int type) {
        mUserWords.clear();
        return true;
    }

    @Override
    public boolean saveUserWords(String file, int type) {
        return false;
    }

    @Override
    public int importUserWords(String path, int type) {
        return 0;
    }

    @Override
    public boolean loadUserDictionary() {
        return false;
    }

    @Override
    public boolean deleteUserAsscoiate() {
        return false;
    }

    @Override
    public boolean loadOrSaveUserAssociate(String filePath, int type) {
        return false;
    }

    @Override
    public void forceImportContact(RemoteSmartCallback callback) {
        if (callback != null) {
            callback.loadFail();
        }
    }

    @Override
    public Collection<ClassDictInfo> getLoadedClassDictList() {
        return Collections.emptyList();
    }

    @Override
    public ClassDictInfo loadClassDict(String filePath, boolean inAssets) {
        return null;
    }

    @Override
    public boolean unloadClassDict(int id, String packageName) {
        return false;
    }

    @Override
    public ClassDictInfo getClassDictInfo(String filePath, boolean inAssets) {
        return null;
    }

    @Override
    public String getEngineVersion() {
        return VERSION;
    }

    @Override
    public String getResourceVersion() {
        return VERSION;
    }

    @Override
    public void triggerNativeCrash() {
    }

    @Override
    public void pauseRelearn() {
    }

    @Override
    public void resumeRelearn() {
    }

    @Override
    public boolean isNamepLoaded() {
        return false;
    }

    @Override
    public boolean isRnnEngineLoaded() {
        return false;
    }

    @Override
    public void setModelNameEntranceShow(boolean enable) {
    }

    @Override
    public void setTraditional(boolean traditional) {
    }

    @Override
    public void setEnglishUpperCase(boolean upperCase) {
    }

    @Override
    public void setMixEnglishInputEnable(boolean enable) {
    }

    @Override
    public void setKeyCorrectionEnable(boolean enable) {
    }

    @Override
    public void setFuzzyRules(int areaNum) {
    }

    @Override
    public void setShuangPinType(int type) {
    }

    @Override
    public void hcrEngineModeChange() {
    }

    @Override
    public void setWritingArea(int left, int top, int right, int bottom) {
    }

    @Override
    public void setRecogManner(int manner) {
    }

    @Override
    public void setGestureEnable(boolean enable) {
    }

    @Override
    public void setHcrEnMixedEnable(boolean enable) {
    }

    /** The stand-in has no sentence association to update. */
    @Override
    public void updateSentenceAssociate(SentenceAssociate.RequestParam requestParam,
            SentenceAssociate.ResultParam resultParam) {
    }

    /** The spelling typed so far, shown as it is, with no candidates. */
    private final class SpellResult implements DecodeResult {

        @Override
        public int getResultType() {
            return 0;
        }

        @Override
        public String getInputSpell() {
            synchronized (SmartDecodeEngine.this) {
                return mSpell.toString();
            }
        }

        @Override
        public boolean isSpellEmpty() {
            return getInputSpell().isEmpty();
        }

        @Override
        public String getComposingDisplayText() {
            return getInputSpell();
        }

        @Override
        public String getPinyinTip() {
            return null;
        }

        @Override
        public int getCandidateWordCount() {
            return 0;
        }

        @Override
        public ICandidateWord getCandidateWord(int index) {
            return null;
        }

        @Override
        public int getCloudResultsCount() {
            return 0;
        }

        @Override
        public int getCloudRequestStatus() {
            return 0;
        }

        @Override
        public long getResultExtraInfo() {
            return 0;
        }
    }

    private CandidatePageInfoGetter candidatePageInfoGetter;
    private AssistProcessService assistService;

    @Override
    public void setCandidatePageInfoGetter(CandidatePageInfoGetter getter) {
        candidatePageInfoGetter = getter;
    }

    @Override
    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }
}
