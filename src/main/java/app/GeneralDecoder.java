package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashCollectorHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.ExternalCrashInfoFiller;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.email.module.ParsedEmail;
import com.iflytek.inputmethod.depend.input.language.install.LanguageUtils;
import com.iflytek.inputmethod.service.smart.engine.XFInputCommonInfo;
import com.iflytek.inputmethod.service.smart.engine.XFInputCoreDelegate;
import com.iflytek.inputmethod.service.smart.engine.XFInputCoreRegister;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;
import com.iflytek.inputmethod.smart.api.decoder.KeystokeDecode;
import com.iflytek.inputmethod.smart.api.decoder.SentenceAssociate;
import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.GeneralInputlogDelegate;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;
import com.iflytek.inputmethod.smart.api.interfaces.IEngineDataProcessor;
import com.iflytek.inputmethod.smart.api.interfaces.KeystokeSettings;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nano.Inputcore;

public class GeneralDecoder extends HcrDecoderBase implements PointConsumer, InputSession, SmartPredictListener,
		ExternalCrashInfoFiller, XFInputCoreDelegate, KeystokeDecode, KeystokeSettings {

	private LanguageModel languageModel;
	GeneralInputEngine engine;
	private CommonInputEngine commonWork;
	private EmailAssociateHelper associateHelper;
	private int maxCloudCandidates;
	private boolean hotDictEnabled;
	private boolean searchSugOpen;
	SmartDecodeCallback decodeCallback;
	private GeneralInputlogDelegate inputLogDelegate;
	private IAppConfig appConfig;
	private String associatePrefix;
	private boolean contactPending;
	private int inputPanelType;
	private int inputPanelSubType;
	boolean atTriggered;
	private int inputModeFlags;
	private int lastState = -1;
	private EditorInfo editorInfo;
	private String inputScene;

	private NumberSuggestHelper numberInputHelper;

	private int suggestionMode;

	private boolean defaultModel = true;
	private boolean hasCursorPretext;

	private IEngineDataProcessor engineDataProcessor;

	private CandidateFilter pyCloudHelper;

	private AdWordLoader adWordLoader;

	private EmailCommitHelper emailCommitCallback;

	private int shuangPinType = 0;

	private AdWordListener adWordListener;

	private int decodeFlags;

	private CloudRequestConfigStore cloudCacheManager = new CloudRequestConfigStore();

	private boolean cloudUpdatePending;

	private String cloudResultCachePath;

	private int deleteCount;
	private boolean deleteSuppressed;

	private StringBuilder joinBuilder = new StringBuilder();

	private Inputcore.XFCoreResultGetParam_pro resultParam;
	private Long lastKeyTime = System.currentTimeMillis();
	private int choiceIndex;

	private boolean sentenceAssociatePending;
	private boolean associateShown;
	private CandidatePageInfoGetter candidatePageInfoGetter;
	SmartResult[] resultBuffer;

	private EmailListCallback emailListCallback = new EmailListReceiver(this);
	private TextCallback textCallback = new NumberResultReceiver(this);
	private SentencePredictManager candidateHelper;
	private PredictPrefixStore predictPrefixStore;

	private int inputType;
	private boolean englishUpperCase;
	private boolean keyCorrectionEnabled;

	public GeneralDecoder(Context context, CandidateList holder, GeneralInputEngine engine) {
		super(context, holder);
		this.engine = engine;
		adWordLoader = new AdWordLoader(context);
		adWordListener = new AdWordListener(this);
		adWordLoader.setListener(adWordListener);
		cloudUpdatePending = false;
		deleteCount = -1;
		resultParam = new Inputcore.XFCoreResultGetParam_pro();
		maxCloudCandidates = 72;
		searchSugOpen = false;
		predictPrefixStore = new PredictPrefixStore();
		candidateHelper = new SentencePredictManager(this, this);
		CrashCollectorHelper.registerExternalFiller(this);
	}

	@Override
	public String getAssociatePrefix() {
		return associatePrefix;
	}

	@Override
	public void showEmailCommit(String inputText) {
		if (decodeCallback != null && decodeCallback.isEmailCommit()) {
			if (emailCommitCallback == null) {
				emailCommitCallback = new EmailCommitHelper(context, decodeCallback);
			}
			emailCommitCallback.inputText(inputText);
		}
	}

	@Override
	public IEmailCommitCallback getEmailCommitCallBack() {
		return emailCommitCallback;
	}

	@Override
	public void resetNumberCommit(int changeKeyType) {
		if (numberInputHelper != null && changeKeyType != SmartResultType.DECODE_HANDWRITING && changeKeyType != SmartResultType.DECODE_PINYIN && changeKeyType != SmartResultType.DECODE_ENGLISH
				&& changeKeyType != SmartResultType.DECODE_BIHUA) {
			numberInputHelper.clear();
		}
	}

	@Override
	public int getSid() {
		if (inputState != null) {
			return inputState.sid;
		}
		return 0;
	}

	@Override
	public void loadCandidateAdWord(String word) {
		if (adWordLoader == null) {
			adWordLoader = new AdWordLoader(context);
		}
		if (adWordListener == null) {
			adWordListener = new AdWordListener(this);
		}
		adWordLoader.setListener(adWordListener);
		adWordLoader.load(word, true);
	}

	@Override
	public void addBackDelTagInputLog() {
		if (Logging.isDebugLogging()) {
			Logging.d("GeneralDecoder", "addBackDelTagInputLog");
		}
	}

	@Override
	public void triggerNativeCrash() {
		engine.triggerNativeCrash();
	}

	private void applyDecoderConfig() {
		if (0 == decodeCallback.getBlcConfigValue("010333")) {
			engine.settings.setBlcFeatureEnabled(false);
			engine.dispatcher.reloadBlackList(false);
		} else {
			engine.settings.setBlcFeatureEnabled(true);
			engine.dispatcher.reloadBlackList(true);
		}
	}

	public void onStartInput(EditorInfo info) {
		int cloudAllowed;
		boolean featureEnabled = false;
		editorInfo = info;
		updateSuggestionMode();
		cloudAllowed = 1;
		associateShown = false;
		initCloudConfig();
		choiceIndex = 0;
		commonWork.refreshNetState();
		if (inputLogDelegate == null) {
			inputLogDelegate = decodeCallback.getInputLogDelegate();
		}
		if (inputLogDelegate != null) {
			boolean isInputlogOpen = inputLogDelegate.isInputlogOpen();
			boolean isHwrLogOpen = inputLogDelegate.isHwrLogOpen();
			boolean isPinyinLogOpen = inputLogDelegate.isPinyinLogOpen();
			int inputlogCtrl = inputLogDelegate.inputlogCtrl();
			int logEnableMode = 0;
			if (isInputlogOpen) {
				logEnableMode |= 1;
			}
			if (isHwrLogOpen) {
				logEnableMode |= 4;
			}
			if (isPinyinLogOpen) {
				logEnableMode |= 2;
			}
			engine.counter.setInputLogMode(logEnableMode, inputlogCtrl);
		}
		boolean predictionEnable = decodeCallback.isPredictionEnable();
		engine.settings.setPredictionEnable(predictionEnable);
		boolean spaceSelectPredictEnable = decodeCallback.isSpaceSelectPredictEnable();
		engine.settings.setSpaceSelectPredictEnable(spaceSelectPredictEnable);
		boolean isMemorySingleWordEnable = decodeCallback.isMemorySingleWordEnable();
		engine.settings.setMemorySingleWordEnable(isMemorySingleWordEnable);
		if (1 == decodeCallback.getBlcConfigValue("030004")) {
			engine.settings.setCloudEnable(true);
		} else {
			engine.settings.setCloudEnable(false);
			cloudAllowed = 0;
		}
		applyDecoderConfig();
		if (cloudAllowed != 0) {
			int pinyinCloudSettings = decodeCallback.getPinyinCloudSettings();
			if (pinyinCloudSettings == -2) {
				pinyinCloudSettings = decodeCallback.getBlcConfigValue("110018");
			}
			if (pinyinCloudSettings == 0) {
				engine.settings.setCloudEnable(false);
				engine.settings.setCloudLevel(4);
			} else {
				engine.settings.setCloudEnable(true);
				if (pinyinCloudSettings == 2) {
					engine.settings.setCloudLevel(3);
				} else if (pinyinCloudSettings == 1) {
					engine.settings.setCloudLevel(1);
				} else if (pinyinCloudSettings == 3) {
					engine.settings.setCloudLevel(2);
				} else {
					engine.settings.setCloudLevel(4);
				}
			}
		}
		int configValue = BlcConfig.getConfigValue("110194");
		if (maxCloudCandidates != configValue && configValue >= 0) {
			maxCloudCandidates = configValue;
			engine.settings.setMaxCloudCandidates(maxCloudCandidates);
		}
		if (cloudResultCachePath == null) {
			cloudResultCachePath = ResourceFile.getPathInAppFiles(context, "cloud_result_cache");
			engine.settings.setCloudCachePath(cloudResultCachePath);
		}
		engine.counter.setHandwriteTimeout(decodeCallback.getHandwriteTimeout());
		searchSugOpen = decodeCallback.isSearchSugOpen();
		engine.resetContext(0);
		if (1 == decodeCallback.getBlcConfigValue("010259")) {
			featureEnabled = true;
		}
		EngineFeatureFlag.setEnabled(featureEnabled);
		hasCursorPretext = !TextUtils.isEmpty(decodeCallback.getCursorPretext(8));
		inputScene = decodeCallback.getInputSence(editorInfo);
		decodeCallback.loadSentencePredict(inputScene);
	}

	@Override
	public Map<String, String> getExtraLog() {
		String nativeString = engine.getNativeString();
		Map<String, String> extLogs = new HashMap<>();
		if (nativeString != null && nativeString.length() > 0) {
			extLogs.put("engine_lates_step:", nativeString);
		}
		return extLogs;
	}

	@Override
	public void inputLogCtrl(int areaId, int operation) {
		if (areaId == -1014 || areaId == -1015 || areaId == -1012 || areaId == -1013 || areaId == -1011 || areaId == -1071
				|| areaId == -2045 || areaId == -2046 || areaId == -2047 || areaId == -2048 || areaId == -2049) {
			engine.counter.logControl(areaId);
		} else if (areaId == -1010 && inputPanelType == 1) {
			engine.counter.logControlWithValue(areaId, operation);
		}
	}

	@Override
	public void onExtendChoose(int mode, String result, String oldMsg, int index, boolean multiChoice) {
		engine.counter.onExtendChoose(mode, result, oldMsg, index, multiChoice);
	}

	public void sendChoose(int type, int index, String word, int from, int flag) {
		engine.counter.sendChoose(type, index, word, from, flag);
	}

	@Override
	public void setModelNameEntranceShow(boolean show) {
		engine.counter.setModelNameEntranceShow(show);
	}

	// Maps a letter to its key on a phone keypad.
	private char digitFor(char letter) {
		switch (letter) {
			case 'a': case 'b': case 'c':
				return '2';
			case 'd': case 'e': case 'f':
				return '3';
			case 'g': case 'h': case 'i':
				return '4';
			case 'j': case 'k': case 'l':
				return '5';
			case 'm': case 'n': case 'o':
				return '6';
			case 'p': case 'q': case 'r': case 's':
				return '7';
			case 't': case 'u': case 'v':
				return '8';
			case 'w': case 'x': case 'y': case 'z':
				return '9';
			default:
				return letter;
		}
	}

	private String toNumericKeys(char[] letters, int count) {
		StringBuilder build = new StringBuilder();
		int i = 0;
		while (i < count) {
			build.append(digitFor(letters[i]));
			++i;
		}
		return build.toString();
	}

	@Override
	public void updateWordAssociation(ArrayList<String> words, String wordPrefix, String spell) {
		if (!languageModel.isDefault()) {
			return;
		}
		if (sentenceAssociatePending) {
			return;
		}
		if (TextUtils.isEmpty(wordPrefix)) {
			if ((inputState.resultType & 0x400000) == 0) {
				addAssociate(words);
			}
			return;
		}
		char[] wordChars = wordPrefix.toCharArray();
		String spellCode = "";
		String word;
		if (TextUtils.isEmpty(spell)) {
			word = wordPrefix;
			// only strips trailing characters while at most half the word has been removed
			for (int count = 0; count <= wordChars.length; wordChars = word.toCharArray(), count++) {
				spellCode = engine.controlString(word);
				if (!TextUtils.isEmpty(spellCode)) {
					break;
				}
				word = word.substring(0, word.length() - 1);
			}
			if (!TextUtils.isEmpty(spellCode)) {
				spellCode = spellCode.replaceAll(",", "");
			}
		} else {
			word = wordPrefix;
			spellCode = spell;
		}
		if (TextUtils.isEmpty(spellCode)) {
			addAssociate(words);
			return;
		}
		String associateGroup;
		if (decodeCallback.isPredictionEnable() && decodeCallback.isEnableCursorAssociate() && words != null
				&& !words.isEmpty()) {
			associateGroup = joinAssociateList(words);
		} else {
			associateGroup = "";
		}
		char[] charArray = spellCode.toCharArray();
		if (inputType == SmartResultType.DECODE_PINYIN && inputModeFlags == 512) {
			spellCode = toNumericKeys(charArray, charArray.length);
		}
		if (spellCode == null || word == null) {
			associatePrefix = "";
			reset();
		}
		if (associateGroup == null) {
			addAssociate(words);
			return;
		}
		if (engine.associateByDelWord(associateGroup, word, spellCode) > 0) {
			associateShown = true;
			associatePrefix = associateGroup;
			commitResult(engine.getResult(), false);
		} else {
			associatePrefix = "";
		}
	}

	@Override
	public void updateSentenceAssociate(SentenceAssociate.RequestParam requestParam, SentenceAssociate.ResultParam resultParam) {
		sentenceAssociatePending = true;
		engine.sentenceAssociate(requestParam, resultParam);
	}

	private void addAssociate(ArrayList<String> words) {
		String associateStr = "";
		if (sentenceAssociatePending) {
			return;
		}
		if (decodeCallback.isPredictionEnable() && decodeCallback.isEnableCursorAssociate() && words != null && !words.isEmpty()) {
			associateStr = joinAssociateList(words);
		}
		if (!TextUtils.isEmpty(associateStr)) {
			engine.associate(associateStr, false);
			associatePrefix = associateStr;
			commitResult(engine.getResult(), false);
		} else {
			associatePrefix = "";
			reset();
		}
	}

	@Override
	public ArrayList<String> getPredictPrefixListForCursorAssociation() {
		return predictPrefixStore.getPrefixList();
	}

	private String joinAssociateList(ArrayList<String> associateList) {
		if (associateList.size() == 0) {
			return "";
		} else if (associateList.size() == 1) {
			return associateList.get(0);
		}
		int size = associateList.size();
		joinBuilder.delete(0, joinBuilder.length());
		int fidx = 0;
		int iter=0;
		for(;iter<size-1;iter++){
			if(associateList.get(iter).length()>7){
				fidx = iter+1;
			}
		}
		iter = size-3;
		if(iter<0){
			iter = 0;
		}
		if(iter < fidx){
			iter = fidx;
		}
		for(;iter<size;iter++){
			joinBuilder.append(associateList.get(iter)).append("/");
		}
		return joinBuilder.toString();
	}

	public void updateSuggestionMode() {
		suggestionMode = BlcConfig.getConfigValue("010095");
		if (suggestionMode == 1 && !Settings.canShowSuggestions()) {
			suggestionMode = 0;
		}
		if (decodeCallback != null && decodeCallback.isAccessibilityEnable()) {
			suggestionMode = 0;
		}
	}

	public void refreshAssociate() {
		this.refreshAdWord();
		engine.resetContext(0);
	}

	public void refreshAdWord() {
		if (adWordLoader == null) {
			adWordLoader = new AdWordLoader(context);
		}
		if (adWordListener == null) {
			adWordListener = new AdWordListener(this);
		}
		adWordLoader.setListener(adWordListener);
		adWordLoader.refresh(false, true);
	}

	@Override
	public void onTextPairWithFlag(char[] arg4, char[] arg5, int flag) {
		if (engine != null) {
			String str1 = String.valueOf(arg4);
			String str2 = String.valueOf(arg5);
			engine.dispatcher.addCustomPhrase(str1, str2, flag);
		}
	}

	@Override
	public void onTextPair(char[] arg4, char[] arg5) {
		if (engine != null) {
			String str1 = String.valueOf(arg4);
			String str2 = String.valueOf(arg5);
			engine.dispatcher.learnCode(str1, str2, 0);
		}
	}

	void fillResults(CandidateList list, int count) {
		list.candidateCount = count;
		int i = 0;
		while (i < count) {
			SmartResult sr = resultBuffer[i];
			list.candidates.add(sr);
			++i;
		}
		list.composingText = null;
		list.composeFlags = 0;
		if (candidateListener != null) {
			candidateListener.onCandidatesUpdate(decodeCallback.isSearchSugOpen(), 0x10000 | list.resultType, list);
		}
	}

	@Override
	public void setInputMode(int inputMode, LanguageModel language) {
		LanguageModel current = this.languageModel;
		boolean isUpdateConfig = false;
		boolean isReloadLanguage = current != null && this.languageModel.getId() != language.getId();
		boolean hasProEn = engine.settings.isProEnglishLoaded();
		boolean isProInstalled;
		if (Settings.isProEnInstalled() != hasProEn && language.getId() == 1) {
			engine.settings.setProEnglishEnable(!hasProEn);
			isProInstalled = true;
		} else {
			isProInstalled = false;
		}
		boolean updateModel = isReloadLanguage && language.getId() == 1 ? true : isProInstalled;
		defaultModel = current != null ? current.isDefault() : defaultModel;
		this.reset();
		if (updateModel) {
			if (!defaultModel) {
				this.engine.reloadLanguageModel(language);
				isUpdateConfig = true;
			}
			this.engine.updateModel(language, engine.settings.isProEnglishLoaded());
			if (isUpdateConfig) {
				this.applyDecoderConfig();
				this.engine.dispatcher.reloadModelDictionaries();
			}
		} else if ((this.languageModel == null) || isReloadLanguage) {
			this.engine.reloadLanguageModel(language);
			this.applyDecoderConfig();
			this.engine.dispatcher.reloadModelDictionaries();
		}
		this.languageModel = language;
		this.engine.settings.setInputMode(inputMode);
		this.inputModeFlags = (inputMode & 0xff00);
		this.keyCorrectionEnabled = EngineUtils.containsValue(inputMode, 131072);
		switch (inputMode & 0xff) {
			case 2:
				this.inputType = SmartResultType.DECODE_BIHUA;
				break;
			case 8:
				this.inputType = SmartResultType.DECODE_ENGLISH;
				break;
			default:
				this.inputType = SmartResultType.DECODE_PINYIN;
				break;
		}
		if (this.inputType == SmartResultType.DECODE_PINYIN) {
			this.setShuangPinType(this.decodeCallback.getShuangePinSetting());
		} else if (this.inputType == SmartResultType.DECODE_ENGLISH) {
			this.resetForCursor(true);
		}
		this.engine.settings.applySettings();
	}

	@Override
	public void setFuzzyRules(int rules) {
		engine.settings.setFuzzyRules(rules);
	}

	@Override
	public void setTraditional(boolean traditional) {
		engine.settings.setTraditional(traditional);
	}

	@Override
	public void setEnglishUpperCase(boolean upperCase) {
		this.englishUpperCase = upperCase;
		this.engine.setEngineFlag(upperCase);
		if (this.languageModel.getId() == 12) {
			return;
		}
		boolean englishResult = (this.inputType == SmartResultType.DECODE_ENGLISH) && SmartResultType.getDecodeType(this.inputState.resultType) == SmartResultType.DECODE_ENGLISH;
		if (englishResult) {
			boolean hasSpell = (this.inputState.pinyinInfo == null || this.inputState.pinyinInfo.getText() == null ||
					this.inputState.pinyinInfo.getText().length() <= 0) ? false : true;
			boolean hasCandidates = this.inputState.candidates != null && this.inputState.candidates.size() > 0;
			if (hasSpell || hasCandidates) {
				this.refreshResult();
			}
		}
	}

	@Override
	public void setShuangPinType(int type) {
		if (this.shuangPinType == type) {
			return;
		}
		this.shuangPinType = type;
		if (type == 0) {
			this.engine.settings.setShuangPinType(0, null);
		} else {
			this.engine.settings.setShuangPinType(type, null);
		}
	}

	private boolean isNonDefaultModel(LanguageModel model) {
		return model.getId() != 1 && model.getId() != 0;
	}

	@Override
	public void setKeyCorrectionEnable(boolean enable) {
		this.engine.settings.setKeyCorrectionEnable(enable);
		this.inputModeFlags = (this.engine.settings.getInputMethod() & 0xff00);
		this.keyCorrectionEnabled = enable;
	}

	@Override
	public void updateDictStatus(int id, boolean enable) {
		if (id == 1) {
			engine.settings.setPrimaryDictEnabled(enable);
			if (this.decodeCallback != null) {
				engine.settings.setSecondaryDictEnabled(this.decodeCallback.isDictEnable(2));
			}
		} else if (id == 2) {
			if (this.decodeCallback != null) {
				engine.settings.setPrimaryDictEnabled(this.decodeCallback.isDictEnable(1));
			}
			engine.settings.setSecondaryDictEnabled(enable);
		} else if (id == 10006) {
			engine.dispatcher.setHotDictEnable(enable);
		} else if (id == 10120) {
			engine.dispatcher.setExtraDictEnable(enable);
		}
	}

	@Override
	public void setSubInputMethodNum(boolean isBihua) {
		engine.settings.setSubInputMethodNum(isBihua);
	}

	@Override
	public void setMixEnglishInputEnable(boolean enable) {
		engine.settings.setMixEnglishInputEnable(enable);
	}

	@Override
	public void setDecodeCallback(SmartDecodeCallback callback) {
		decodeCallback = callback;
		engine.setDecodeCallback(callback);
		candidateHelper.setDecodeCallback(callback);
	}

	private void initCloudConfig() {
		if (this.commonWork == null) {
			this.commonWork = new CommonInputEngine(this.context);
			XFInputCoreRegister.nativeRegistCommonWork(this.commonWork);
			XFInputCoreRegister.nativeSetInputCoreDelegate(this);
		}
		if (this.appConfig == null) {
			this.appConfig = this.decodeCallback.getAppConfig();
			if (this.appConfig != null) {
				XFInputCommonInfo.nativeSetSentenceAssociateCloudUrl(this.decodeCallback
						.getSentenceAssociateUrl());
				if (Logging.isDebugLogging()) {
					Logging.d("GeneralDecoder", "p_initCloud: SentenceAssociateCloudUrl" + this
							.decodeCallback.getSentenceAssociateUrl());
				}
				XFInputCommonInfo.nativeSetPinyinVoiceCloudUrl(this.decodeCallback.getPycldUrl());
				if (Logging.isDebugLogging()) {
					Logging.d("GeneralDecoder", "p_initCloud: getPycldUrl" + this.decodeCallback
							.getPycldUrl());
				}
				XFInputCommonInfo.nativeSetAppid(this.appConfig.getAid());
				if (Logging.isDebugLogging()) {
					Logging.d("GeneralDecoder", "p_initCloud: getAid" + this.appConfig.getAid());
				}
				XFInputCommonInfo.nativeSetOsid(this.appConfig.getOSID());
				if (Logging.isDebugLogging()) {
					Logging.d("GeneralDecoder", "p_initCloud: getOSID" + this.appConfig.getOSID());
				}
				XFInputCommonInfo.nativeSetClientVersion(this.appConfig.getVersion());
				if (Logging.isDebugLogging()) {
					Logging.d("GeneralDecoder", "p_initCloud: getVersion" + this.appConfig.getVersion
							());
				}
				String uid = this.appConfig.getUid();
				if (uid != null) {
					XFInputCommonInfo.nativeSetUid(uid);
				} else {
					XFInputCommonInfo.nativeSetUid("");
				}
				if (Logging.isDebugLogging()) {
					Logging.d("GeneralDecoder", "p_initCloud: getUid" + this.appConfig.getUid());
				}
			}
		} else if (Logging.isDebugLogging()) {
			Logging.d("GeneralDecoder", "p_initCloud: failed appConfig is null");
		}

	}

	public boolean startDecode(SmartDecodeCallback callback, LanguageModel model) {
		this.languageModel = model;
		this.defaultModel = this.languageModel.isDefault();
		this.decodeCallback = callback;
		this.inputLogDelegate = callback.getInputLogDelegate();
		this.resultBuffer = new SmartResult[20];
		this.pyCloudHelper = new CandidateFilter(this.context, this.inputState);
		this.associateHelper = new EmailAssociateHelper(this.context, callback);
		this.emailCommitCallback = new EmailCommitHelper(this.context, callback);
		boolean initialized = this.engine.initialize(this.context, callback, model);
		this.initCloudConfig();
		this.engine.settings.setInitialOption(false);
		this.engine.dispatcher.setPhraseLoader(this.adWordLoader);
		return initialized;
	}

	public void release() {
		this.engine.release();
	}

	/** The input view hid: the input's log part is handed on and the input is dropped. */
	public void onFinishInputView() {
		this.flushLogPart();
		this.reset();
	}

	@Override
	public void delete(int state) {
		int resultType = inputState.resultType;
		if ((state == 2) || (state == 1)) {
			if (state == 2) {
				this.deleteCount = -1;
			} else {
				this.deleteCount = 0;
			}
			this.deleteSuppressed = false;
			return;
		}
		if ((state == 0) && (this.deleteCount >= 0)) {
			this.deleteCount += 1;
		}
		if ((this.deleteCount > 0) && (this.deleteSuppressed)) {
			if ((this.deleteCount == 16) && (this.candidateListener != null)) {
				this.candidateListener.onStateChange(resultType, 2304, 0);
			}
			return;
		}
		if (this.associateShown) {
			this.associateShown = false;
			engine.clearResult(0);
		}
		applyState(-1);
		if (!TextUtils.isEmpty(inputState.composingText)) {
			int editPosition = inputState.editPosition;
			int offset;
			if (editPosition < 0) {
				engine.processBackspace();
				offset = engine.getResult().status;
			} else {
				String spell;
				if (inputState.pinyinInfo != null) {
					spell = inputState.pinyinInfo.getText();
				} else {
					spell = "";
				}
				if (!TextUtils.isEmpty(spell)) {
					offset = spell.length() - editPosition;
				} else {
					offset = -1;
				}
				engine.processEitKeyWithFlag(offset, '\b', false);
				offset = engine.getResult().status;
			}
			this.commitResult(engine.getResult(), false);
			if ((inputState.candidateCount <= 0) && (this.deleteCount > 1)) {
				this.deleteCount = 1;
				this.deleteSuppressed = true;
			}
			return;
		}
		initNumberHelper();
		if ((this.inputState != null) && (this.inputState.candidateCount == 0)) {
			this.numberInputHelper.clear();
		}
		if (this.inputState.candidateCount > 0) {
			int type = this.inputState.resultType;
			if ((!this.decodeCallback.isPredictionEnable()) || (!this.decodeCallback.isEnableCursorAssociate()) || (!SmartResultType.isPredict(type))) {
				this.resetDecodeState();
			}
			state = 1026;
			if (type != SmartResultType.DECODE_HANDWRITING) {
				if ((this.decodeCallback != null) && (this.decodeCallback.isPredictionEnable()) && (this.decodeCallback.isEnableCursorAssociate()) && (SmartResultType.isPredict(type))) {
					if (this.decodeCallback.isBackspaceDeleteAssociateAndScreen()) {
						state = 1536;
					}
				} else if ((this.decodeCallback != null) && (this.decodeCallback.isBackspaceDeleteAssociateAndScreen())) {
					this.engine.processBackspace();
					state = 1538;
				}
			} else {
				state = 1538;
			}
		} else {
			state = 512;
			this.engine.processBackspace();
		}
		if (this.candidateListener != null) {
			this.candidateListener.onStateChange(resultType, state, 0);
		}
	}

	private boolean applyState(int state) {
		if (this.lastState == state) {
			return false;
		}
		this.lastState = state;
		if (this.candidateListener != null) {
			this.candidateListener.onFilterStateChange(state);
		}
		return true;
	}

	private int modeForFlags(int flags) {
		int inputMethod = this.engine.settings.getInputMethod();
		if ((flags & 2) > 0) {
			return SmartResultType.DECODE_HANDWRITING;
		}
		if ((flags & 0x20) > 0) {
			return 0x400000;
		}
		if (IntFlagUtils.hasFlag(inputMethod, 1)) {
			return SmartResultType.DECODE_PINYIN;
		}
		if (IntFlagUtils.hasFlag(inputMethod, 2)) {
			return SmartResultType.DECODE_BIHUA;
		}
		if (IntFlagUtils.hasFlag(inputMethod, 16)) {
			return 0x1000000;
		}
		if (IntFlagUtils.hasFlag(inputMethod, 8)) {
			return SmartResultType.DECODE_ENGLISH;
		}
		return 0;
	}

	private void commitResult(EngineResult result, boolean skipRefresh) {
		this.commitResultWithIndex(result, skipRefresh, 0);
	}

	private void commitResultWithIndex(EngineResult result, boolean skipRefresh, int position) {
		this.processResult(result, skipRefresh, null, 0, "", position);
	}

	private void processResult(EngineResult result, boolean skipRefresh, String word, int wordContext, String pinyin, int position) {
		if (result == null) {
			return;
		}
		boolean flushLog = !skipRefresh && result.commitText != null && result.commitText.length() > 0;
		int mode = this.modeForFlags(result.resultMode);
		String commitText = result.commitText;
		if (((commitText != null) && (commitText.length() > 0))) {
			this.inputState.editPosition = -1;
			if (((mode == SmartResultType.DECODE_PINYIN)) || ((mode == SmartResultType.DECODE_BIHUA))) {
				this.predictPrefixStore.append(commitText);
			} else {
				this.predictPrefixStore.clear();
			}
		}
		int backspaceCount = result.backspaceCount;
		boolean deferredBackspace = false;
		if (((mode == SmartResultType.DECODE_HANDWRITING) || (0x400000 & mode) > 0) && (IntFlagUtils.hasFlag(result.commitFlags, 8))) {
			if (!flushLog) {
				flushLog = true;
			}
			if (this.candidateListener != null) {
				this.candidateListener.commitCandidate(mode, result.candidateIndex, commitText, commitText, 0, true);
			}
		} else if (mode == SmartResultType.DECODE_ENGLISH) {
			if (result.status == 101) {
				this.candidateListener.onStateChange(this.getHcrFlag(), 1029, 1);
			}
			if ((!IntFlagUtils.hasFlag(result.commitFlags, 8)) && (!IntFlagUtils.hasFlag(result.commitFlags, 16))) {
				if (commitText != null && commitText.length() > 0) {
					if (commitText.equals("\b")) {
						if ((this.languageModel.getId() != 12 && this.languageModel.getId() != 15 && this.languageModel.getId() != 16 && this.languageModel.getId() != 17)) {
							this.candidateListener.onStateChange(this.getHcrFlag(), 1025, 1);
						} else {
							deferredBackspace = true;
						}
					} else if (commitText.equals("\n")) {
						int composingLength = 0;
						if (inputState.composingText != null) {
							composingLength = inputState.composingText.length();
						}
						this.candidateListener.commitCandidate(mode, result.candidateIndex, commitText, commitText, composingLength, IntFlagUtils.hasFlag(result.stateFlags, 32));
					}
				}
			} else {
				if (commitText != null && commitText.length() > 0) {
					String text = this.languageModel.getId() == 1 && Settings.isProEnInstalled() && 1 == position
							? commitText + " " : commitText;
					int composingLength = 0;
					if (inputState.composingText != null) {
						composingLength = inputState.composingText.length();
					}
					if(candidateListener!=null) {
						candidateListener.commitCandidate(mode | this.inputState.resultType, result.candidateIndex, text, text, composingLength, IntFlagUtils.hasFlag(result.stateFlags, 32));
					}
				}
			}
		} else {
			if (backspaceCount > 0 && this.candidateListener != null) {
				for (int i = 0; i < backspaceCount; ++i) {
					this.candidateListener.onStateChange(this.getHcrFlag(), 512, 1);
				}
			}
			if (commitText != null && commitText.length() > 0) {
				if (commitText.equals("\b")) {
					this.candidateListener.onStateChange(this.getHcrFlag(), 512, 1);
				} else if (this.candidateListener != null) {
					if ((result.commitFlags & 8) != 0) {
						int composingLength = 0;
						if (inputState.composingText != null) {
							composingLength = inputState.composingText.length();
						}
						this.candidateListener.commitCandidate(mode, result.candidateIndex, commitText, commitText, composingLength, IntFlagUtils
								.hasFlag(result.stateFlags, 32));
					} else {
						this.candidateListener.commitText(mode, commitText, 0);
					}
				}
			}
		}
		if (((result.commitFlags & 0x400) > 0)) {
			int clearState = 10;
			if (((result.commitFlags & 0x200) > 0) && this.decodeCallback.isBackspaceDeleteAssociateAndScreen()) {
				clearState = 522;
			}
			if (this.candidateListener != null) {
				this.candidateListener.onStateChange(this.getHcrFlag(), clearState, 1);
			}
		}
		if (IntFlagUtils.hasFlag(result.stateFlags, 128) && word != null) {
			boolean isContact = EngineUtils.isContactWord(wordContext);
			List<ICandidateWord> processedWords;
			if (this.engineDataProcessor != null) {
				if (!isContact && !EngineUtils.containsValue(wordContext, 32)) {
					processedWords = this.engineDataProcessor.beforeCommitText(word, pinyin, mode);
				} else {
					processedWords = this.engineDataProcessor.beforeCommitText(word, pinyin, mode | wordContext);
				}
			} else {
				processedWords = null;
			}
			if (isContact && AssistSettings.isPrivacyAuthorized()) {
				String contactName;
				this.contactPending = false;
				if (result != null && result.extraWords != null && result.extraWords.length > 0 && result.extraWords[0] != null
						&& result.extraWords[0].length() > 0) {
					contactName = result.extraWords[0];
				} else {
					contactName = word;
				}
				this.resetForCursor(true);
				this.showContactTips(contactName, processedWords);
				return;
			}
		}
		if (skipRefresh) {
			if (this.cloudUpdatePending) {
				this.inputState.hasCloudResult = false;
				this.inputState.cloudStatus = CloudRequestStatus.CLOUD_CANCEL;
				this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputType | 0x80000,
						this.inputState, true);
				this.cloudUpdatePending = false;
			}
			return;
		}
		if (IntFlagUtils.hasFlag(result.stateFlags, 1)) {
			if (!IntFlagUtils.hasFlag(result.stateFlags, 2)) {
				return;
			}
		} else if (!IntFlagUtils.hasFlag(result.stateFlags, 256)) {
			if (IntFlagUtils.hasFlag(result.stateFlags, 4)) {
				if (this.candidateListener != null) {
					this.candidateListener.onEditAction(this.getHcrFlag(), 2);
				}
				return;
			}
			if (IntFlagUtils.hasFlag(result.stateFlags, 8)) {
				if (this.candidateListener != null) {
					this.candidateListener.onEditAction(this.getHcrFlag(), 1);
				}
				return;
			}
			if (IntFlagUtils.hasFlag(result.stateFlags, 64)) {
				assert false;
				return;
			}
			if ((IntFlagUtils.hasFlag(result.stateFlags, 0x8000)) || (IntFlagUtils.hasFlag(
					result.stateFlags, 512))) {
				return;
			}
		}
		int pos = -1;
		int len = -1;
		if ((this.inputState.pinyinInfo != null && this.inputState.pinyinInfo.getText() != null) && (this.inputState.editPosition != -1)) {
			pos = this.inputState.editPosition;
			len = this.inputState.editCursor;
		}
		int previousCount = this.inputState.candidateCount;
		this.inputState.clear();
		int decodeResult;
		int tphase;
		if ((result.resultMode & 0x20) > 0) {
			decodeResult = this.engine.getSentenceAssociateResult(this.inputState);
			this.inputState.resultType = 32;
			tphase = 0;
		} else {
			this.resultParam.CandiBegin = 0;
			this.resultParam.CandiCount = 20;
			this.resultParam.Sequence = 0L;
			this.resultParam.ForceExpand = false;
			this.resultParam.ContainCloudResult = true;
			this.resultParam.AutoExpandUnCommon = true;
			this.inputState.composeFlags = 0;
			decodeResult = this.engine.getDecodeResult(this.resultParam, this.inputState);
			if ((this.inputState != null && this.inputState.pinyinInfo != null && (this.inputState.pinyinInfo
					.getText() != null && this.inputState.pinyinInfo.getFilteredLength() == this.inputState.pinyinInfo.getText()
					.length()))) {
				tphase = 1;
			} else {
				tphase = 0;
			}

			if ((this.inputState.pinyinInfo != null)) {
				String spell = this.inputState.pinyinInfo.getText();
				if (spell != null && spell.length() > 2) {
					for (int i = 0; i < spell.length(); i++) {
						char ch = spell.charAt(i);
						if ((ch < '0' || ch > '9') && ch != '\'') {
							break;
						}
					}
				}
			}

			if (((mode & 0x2000000) > 0) && this.inputState.pinyinInfo != null
					&& TextUtils.equals("\u4e3f", this.inputState.pinyinInfo.getText())) {
				boolean exists = false;
				int i = 0;
				while (i < this.inputState.candidateCount && i < 20) {
					String w = this.inputState.candidates.get(i).getWord();
					if ((TextUtils.equals("\u6211", w))) {
						exists = true;
						break;
					}
					++i;
				}

				if (!exists) {
					this.decodeCallback.collectStatLog("1893", 1);
					this.decodeCallback.onNotifyException(1, "");
				}
			}

			List<ICandidateWord> seq = null;
			if ((this.engineDataProcessor != null && word != null)) {
				if (EngineUtils.containsValue(wordContext, 32)) {
					seq = this.engineDataProcessor.beforeCommitText(word, pinyin, wordContext | mode,
							1);
				} else {
					seq = this.engineDataProcessor.beforeCommitText(word, pinyin, mode, 1);
				}
			}

			if ((seq != null && seq.size() > 0)) {
				int insertAt = 2;
				if (insertAt > this.inputState.candidateCount) {
					insertAt = this.inputState.candidateCount;
				}

				this.inputState.candidateCount += seq.size();
				this.inputState.candidates.addAll(insertAt, seq);
			}
		}

		if (this.inputState.candidateCount == 0 && previousCount > 0 && !flushLog) {
			flushLog = true;
		}

		if (deferredBackspace) {
			int code = this.inputState.candidateCount == 0 ? 1033 : 1025;
			this.candidateListener.onStateChange(this.getHcrFlag(), code, 1);
		} else {
			if ((((result.status == 102)) || (result.commitFlags & 0x1000) > 0)) {
				int code = this.inputState.candidateCount == 0 ? 1035 : 1025;
				if (this.candidateListener != null) {
					this.candidateListener.onStateChange(mode, code, 0);
				}
				if ((result.commitFlags & 0x1000) > 0) {
					this.inputState.clear();
					if (this.inputState.cloudResults != null) {
						this.inputState.cloudResults.clear();
					}
				}
			}
		}

		if (flushLog) {
			this.flushLogPart();
		}

		int type = this.modeForFlags(decodeResult);
		if (((decodeResult & 0x10) > 0)) {
			type = 285212672;
		}

		this.inputState.resultType = type;
		if (((pos >= 0) && (this.inputState.pinyinInfo != null && this.inputState.pinyinInfo
				.getText() != null && this.inputState.pinyinInfo.getText().length() > 0))) {
			this.inputState.editPosition = pos;
			this.inputState.editCursor = len;
		} else {
			this.inputState.editPosition = -1;
		}

		this.inputState.tipInfo = this.engine.getLanguageObject();
		ComposeCursorHelper.update(this.inputState);
		this.inputState.composeFlags = this.computeDecodeFlags();
		if ((IntFlagUtils.hasFlag(result.commitFlags, 2))) {
			if ((IntFlagUtils.hasFlag(result.commitFlags, 0x8000))) {
				this.inputState.resultType = -2143289344;
			} else {
				this.inputState.resultType = Integer.MIN_VALUE;
				this.inputState.composingText = "";
				if (this.inputState.pinyinInfo != null) {
					this.inputState.pinyinInfo.doRecycle();
				}
				if (this.inputState.tipInfo != null) {
					this.inputState.tipInfo.doRecycle();
				}
				this.inputState.combinationCount = 0;
				this.inputState.combinations.clear();
			}
		}
		if ((this.inputState.pinyinInfo != null && this.inputState.pinyinInfo.getText() != null && this
				.inputState.pinyinInfo.getText().length() == 0 && this.inputState.candidateCount == 0)) {
			this.inputState.composeFlags = 0;
		}

		this.updateCandidateLength(result);
		if (tphase != 0) {
			this.inputState.selectedCombination = this.choiceIndex;
		}

		this.copyResultFlags(result, position);
	}

	private void flushLogPart() {
		String[] logParts = this.engine.counter.pollLogParts(true);
		if ((logParts[0] != null && logParts[0].length() > 0 && this.getInputLogOrInit() != null)) {
			this.getInputLogOrInit().appendLogPart(0, logParts[0], logParts[1]);
		}
	}

	private GeneralInputlogDelegate getInputLogOrInit() {
		if (this.inputLogDelegate == null) {
			this.inputLogDelegate = this.decodeCallback.getInputLogDelegate();
		}
		return this.inputLogDelegate;
	}

	private void copyResultFlags(EngineResult result, int position) {
		if (this.candidateListener != null) {
			int flags = SmartResultType.DECODE_PINYIN | SmartResultType.CHANGE_CAND;
			if ((IntFlagUtils.hasFlag(result.refreshFlags, 4))) {
				flags = SmartResultType.DECODE_PINYIN | SmartResultType.CHANGE_CAND | SmartResultType.CHANGE_COMP;
			}
			if ((IntFlagUtils.hasFlag(result.refreshFlags, 1))) {
				flags |= 0x20000;
			}
			if (position == 2) {
				flags |= 0x800000;
			}
			if ((((this.inputState.hasCloudResult)) && ((this.inputState.resultType & 0x10000000) == 0))) {
				this.inputState.cloudStatus = CloudRequestStatus.CLOUD_HAS_DIFF_RESULT;
				this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputState.resultType | 0x80000,
						this.inputState, true);
			} else if ((this.cloudUpdatePending)) {
				this.inputState.hasCloudResult = false;
				this.inputState.cloudStatus = CloudRequestStatus.CLOUD_CANCEL;
				this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputType | 0x80000,
						this.inputState, true);
			}
			if ((RebuildLog.isDebugLogging())) {
				RebuildLog.d("GeneralDecoder", "Decode_Py_Copy_Result_Start", System.nanoTime
						(), "");
			}
			this.candidateListener.onCandidatesUpdate(this.searchSugOpen, flags | this.inputState.resultType,
					this.inputState);
			if ((RebuildLog.isDebugLogging())) {
				RebuildLog.d("GeneralDecoder", "Decode_Py_Copy_Result_End", System.nanoTime
						(), "");
			}
			if (!this.tryCloudFallback()) {
				this.candidateHelper.predict(524288, this.inputState.resultType, this.inputState);
			} else {
				this.candidateHelper.reset();
			}
		}
		this.cloudUpdatePending = this.inputState.hasCloudResult;
	}

	@Override
	public void inputSpace(int focusIndex) {
		if (this.inputState.candidateCount == 0) {
			if (this.candidateListener != null) {
				this.candidateListener.commitText(0, " ", 0);
			}
			return;
		} else {
			int index = focusIndex >= this.inputState.candidateCount ? 0 : focusIndex;
			this.engine.controlEngine(index);
			int processed = this.engine.processKey(3, ' ', -1, -1, false, false, 0);
			if (processed <= 0) {
				return;
			}
			EngineResult result = this.engine.getResult();
			if ((result.commitText.equals(" "))) {
				this.reset();
				if (this.candidateListener != null) {
					this.candidateListener.commitText(0, " ", 0);
				}
			} else {
				this.commitResult(result, false);
			}
			return;
		}

	}

	private void clearAndNotify(boolean notify) {
		int flags = 0x70000;
		if ((this.inputState.candidateCount == 0 && this.inputState.composingText == null) && (this.inputState.cloudResults
				.size() == 0)) {
			return;
		}
		int resultType = this.inputState.resultType;
		this.inputState.clear();
		if (this.inputState.cloudResults != null) {
			this.inputState.cloudResults.clear();
		}
		if (notify) {
			if (this.candidateListener != null) {
				this.candidateListener.onCandidatesUpdate(this.searchSugOpen, resultType | flags, this.inputState);
			}
		}
		this.flushLogPart();
	}

	@Override
	public void reset() {
		if (this.candidateHelper != null) {
			this.candidateHelper.onResultChanged(this.inputState);
		}
		this.reset(true, false, true);
	}

	@Override
	public void clear() {
		if (this.inputState.candidateCount > 0) {
			if ((this.inputState.resultType & 0x400000) <= 0 && !SmartResultType.isPredict(
					this.inputState.resultType) && this.inputState.resultType != 150994944) {
				this.engine.processKey(8, '0', -1, -1, false, false, 0);
				EngineResult result = this.engine.getResult();
				this.commitResultWithIndex(result, false, 2);
				return;
			}
		} else {
			this.reset(true, true, true);
			return;
		}

		this.reset();
		return;
	}

	private void cancelCloud(boolean cancel) {
		if ((cancel) && (this.candidateListener != null)) {
			this.inputState.hasCloudResult = false;
			this.inputState.cloudStatus = CloudRequestStatus.CLOUD_CANCEL;
			this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputState.resultType | 0x80000,
					this.inputState, false);
			this.cloudUpdatePending = false;
		}
	}

	public boolean hasCandidateResult() {
		return this.engine.isReady();
	}

	@Override
	public void reset(boolean commit, boolean predict, boolean cloud) {
		this.choiceIndex = 0;
		int len = 0;

		ComposeInfo segment = this.inputState.pinyinInfo;
		if ((segment) != null && segment.getText() != null) {
			len = segment.getText().length();
		}
		boolean empty = len == 0;

		boolean none = this.inputState.candidateCount == 0;

		boolean decodeType = SmartResultType.isSmartDecodeType(this.inputState.resultType);
		if ((decodeType)) {
			this.applyState(-1);
		}

		this.cancelCloud(cloud);
		this.decodeFlags = 0;
		this.associatePrefix = null;
		this.atTriggered = false;
		this.predictPrefixStore.clear();
		this.engine.clearResult(0);
		if (empty && none) {
			return;
		}
		if ((predict)) {
			this.engine.resetContext(0);
			this.candidateListener.onStateChange(458752, 525322, len);
		}

		this.clearAndNotify(commit);
	}

	@Override
	public void resetDecodeState() {
		this.applyState(-1);
		this.decodeFlags = 0;
		this.associatePrefix = null;
		this.atTriggered = false;
		this.engine.clearResult(0);
		this.inputState.clear();
		if (this.inputState.cloudResults != null) {
			this.inputState.cloudResults.clear();
		}

		if (this.candidateListener != null) {
			this.candidateListener.onCandidatesUpdate(this.searchSugOpen, 458752, this.inputState);
		}
	}

	@Override
	public void inputKeyCode(int keyCode) {
		this.inputKeyCode(keyCode, 0);
	}

	@Override
	public void inputKeyCode(int keyCode, int keyType) {
		if (keyCode != -1001) return;

		this.engine.processKey(5, '\n', -1, -1, false, false, 0);
		if (!TextUtils.isEmpty(inputState.composingText)) {
			this.commitResult(engine.getResult(), false);
		} else {
			if ((((this.inputState.resultType == SmartResultType.DECODE_HANDWRITING)) || (SmartResultType.isPredict(
					this.inputState.resultType)) || (this.inputState.candidateCount == 0) || (this.inputState.resultType ==
					150994944)) && (this.candidateListener != null)) {
				this.candidateListener.onKeyCode(keyCode, keyType);
			}
			if (this.inputState.candidateCount > 0) {
				this.reset();
			}
		}
	}

	@Override
	public void setEditCursorPos(int offset) {
		boolean clamped = this.clampCursorPos(offset);
		ComposeCursorHelper.syncCursor(this.inputState);
		if ((ComposeCursorHelper.isCursorChanged(this.inputState) || clamped)) {
			this.commitResult(null, false);
		}
	}

	@Override
	public void focusCandidateWord(int index) {
		this.engine.controlEngine(index);
		if (!((this.inputState.resultType & 0x4000000) == 0x4000000)) {
			return;
		}
		if ((SmartResultType.getDecodeType(this.inputState
				.resultType) == SmartResultType.DECODE_MULTIWORD)) {
			return;
		}
		if (!(this.decodeCallback.isPinyinTipEnable())) {
			return;
		}
		if (this.inputState.candidates.isEmpty()) {
			return;
		}
		if (index < 0 || index >= this.inputState.candidates.size()) return;

		String name = this.inputState.candidates.get(index).getWord();
		String charInfo = null;
		if (name != null && name.length() == 1) {
			charInfo = this.engine.getSingleCharInfo(name);
			if (charInfo != null) {
				charInfo = charInfo.replace("|", ", ");
			}
		}
		if (this.inputState.tipText == null && charInfo == null) {
			if (this.inputState.tipInfo != null) {
				this.inputState.tipInfo.doRecycle();
			}
			if (this.candidateListener != null) {
				this.candidateListener.onCandidatesUpdate(this.searchSugOpen, 67371008, this.inputState);
			}
			return;
		}
		if (charInfo != null && charInfo.equals(this.inputState.tipText)) {
			return;
		}
		this.inputState.composeFlags = 1;
		this.inputState.tipText = charInfo;
		ComposeInfo seg = new ComposeInfo();
		seg.setStartIndex(0);
		seg.setChosenLength(0);
		seg.setText(charInfo);
		seg.setFilteredLength(charInfo != null ? charInfo.length() : 0);
		this.inputState.tipInfo = seg;
		if (this.candidateListener != null) {
			this.candidateListener.onCandidatesUpdate(this.searchSugOpen, 67371008, this.inputState);
		}
	}

	@Override
	public void setCandidateWords(List<String> words, int type) {
		if ((words) != null && !((words.isEmpty()))) {
			ArrayList<SmartResult> seq = new ArrayList<SmartResult>(words.size());
			for (String word : words) {
				SmartResult wv = new SmartResult();
				wv.setCode(word);
				wv.setWord(word);
				seq.add(wv);
			}

			this.inputState.clear();
			this.inputState.candidateCount = seq.size();
			this.inputState.candidates.addAll(seq);
			this.inputState.resultType = type;
			this.inputState.sid = (int) System.currentTimeMillis();
			if (this.candidateListener != null) {
				this.candidateListener.onCandidatesUpdate(this.searchSugOpen, type | 0x10000 | 0x40000 |
						0x20000, this.inputState);
			}
		}
	}

	public int fillCandidates(int index, long sid) {
		if ((sid) != this.inputState.sid) {
			return 0;
		}

		return this.candidateCount(index);
	}

	private void fillCandidateRange(CandidateList list, int start, int maxCount) {
		int total = list.candidateCount;
		if ((start) >= 0 && (maxCount) >= 1 && (start) <= total) {
			if ((maxCount) > this.resultBuffer.length) {
				this.resultBuffer = new SmartResult[maxCount];
			}

			int[] groupInfo = this.engine.getCandidateResults(start, maxCount, this.resultBuffer);
			int count = groupInfo[0];
			list.candidateCount = groupInfo[1];
			if (count > 0) {
				for (int i = 0; i < count; ++i) {
					SmartResult sr = this.resultBuffer[i];
					sr.setRealIndex((start) + i);
					list.candidates.add(sr);
				}
			}
			if (list.candidateCount < list.candidates.size()) {
				list.candidateCount = list.candidates.size();
			}
		}
	}

	private int candidateCount(int index) {
		int size = this.inputState.candidates.size();
		while (index >= size) {
			this.fillCandidateRange(this.inputState, size, 20);
			if (size == this.inputState.candidates.size()) {
				break;
			}
			size = this.inputState.candidates.size();
		}
		return size;
	}

	public boolean checkMoreCandidates(int start, long caret) {
		if (start > inputState.candidateCount) {
			if (this.inputState.endOfCandidates) {
				return false;
			}
			if (!SmartResultType.isPinyinOrBihuaDecodeType(this.getHcrFlag())) return false;

			return false;
		}

		this.candidateCount(start);
		if ((Logging.isDebugLogging())) {
			Logging.d("GeneralDecoder", "checkMoreCandidateWord fillResult, " +
					"current : " + start + ", count : " + this.inputState.candidates
					.size());
		}
		return true;
	}

	public CandidateList currentResult() {
		return this.inputState;
	}

	@Override
	protected int getHcrFlag() {
		return this.inputType;
	}

	private int computeDecodeFlags() {
		if (this.inputType == SmartResultType.DECODE_ENGLISH) {
			this.decodeFlags &= -3;
			this.decodeFlags = (this.decodeFlags | 1);
		} else if ((this.inputType != SmartResultType.DECODE_PINYIN) && (this.inputType != SmartResultType.DECODE_BIHUA)) {
			this.decodeFlags &= -2;
		} else {
			this.decodeFlags = (this.decodeFlags | 1);
		}
		return this.decodeFlags;
	}

	@Override
	public void inputSpell(char[] spells, int row, int column) {
		this.handleSpellInput('\u0000', spells, row, column, false);
	}

	@Override
	public void inputSpell(char spell, int row, int column) {
		this.lastKeyTime = System.currentTimeMillis();
		this.handleSpell(spell, row, column, false);
	}

	private void handleSpellInput(char spell, char[] spells, int row, int column, boolean slide) {
		int caseFlag;
		if (this.associateShown) {
			this.associateShown = false;
			this.engine.clearResult(0);
		}
		this.initNumberHelper();
		this.numberInputHelper.setInputting(true);
		if (this.inputState.resultType == SmartResultType.DECODE_HANDWRITING) {
			if ((this.inputState.candidateCount > 0) && (!this.numberInputHelper.isNumberText(this.inputState
					.candidates.get(0)
					.getWord()))) {
				this.numberInputHelper.clear();
			}
			this.chooseCandidateWord(0, 0);
			this.numberInputHelper.setInputting(false);
		}
		if (this.getHcrFlag() == SmartResultType.DECODE_BIHUA) {
			String text = this.inputState.composingText;
			if (((text != null) && (this.inputState.pinyinInfo != null)) && (!text.contains("'"))) {
				if (text.length() > this.inputState.pinyinInfo.getValidLength()) {
					return;
				}
			}
		}
		if (!SmartResultType.canEditCompose(this.decodeFlags)) {
			this.decodeFlags = 2;
		}
		if (!LanguageUtils.isDefaultLanguage(this.languageModel.getId())) {
			if ((Character.isUpperCase(spell))) {
				caseFlag = 1;
			} else {
				caseFlag = 2;
			}
		} else {
			caseFlag = 0;
		}
		char justchar = Character.toLowerCase(spell);
		int result = this.dispatchKey(justchar, spells, row, column, slide, caseFlag);
		if (this.candidateListener != null && result != 106) {
			char key = (this.englishUpperCase && this.getHcrFlag() == SmartResultType.DECODE_ENGLISH)?Character.toUpperCase(justchar):Character.toLowerCase(justchar);
			this.candidateListener.onSpellKey(this.getHcrFlag(), key);
		}
		this.numberInputHelper.setInputting(false);
	}

	private void handleSpell(char spell, int row, int column, boolean slide) {
		this.handleSpellInput(spell, null, row, column, slide);
	}

	@Override
	public void inputSpellSlide(char spell, int row, int column) {
		this.handleSpell(spell, row, column, true);
	}

	private void initNumberHelper() {
		if (this.numberInputHelper == null) {
			this.numberInputHelper = new NumberSuggestHelper(this.decodeCallback, this.context, this.textCallback);
		}
		this.numberInputHelper.setSuggestionMode(this.suggestionMode);
	}

	private int dispatchKey(char spell, char[] spells, int row, int column, boolean slide, int caseFlag) {
		int keyType;
		int editPosition = this.inputState.editPosition;
		int cursorPos = 0;
		if (this.engine != null) {
			if (editPosition <= 0) {
				if (spells == null || spells.length == 0) {
					keyType = spell == '\'' ? 6 : 1;
					cursorPos = this.engine.processKey(keyType, spell, row, column, slide, false, caseFlag);
				} else {
					cursorPos = this.engine.processKeys(1, spells, row, column, slide, false);
				}
			} else {
				int offset = 0;
				if ((this.inputState.pinyinInfo != null)) {
					String text = this.inputState.pinyinInfo.getText();
					if (text != null) {
						int length = text.length();
						if (length >= editPosition) {
							offset = length - editPosition;
						}
					}
				}
				cursorPos = this.engine.processEitKeyWithFlag(offset, spell, slide);
			}
		}

		if (cursorPos <= 0) {
			return -1;
		}

		this.commitResult(this.engine.getResult(), false);
		return 0;
	}

	@Override
	public void control(int type) {
		EngineResult result;
		boolean blocked = this.isNonDefaultModel(this.languageModel);
		boolean isActionSupported = true;
		switch (type) {
			case 0:
				if ((blocked)) {
					return;
				}
				this.engine.resetSession();
				break;
			case 1:
				if ((blocked)) {
					return;
				}
				this.engine.commitState();
				break;
			case 2:
				if ((blocked)) {
					return;
				}
				this.engine.setAssociateEnabled(true);
				break;
			case 3:
				if ((blocked)) {
					return;
				}
				this.engine.setPredictEnabled(true);
				break;
			case 4:
				if ((blocked)) {
					return;
				}
				this.engine.setAssociateEnabled(false);
				break;
			case 5:
				if ((blocked)) {
					return;
				}
				this.engine.setPredictEnabled(false);
				break;
			default:
				isActionSupported = false;
				break;
		}

		if ((isActionSupported)) {
			result = this.engine.getResult();
			result.resultMode = 17;
			result.commitFlags = 0;
			result.commitText = "";
			result.candidateIndex = 0;
			result.backspaceCount = 0;
			result.stateFlags = 2;
			result.refreshFlags = 65535;
			this.commitResult(result, false);
		}
	}

	@Override
	public void inputPoint(int x, int y, int pointId, int type) {
		this.decodeFlags &= 0xFFFFFFFD;
	}

	@Override
	public void addPoints(char[] xs, char[] ys) {
		this.addPoints(xs, ys, Math.min(xs.length, ys.length));
	}

	/** A run of trace points, each taken as inputPoint takes one. */
	@Override
	public void addPoints(char[] xs, char[] ys, int n) {
		for (int i = 0; i < n; i++) {
			this.inputPoint(xs[i], ys[i], i, 0);
		}
	}

	@Override
	public void filter(int type) {
		if (!(this.applyState(type))) {
			return;
		}
		this.engine.strokeFilter(type);
		this.commitResult(this.engine.getResult(), false);
	}

	private boolean isCandidateVisible(int index) {
		return this.inputPanelType == 0 && this.candidatePageInfoGetter != null && index < this
				.candidatePageInfoGetter.getVisibleCandidateCount();
	}

	@Override
	public void chooseCandidateWord(int index, int position) {
		if ((index >= 0 && index < this.inputState.candidates.size())) {
			if (this.decodeCallback != null) {
				this.decodeCallback.setUserWordInfo("", 0, false);
			}
			int resultType = this.inputState.resultType;
			this.applyState(-1);
			ICandidateWord candidate = this.inputState.candidates.get(index);
			int realIndex = (!(((candidate != null) && (candidate instanceof SmartResult)))) ? index : ((SmartResult) candidate).getRealIndex();
			String word = candidate.getWord();
			if (((SmartResultType.isSmartDecodeType(this.inputState.resultType)) || (this.inputState.resultType ==
					SmartResultType.DECODE_HANDWRITING))) {
				this.associatePrefix = word;
			}
			if ((SmartResultType.isPredict(this.inputState.resultType))) {
				if (this.associatePrefix == null) {
					this.associatePrefix = this.predictPrefixStore.build(null);
				}
				this.associatePrefix = this.associatePrefix + "/" + word;
			}
			if ((this.inputState.tipInfo != null)) {
				this.inputState.tipInfo.getText();
			}
			if (resultType != SmartResultType.DECODE_HANDWRITING) {
				this.initNumberHelper();
				this.numberInputHelper.onTextCommitted(resultType, word);
			}
			if (((resultType == 0) || (resultType == SmartResultType.DECODE_SPEECH))) {
				if ((this.candidateListener != null)) {
					this.candidateListener.commitCandidate(resultType, index, word, word, 0, true);
				}
				this.reset();
				return;
			}
			if (resultType == SmartResultType.DECODE_HANDWRITING) {
				this.engine.chooseCandidate(index, true, false, "", this.isCandidateVisible(index)
						, this.candidatePageInfoGetter.getVisibleCandidateCount());
				if (candidate != null) {
					this.processResult(this.engine.getResult(), false, candidate.getWord(), candidate.getInfo()
							.getWordContext(), "", position);
				} else {
					this.commitResultWithIndex(this.engine.getResult(), false, position);
				}
				this.initNumberHelper();
				this.numberInputHelper.onTextCommitted(resultType, word);
				return;
			} else if (((resultType == SmartResultType.DECODE_MULTIWORD) || (resultType == 150994944))) {
				this.candidateListener.commitCandidate(resultType, index, word, word, 0, true);
				return;
			}
			SmartResult sr = (SmartResult) candidate;
			boolean commit = this.commitContactWord(resultType, word, sr.getCode(), candidate.getInfo().getWordContext(), sr.getPinyin());
			if ((SmartResultType.isPredict(resultType))) {
				if (candidate.getInfo().getWordContext() == -4096 && this.associateHelper !=
						null)
					this.associateHelper.onCandidateChosen(candidate);

				if (((resultType == -2147479552) || (resultType == -2147422208))) {
					if ((this.candidateListener != null)) {
						this.candidateListener.commitCandidate(resultType, index, word, word, 0, true);
					}
					this.reset();
					return;
				}
				if (((0x400000 & resultType) != 0)) {
					this.engine.counter.onExtendChoose(index, word, word, 309, true);
					EngineResult result = this.engine.getResult();
					result.resultMode = 32;
					result.commitFlags = 8;
					result.commitText = word;
					result.candidateIndex = index;
					this.commitResult(result, true);
					this.reset();
					return;
				}
				this.engine.chooseCandidate(realIndex, !commit, false, "", this.isCandidateVisible(index),
						this.candidatePageInfoGetter.getVisibleCandidateCount());
				this.engine.getResult();
				if (this.inputState.composingText != null) {
					this.inputState.composingText.length();
				}
				this.processResult(this.engine.getResult(), false, word, sr.getInfo().getWordContext
						(), sr.getPinyin(), position);
				return;
			}
			this.engine.chooseCandidate(realIndex, !commit, false, "", this.isCandidateVisible(realIndex), this
					.candidatePageInfoGetter.getVisibleCandidateCount());
			this.processResult(this.engine.getResult(), commit, word, candidate.getInfo().getWordContext(),
										sr.getPinyin(), position);
		}
	}

	@Override
	public void chooseCombinationWord(int index) {
		if (index >= 0) {
			if (!(index < this.inputState.combinationCount)) return;
		} else {
			return;
		}
		this.choiceIndex = index;
		this.engine.chooseSyllable(index);
		this.commitResult(this.engine.getResult(), false);
	}

	@Override
	public void resetChoice() {
		this.resetForCursor(true);
	}

	@Override
	public void refreshResult() {
		if (inputState != null && inputState.resultType == SmartResultType.DECODE_HANDWRITING) {
			this.reset();
		} else if (this.engine != null) {
			this.engine.updateEngine();
			EngineResult result = new EngineResult();
			result.resultMode = 1;
			result.refreshFlags = 2;
			this.commitResult(result, false);
		}
	}

	@Override
	public void inputText(String text, int index, int cursorPos) {
		if (this.associateShown) {
			this.associateShown = false;
			this.engine.clearResult(0);
		}
		if ((index < this.inputState.candidates.size() && inputType == SmartResultType.DECODE_ENGLISH) &&
				(!SmartResultType.isPredict(this.inputState.resultType)) && (this
				.inputState.resultType & 0x9000000) == 0 && (!TextUtils.isEmpty(
				text) || this.languageModel.isDefault())) {
			this.chooseCandidateWord(index,0);
		}
		if (!TextUtils.isEmpty(text)) {
			this.resetForCursor(true);
		} else {
			this.resetForCursor(false);
		}
		int count = this.inputState.candidates.size();
		this.initNumberHelper();
		if (((count > 0) && (index >= 0 && index < count) && this.inputPanelType != 7) && this.inputState.resultType != -2147479552) {
			this.numberInputHelper.onTextCommitted(this.inputState.resultType, this.inputState.candidates.get(index)
					.getWord());
		}
		if (TextUtils.isEmpty(text)) {
			this.numberInputHelper.clear();
		}
		if (this.inputPanelType != 7) {
			this.numberInputHelper.onTextCommitted(this.inputState.resultType, text);
		}
		if ((index < 0 || index >= count) || TextUtils.isEmpty(this.inputState.composingText)) {
			if (count > 0) {
				this.reset();
			}
			if (!TextUtils.isEmpty(text)) {
				if (this.candidateListener != null) {
					this.candidateListener.commitText(0, text, cursorPos);
				}
				this.checkAtSign(text, 0);
			}
			return;
		}
		ICandidateWord candidate = this.inputState.candidates.get(index);
		if ((EngineUtils.isFullMatch(candidate.getInfo().getFlagInfo())) || this.inputType == SmartResultType.DECODE_BIHUA) {
			String word = null;
			String commitText = text;
			if (candidate != null) {
				word = candidate.getWord();
				if ((EngineUtils.containsValue(candidate.getInfo().getFlagInfo(), 8388608))) {
					word = EngineUtils.removeErrTip(word);
				}
				SmartResult chosen = this.engine.getChosenResult();
				if (chosen != null && chosen.getWord() != null) {
					word = chosen.getWord().concat(word);
				}
				if (TextUtils.isEmpty(text)) {
					commitText = word;
				} else {
					commitText = word.concat(text);
				}
			}
			if (!TextUtils.isEmpty(commitText)) {
				if (this.candidateListener != null) {
					int len = 0;
					if (this.inputState != null && this.inputState.pinyinInfo != null && (this.inputState
							.pinyinInfo.getText() != null)) {
						len = this.inputState.pinyinInfo.getText().length();
					}
					this.candidateListener.commitCandidateWithSource(this.getHcrFlag(), index, word, commitText, len, true, 1);
				}
			}
			this.reset();
		}
	}

	@Override
	public void commitFixedText() {
		ComposeInfo info = this.inputState.pinyinInfo;
		if (info == null) {
			return;
		}
		String spell = info.getText();
		if ((TextUtils.isEmpty(spell))) {
			return;
		}
		if (info.getFilteredLength() == 0) {
			if (this.inputModeFlags == 256 && this.inputType == SmartResultType.DECODE_ENGLISH) {
				this.candidateListener.commitCandidate(SmartResultType.DECODE_ENGLISH, 0, spell, spell, spell.length(), true);
			} else if (this.candidateListener != null) {
				this.candidateListener.commitText(this.getHcrFlag(), spell.replace("'", "").toLowerCase(Locale
						.CHINA), 0);
			}
			this.reset();
		} else {
			try {
				String fixedText = spell.substring(0, info.getFilteredLength());
				if (!TextUtils.isEmpty(fixedText) && this.candidateListener != null) {
					this.candidateListener.commitText(this.getHcrFlag(), fixedText.replace("'", "")
							.toLowerCase(Locale.CHINA), 0);
				}
				spell = spell.substring(info.getFilteredLength());
				if ((TextUtils.isEmpty(spell))) {
					this.reset();
					return;
				}
				engine.resetContext(0);
				char[] chars = spell.toLowerCase().toCharArray();
				int length = chars.length;
				int i = 0;
				while (i < length) {
					this.engine.processChar(chars[i]);
					this.commitResult(this.engine.getResult(), false);
					++i;
				}
			} catch (Throwable e) {
				CrashHelper.throwCatchException(new Throwable("commitFixedText throw exception:" +
						" word = " + spell + ", filteredLen = " + info.getFilteredLength() + ", validLen = " + info
						.getValidLength() + ", choosedCandLen = " + info.getChosenLength()));
				this.reset();
			}
		}
	}

	private void updateCandidateLength(EngineResult result) {
		ComposeInfo info = this.inputState.pinyinInfo;
		if (info != null) {
			if ((result.commitFlags & 8) > 0) {
				if (info.getChosenLength() > 0) {
					this.inputState.fixedLength = info.getChosenLength();
				} else {
					this.inputState.fixedLength = info.getText() != null ? info.getText().length() : 0;
				}
			} else if ((result.commitFlags & 0x10) > 0) {
				if (info.getFilteredLength() > 0) {
					this.inputState.fixedLength = info.getFilteredLength();
				} else {
					this.inputState.fixedLength = info.getText() != null ? info.getText().length() : 0;
				}
			} else if ((result.commitFlags & 0x2000) > 0) {
				if (info.getFilteredLength() > 0) {
					this.inputState.fixedLength = info.getFilteredLength();
				} else if (info.getChosenLength() > 0) {
					this.inputState.fixedLength = info.getChosenLength();
				} else {
					this.inputState.fixedLength = info.getText() != null ? info.getText().length() : 0;
				}
			} else if ((result.commitFlags & 1) > 0) {
				this.inputState.fixedLength = info.getText() != null ? info.getText().length() : 0;
			} else {
				this.inputState.fixedLength = info.getText() != null ? info.getText().length() : 0;
			}
		}
	}

	private boolean commitContactWord(int resultType, String word, String code, int wordContext, String pinyin) {
		boolean isContactWord = EngineUtils.isContactWord(wordContext);
		List<ICandidateWord> words = null;
		if (this.engineDataProcessor != null && !isContactWord && !EngineUtils
				.containsValue(wordContext, 32)) {
			words = this.engineDataProcessor.beforeCommitText(word, pinyin, resultType);
		}
		if ((!isContactWord && words != null && words.size() > 0) && (
				((words.get(0).getInfo() == null) || (words
						.get(0).getInfo()
						.getWordContext() != -32768)))) {
			if (this.inputState == null) {
				return true;
			}
			this.inputState.clear();
			this.inputState.sid = (int) System.currentTimeMillis();
			this.inputState.tipText = null;
			this.inputState.endOfCandidates = false;
			this.inputState.combinationCount = 0;
			this.inputState.combinations.clear();
			this.inputState.composingText = null;
			this.inputState.candidateCount = words.size();
			this.inputState.candidates.clear();
			this.inputState.candidates.addAll(words);
			this.inputState.resultType = -2147475456;
			if (this.candidateListener != null) {
				if ((RebuildLog.isDebugLogging())) {
					RebuildLog.d("GeneralDecoder", "Decode_Py_Copy_Result_Start", System
							.nanoTime(), "");
				}
				this.candidateListener.onCandidatesUpdate(this.searchSugOpen, -2147016704, this.inputState);
				if ((RebuildLog.isDebugLogging())) {
					RebuildLog.d("GeneralDecoder", "Decode_Py_Copy_Result_End", System.nanoTime()
							, "");
				}
			}
			return true;
		}

		return false;
	}

	@Override
	public int onCloudRequestBaseCheck(int flags, int length, int[] result) {
		int method = 2;
		if ((this.decodeCallback.isSearchSugOpen())) {
			result[0] = 0;
			result[1] = method;
			result[2] = 0;
			return 0;
		}
		if ((this.decodeCallback.pinyinCloudShielded())) {
			result[0] = 0;
			result[1] = method;
			result[2] = 0;
			return 0;
		}
		if ((flags & 1) == 0) {
			result[0] = 0;
			result[1] = method;
			result[2] = 0;
			return 1;
		}
		if ((flags & 0x200) != 0) {
			method = 0x200;
		} else {
			if ((flags & 0x100) == 0) {
				result[0] = 0;
				result[1] = method;
				result[2] = 0;
				return 1;
			}
			method = 0x100;
		}

		PinyinCloudRequestAbTestConfig abConfig = this.cloudCacheManager.getConfig(SmartResultType.DECODE_PINYIN, method, length);
		if ((abConfig != null && abConfig.isCloudMethodEnabled())) {
			result[0] = 1;
			result[1] = 8;
			result[2] = abConfig.getCount();
		} else {
			result[0] = 0;
			result[1] = 2;
			result[2] = 0;
		}

		return 1;
	}

	@Override
	public void onPyCloudUpdate(int status, String word, String id) {
		if ((this.inputType != SmartResultType.DECODE_PINYIN)) {
			return;
		}
		if ((this.languageModel.getId() != 0)) {
			return;
		}
		if ((this.candidateHelper.hasPredictResult(this.inputState))) {
			return;
		}
		CandidateList result = this.inputState;
		if (status != 0) {
			switch (status) {
				case 1:
					if (this.decodeCallback != null) {
						this.decodeCallback.collectStatLog("1281", 1);
						this.logCloudLatency();
					}

					this.cloudUpdatePending = true;
					this.inputState.hasCloudResult = false;
					this.inputState.cloudStatus = CloudRequestStatus.CLOUD_START_REQUEST;
					if (this.candidateListener != null) {
						this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputState.resultType | 0x80000,
								this.inputState, true);
					}
					break;
				case 2:
				case 3:
					if (result.cloudResults != null) {
						result.cloudResults.clear();
					}

					result.hasCloudResult = false;
					result.cloudStatus = 3 == status ? CloudRequestStatus.CLOUD_ERROR : CloudRequestStatus.CLOUD_CANCEL;
					this.cloudUpdatePending = result.cloudStatus == CloudRequestStatus.CLOUD_ERROR;
					if (this.candidateListener != null) {
						this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputState.resultType | 0x80000,
								this.inputState, true);
					}
					break;
				case 4:
				case 5:
					if (result.cloudResults == null) {
						result.cloudResults = new ArrayList<>();
					}

					result.cloudResults.clear();
					if (this.candidateListener != null) {
						if ((status) == 5) {
							result.cloudStatus = CloudRequestStatus.CLOUD_CANCEL;
							result.hasCloudResult = false;
							this.cloudUpdatePending = false;
							this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputState.resultType | 0x80000,
									this.inputState, true);
							break;
						}

						result.cloudStatus = CloudRequestStatus.CLOUD_HAS_DIFF_RESULT;
						result.hasCloudResult = true;
						this.cloudUpdatePending = true;
						SmartResult cloudWord = new SmartResult();
						cloudWord.setCode(id);
						cloudWord.setWord(word);
						cloudWord.setWordFlagInfo(SmartResultType.mergeCloud(SmartResultType.DECODE_PINYIN, 805306368));
						cloudWord.setType(0);
						cloudWord.mPosition = 0;
						result.cloudResults.add(cloudWord);
						this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputState.resultType | 0x80000,
								this.inputState, true);
					}
					break;
				default:
					break;
			}
		}
	}

	private void logCloudLatency() {
		long elapsed = System.currentTimeMillis() - this.lastKeyTime;
		if (Logging.isDebugLogging()) {
			Logging.d("GeneralDecoder", "按键按下到云拼音开始请求消耗时间--" + elapsed);
		}
		if (elapsed >= 0L && elapsed <= 10L) {
			this.decodeCallback.collectStatLog("1867", 1);
		} else if (elapsed <= 20L) {
			this.decodeCallback.collectStatLog("1868", 1);
		} else if (elapsed <= 30L) {
			this.decodeCallback.collectStatLog("1869", 1);
		} else if (elapsed <= 40L) {
			this.decodeCallback.collectStatLog("1870", 1);
		} else if (elapsed <= 50L) {
			this.decodeCallback.collectStatLog("1871", 1);
		} else if (elapsed <= 100L) {
			this.decodeCallback.collectStatLog("1872", 1);
		} else if (elapsed <= 200L) {
			this.decodeCallback.collectStatLog("1873", 1);
		} else if (elapsed <= 300L) {
			this.decodeCallback.collectStatLog("1874", 1);
		} else if (elapsed <= 400L) {
			this.decodeCallback.collectStatLog("1875", 1);
		} else if (elapsed <= 600L) {
			this.decodeCallback.collectStatLog("1876", 1);
		} else if (elapsed <= 800L) {
			this.decodeCallback.collectStatLog("1877", 1);
		} else if (elapsed <= 1000L) {
			this.decodeCallback.collectStatLog("1878", 1);
		} else if (elapsed <= 1500L) {
			this.decodeCallback.collectStatLog("1879", 1);
		} else if (elapsed <= 2000L) {
			this.decodeCallback.collectStatLog("1880", 1);
		} else if (elapsed <= 3000L) {
			this.decodeCallback.collectStatLog("1881", 1);
		} else if (elapsed <= 4000L) {
			this.decodeCallback.collectStatLog("1882", 1);
		} else if (elapsed <= 5000L) {
			this.decodeCallback.collectStatLog("1883", 1);
		} else {
			this.decodeCallback.collectStatLog("1884", 1);
		}
	}

	@Override
	public void onSentenceAssociateUpdate(int status) {
		this.sentenceAssociatePending = false;
		if (this.inputState.resultType != 0 && !SmartResultType.isPredict(this.inputState.resultType)) {
			if (Logging.isDebugLogging()) {
				Logging.d("GeneralDecoder", "onSentenceAssociateUpdate 候选当前有内容，不处理");
			}
			return;
		}
		if ((this.inputState.pinyinInfo != null && this.inputState.pinyinInfo.getText() != null && this.inputState
				.pinyinInfo.getText().length() > 0)) {
			if (Logging.isDebugLogging()) {
				Logging.d("GeneralDecoder", "onSentenceAssociateUpdate 候选当前有拼音内容，不处理");
			}
			return;
		}
		if (status == 2) {
			if (Logging.isDebugLogging()) {
				Logging.d("GeneralDecoder", "onSentenceAssociateUpdate 无结果，清空候选");
			}
			this.reset();
		} else {
			if (Logging.isDebugLogging()) {
				Logging.d("GeneralDecoder", "onSentenceAssociateUpdate 准备显示整句联想结果");
			}
			EngineResult result = new EngineResult();
			result.resultMode = 32;
			result.refreshFlags = 2;
			result.commitFlags = 32770;
			result.stateFlags = 2;
			this.commitResult(result, false);
		}
	}

	@Override
	public void onPyCloudAttachUpdate(int type, String word, String pinyin, String extra, String source) {
		if (this.candidateListener != null) {
			PyCloudAttachInfo info = new PyCloudAttachInfo();
			info.setWord(word);
			info.setPinyin(pinyin);
			info.setExtra(extra);
			info.setSource(source);
			this.candidateListener.onPyCloudAttach(info);
		}
	}

	@Override
	public void onUserWordUpdate(int type, String word, int count) {
		this.decodeCallback.onUserWordUpdate(type, word, count);
	}

	@Override
	public void chooseCloudResult(int index, int type) {
		if ((this.candidateHelper.applyPredictWord(this.inputState))) {
			this.reset();
			return;
		}
		if (1 == type) {
			if ((this.inputState.cloudResults.size() > 0)) {
				if (this.inputState.cloudResults.get(0).getInfo().getFlagInfo() == SmartResultType.mergeCloud
						(SmartResultType.DECODE_PINYIN, -268435456)) {
					this.candidateListener.commitText(0, this.inputState.cloudResults.get(0).getWord(), 0);
					this.reset();
				} else {
					this.engine.chooseCandidate(-1, true, false, "", true, this
							.candidatePageInfoGetter.getVisibleCandidateCount());
					this.commitResult(this.engine.getResult(), false);
				}
			}
		} else if (2 == type) {
			this.chooseCandidateWord(index, 0);
		}
	}

	private void showContactTips(String tip, List<ICandidateWord> words) {
		SmartResult local = new SmartResult();
		local.setWord(this.decodeCallback.getStringNameByType(SmartDecodeCallback.StringType
				.E_CONTACT_TIPS));
		local.setWordContext((short) 1);
		local.setWordFlagInfo(Integer.MIN_VALUE);
		this.inputState.clear();
		CandidateList holder = this.inputState;
		holder.candidateCount = 1;
		holder.combinationCount = 0;
		holder.selectedCombination = -1;
		holder.fixedLength = 0;
		holder.resultType = -2147483647;
		holder.sid = (int) System.currentTimeMillis();
		holder.tipText = null;
		holder.endOfCandidates = false;
		holder.candidates.clear();
		holder.hasCloudResult = false;
		holder.candidates.add(local);
		holder.combinations.clear();
		holder.composingText = null;
		holder.tipText = tip;
		if (this.candidateListener != null) {
			this.candidateListener.onCandidatesUpdate(this.searchSugOpen, -2147024895, holder);
		}
	}

	private boolean clampCursorPos(int cursor) {
		boolean clamped = false;
		if (this.inputState.tipInfo != null && this.inputState.tipInfo.getText() != null) {
			int max = this.inputState.tipInfo.getText().length() - this.inputState.tipInfo.getFilteredLength();
			if (cursor > max) {
				clamped = true;
				cursor = max;
			}
		}
		this.inputState.editCursor = cursor;
		return clamped;
	}

	private void resetForCursor(boolean flush) {
		if ((((this.engine.settings.getInputMethod() & 1) > 0) || ((this.engine.settings.getInputMethod() & 2) > 0))
				&& this.inputState.resultType != SmartResultType.DECODE_HANDWRITING && this.inputState != null && this.inputState.pinyinInfo != null
				&& this.inputState.pinyinInfo.getText() != null) {
			if (this.inputState.pinyinInfo.getText().length() > 0) {
				return;
			}
			if (this.inputState.resultType == Integer.MIN_VALUE) {
				this.reset();
			} else if (this.inputState.candidates != null && this.inputState.candidates.size() > 0) {
				this.reset();
			}
		}

		if (SmartResultType.isPredict(this.inputState.resultType)) {
			this.reset();
		} else {
			this.predictPrefixStore.clear();
		}
		if (flush) {
			if ((this.languageModel.getId() == 1) || (this.languageModel.getId() == 14)) {
				this.inputText(null, -1, 0);
			}
		}
		if (flush) {
			if (this.inputState != null) {
				if (this.inputState.resultType == SmartResultType.DECODE_HANDWRITING) {
					this.inputText(null, -1, 0);
				}
			}
		}
		if (this.engine != null) {
			this.engine.resetContext(0);
		}
	}

	@Override
	public int getInputMethod() {
		return this.engine.settings.getInputMethod();
	}

	@Override
	public void retryPinyinCloud() {
		int result = 0;
		if (this.inputState == null) {
			return;
		}
		result = this.engine.updateCloud();
		if (result > 0) {
			this.commitResult(this.engine.getResult(), false);
		}
	}

	@Override
	public void setCandidatePageInfoGetter(CandidatePageInfoGetter getter) {
		this.candidatePageInfoGetter = getter;
	}

	@Override
	public void initKeyboardLayout(int screenWidth, int screenHeight, int keyAreaCountX, int keyAreaCountY, int keyWidth, int keyHeight,
										   int keyMarginX, int keyMarginY) {
		this.engine.settings.initKeyboardLayout(this.inputModeFlags, screenWidth, screenHeight, keyAreaCountX, keyAreaCountY, keyWidth, keyHeight, keyMarginX
				, keyMarginY, this.decodeCallback.isSwypeEnable());
	}

	public void setInputLogDelegate(GeneralInputlogDelegate delegate) {
	}

	@Override
	public void setEngineDictEnableByType(int type, boolean enable) {
		if ((Logging.isDebugLogging())) {
			Logging.d("GeneralDecoder", "[BlackList] setEngineDictEnableByType: " + type + ", " +
					"enable: " + enable);
		}
		if (this.engine != null) {
			if (type == 1) {
				this.engine.dispatcher.setBaseDictEnable(enable);
			} else {
				if (type == 2) {
					this.hotDictEnabled = enable;
					this.engine.dispatcher.setHotDictEnable(enable);
				} else {
					if (type == 3) {
						this.engine.dispatcher.setAuxDictEnable(enable);
					} else {
						if (type == 4) {
							if (!(this.engine.dispatcher.isHotDictLoaded())) {
								if (this.decodeCallback != null) {
									this.decodeCallback.retryDownloadHotDict();
								}
							}
						} else {
							if (type != 5) {
								if (((type == 6))) {
									this.engine.dispatcher.setExtraDictEnable(enable);
								}
							}
						}
					}
				}
			}
		}
	}

	public int dictCount() {
		if (this.engine != null) {
			return this.engine.dispatcher.queryDictStatus(65535);
		}
		return 0;
	}

	@Override
	public boolean isSupportNeon() {
		if (this.engine != null) {
			return this.engine.dispatcher.isNeonSupported();
		}
		return false;
	}

	@Override
	public boolean isSupportAi() {
		if (this.engine != null) {
			return this.engine.dispatcher.isHighPerfCpu();
		}
		return false;
	}

	@Override
	public boolean isRnnEngineLoaded() {
		if (this.engine != null) {
			return this.engine.dispatcher.isRnnLoaded();
		}
		return false;
	}

	@Override
	public boolean isNamepLoaded() {
		if (this.engine != null) {
			return this.engine.dispatcher.isNamePatternLoaded();
		}
		return false;
	}

	@Override
	public void setInputPannel(int panelType,int panelSubType){
		inputPanelType = panelType;
		inputPanelSubType = panelSubType;
		if(decodeCallback!=null&&decodeCallback.getCursorPos()>1) {
			handleAtCursor();
		}
	}

	@Override
	public boolean restartRecognizer() {
		boolean restarted = this.engine.resetCoreConfig();
		this.reset(true, true, true);
		return restarted;
	}

	private void checkAtSign(String text, int minCursorPos) {
		if (decodeCallback != null && decodeCallback.getCursorPos() > minCursorPos) {
			if (!TextUtils.isEmpty(text)) {
				if (text.length() == 1 && text.equals("@")) {
					atTriggered = true;
					handleAtCursor();
				}
			}
		}
	}

	private void handleAtCursor() {
		if (atTriggered && inputPanelSubType != 5 && (inputPanelType == 0 || inputPanelType == 3 ||
				inputPanelType == 5)) {
			requestAssociateRefresh();
		}
	}

	private void requestAssociateRefresh() {
		String pretext = this.decodeCallback.getCursorPretext(3);
		if(!TextUtils.isEmpty(pretext)&&(pretext.contains("\n")||pretext.length()<3)){
			return;
		}
		if(associateHelper==null) {
			associateHelper = new EmailAssociateHelper(context,decodeCallback);
		}
		associateHelper.loadEmails(emailListCallback);
	}

	private boolean tryCloudFallback() {
		if (!this.inputState.hasCloudResult && this.inputState.pinyinInfo != null
				&& this.inputState.pinyinInfo.getFilteredLength() == 0 && (this.inputState.resultType & 0x1000000) > 0) {
			String fallback = this.pyCloudHelper.getCloudFallbackWord();
			if (!TextUtils.isEmpty(fallback)) {
				if (this.inputState.cloudResults == null) {
					this.inputState.cloudResults = new ArrayList<>();
				}
				this.inputState.cloudResults.clear();
				SmartResult result = new SmartResult();
				result.setCode(null);
				result.setWord(fallback);
				result.setWordFlagInfo(SmartResultType.mergeCloud(SmartResultType.DECODE_PINYIN, -268435456));
				result.mPosition = 1;
				this.inputState.cloudResults.add(result);
				this.inputState.hasCloudResult = true;
				this.inputState.cloudStatus = CloudRequestStatus.CLOUD_HAS_DIFF_RESULT;
				this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputState.resultType | 0x80000,
						this.inputState, true);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPredictApplied(int type, String value, String param, int position, boolean extra) {
		this.onExtendChoose(type,value, param,position, extra);
	}

	@Override
	public void onPredictShown(int mode, int index, String word,
									  int position, int totalItems) {
		sendChoose(mode, index, word, position, totalItems);
	}

	public void refreshAll() {
		cancelCloud(true);
	}

	@Override
	public boolean isPredictAvailable() {
		if (editorInfo == null) return false;
		if (TextUtils.isEmpty (inputScene)) {
			if (Logging.isDebugLogging()) {
				Logging.d("GeneralDecoder", "当前场景不支持，本次不进行拼音预测处理");
			}
			return false;
		}
		if (hasCursorPretext) {
			if (Logging.isDebugLogging()) {
				Logging.d("GeneralDecoder", "键盘弹出时，文本已有内容，本次不进行拼音预测处理");
			}
			return false;
		}
		if (inputModeFlags == 0x100 || inputModeFlags == 0x200 || inputModeFlags == 0x20000) {
			return true;
		}
		return (getInputMethod() & 0x01) != 0;
	}

	@Override
	public String getTextBeforeCursor() {
		return decodeCallback.getCursorPretext(8);
	}

	@Override
	public SmartResult getCurrentResult() {
		return engine.getChosenResult();
	}

	@Override
	public String getPredictText(String[] arg) {
		return decodeCallback.getSentencePreDictText(inputScene, arg);
	}

	@Override
	public CandidateList getCandidateList() {
		return inputState;
	}

	@Override
	public CandidateListener getCandidateListener() {
		return candidateListener;
	}

	@Override
	public SmartDecodeCallback getDecodeCallback() {
		return decodeCallback;
	}

	@Override
	public boolean isSentencePredictEnabled() {
		if (engine != null) {
			return engine.isFeatureEnabled();
		}
		return false;
	}

	@Override
	public void cancelCloudRequest() {
	}

	@Override
	public String getCloudContextWord() {
		return "";
	}

	@Override
	public void addUserAssociate(String word) {
	}

	@Override
	public boolean deleteUserAssociate(String word) {
		return false;
	}

	@Override
	public void toDecode() {
	}

	public void setPhraseProcessor(IEngineDataProcessor processor) {
		this.engineDataProcessor = processor;
	}

	@Override
	public void onHwrUpdate(int status) {
	}

	@Override
	public void insertOrReplaceCloudResult(boolean insert) {}

	@Override
	public int getCurrentCloudResultCacheCount() {
		return 0;
	}

	public interface EmailListCallback {

		public void onEmailsParsed(List<ParsedEmail> emails);
	}

	public interface TextCallback {

		public void onTextResult(String[] texts);
	}

	public static class ResultParams {

		public int count;
		public int extra;
		public int flags;
		public int index;
		public int length;
		public int mode;
		public int start;
		public int total;

		public ResultParams(int start, int count, int total, int flags, int mode, int extra, int
													index, int length) {
			this.start = start;
			this.count = count;
			this.total = total;
			this.flags = flags;
			this.mode = mode;
			this.extra = extra;
			this.index = index;
			this.length = length;
		}
	}
}
