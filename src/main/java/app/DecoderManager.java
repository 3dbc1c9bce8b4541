/*
 * Fronts a keyboard decoder and a handwriting recognizer for an input method, forwarding each call
 * of the decode interface to one of them or to the dictionary engine they share. init builds the
 * dictionary engine and the keyboard decoder first; the handwriting recognizer is built lazily on
 * the first touch point when swipe typing is off, and it can only start once the keyboard side is
 * ready. Two volatile ready flags gate most calls: forwarders return false, 0, null or do nothing
 * while their engine is down. Input mode, writing area and recognition manner are instead cached
 * and replayed when the engine comes up. Contact names are queued and fed into the user dictionary
 * after start-up and each time the input view hides, and that import can be aborted and resumed.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.service.smart.engine.LocalEngineConstants;
import com.iflytek.inputmethod.service.smart.engine.XFInputDefaultCore;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;
import com.iflytek.inputmethod.smart.api.decoder.SentenceAssociate;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.GeneralInputlogDelegate;
import com.iflytek.inputmethod.smart.api.interfaces.ICheckerListener;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;
import com.iflytek.inputmethod.smart.api.interfaces.IEngineDataProcessor;
import com.iflytek.inputmethod.smart.api.interfaces.OnDecodeResultListener;
import com.iflytek.inputmethod.smart.api.interfaces.RemoteSmartCallback;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeInner;
import com.iflytek.inputmethod.smart.api.util.ClassifiedDictUtils;
import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;

public class DecoderManager implements SmartDecodeInner {
    private static final String TAG = "DecoderManager";

    /**
     * Dictionary engine built in initPinyin and handed to both decoders, so the handwriting
     * recognizer can only be built after it exists.
     */
    private GeneralInputEngine dictManager;
    private GeneralDecoder pinyinEngine;
    private CandidateListener inputCallback;
    private SmartDecodeCallback callback;
    private CandidateList candidateList;
    private Context context;
    /**
     * Built lazily by initHandWriting; stays null until the first touch point arrives with swipe
     * typing off.
     */
    private HcrDecoderImpl handwritingEngine;
    /**
     * Becomes true only in reInit when both engines restart; while it is true, init just swaps the
     * callback instead of rebuilding.
     */
    private volatile boolean allEnginesReady;
    /**
     * Gates nearly every keyboard and dictionary call; cleared by release and rewritten by reInit.
     */
    private volatile boolean pinyinInitialized;
    private volatile boolean hcrInitialized;

    /**
     * Input mode requested before the keyboard engine was ready; 0 means none is pending, and a
     * nonzero value is replayed by initPinyin and reInit.
     */
    private int inputMode;
    private boolean gestureEnabled;

    /**
     * Writing area requested before the handwriting engine was ready, replayed in initHandWriting;
     * one instance is reused and overwritten by later requests.
     */
    private WritingArea writingArea;
    /**
     * Recognition manner cached while handwriting is not ready and pushed to the engine once it
     * starts.
     */
    private int recogManner;
    /**
     * Starts at construction time, so the first non-forced save in saveUserWordsToDictionary comes
     * at least three hours after the manager is created.
     */
    private long lastSaveTime = System.currentTimeMillis();
    protected LanguageModel languageModel;

    private ObjectHolder dataConfig;
    private ResultPool engineConfig;
	//contact
	private Queue<Pair<String, Boolean>> contactQueue;
    private GeneralInputlogDelegate inputLogDelegate;
    private EngineListener engineListener;
	
	/**
	 * Volatile because cancelContactImport may be called while importContacts is looping; the loop
	 * reads it before each entry.
	 */
	private volatile boolean importAborted;
	
	/**
	 * Makes the extra-dictionary check in hideInputView run once; setInputMode with a non-default
	 * model and resetExtraDictCheck clear it.
	 */
	private boolean extraDictChecked;
	
	protected boolean pending = false;
					
	/**
	 * Used when init runs again after both engines are ready: the new callback replaces the old
	 * one here and in each engine already built.
	 */
	private void updateCallback(SmartDecodeCallback decodecallback)
    {
        callback = decodecallback;
        if (pinyinEngine != null)
        {
            pinyinEngine.setDecodeCallback(decodecallback);
        }
        if (handwritingEngine != null)
        {
            handwritingEngine.setDecodeCallback(decodecallback);
        }
    }

	/**
	 * Recovers user dictionary files through the dictionary engine without checking the ready
	 * flag, so dictManager must already have been built by init.
	 */
	@Override
	public boolean safeUserFileRecover(final String aSrc,final String aTmp,final boolean aCheck) {
		return dictManager.decodeFiles(aSrc, aTmp, aCheck);
	}

    //根据联系人更新
	public void cancelContactImport() {
		// Only stops a running non-forced import after its current entry; a forced import ignores
		// this flag, and restartContactImport clears it.
		importAborted = true;
	}
	
	private void restartContactImport() {
		importAborted = false;
		importContacts(false, null);
	}
	
	/**
	 * Feeds queued contacts into the user dictionary. A non-forced run needs contact permission
	 * and no pending abort; a forced run skips both checks and reports to aCallback. The queue is
	 * fetched only when it is null or empty, so an aborted run resumes where it stopped. It
	 * returns false when nothing could be fetched and true otherwise, even when an abort cut the
	 * run short.
	 */
	private boolean importContacts(boolean aForce, RemoteSmartCallback aCallback) {
		if (!aForce && !callback.isContactAuthorized(context)) {
			return false;
		}
		if (importAborted && !aForce) {
			return false;
		}
		
		// Refetching only on an empty queue keeps entries left by an aborted run from being
		// fetched twice.
		if (contactQueue == null || contactQueue.isEmpty()) {
			contactQueue = callback.getImportContacts(aForce);
		}
		// An empty result after fetching counts as a load failure, but only a forced import has a
		// callback to report it to.
		if (contactQueue == null || contactQueue.isEmpty()) {
			if (aForce && aCallback != null) {
				aCallback.loadFail();
			}
			return false;
		}
		
		// A forced run ignores the abort flag, so it always drains the queue and reaches the
		// success report below.
		while (aForce || !importAborted) {
			Pair<String, Boolean> name = contactQueue.poll();
			// A null poll means the queue is drained; the learned words are saved at once with
			// force set, bypassing the three-hour interval.
			if (name == null) {
				saveUserWordsToDictionary(true);
				break;
			}
			
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "importContacts, name : " + name.first + ", add : " + name.second);
			}
			// Adds go in with amount 1; removals are not synced, and use sync strategy 0.
			if (name.second) {
				addUserWordToEngine(name.first.toCharArray(), 1);
			} else {
				deleteUserWord(name.first.toCharArray(), false, 0);
			}
		}
		
		if (aForce && aCallback != null) {
			aCallback.loadSuccess();
		}
		
		return true;
	}

    /**
     * Only stores configuration; no engine is built until init, so every ready-gated method is a
     * no-op before then.
     */
    public DecoderManager(Context aContext, ResultPool aCfg, ObjectHolder aData, EngineListener aListener, LanguageModel aLanguageModel) {
        context = aContext;
        allEnginesReady = false;
        pinyinInitialized = false;
        hcrInitialized = false;

        engineConfig = aCfg;
        dataConfig = aData;
        engineListener = aListener;
        languageModel = aLanguageModel;
    }

    /**
     * On a first call this sets the callback before initPinyin, because startDecode receives it
     * and importContacts reads contact permission from it. Only the keyboard engine's result is
     * reported through onEngineInitFinish; handwriting starts later from inputPoint.
     */
    @Override
    public void init(Context aContext, SmartDecodeCallback cb) {
        if (allEnginesReady) {
            updateCallback(cb);
        } else {
            // set the callback
            callback = cb;
            candidateList = new CandidateList();

            pinyinInitialized = initPinyin();
            if (pinyinInitialized) {
                pinyinEngine.setTraditional(callback.isTraditional());
				// Try to import contact
				importContacts(false, null);
            }
            callback.onEngineInitFinish(pinyinInitialized);
        }
    }

    /**
     * Builds the dictionary engine and then the keyboard decoder over the shared candidate list.
     * It applies a listener and log delegate that may have been set before init, starts decoding,
     * and replays a pending input mode. The return value is whether startDecode succeeded; it is
     * stored as pinyinInitialized by the caller.
     */
    private boolean initPinyin() {
        if (pinyinInitialized) {
            return true;
        }

        // try to create an engine instance.
        dictManager = new GeneralInputEngine(engineConfig,dataConfig, engineListener);
        pinyinEngine = new GeneralDecoder(context, candidateList, dictManager);
        pinyinEngine.setListener(inputCallback);
        if (inputLogDelegate != null) {
            pinyinEngine.setInputLogDelegate(inputLogDelegate);
        }

        // The language model used here is the field set in the constructor or by setInputMode
        // while the engine was ready; a model passed while it was not ready is not kept.
        boolean actived = pinyinEngine.startDecode(callback, languageModel);

        // 设置输入法
        if (inputMode != 0) {
            pinyinEngine.setInputMode(inputMode, languageModel);
        }

        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, " initPinyin: " + actived);
        }

        return actived;
    }

    /**
     * Builds a new recognizer on every call while handwriting is not ready. It can only succeed
     * when the keyboard engine is ready, because initialize is skipped otherwise and the result
     * stays false. On success, the writing area and recognition manner cached earlier are
     * replayed.
     */
    private boolean initHandWriting(){
        if (hcrInitialized) {
            return true;
        }

        handwritingEngine = new HcrDecoderImpl(context,candidateList,dictManager);
        handwritingEngine.setListener(inputCallback);

        boolean actived = false;
        if (pinyinInitialized){
            actived = handwritingEngine.initialize(this.callback, languageModel);
            handwritingEngine.setGestureEnable(callback.isGestureEnable());
            pinyinEngine.setTraditional(callback.isTraditional());
        }


        // activate success
        if (actived){
            // apply the settings stored before the handwriting engine was ready
            if (writingArea != null) {
                handwritingEngine.setWritingArea(writingArea.getLeft(), writingArea.getTop(), writingArea.getRight(), writingArea.getBottom());
            }
            handwritingEngine.setGestureEnable(callback.isGestureEnable());
            handwritingEngine.setRecogManner(recogManner);

            // Mixed English recognition is read from the callback rather than cached, and it is
            // only pushed when enabled, leaving the engine's own default in place otherwise.
            boolean enmixed = callback.isHcrEnCnMixedEnable();
            if (enmixed) {
                handwritingEngine.setHcrEnMixedEnable(enmixed);
            }
        }

        if(Logging.isDebugLogging())
        {
            Logging.d(TAG, " initHandWriting: " + actived);
        }

        return actived;
    }

    /**
     * Not gated by the ready flag; it reports whether the keyboard decoder holds candidates, and
     * needs init to have built the decoder.
     */
    public boolean isPinyinReady() {
        return pinyinEngine.hasCandidateResult();
    }

    /**
     * Each engine is released only if it is ready, but the engine objects are kept, so the methods
     * that test for null rather than the flags still reach them afterwards.
     */
    @Override
    public void release() {
        if (pinyinInitialized) {
            pinyinEngine.release();
        }
        if (hcrInitialized) {
            handwritingEngine.release();
        }
        allEnginesReady = false;
        hcrInitialized = false;
        pinyinInitialized = false;
    }

    /**
     * Completes recognition of the strokes gathered so far, bracketed by start and end markers
     * stamped with System.nanoTime when rebuild logging is on.
     */
    public void decodeHandWriting() {
        if (!hcrInitialized) {
            return;
        }

        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(TAG, "Decode_Hand_Process_Start", System.nanoTime(), null);
        }
        handwritingEngine.finishDecode();
        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(TAG, "Decode_Hand_Process_End", System.nanoTime(), null);
        }
    }

    @Override
    public boolean deleteUserAssociate(String word) {
        if (!pinyinInitialized) {
            return false;
        }

        return pinyinEngine.deleteUserAssociate(word);
    }

    /**
     * The dictionary forwarders from here on share one rule: while the keyboard engine is not
     * ready they return a neutral value (0, false or null) or do nothing, without queuing the
     * request.
     */
    @Override
    public int queryWordInfo(char[] word, boolean assign, boolean hicon) {
        if (!pinyinInitialized) {
            return 0;
        }

        return dictManager.dispatcher.queryWordInfo(String.valueOf(word), assign, hicon);
    }

    @Override
    public String convertPinyin(char[] formerPinyin){
        if (!pinyinInitialized) {
            return null;
        }

        String pinyin = String.valueOf(formerPinyin);
        return dictManager.getSingleCharInfo(pinyin);
    }

    @Override
    public boolean isRnnEngineLoaded(){
        if (!pinyinInitialized) {
            return false;
        }

        return pinyinEngine.isRnnEngineLoaded();
    }

    @Override
    public boolean isNamepLoaded() {
        if (!pinyinInitialized) {
            return false;
        }

        return pinyinEngine.isNamepLoaded();
    }

    @Override
    public void setInputPannel(int size, int style){
        if (pinyinInitialized) {
            pinyinEngine.setInputPannel(size, style);
        }
    }

    @Override
    public String getEngineVersion(){
        if (!pinyinInitialized) {
            return null;
        }

        return dictManager.getVersion();
    }

    /** The version of the resources the native core has loaded. */
    @Override
    public String getResourceVersion() {
        if (!pinyinInitialized) {
            return null;
        }
        return XFInputDefaultCore.nativeVersion(1);
    }

    /**
     * Returns a constant table and needs no engine, so it is not gated.
     */
    @Override
    public String[] getRnnEngineVersMd5(){
        return LocalEngineConstants.RNN_ENGINE_MD5;
    }

    // 加载热词
    @Override
    public boolean loadHotDictionary() {
        if (!pinyinInitialized) {
            return false;
        }

        return dictManager.dispatcher.reloadHotDictionary();
    }

    // 获取用户词库
    @Override
    public boolean loadUserDictionary(){
        if (!pinyinInitialized) {
            return false;
        }

        return dictManager.dispatcher.reloadUserDictionary();
    }

    @Override
    public int importUserWords(String words, int amount){
        if (!pinyinInitialized) {
            return 0;
        }

        return dictManager.dispatcher.importWords(words, amount);
    }

    @Override
    public boolean saveUserWords(String filename, int type){
        if (!pinyinInitialized) {
            return false;
        }

        return dictManager.dispatcher.saveUserWords(filename,type);
    }

    /**
     * Same dispatcher call as addUserWordToEngineSync, with its success result discarded;
     * importContacts uses this form for every added contact.
     */
    @Override
    public void addUserWordToEngine(char[] word, int amount){
        if (!pinyinInitialized) {
            return;
        }
        String wordStr = String.valueOf(word);
        dictManager.dispatcher.learnWord(wordStr, amount);
    }

    @Override
    public boolean addUserWordToEngineSync(char[] word, int amount){
        if (!pinyinInitialized) {
            return false;
        }

        String wordStr = String.valueOf(word);
        return dictManager.dispatcher.learnWord(wordStr, amount);
    }

    @Override
    public void addUserCodeToEngine(String code,char[] word, int amount){
        if (!pinyinInitialized) {
            return;
        }

        String codeStr = String.valueOf(code);
        String wordStr = String.valueOf(word);
        dictManager.dispatcher.learnCode(wordStr, codeStr, amount);
    }

    @Override
    public void deleteUserWord(char[] word, boolean sync, int syncStrategy) {
        if (!pinyinInitialized) {
            return;
        }

        String wordStr = String.valueOf(word);
        dictManager.dispatcher.deleteCode(wordStr, sync, syncStrategy);
    }

    @Override
    public void decreaseUserCode(char[] codePhrase) {
        if (!pinyinInitialized) {
            return;
        }

        // A null phrase is ignored rather than passed to the dispatcher.
        if (codePhrase != null) {
            String word = String.valueOf(codePhrase);
            dictManager.dispatcher.decreaseCode(word);
        }
    }

    @Override
    public boolean deleteUserWords(int ttype) {
        if (!pinyinInitialized) {
            return false;
        }

        return dictManager.dispatcher.deleteWords(ttype);
    }

    @Override
    public ClassDictInfo loadClassDict(String path, boolean inAssets) {
        if (!pinyinInitialized) {
            return null;
        }

        return dictManager.dispatcher.loadClassDict(path, inAssets);
    }

    @Override
    public boolean unloadClassDict(int dictCode, String dictName){
        if (!pinyinInitialized) {
            return false;
        }

        return dictManager.dispatcher.unloadClassDict(dictCode, dictName);
    }
    //反馈
    @Override
    public void inputLogCtrl(int areaID, int operation) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.inputLogCtrl(areaID, operation);
    }

    @Override
    public void onExtendChoose(int mode, String result, String oldMsg, int index,
                               boolean multiChoice) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.onExtendChoose(mode, result, oldMsg, index, multiChoice);

    }

    @Override
    public void setModelNameEntranceShow(boolean enable) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.setModelNameEntranceShow(enable);
    }

    //定时将沙盒中的词频存储到词库中
    @Override
    public void saveUserWordsToDictionary(boolean force) {
        // Persists learned preferences and associations through the dispatcher, either on request
        // or when more than three hours have passed since the last save. importContacts calls it
        // with force set once a queue is drained.
        if (!pinyinInitialized) {
            return;
        }

        // 3小时的保存间隔
        if (force || Math.abs(System.currentTimeMillis() - lastSaveTime) > 1000 * 3600 * 3) {
            // The interval is 1000 * 3600 * 3 = 10,800,000 ms; for example, with lastSaveTime at
            // 0, a call at 10,800,001 saves. Math.abs also triggers a save when the clock moves
            // back by more than three hours. The timestamp is updated before the two saves.
            lastSaveTime = System.currentTimeMillis();
            dictManager.dispatcher.savePreference();
            dictManager.dispatcher.saveAssociate();
        }
    }
    //获取分类词库列表的ClassDictInfo
    @Override
    public ClassDictInfo getClassDictInfo(String path, boolean inAssets) {
        // Unlike loadClassDict, this asks the dispatcher for the read-only form, returning the
        // dictionary's info through loadClassDictReadOnly.
        if (!pinyinInitialized) {
            return null;
        }

        return dictManager.dispatcher.loadClassDictReadOnly(path, inAssets);
    }

    @Override
    public Collection<ClassDictInfo> getLoadedClassDictList() {
        if (!pinyinInitialized) {
            return null;
        }

        return dictManager.dispatcher.getLoadedDicts();
    }

    @Override
    public boolean addCustomPhrase(char[] shortHand, char[] phrase, int addMode) {
        if (!pinyinInitialized) {
            return false;
        }

        String shortWord = String.valueOf(shortHand);
        String desWord = String.valueOf(phrase);
        return dictManager.dispatcher.addCustomPhrase(shortWord, desWord, addMode);
    }

    @Override
    public boolean deleteCustomPhrase(char[] shortHand, char[] phrase){
        if (!pinyinInitialized) {
            return false;
        }

        String shortWord = String.valueOf(shortHand);
        String desWord = String.valueOf(phrase);
        return dictManager.dispatcher.deleteCustomPhrases(shortWord, desWord);
    }

    @Override
    public String convertChinese(char[] formerWord, int convertType) {
        if (!pinyinInitialized) {
            return null;
        }

        String word = String.valueOf(formerWord);
        return dictManager.getTextByType(word, convertType);
    }

    @Override
    public void setFuzzyRules(int AreaNum) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.setFuzzyRules(AreaNum);
    }

    /**
     * While the keyboard engine is not ready, only the mode number is stored for initPinyin to
     * replay; the language model argument is dropped. Once ready, the model replaces the field,
     * and a non-default model re-arms the extra-dictionary check done in hideInputView.
     */
    @Override
    public void setInputMode(int mode, LanguageModel aLanguageModel) {
        if (!pinyinInitialized){
            Logging.d(TAG, "setInputMode fail : " + mode);

            inputMode = mode;
            return;
        }

        languageModel = aLanguageModel;
        pinyinEngine.setInputMode(mode, aLanguageModel);
        if (!aLanguageModel.isDefault()) {
            extraDictChecked = false;
        }
    }

    @Override
    public void setTraditional(boolean tra) {
        if (!pinyinInitialized)
            return;

        pinyinEngine.setTraditional(tra);
    }

    @Override
    public void setEnglishUpperCase(boolean uppercase){
        if (!pinyinInitialized)
            return;

        pinyinEngine.setEnglishUpperCase(uppercase);
    }

    @Override
    public void hcrEngineModeChange() {
        if (!hcrInitialized) {
            return;
        }

        handwritingEngine.hcrEngineModeChange();
    }

    /**
     * Before handwriting is ready the area is cached, reusing the existing holder, and
     * initHandWriting applies it after a successful start.
     */
    @Override
    public void setWritingArea(int left, int top, int right, int bottom) {
        if (!hcrInitialized) {
            if (writingArea == null) {
                writingArea = new WritingArea(left, top, right, bottom);
            } else {
                writingArea.setLeft(left);
                writingArea.setTop(top);
                writingArea.setRight(right);
                writingArea.setBottom(bottom);
            }

            return;
        }

        handwritingEngine.setWritingArea(left, top, right, bottom);

    }

    @Override
    public void setGestureEnable(boolean enbale) {
        if (!hcrInitialized) {
            gestureEnabled = enbale;
            return;
        }

        handwritingEngine.setGestureEnable(enbale);
    }

    /**
     * Not cached while handwriting is not ready; initHandWriting reads this setting from the
     * callback instead.
     */
    @Override
    public void setHcrEnMixedEnable(boolean enable) {
        if (!hcrInitialized) {
            return;
        }

        handwritingEngine.setHcrEnMixedEnable(enable);
    }

    /**
     * Cached while handwriting is not ready and applied by initHandWriting after a successful
     * start.
     */
    @Override
    public void setRecogManner(int manner) {
        if (!hcrInitialized) {
            recogManner = manner;
            return;
        }

        handwritingEngine.setRecogManner(manner);
    }

    @Override
    public void updateAndsaveLearDict() {
        if (!hcrInitialized) {
            return;
        }

        handwritingEngine.updateAndsaveLearDict();
    }

    @Override
    public void resumeRelearn() {
        if (!hcrInitialized) {
            return;
        }

        handwritingEngine.resumeRelearn();
    }

    @Override
    public void pauseRelearn() {
        if (!hcrInitialized) {
            return;
        }

        handwritingEngine.pauseRelearn();
    }

    @Override
    public void setShuangPinType(int type) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.setShuangPinType(type);
    }

    @Override
    public void delete(int amount) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.delete(amount);
    }

    @Override
    public void chooseCandidateWord(int type, int index) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.chooseCandidateWord(type, index);
    }

    @Override
    public void chooseCombinationWord(int index) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.chooseCombinationWord(index);
    }

    @Override
    public void inputSpace(int focusType) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.inputSpace(focusType);
    }

    /**
     * Each ready engine is reset; handwriting is always reset with the gesture mark kept (false).
     */
    @Override
    public void reset() {
        if (pinyinInitialized)
            pinyinEngine.reset();
        if (hcrInitialized) {
            handwritingEngine.resetHcr(false);
        }
    }

    /**
     * The gesture-mark argument goes only to the keyboard engine; handwriting is reset with false,
     * as in reset().
     */
    @Override
    public void reset(boolean commitTemp, boolean delPre2Space, boolean hcrResetGesturemark) {
        if (pinyinInitialized) {
            pinyinEngine.reset(commitTemp, delPre2Space, hcrResetGesturemark);
        }

        if (hcrInitialized) {
            handwritingEngine.resetHcr(false);
        }
    }

    @Override
    public void resetHcr(boolean resetGesturemark) {
        if (!hcrInitialized) {
            return;
        }
        handwritingEngine.resetHcr(resetGesturemark);
    }

    @Override
    public void clear() {
        if (pinyinInitialized) {
            pinyinEngine.clear();
        }
        if (hcrInitialized) {
            handwritingEngine.resetHcr(false);
        }
    }

    @Override
    public void toDecode() {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.toDecode();
    }

    // 组合输入
    @Override
    public void inputSpell(char spell, int length, int cursorPos) {
        if (!pinyinInitialized) {
            return;
        }

        // input spell char
        pinyinEngine.inputSpell(spell, length, cursorPos);
    }

    @Override
    public void inputSpell(char[] spells, int length, int cursorPos) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.inputSpell(spells, length, cursorPos);
    }

    @Override
    public void inputSpellSlide(char spell, int length, int cursorPos) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.inputSpellSlide(spell, length, cursorPos);
    }

    /**
     * Delegates with cursor position 0.
     */
    @Override
    public void inputKeyCode(int keyCode) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.inputKeyCode(keyCode, 0);
    }

    @Override
    public void inputKeyCode(int keyCode, int cursorPos) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.inputKeyCode(keyCode, cursorPos);
    }

    // 直接输入
    @Override
    public void inputText(String inputStr, int length, int cursorPos) {

        // Without a ready engine the raw string is committed straight through the input callback,
        // with type 0 and the length ignored, so typed text is not lost during start-up.
        if (!pinyinInitialized) {
            // 在引擎没有初始化的时候，输入没有经过引擎处理的原始字符串。
            if (inputCallback != null) {
                inputCallback.commitText(0, inputStr, cursorPos);
            }

            return;
        }

        pinyinEngine.inputText(inputStr, length, cursorPos);
    }

    // 提交预输入
    @Override
    public void commitFixedText() {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.commitFixedText();
    }

    // 数字时间首选集等输入
    @Override
    public void filter(int type) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.filter(type);
    }

    @Override
    public void resetChoice() {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.resetChoice();
    }

    @Override
    public void refreshResult() {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.refreshResult();
    }

    @Override
    public void setEditCursorPos(int pos) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.setEditCursorPos(pos);
    }

    /**
     * Not gated, so init must have built the keyboard decoder before this is called.
     */
    @Override
    public void control(int type) {
        // 必须走引擎
        pinyinEngine.control(type);
    }

    /**
     * With swipe typing on, points go to the keyboard decoder, which is dropped silently if that
     * decoder is not ready. Otherwise they go to handwriting, which is started lazily here. If it
     * still cannot start, a RuntimeException is thrown whose message tells whether the keyboard
     * engine failed too; handwriting cannot start without it.
     */
    @Override
    public void inputPoint(int type, int x, int y, int time) {
        if (callback.isSwypeEnable()) {
            if (!pinyinInitialized) {
                return;
            }

            pinyinEngine.inputPoint(type, x, y, time);

        } else {
            // Tried again on every point until it succeeds, each try building a new recognizer.
            if (!hcrInitialized) {
                this.hcrInitialized = initHandWriting();
            }

            if (!hcrInitialized) {
                if (!pinyinInitialized) {
                    throw new RuntimeException("smart & hcr engine init failed!!");
                } else {
                    // 手写引擎初始化失败
                    throw new RuntimeException("only hcr engine init failed!!");
                }
            }

            handwritingEngine.inputPoint(type, x, y, time);
        }
    }

    @Override
    public void focusCandidateWord(int index) {
        if (!pinyinInitialized){
            return;
        }

        pinyinEngine.focusCandidateWord(index);
    }

    @Override
    public void cancelCloudRequest() {
        if (pinyinInitialized){
            pinyinEngine.cancelCloudRequest();
        }
    }

    @Override
    public void setCandidateWords(List<String> words, int index) {
        if (!pinyinInitialized)
            return;
        pinyinEngine.setCandidateWords(words, index);
    }

    /** Handed to the engines already built too; one built later receives it when it is built. */
    @Override
    public void setInputCallback(CandidateListener cb) {
        inputCallback = cb;
        if (pinyinEngine != null) {
            pinyinEngine.setListener(cb);
        }
        if (handwritingEngine != null) {
            handwritingEngine.setListener(cb);
        }
    }

    /**
     * Fills candidates from index start for the given caret and returns the decoder's count, or 0
     * while not ready.
     */
    public int queryPinyin(int start, long caret)  {
        if (!pinyinInitialized) {
            return 0;
        }

        return pinyinEngine.fillCandidates(start, caret);
    }

    /**
     * Asks the decoder whether more candidates exist past start; false while not ready.
     */
    public boolean queryPinyinFlag(int start, long caret){
        if (!pinyinInitialized) {
            return false;
        }

        return pinyinEngine.checkMoreCandidates(start, caret);
    }

    /**
     * Not gated; needs the keyboard decoder built by init.
     */
    public CandidateList getCandidateCache() {
        return pinyinEngine.currentResult();
    }

    @Override
    public void chooseCloudResult(int index, int type) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.chooseCloudResult(index, type);
    }


    /**
     * Handwriting is notified of stroke start before the keyboard decoder sees the new editor.
     */
    @Override
    public void startInputView(EditorInfo attr) {
        if(hcrInitialized){
            handwritingEngine.onStrokeStart();
        }

        if (pinyinInitialized) {
            if(pinyinEngine != null) {
                pinyinEngine.onStartInput(attr);
            }
        }
    }

    @Override
    public void hideInputView() {
		// Each time the input view hides with the pinyin engine ready, the abort flag is cleared
		// and a non-forced contact import resumes.
        if (pinyinInitialized) {
			restartContactImport();
            if(pinyinEngine !=null) {
                pinyinEngine.onFinishInputView();
				// The extra-dictionary checker runs only for language model ids 1 and 0, and at
				// most once until extraDictChecked is cleared again.
				if (!extraDictChecked && (languageModel.getId() == 1 || languageModel.getId() == 0)) {
					new ExtraDictChecker(this, context).check();
					extraDictChecked = true;
				}
            }
        }
    }

    @Override
    public void setMixEnglishInputEnable(boolean enable){
        if (!pinyinInitialized){
            return;
        }

        pinyinEngine.setMixEnglishInputEnable(enable);
    }

    @Override
    public void setKeyCorrectionEnable(boolean enable) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.setKeyCorrectionEnable(enable);
    }

    @Override
    public void updateDictStatus(int id, boolean enable) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.updateDictStatus(id, enable);
    }

    @Override
    public void setSubInputMethodNum(boolean isBihua) {
        if (!pinyinInitialized) {
            return;
        }

        pinyinEngine.setSubInputMethodNum(isBihua);
    }

    /**
     * Stored even when the engine is ready, so a decoder built later by initPinyin picks it up.
     */
    @Override
    public void setInputLogDelegate(GeneralInputlogDelegate delegate) {
        if (pinyinInitialized)
            pinyinEngine.setInputLogDelegate(delegate);

        inputLogDelegate = delegate;
    }

    /**
     * -1 means the dictionary engine is not ready.
     */
    @Override
    public int getInputMethod() {
        if (!pinyinInitialized)
        {
            return -1;
        }

        return dictManager.settings.getInputMethod();
    }

    @Override
    public void retryPinyinCloud() {
        if (!pinyinInitialized)
            return;

        pinyinEngine.retryPinyinCloud();
    }

    @Override
    public void registDataProcessor(IEngineDataProcessor processor) {
        if (!pinyinInitialized)
            return;

        pinyinEngine.setPhraseProcessor(processor);
    }

    /**
     * This group tests for the decoder object rather than the ready flag, so it still calls
     * through after release or a failed start; only a manager never given init gets the fallback
     * value.
     */
    @Override
    public int getSid() {
        if (pinyinEngine != null)
            return pinyinEngine.getSid();

        return 0;
    }

    @Override
    public String getCloudContextWord() {
        if (pinyinEngine != null)
            return pinyinEngine.getCloudContextWord();

        return null;
    }

    @Override
    public String getAssociatePrefix() {
        if (pinyinEngine != null)
            return pinyinEngine.getAssociatePrefix();
        return null;
    }

    @Override
    public void showEmailCommit(String result) {
        if (pinyinEngine != null) {
            pinyinEngine.showEmailCommit(result);
        }
    }

    @Override
    public IEmailCommitCallback getEmailCommitCallBack() {
        if (pinyinEngine != null) {
            return pinyinEngine.getEmailCommitCallBack();
        }
        return null;
    }

    @Override
    public void resetNumberCommit(int inputMode) {
        if (pinyinEngine != null) {
            pinyinEngine.resetNumberCommit(inputMode);
        }
    }

    /**
     * These forwarders check both the ready flag and the decoder object; the ready flag can only
     * be true once initPinyin has built the decoder.
     */
    @Override
    public void loadCandidateAdWord(String ad) {
        if (!pinyinInitialized)
            return;
        if (pinyinEngine != null) {
            pinyinEngine.loadCandidateAdWord(ad);
        }
    }

    @Override
    public void insertOrReplaceCloudResult(boolean isCloudDecode) {
        if (!pinyinInitialized)
            return;
        if (pinyinEngine != null) {
            pinyinEngine.insertOrReplaceCloudResult(isCloudDecode);
        }
    }

    @Override
    public int getCurrentCloudResultCacheCount() {
        if (!pinyinInitialized)
            return 0;
        if (pinyinEngine != null)
            return pinyinEngine.getCurrentCloudResultCacheCount();
        return 0;
    }

    @Override
    public void addBackDelTagInputLog() {
        if (!pinyinInitialized)
            return;
        if (pinyinEngine != null)
            pinyinEngine.addBackDelTagInputLog();
    }

    @Override
    public void triggerNativeCrash() {
        if (!pinyinInitialized)
            return;
        if (pinyinEngine != null)
            pinyinEngine.triggerNativeCrash();
    }

    @Override
    public void updateWordAssociation(ArrayList<String> words, String requestId, String restruct) {
        if (!pinyinInitialized)
            return;
        if (pinyinEngine != null)
            pinyinEngine.updateWordAssociation(words, requestId, restruct);
    }

    @Override
    public void updateSentenceAssociate(SentenceAssociate.RequestParam params, SentenceAssociate.ResultParam result) {
        if (!pinyinInitialized)
            return;
        if (pinyinEngine != null)
            pinyinEngine.updateSentenceAssociate(params, result);
    }

    @Override
    public ArrayList<String> getPredictPrefixListForCursorAssociation() {
        if (!pinyinInitialized)
            return null;
        if (pinyinEngine != null)
            return pinyinEngine.getPredictPrefixListForCursorAssociation();
        return null;
    }

    @Override
    public void setCandidatePageInfoGetter(CandidatePageInfoGetter getter) {
        if (!pinyinInitialized)
            return;

        pinyinEngine.setCandidatePageInfoGetter(getter);
    }

    @Override
    public void initKeyboardLayout(int pinyin9, int pinyin26, int stroke, int zhuyin, int pinyin_square, int pinyin26_slip,int qwerty,int mix) {
        if (!pinyinInitialized)
            return;

        pinyinEngine.initKeyboardLayout(pinyin9, pinyin26, stroke, zhuyin, pinyin_square, pinyin26_slip, qwerty, mix);
    }

    /**
     * Loads the category dictionaries the user has enabled. A null id list means a first run: the
     * built-in dictionaries are listed through the utility and their ids saved as the enabled set.
     * Otherwise each enabled id found among the installed dictionaries is loaded, and the poetry
     * dictionary is handled on its own.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
	public void initLoadClassDicts() {
        if (!pinyinInitialized)
			return;
			
        List<String> dictIds = callback.getEnabledClassDictIdList();

        if (dictIds == null) { // 首次加载内置词库
            List<ClassDictInfo> infos = ClassifiedDictUtils.loadInnerDicts(context, this);

            // Returning here also avoids the substring below on an empty buffer, where sb.length()
            // - 1 would be -1.
            if (infos == null || infos.isEmpty()) { // 内置词库不存在
                return;
            }

            // Ids are joined with "|" and the trailing separator dropped: ids a and b give "a|b|",
            // then the substring gives "a|b".
            StringBuffer sb = new StringBuffer();
            for (ClassDictInfo info : infos) {
                sb.append(info.getDictId());
                sb.append("|");
            }

            callback.setEnableClassDictIds(sb.substring(0, sb.length() - 1));
        } else {
            TreeMap<String, ClassDictInfo> allDicts = ClassifiedDictUtils.getAllInstalledDictInfo(context, this);

            for (String dictId : dictIds) {
				// The poetry dictionary is skipped here and loaded by the block below.
				if (Settings.getUserProcessPoetryId().equals(dictId)) { // 诗词额外处理
					continue;
				}
                
                ClassDictInfo info = allDicts.get(dictId);
                // Enabled ids with no installed dictionary are skipped without error.
                if (info != null) {                    
                    dictManager.dispatcher.loadClassDict(info.getDictPath(), info.isInAssets());
                }
			}

			// The poetry dictionary is loaded whether or not it is in the enabled list, but only
			// while its user processing has not been done and its id is non-empty.
			if (allDicts != null && !Settings.isPoetryUserProcessed() && !TextUtils.isEmpty(Settings.getUserProcessPoetryId())) {
				ClassDictInfo info = allDicts.get(Settings.getUserProcessPoetryId());
				if (info != null) {
					dictManager.dispatcher.loadClassDict(info.getDictPath(), info.isInAssets());
				}
			}
        }
    }

    @Override
    public boolean deleteUserAsscoiate() {
        if (!pinyinInitialized)
            return false;

        return dictManager.dispatcher.clearUserAssociate();
    }

    @Override
    public boolean loadOrSaveUserAssociate(String filename, int type){
        if (!pinyinInitialized)
            return false;

        return dictManager.dispatcher.importUserAssociate(filename, type);
    }

    @Override
    public boolean isSupportNeon() {
        if (!pinyinInitialized)
            return false;

        if (pinyinEngine != null) {
            return pinyinEngine.isSupportNeon();
        }
        return false;
    }

    @Override
    public boolean isSupportAi() {
        if (!pinyinInitialized)
            return false;

        if (pinyinEngine != null) {
            return pinyinEngine.isSupportAi();
        }
        return false;
    }

    @Override
    public void setEngineDictEnableByType(int dicttype, boolean enable) {
        if (!pinyinInitialized)
            return;

        if (pinyinEngine != null) {
            pinyinEngine.setEngineDictEnableByType(dicttype, enable);
        }

    }

    /**
     * Guarded by object existence only, so it returns the decoder's count even when the ready flag
     * is false, and 0 before init.
     */
    @Override
    public int getUserWordCount() {
        if (pinyinEngine != null) {
            return pinyinEngine.dictCount();
        } else {
            return 0;
        }
    }

    /**
     * Skips permission and abort checks and reports success or failure through aCallback, but only
     * when the keyboard engine is ready; otherwise aCallback is not called at all.
     */
    @Override
    public void forceImportContact(RemoteSmartCallback aCallback) {
        if (!pinyinInitialized) {
            return;
        }

        importContacts(true, aCallback);
    }

    @Override
    public void addUserAssociate(String filename) {
        if (pinyinEngine != null) {
            pinyinEngine.addUserAssociate(filename);
        }
    }

    /** The engines keep only the application's context, which lives as long as the app. */
    @Override
    public void releaseContextReference() {
    }

    /** The engines ask the assistant service nothing. */
    @Override
    public void setAssistService(AssistProcessService assistService) {
    }

    @Override
    public void checkAi(ICheckerListener callback, String path) {
    }

    @Override
    public void checkRnn(ICheckerListener callback, String path) {
    }

    @Override
    public int getAiEngineVer(){
        return 1;
    }

    @Override
    public int getRnnEngineVer(){
        return 4;
    }

    /**
     * Valid only after init, which creates the candidate list; before that it returns null.
     */
    @Override
    public DecodeResult getSmartDecodeResult() {
        // The candidate list the engines fill is the result the callers read.
        return candidateList;
    }

    @Override
    public void setOnDecodeResultHandlerListener(OnDecodeResultListener listener) {
    }

    public void touchDictManager() {
        if (!pinyinInitialized) {
            return;
        }

        GeneralInputEngine dictManager = this.dictManager;
    }

    public void touchDictManagerAgain() {
        if (!pinyinInitialized) {
            return;
        }

        GeneralInputEngine dictManager = this.dictManager;
    }

    /**
     * Restarts the recognizers of engines already built and rewrites the ready flags from the
     * results. It is not gated, so init must have built the keyboard decoder. A pending input mode
     * is replayed, then the callback is told the keyboard result and a non-forced contact import
     * runs. Only the keyboard result is returned.
     */
    @Override
    public boolean reInit() {
        boolean keystokeInit = pinyinEngine.restartRecognizer();
        if (inputMode != 0) {
            pinyinEngine.setInputMode(inputMode, languageModel);
        }

        boolean hcrInit = false;
        // Handwriting is restarted only if it was ready before, with the current callback
        // installed first; otherwise hcrInit stays false.
        if (hcrInitialized) {
            // hcr
            handwritingEngine.setDecodeCallback(this.callback);
            hcrInit = handwritingEngine.restartRecognizer();
            handwritingEngine.setGestureEnable(callback.isGestureEnable());
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleInit : keystokeInit " + keystokeInit + ", hcrInit " + hcrInit);
        }

        pinyinEngine.setTraditional(this.callback.isTraditional());
        // allEnginesReady needs both restarts to succeed, so a manager whose handwriting never
        // started keeps rebuilding on init.
        this.allEnginesReady = keystokeInit && hcrInit;
        pinyinInitialized = keystokeInit;
        hcrInitialized = hcrInit;
        callback.onEngineInitFinish(pinyinInitialized);
		importContacts(false, null);
        return keystokeInit;
    }
    
    /**
     * Lets the next hideInputView run the extra-dictionary check again.
     */
    public void resetExtraDictCheck() {
        extraDictChecked = false;
    }

    /**
     * Mutable holder for the last writing area requested while handwriting was not ready;
     * setWritingArea overwrites it in place and initHandWriting reads its four edges.
     */
    static class WritingArea {
        WritingArea(int left, int top, int right, int bottom){
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        int left;
        int top;
        int right;
        int bottom;

    }

}
