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

	private CandidateFilter2 pyCloudHelper;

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
	public void showEmailCommit(String arg1) {
		if (decodeCallback != null && decodeCallback.isEmailCommit()) {
			if (emailCommitCallback == null) {
				emailCommitCallback = new EmailCommitHelper(context, decodeCallback);
			}
			emailCommitCallback.inputText(arg1);
		}
	}

	@Override
	public IEmailCommitCallback getEmailCommitCallBack() {
		return emailCommitCallback;
	}

	@Override
	public void resetNumberCommit(int arg1) {
		if (numberInputHelper != null && arg1 != 67108864 && arg1 != 16777216 && arg1 != 50331648
				&& arg1 != 33554432) {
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

	public void onStartInput(EditorInfo arg11) {
		int v5;
		boolean v0 = false;
		editorInfo = arg11;
		updateSuggestionMode();
		v5 = 1;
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
			v5 = 0;
		}
		applyDecoderConfig();
		if (v5 != 0) {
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
			v0 = true;
		}
		EngineFeatureFlag.setEnabled(v0);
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
	public void inputLogCtrl(int arg4, int arg5) {
		if (arg4 == -1014 || arg4 == -1015 || arg4 == -1012 || arg4 == -1013 || arg4 == -1011 || arg4 == -1071
				|| arg4 == -2045 || arg4 == -2046 || arg4 == -2047 || arg4 == -2048 || arg4 == -2049) {
			engine.counter.logControl(arg4);
		} else if (arg4 == -1010 && inputPanelType == 1) {
			engine.counter.logControlWithValue(arg4, arg5);
		}
	}

	@Override
	public void onExtendChoose(int arg1, String arg2, String arg3, int arg4, boolean arg5) {
		engine.counter.onExtendChoose(arg1, arg2, arg3, arg4, arg5);
	}

	public void sendChoose(int arg1, int arg2, String arg3, int arg4, int arg5) {
		engine.counter.sendChoose(arg1, arg2, arg3, arg4, arg5);
	}

	@Override
	public void setModelNameEntranceShow(boolean arg2) {
		engine.counter.setModelNameEntranceShow(arg2);
	}

	// Maps a letter to its key on a phone keypad.
	private char digitFor(char arg2) {
		switch (arg2) {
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
				return arg2;
		}
	}

	private String toNumericKeys(char[] arg5, int arg6) {
		StringBuilder build = new StringBuilder();
		int i = 0;
		while (i < arg6) {
			build.append(digitFor(arg5[i]));
			++i;
		}
		return build.toString();
	}

	@Override
	public void updateWordAssociation(ArrayList<String> arg7, String arg8, String arg9) {
		if (!languageModel.isDefault()) {
			return;
		}
		if (sentenceAssociatePending) {
			return;
		}
		if (TextUtils.isEmpty(arg8)) {
			if ((inputState.resultType & 0x400000) == 0) {
				addAssociate(arg7);
			}
			return;
		}
		char[] cd = arg8.toCharArray();
		String str = "";
		String word;
		if (TextUtils.isEmpty(arg9)) {
			word = arg8;
			// only strips trailing characters while at most half the word has been removed
			for (int count = 0; count <= cd.length; cd = word.toCharArray(), count++) {
				str = engine.controlString(word);
				if (!TextUtils.isEmpty(str)) {
					break;
				}
				word = word.substring(0, word.length() - 1);
			}
			if (!TextUtils.isEmpty(str)) {
				str = str.replaceAll(",", "");
			}
		} else {
			word = arg8;
			str = arg9;
		}
		if (TextUtils.isEmpty(str)) {
			addAssociate(arg7);
			return;
		}
		String associateGroup;
		if (decodeCallback.isPredictionEnable() && decodeCallback.isEnableCursorAssociate() && arg7 != null
				&& !arg7.isEmpty()) {
			associateGroup = joinAssociateList(arg7);
		} else {
			associateGroup = "";
		}
		char[] charArray = str.toCharArray();
		if (inputType == 16777216 && inputModeFlags == 512) {
			str = toNumericKeys(charArray, charArray.length);
		}
		if (str == null || word == null) {
			associatePrefix = "";
			reset();
		}
		if (associateGroup == null) {
			addAssociate(arg7);
			return;
		}
		if (engine.associateByDelWord(associateGroup, word, str) > 0) {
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

	private void addAssociate(ArrayList<String> arg4) {
		String associateStr = "";
		if (sentenceAssociatePending) {
			return;
		}
		if (decodeCallback.isPredictionEnable() && decodeCallback.isEnableCursorAssociate() && arg4 != null && !arg4.isEmpty()) {
			associateStr = joinAssociateList(arg4);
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
		int v0 = associateList.size();
		joinBuilder.delete(0, joinBuilder.length());
		int fidx = 0;
		int iter=0;
		for(;iter<v0-1;iter++){
			if(associateList.get(iter).length()>7){
				fidx = iter+1;
			}
		}
		iter = v0-3;
		if(iter<0){
			iter = 0;
		}
		if(iter < fidx){
			iter = fidx;
		}
		for(;iter<v0;iter++){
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
	public void onTextPairWithFlag(char[] arg4, char[] arg5, int arg6) {
		if (engine != null) {
			String str1 = String.valueOf(arg4);
			String str2 = String.valueOf(arg5);
			engine.dispatcher.addCustomPhrase(str1, str2, arg6);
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

	void fillResults(CandidateList arg5, int arg6) {
		arg5.candidateCount = arg6;
		int i = 0;
		while (i < arg6) {
			SmartResult sr = resultBuffer[i];
			arg5.candidates.add(sr);
			++i;
		}
		arg5.composingText = null;
		arg5.composeFlags = 0;
		if (candidateListener != null) {
			candidateListener.onCandidatesUpdate(decodeCallback.isSearchSugOpen(), 0x10000 | arg5.resultType, arg5);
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
				this.inputType = 33554432;
				break;
			case 8:
				this.inputType = 50331648;
				break;
			default:
				this.inputType = 16777216;
				break;
		}
		if (this.inputType == 16777216) {
			this.setShuangPinType(this.decodeCallback.getShuangePinSetting());
		} else if (this.inputType == 50331648) {
			this.resetForCursor(true);
		}
		this.engine.settings.applySettings();
	}

	@Override
	public void setFuzzyRules(int arg2) {
		engine.settings.setFuzzyRules(arg2);
	}

	@Override
	public void setTraditional(boolean arg2) {
		engine.settings.setTraditional(arg2);
	}

	@Override
	public void setEnglishUpperCase(boolean arg6) {
		this.englishUpperCase = arg6;
		this.engine.setEngineFlag(arg6);
		if (this.languageModel.getId() == 12) {
			return;
		}
		boolean v1 = (this.inputType == 50331648) && SmartResultType.getDecodeType(this.inputState.resultType) == 50331648;
		if (v1) {
			boolean v0 = (this.inputState.pinyinInfo == null || this.inputState.pinyinInfo.getText() == null ||
					this.inputState.pinyinInfo.getText().length() <= 0) ? false : true;
			boolean v2 = this.inputState.candidates != null && this.inputState.candidates.size() > 0;
			if (v0 || v2) {
				this.refreshResult();
			}
		}
	}

	@Override
	public void setShuangPinType(int arg3) {
		if (this.shuangPinType == arg3) {
			return;
		}
		this.shuangPinType = arg3;
		if (arg3 == 0) {
			this.engine.settings.setShuangPinType(0, null);
		} else {
			this.engine.settings.setShuangPinType(arg3, null);
		}
	}

	private boolean isNonDefaultModel(LanguageModel arg2) {
		return arg2.getId() != 1 && arg2.getId() != 0;
	}

	@Override
	public void setKeyCorrectionEnable(boolean arg2) {
		this.engine.settings.setKeyCorrectionEnable(arg2);
		this.inputModeFlags = (this.engine.settings.getInputMethod() & 0xff00);
		this.keyCorrectionEnabled = arg2;
	}

	@Override
	public void updateDictStatus(int arg2, boolean arg3) {
		if (arg2 == 1) {
			engine.settings.setPrimaryDictEnabled(arg3);
			if (this.decodeCallback != null) {
				engine.settings.setSecondaryDictEnabled(this.decodeCallback.isDictEnable(2));
			}
		} else if (arg2 == 2) {
			if (this.decodeCallback != null) {
				engine.settings.setPrimaryDictEnabled(this.decodeCallback.isDictEnable(1));
			}
			engine.settings.setSecondaryDictEnabled(arg3);
		} else if (arg2 == 10006) {
			engine.dispatcher.setHotDictEnable(arg3);
		} else if (arg2 == 10120) {
			engine.dispatcher.setExtraDictEnable(arg3);
		}
	}

	@Override
	public void setSubInputMethodNum(boolean arg2) {
		engine.settings.setSubInputMethodNum(arg2);
	}

	@Override
	public void setMixEnglishInputEnable(boolean arg6) {
		engine.settings.setMixEnglishInputEnable(arg6);
	}

	@Override
	public void setDecodeCallback(SmartDecodeCallback arg2) {
		decodeCallback = arg2;
		engine.setDecodeCallback(arg2);
		candidateHelper.setDecodeCallback(arg2);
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

	public boolean startDecode(SmartDecodeCallback arg3, LanguageModel arg4) {
		this.languageModel = arg4;
		this.defaultModel = this.languageModel.isDefault();
		this.decodeCallback = arg3;
		this.inputLogDelegate = arg3.getInputLogDelegate();
		this.resultBuffer = new SmartResult[20];
		this.pyCloudHelper = new CandidateFilter2(this.context, this.inputState);
		this.associateHelper = new EmailAssociateHelper(this.context, arg3);
		this.emailCommitCallback = new EmailCommitHelper(this.context, arg3);
		boolean v0 = this.engine.initialize(this.context, arg3, arg4);
		this.initCloudConfig();
		this.engine.settings.setInitialOption(false);
		this.engine.dispatcher.setPhraseLoader(this.adWordLoader);
		return v0;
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
	public void delete(int arg5) {
		int v0 = inputState.resultType;
		if ((arg5 == 2) || (arg5 == 1)) {
			if (arg5 == 2) {
				this.deleteCount = -1;
			} else {
				this.deleteCount = 0;
			}
			this.deleteSuppressed = false;
			return;
		}
		if ((arg5 == 0) && (this.deleteCount >= 0)) {
			this.deleteCount += 1;
		}
		if ((this.deleteCount > 0) && (this.deleteSuppressed)) {
			if ((this.deleteCount == 16) && (this.candidateListener != null)) {
				this.candidateListener.onStateChange(v0, 2304, 0);
			}
			return;
		}
		if (this.associateShown) {
			this.associateShown = false;
			engine.clearResult(0);
		}
		applyState(-1);
		if (!TextUtils.isEmpty(inputState.composingText)) {
			int v1 = inputState.editPosition;
			int v2;
			if (v1 < 0) {
				engine.processBackspace();
				v2 = engine.getResult().status;
			} else {
				String v3;
				if (inputState.pinyinInfo != null) {
					v3 = inputState.pinyinInfo.getText();
				} else {
					v3 = "";
				}
				if (!TextUtils.isEmpty(v3)) {
					v2 = v3.length() - v1;
				} else {
					v2 = -1;
				}
				engine.processEitKeyWithFlag(v2, '\b', false);
				v2 = engine.getResult().status;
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
			arg5 = 1026;
			if (type != 67108864) {
				if ((this.decodeCallback != null) && (this.decodeCallback.isPredictionEnable()) && (this.decodeCallback.isEnableCursorAssociate()) && (SmartResultType.isPredict(type))) {
					if (this.decodeCallback.isBackspaceDeleteAssociateAndScreen()) {
						arg5 = 1536;
					}
				} else if ((this.decodeCallback != null) && (this.decodeCallback.isBackspaceDeleteAssociateAndScreen())) {
					this.engine.processBackspace();
					arg5 = 1538;
				}
			} else {
				arg5 = 1538;
			}
		} else {
			arg5 = 512;
			this.engine.processBackspace();
		}
		if (this.candidateListener != null) {
			this.candidateListener.onStateChange(v0, arg5, 0);
		}
	}

	private boolean applyState(int arg3) {
		if (this.lastState == arg3) {
			return false;
		}
		this.lastState = arg3;
		if (this.candidateListener != null) {
			this.candidateListener.onFilterStateChange(arg3);
		}
		return true;
	}

	private int modeForFlags(int arg2) {
		int v0 = this.engine.settings.getInputMethod();
		if ((arg2 & 2) > 0) {
			return 67108864;
		}
		if ((arg2 & 0x20) > 0) {
			return 0x400000;
		}
		if (FlagUtils2.hasFlag(v0, 1)) {
			return 0x1000000;
		}
		if (FlagUtils2.hasFlag(v0, 2)) {
			return 33554432;
		}
		if (FlagUtils2.hasFlag(v0, 16)) {
			return 0x1000000;
		}
		if (FlagUtils2.hasFlag(v0, 8)) {
			return 50331648;
		}
		return 0;
	}

	private void commitResult(EngineResult arg2, boolean arg3) {
		this.commitResultWithIndex(arg2, arg3, 0);
	}

	private void commitResultWithIndex(EngineResult arg2, boolean arg3, int arg4) {
		this.processResult(arg2, arg3, null, 0, "", arg4);
	}

	private void processResult(EngineResult arg8, boolean arg9, String word, int wordContext, String pinyin, int arg10) {
		String v2 = word;
		if (arg8 == null) {
			return;
		}
		boolean v5 = !arg9 && arg8.commitText != null && arg8.commitText.length() > 0;
		int v1 = this.modeForFlags(arg8.resultMode);
		String v2_1 = arg8.commitText;
		if (((v2_1 != null) && (v2_1.length() > 0))) {
			this.inputState.editPosition = -1;
			if (((v1 == 16777216)) || ((v1 == 33554432))) {
				this.predictPrefixStore.append(v2_1);
			} else {
				this.predictPrefixStore.clear();
			}
		}
		int v6 = arg8.backspaceCount;
		boolean v0 = false;
		if (((v1 == 67108864) || (0x400000 & v1) > 0) && (FlagUtils2.hasFlag(arg8.commitFlags, 8))) {
			if (!v5) {
				v5 = true;
			}
			if (this.candidateListener != null) {
				this.candidateListener.commitCandidate(v1, arg8.candidateIndex, v2_1, v2_1, 0, true);
			}
		} else if (v1 == 50331648) {
			if (arg8.status == 101) {
				this.candidateListener.onStateChange(this.getHcrFlag(), 1029, 1);
			}
			if ((!FlagUtils2.hasFlag(arg8.commitFlags, 8)) && (!FlagUtils2.hasFlag(arg8.commitFlags, 16))) {
				if (v2_1 != null && v2_1.length() > 0) {
					if (v2_1.equals("\b")) {
						if ((this.languageModel.getId() != 12 && this.languageModel.getId() != 15 && this.languageModel.getId() != 16 && this.languageModel.getId() != 17)) {
							this.candidateListener.onStateChange(this.getHcrFlag(), 1025, 1);
						} else {
							v0 = true;
						}
					} else if (v2_1.equals("\n")) {
						int i = 0;
						if (inputState.composingText != null) {
							i = inputState.composingText.length();
						}
						this.candidateListener.commitCandidate(v1, arg8.candidateIndex, v2_1, v2_1, i, FlagUtils2.hasFlag(arg8.stateFlags, 32));
					}
				}
			} else {
				if (v2_1 != null && v2_1.length() > 0) {
					String text = this.languageModel.getId() == 1 && Settings.isProEnInstalled() && 1 == arg10
							? v2_1 + " " : v2_1;
					int i = 0;
					if (inputState.composingText != null) {
						i = inputState.composingText.length();
					}
					if(candidateListener!=null) {
						candidateListener.commitCandidate(v1 | this.inputState.resultType, arg8.candidateIndex, text, text, i, FlagUtils2.hasFlag(arg8.stateFlags, 32));
					}
				}
			}
		} else {
			if (v6 > 0 && this.candidateListener != null) {
				for (int i = 0; i < v6; ++i) {
					this.candidateListener.onStateChange(this.getHcrFlag(), 512, 1);
				}
			}
			if (v2_1 != null && v2_1.length() > 0) {
				if (v2_1.equals("\b")) {
					this.candidateListener.onStateChange(this.getHcrFlag(), 512, 1);
				} else if (this.candidateListener != null) {
					if ((arg8.commitFlags & 8) != 0) {
						int i = 0;
						if (inputState.composingText != null) {
							i = inputState.composingText.length();
						}
						this.candidateListener.commitCandidate(v1, arg8.candidateIndex, v2_1, v2_1, i, FlagUtils2
								.hasFlag(arg8.stateFlags, 32));
					} else {
						this.candidateListener.commitText(v1, v2_1, 0);
					}
				}
			}
		}
		if (((arg8.commitFlags & 0x400) > 0)) {
			int v0_1 = 10;
			if (((arg8.commitFlags & 0x200) > 0) && this.decodeCallback.isBackspaceDeleteAssociateAndScreen()) {
				v0_1 = 522;
			}
			if (this.candidateListener != null) {
				this.candidateListener.onStateChange(this.getHcrFlag(), v0_1, 1);
			}
		}
		if (FlagUtils2.hasFlag(arg8.stateFlags, 128) && word != null) {
			boolean v0_2 = EngineUtils.isContactWord(wordContext);
			List<ICandidateWord> v2_2;
			if (this.engineDataProcessor != null) {
				if (!v0_2 && !EngineUtils.containsValue(wordContext, 32)) {
					v2_2 = this.engineDataProcessor.beforeCommitText(word, pinyin, v1);
				} else {
					v2_2 = this.engineDataProcessor.beforeCommitText(word, pinyin, v1 | wordContext);
				}
			} else {
				v2_2 = null;
			}
			if (v0_2 && AssistSettings.isPrivacyAuthorized()) {
				String v1_1;
				this.contactPending = false;
				if (arg8 != null && arg8.extraWords != null && arg8.extraWords.length > 0 && arg8.extraWords[0] != null
						&& arg8.extraWords[0].length() > 0) {
					v1_1 = arg8.extraWords[0];
				} else {
					v1_1 = v2;
				}
				this.resetForCursor(true);
				this.showContactTips(v1_1, v2_2);
				return;
			}
		}
		if (arg9) {
			if (this.cloudUpdatePending) {
				this.inputState.hasCloudResult = false;
				this.inputState.cloudStatus = CloudRequestStatus.CLOUD_CANCEL;
				this.candidateListener.onCloudUpdate(this.searchSugOpen, this.inputType | 0x80000,
						this.inputState, true);
				this.cloudUpdatePending = false;
			}
			return;
		}
		if (FlagUtils2.hasFlag(arg8.stateFlags, 1)) {
			if (!FlagUtils2.hasFlag(arg8.stateFlags, 2)) {
				return;
			}
		} else if (!FlagUtils2.hasFlag(arg8.stateFlags, 256)) {
			if (FlagUtils2.hasFlag(arg8.stateFlags, 4)) {
				if (this.candidateListener != null) {
					this.candidateListener.onEditAction(this.getHcrFlag(), 2);
				}
				return;
			}
			if (FlagUtils2.hasFlag(arg8.stateFlags, 8)) {
				if (this.candidateListener != null) {
					this.candidateListener.onEditAction(this.getHcrFlag(), 1);
				}
				return;
			}
			if (FlagUtils2.hasFlag(arg8.stateFlags, 64)) {
				assert false;
				return;
			}
			if ((FlagUtils2.hasFlag(arg8.stateFlags, 0x8000)) || (FlagUtils2.hasFlag(
					arg8.stateFlags, 512))) {
				return;
			}
		}
		int pos = -1;
		int len = -1;
		if ((this.inputState.pinyinInfo != null && this.inputState.pinyinInfo.getText() != null) && (this.inputState.editPosition != -1)) {
			pos = this.inputState.editPosition;
			len = this.inputState.editCursor;
		}
		int v0_3 = this.inputState.candidateCount;
		this.inputState.clear();
		int decodeResult;
		int tphase;
		if ((arg8.resultMode & 0x20) > 0) {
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
					for (int v8 = 0; v8 < spell.length(); v8++) {
						char ch = spell.charAt(v8);
						if ((ch < '0' || ch > '9') && ch != '\'') {
							break;
						}
					}
				}
			}

			if (((v1 & 0x2000000) > 0) && this.inputState.pinyinInfo != null
					&& TextUtils.equals("\u4e3f", this.inputState.pinyinInfo.getText())) {
				boolean exists = false;
				int v8 = 0;
				while (v8 < this.inputState.candidateCount && v8 < 20) {
					String w = this.inputState.candidates.get(v8).getWord();
					if ((TextUtils.equals("\u6211", w))) {
						exists = true;
						break;
					}
					++v8;
				}

				if (!exists) {
					this.decodeCallback.collectStatLog("1893", 1);
					this.decodeCallback.onNotifyException(1, "");
				}
			}

			List<ICandidateWord> seq = null;
			if ((this.engineDataProcessor != null && word != null)) {
				if (EngineUtils.containsValue(wordContext, 32)) {
					seq = this.engineDataProcessor.beforeCommitText(word, pinyin, wordContext | v1,
							1);
				} else {
					seq = this.engineDataProcessor.beforeCommitText(word, pinyin, v1, 1);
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

		if (this.inputState.candidateCount == 0 && v0_3 > 0 && !v5) {
			v5 = true;
		}

		if (v0) {
			int code = this.inputState.candidateCount == 0 ? 1033 : 1025;
			this.candidateListener.onStateChange(this.getHcrFlag(), code, 1);
		} else {
			if ((((arg8.status == 102)) || (arg8.commitFlags & 0x1000) > 0)) {
				int code = this.inputState.candidateCount == 0 ? 1035 : 1025;
				if (this.candidateListener != null) {
					this.candidateListener.onStateChange(v1, code, 0);
				}
				if ((arg8.commitFlags & 0x1000) > 0) {
					this.inputState.clear();
					if (this.inputState.cloudResults != null) {
						this.inputState.cloudResults.clear();
					}
				}
			}
		}

		if (v5) {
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
		if ((FlagUtils2.hasFlag(arg8.commitFlags, 2))) {
			if ((FlagUtils2.hasFlag(arg8.commitFlags, 0x8000))) {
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

		this.updateCandidateLength(arg8);
		if (tphase != 0) {
			this.inputState.selectedCombination = this.choiceIndex;
		}

		this.copyResultFlags(arg8, arg10);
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

	private void copyResultFlags(EngineResult arg7, int arg8) {
		if (this.candidateListener != null) {
			int v0 = android.R.attr.theme;
			if ((FlagUtils2.hasFlag(arg7.refreshFlags, 4))) {
				v0 = android.R.dimen.app_icon_size;
			}
			if ((FlagUtils2.hasFlag(arg7.refreshFlags, 1))) {
				v0 |= 0x20000;
			}
			if (arg8 == 2) {
				v0 |= 0x800000;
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
			this.candidateListener.onCandidatesUpdate(this.searchSugOpen, v0 | this.inputState.resultType,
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
	public void inputSpace(int arg8) {
		CandidateList v5 = this.inputState;
		if (v5.candidateCount == 0) {
			if (this.candidateListener != null) {
				this.candidateListener.commitText(0, " ", 0);
			}
			return;
		} else {
			int v0 = arg8 >= v5.candidateCount ? 0 : arg8;
			this.engine.controlEngine(v0);
			int v1 = this.engine.processKey(3, ' ', -1, -1, false, false, 0);
			if (v1 <= 0) {
				return;
			}
			EngineResult v0_1 = this.engine.getResult();
			if ((v0_1.commitText.equals(" "))) {
				this.reset();
				if (this.candidateListener != null) {
					this.candidateListener.commitText(0, " ", 0);
				}
			} else {
				this.commitResult(v0_1, false);
			}
			return;
		}

	}

	private void clearAndNotify(boolean arg3) {
		int v0 = 0x70000;
		if ((this.inputState.candidateCount == 0 && this.inputState.composingText == null) && (this.inputState.cloudResults
				.size() == 0)) {
			return;
		}
		int v0_1 = this.inputState.resultType;
		this.inputState.clear();
		if (this.inputState.cloudResults != null) {
			this.inputState.cloudResults.clear();
		}
		if (arg3) {
			if (this.candidateListener != null) {
				this.candidateListener.onCandidatesUpdate(this.searchSugOpen, v0_1 | v0, this.inputState);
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
				EngineResult arg2 = this.engine.getResult();
				this.commitResultWithIndex(arg2, false, 2);
				return;
			}
		} else {
			this.reset(true, true, true);
			return;
		}

		this.reset();
		return;
	}

	private void cancelCloud(boolean arg3) {
		if ((arg3) && (this.candidateListener != null)) {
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
	public void reset(boolean arg3, boolean arg4, boolean arg5) {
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

		this.cancelCloud(arg5);
		this.decodeFlags = 0;
		this.associatePrefix = null;
		this.atTriggered = false;
		this.predictPrefixStore.clear();
		this.engine.clearResult(0);
		if (empty && none) {
			return;
		}
		if ((arg4)) {
			this.engine.resetContext(0);
			this.candidateListener.onStateChange(458752, 525322, len);
		}

		this.clearAndNotify(arg3);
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
	public void inputKeyCode(int arg2) {
		this.inputKeyCode(arg2, 0);
	}

	@Override
	public void inputKeyCode(int arg4, int arg5) {
		if (arg4 != -1001) return;

		this.engine.processKey(5, '\n', -1, -1, false, false, 0);
		if (!TextUtils.isEmpty(inputState.composingText)) {
			this.commitResult(engine.getResult(), false);
		} else {
			if ((((this.inputState.resultType == 67108864)) || (SmartResultType.isPredict(
					this.inputState.resultType)) || (this.inputState.candidateCount == 0) || (this.inputState.resultType ==
					150994944)) && (this.candidateListener != null)) {
				this.candidateListener.onKeyCode(arg4, arg5);
			}
			if (this.inputState.candidateCount > 0) {
				this.reset();
			}
		}
	}

	@Override
	public void setEditCursorPos(int arg3) {
		boolean v1 = this.clampCursorPos(arg3);
		ComposeCursorHelper.syncCursor(this.inputState);
		if ((ComposeCursorHelper.isCursorChanged(this.inputState) || v1)) {
			this.commitResult(null, false);
		}
	}

	@Override
	public void focusCandidateWord(int arg5) {
		this.engine.controlEngine(arg5);
		if (!((this.inputState.resultType & 0x4000000) == 0x4000000)) {
			return;
		}
		if ((SmartResultType.getDecodeType(this.inputState
				.resultType) == 83886080)) {
			return;
		}
		if (!(this.decodeCallback.isPinyinTipEnable())) {
			return;
		}
		if (this.inputState.candidates.isEmpty()) {
			return;
		}
		if (arg5 < 0 || arg5 >= this.inputState.candidates.size()) return;

		String name = this.inputState.candidates.get(arg5).getWord();
		String sz = null;
		if (name != null && name.length() == 1) {
			sz = this.engine.getSingleCharInfo(name);
			if (sz != null) {
				sz = sz.replace("|", ", ");
			}
		}
		if (this.inputState.tipText == null && sz == null) {
			if (this.inputState.tipInfo != null) {
				this.inputState.tipInfo.doRecycle();
			}
			if (this.candidateListener != null) {
				this.candidateListener.onCandidatesUpdate(this.searchSugOpen, 67371008, this.inputState);
			}
			return;
		}
		if (sz != null && sz.equals(this.inputState.tipText)) {
			return;
		}
		this.inputState.composeFlags = 1;
		this.inputState.tipText = sz;
		ComposeInfo seg = new ComposeInfo();
		seg.setStartIndex(0);
		seg.setChosenLength(0);
		seg.setText(sz);
		seg.setFilteredLength(sz != null ? sz.length() : 0);
		this.inputState.tipInfo = seg;
		if (this.candidateListener != null) {
			this.candidateListener.onCandidatesUpdate(this.searchSugOpen, 67371008, this.inputState);
		}
	}

	@Override
	public void setCandidateWords(List<String> arg7, int arg8) {
		if ((arg7) != null && !((arg7.isEmpty()))) {
			ArrayList<SmartResult> seq = new ArrayList<SmartResult>(arg7.size());
			for (String word : arg7) {
				SmartResult wv = new SmartResult();
				wv.setCode(word);
				wv.setWord(word);
				seq.add(wv);
			}

			this.inputState.clear();
			this.inputState.candidateCount = seq.size();
			this.inputState.candidates.addAll(seq);
			this.inputState.resultType = arg8;
			this.inputState.sid = (int) System.currentTimeMillis();
			if (this.candidateListener != null) {
				this.candidateListener.onCandidatesUpdate(this.searchSugOpen, arg8 | 0x10000 | 0x40000 |
						0x20000, this.inputState);
			}
		}
	}

	public int fillCandidates(int arg2, long arg3) {
		if ((arg3) != this.inputState.sid) {
			return 0;
		}

		return this.candidateCount(arg2);
	}

	private void fillCandidateRange(CandidateList arg7, int arg8, int arg9) {
		int total = arg7.candidateCount;
		if ((arg8) >= 0 && (arg9) >= 1 && (arg8) <= total) {
			if ((arg9) > this.resultBuffer.length) {
				this.resultBuffer = new SmartResult[arg9];
			}

			int[] groupInfo = this.engine.getCandidateResults(arg8, arg9, this.resultBuffer);
			int count = groupInfo[0];
			arg7.candidateCount = groupInfo[1];
			if (count > 0) {
				for (int i = 0; i < count; ++i) {
					SmartResult sr = this.resultBuffer[i];
					sr.setRealIndex((arg8) + i);
					arg7.candidates.add(sr);
				}
			}
			if (arg7.candidateCount < arg7.candidates.size()) {
				arg7.candidateCount = arg7.candidates.size();
			}
		}
	}

	private int candidateCount(int arg4) {
		int v1 = this.inputState.candidates.size();
		while (arg4 >= v1) {
			this.fillCandidateRange(this.inputState, v1, 20);
			if (v1 == this.inputState.candidates.size()) {
				break;
			}
			v1 = this.inputState.candidates.size();
		}
		return v1;
	}

	public boolean checkMoreCandidates(int arg4, long arg5) {
		if (arg4 > inputState.candidateCount) {
			if (this.inputState.endOfCandidates) {
				return false;
			}
			if (!SmartResultType.isPinyinOrBihuaDecodeType(this.getHcrFlag())) return false;

			return false;
		}

		this.candidateCount(arg4);
		if ((Logging.isDebugLogging())) {
			Logging.d("GeneralDecoder", "checkMoreCandidateWord fillResult, " +
					"current : " + arg4 + ", count : " + this.inputState.candidates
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
		if (this.inputType == 50331648) {
			this.decodeFlags &= -3;
			this.decodeFlags = (this.decodeFlags | 1);
		} else if ((this.inputType != 16777216) && (this.inputType != 33554432)) {
			this.decodeFlags &= -2;
		} else {
			this.decodeFlags = (this.decodeFlags | 1);
		}
		return this.decodeFlags;
	}

	@Override
	public void inputSpell(char[] arg2, int arg3, int arg4) {
		this.handleSpellInput('\u0000', arg2, arg3, arg4, false);
	}

	@Override
	public void inputSpell(char arg3, int arg4, int arg5) {
		this.lastKeyTime = System.currentTimeMillis();
		this.handleSpell(arg3, arg4, arg5, false);
	}

	private void handleSpellInput(char arg12, char[] arg13, int arg14, int arg15, boolean arg16) {
		int v3;
		if (this.associateShown) {
			this.associateShown = false;
			this.engine.clearResult(0);
		}
		this.initNumberHelper();
		this.numberInputHelper.setInputting(true);
		if (this.inputState.resultType == 67108864) {
			if ((this.inputState.candidateCount > 0) && (!this.numberInputHelper.isNumberText(this.inputState
					.candidates.get(0)
					.getWord()))) {
				this.numberInputHelper.clear();
			}
			this.chooseCandidateWord(0, 0);
			this.numberInputHelper.setInputting(false);
		}
		if (this.getHcrFlag() == 33554432) {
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
			if ((Character.isUpperCase(arg12))) {
				v3 = 1;
			} else {
				v3 = 2;
			}
		} else {
			v3 = 0;
		}
		char justchar = Character.toLowerCase(arg12);
		int i = this.dispatchKey(justchar, arg13, arg14, arg15, arg16, v3);
		if (this.candidateListener != null && i != 106) {
			char key = (this.englishUpperCase && this.getHcrFlag() == 50331648)?Character.toUpperCase(justchar):Character.toLowerCase(justchar);
			this.candidateListener.onSpellKey(this.getHcrFlag(), key);
		}
		this.numberInputHelper.setInputting(false);
	}

	private void handleSpell(char arg1, int arg2, int arg3, boolean arg4) {
		this.handleSpellInput(arg1, null, arg2, arg3, arg4);
	}

	@Override
	public void inputSpellSlide(char arg1, int arg2, int arg3) {
		this.handleSpell(arg1, arg2, arg3, true);
	}

	private void initNumberHelper() {
		if (this.numberInputHelper == null) {
			this.numberInputHelper = new NumberSuggestHelper(this.decodeCallback, this.context, this.textCallback);
		}
		this.numberInputHelper.setSuggestionMode(this.suggestionMode);
	}

	private int dispatchKey(char arg5, char[] arg6, int arg7, int arg8, boolean arg9, int arg10) {
		int v0_1;
		int v1 = this.inputState.editPosition;
		int cursorPos = 0;
		if (this.engine != null) {
			if (v1 <= 0) {
				if (arg6 == null || arg6.length == 0) {
					v0_1 = arg5 == '\'' ? 6 : 1;
					cursorPos = this.engine.processKey(v0_1, arg5, arg7, arg8, arg9, false, arg10);
				} else {
					cursorPos = this.engine.processKeys(1, arg6, arg7, arg8, arg9, false);
				}
			} else {
				int v0_2 = 0;
				if ((this.inputState.pinyinInfo != null)) {
					String v2 = this.inputState.pinyinInfo.getText();
					if (v2 != null) {
						int v4 = v2.length();
						if (v4 >= v1) {
							v0_2 = v4 - v1;
						}
					}
				}
				cursorPos = this.engine.processEitKeyWithFlag(v0_2, arg5, arg9);
			}
		}

		if (cursorPos <= 0) {
			return -1;
		}

		this.commitResult(this.engine.getResult(), false);
		return 0;
	}

	@Override
	public void control(int arg7) {
		EngineResult result;
		boolean blocked = this.isNonDefaultModel(this.languageModel);
		boolean isActionSupported = true;
		switch (arg7) {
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
	public void inputPoint(int arg1, int arg2, int arg3, int arg4) {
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
	public void filter(int arg5) {
		if (!(this.applyState(arg5))) {
			return;
		}
		this.engine.strokeFilter(arg5);
		this.commitResult(this.engine.getResult(), false);
	}

	private boolean isCandidateVisible(int arg3) {
		return this.inputPanelType == 0 && this.candidatePageInfoGetter != null && arg3 < this
				.candidatePageInfoGetter.getVisibleCandidateCount();
	}

	@Override
	public void chooseCandidateWord(int arg10, int arg11) {
		if ((arg10 >= 0 && arg10 < this.inputState.candidates.size())) {
			if (this.decodeCallback != null) {
				this.decodeCallback.setUserWordInfo("", 0, false);
			}
			int v5 = this.inputState.resultType;
			this.applyState(-1);
			ICandidateWord v4 = this.inputState.candidates.get(arg10);
			int v2 = (!(((v4 != null) && (v4 instanceof SmartResult)))) ? arg10 : ((SmartResult) v4).getRealIndex();
			String v3 = v4.getWord();
			if (((SmartResultType.isSmartDecodeType(this.inputState.resultType)) || (this.inputState.resultType ==
					67108864))) {
				this.associatePrefix = v3;
			}
			if ((SmartResultType.isPredict(this.inputState.resultType))) {
				if (this.associatePrefix == null) {
					this.associatePrefix = this.predictPrefixStore.build(null);
				}
				this.associatePrefix = this.associatePrefix + "/" + v3;
			}
			if ((this.inputState.tipInfo != null)) {
				this.inputState.tipInfo.getText();
			}
			if (v5 != 67108864) {
				this.initNumberHelper();
				this.numberInputHelper.onTextCommitted(v5, v3);
			}
			if (((v5 == 0) || (v5 == 100663296))) {
				if ((this.candidateListener != null)) {
					this.candidateListener.commitCandidate(v5, arg10, v3, v3, 0, true);
				}
				this.reset();
				return;
			}
			if (v5 == 67108864) {
				this.engine.chooseCandidate(arg10, true, false, "", this.isCandidateVisible(arg10)
						, this.candidatePageInfoGetter.getVisibleCandidateCount());
				if (v4 != null) {
					this.processResult(this.engine.getResult(), false, v4.getWord(), v4.getInfo()
							.getWordContext(), "", arg11);
				} else {
					this.commitResultWithIndex(this.engine.getResult(), false, arg11);
				}
				this.initNumberHelper();
				this.numberInputHelper.onTextCommitted(v5, v3);
				return;
			} else if (((v5 == 83886080) || (v5 == 150994944))) {
				this.candidateListener.commitCandidate(v5, arg10, v3, v3, 0, true);
				return;
			}
			SmartResult sr = (SmartResult) v4;
			boolean commit = this.commitContactWord(v5, v3, sr.getCode(), v4.getInfo().getWordContext(), sr.getPinyin());
			if ((SmartResultType.isPredict(v5))) {
				if (v4.getInfo().getWordContext() == -4096 && this.associateHelper !=
						null)
					this.associateHelper.onCandidateChosen(v4);

				if (((v5 == -2147479552) || (v5 == -2147422208))) {
					if ((this.candidateListener != null)) {
						this.candidateListener.commitCandidate(v5, arg10, v3, v3, 0, true);
					}
					this.reset();
					return;
				}
				if (((0x400000 & v5) != 0)) {
					this.engine.counter.onExtendChoose(arg10, v3, v3, 309, true);
					EngineResult v0_2 = this.engine.getResult();
					v0_2.resultMode = 32;
					v0_2.commitFlags = 8;
					v0_2.commitText = v3;
					v0_2.candidateIndex = arg10;
					this.commitResult(v0_2, true);
					this.reset();
					return;
				}
				this.engine.chooseCandidate(v2, !commit, false, "", this.isCandidateVisible(arg10),
						this.candidatePageInfoGetter.getVisibleCandidateCount());
				this.engine.getResult();
				if (this.inputState.composingText != null) {
					this.inputState.composingText.length();
				}
				CandidateListener v11 = this.candidateListener;
				this.processResult(this.engine.getResult(), false, v3, sr.getInfo().getWordContext
						(), sr.getPinyin(), arg11);
				return;
			}
			this.engine.chooseCandidate(v2, !commit, false, "", this.isCandidateVisible(v2), this
					.candidatePageInfoGetter.getVisibleCandidateCount());
			this.processResult(this.engine.getResult(), commit, v3, v4.getInfo().getWordContext(),
										sr.getPinyin(), arg11);
		}
	}

	@Override
	public void chooseCombinationWord(int arg3) {
		if (arg3 >= 0) {
			if (!(arg3 < this.inputState.combinationCount)) return;
		} else {
			return;
		}
		this.choiceIndex = arg3;
		this.engine.chooseSyllable(arg3);
		this.commitResult(this.engine.getResult(), false);
	}

	@Override
	public void resetChoice() {
		this.resetForCursor(true);
	}

	@Override
	public void refreshResult() {
		if (inputState != null && inputState.resultType == 67108864) {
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
	public void inputText(String arg6, int arg7, int arg8) {
		if (this.associateShown) {
			this.associateShown = false;
			this.engine.clearResult(0);
		}
		if ((arg7 < this.inputState.candidates.size() && inputType == 50331648) &&
				(!SmartResultType.isPredict(this.inputState.resultType)) && (this
				.inputState.resultType & 0x9000000) == 0 && (!TextUtils.isEmpty(
				arg6) || this.languageModel.isDefault())) {
			this.chooseCandidateWord(arg7,0);
		}
		if (!TextUtils.isEmpty(arg6)) {
			this.resetForCursor(true);
		} else {
			this.resetForCursor(false);
		}
		int v1_2 = this.inputState.candidates.size();
		this.initNumberHelper();
		if (((v1_2 > 0) && (arg7 >= 0 && arg7 < v1_2) && this.inputPanelType != 7) && this.inputState.resultType != -2147479552) {
			this.numberInputHelper.onTextCommitted(this.inputState.resultType, this.inputState.candidates.get(arg7)
					.getWord());
		}
		if (TextUtils.isEmpty(arg6)) {
			this.numberInputHelper.clear();
		}
		if (this.inputPanelType != 7) {
			this.numberInputHelper.onTextCommitted(this.inputState.resultType, arg6);
		}
		if ((arg7 < 0 || arg7 >= v1_2) || TextUtils.isEmpty(this.inputState.composingText)) {
			if (v1_2 > 0) {
				this.reset();
			}
			if (!TextUtils.isEmpty(arg6)) {
				if (this.candidateListener != null) {
					this.candidateListener.commitText(0, arg6, arg8);
				}
				this.checkAtSign(arg6, 0);
			}
			return;
		}
		ICandidateWord v1_3 = this.inputState.candidates.get(arg7);
		if ((EngineUtils.isFullMatch(v1_3.getInfo().getFlagInfo())) || this.inputType == 33554432) {
			String v0_1 = null;
			String v2_1 = arg6;
			if (v1_3 != null) {
				v0_1 = v1_3.getWord();
				if ((EngineUtils.containsValue(v1_3.getInfo().getFlagInfo(), 8388608))) {
					v0_1 = EngineUtils.removeErrTip(v0_1);
				}
				SmartResult v1_4 = this.engine.getChosenResult();
				if (v1_4 != null && v1_4.getWord() != null) {
					v0_1 = v1_4.getWord().concat(v0_1);
				}
				if (TextUtils.isEmpty(arg6)) {
					v2_1 = v0_1;
				} else {
					v2_1 = v0_1.concat(arg6);
				}
			}
			if (!TextUtils.isEmpty(v2_1)) {
				if (this.candidateListener != null) {
					int len = 0;
					if (this.inputState != null && this.inputState.pinyinInfo != null && (this.inputState
							.pinyinInfo.getText() != null)) {
						len = this.inputState.pinyinInfo.getText().length();
					}
					this.candidateListener.commitCandidateWithSource(this.getHcrFlag(), arg7, v0_1, v2_1, len, true, 1);
				}
			}
			this.reset();
		}
	}

	@Override
	public void commitFixedText() {
		ComposeInfo v0 = this.inputState.pinyinInfo;
		if (v0 == null) {
			return;
		}
		String v4 = v0.getText();
		if ((TextUtils.isEmpty(v4))) {
			return;
		}
		if (v0.getFilteredLength() == 0) {
			if (this.inputModeFlags == 256 && this.inputType == 50331648) {
				this.candidateListener.commitCandidate(50331648, 0, v4, v4, v4.length(), true);
			} else if (this.candidateListener != null) {
				this.candidateListener.commitText(this.getHcrFlag(), v4.replace("'", "").toLowerCase(Locale
						.CHINA), 0);
			}
			this.reset();
		} else {
			try {
				String v2_1 = v4.substring(0, v0.getFilteredLength());
				if (!TextUtils.isEmpty(v2_1) && this.candidateListener != null) {
					this.candidateListener.commitText(this.getHcrFlag(), v2_1.replace("'", "")
							.toLowerCase(Locale.CHINA), 0);
				}
				v4 = v4.substring(v0.getFilteredLength());
				if ((TextUtils.isEmpty(v4))) {
					this.reset();
					return;
				}
				engine.resetContext(0);
				char[] v1 = v4.toLowerCase().toCharArray();
				int v4_1 = v1.length;
				int v5 = 0;
				while (v5 < v4_1) {
					this.engine.processChar(v1[v5]);
					this.commitResult(this.engine.getResult(), false);
					++v5;
				}
			} catch (Throwable v1_1) {
				CrashHelper.throwCatchException(new Throwable("commitFixedText throw exception:" +
						" word = " + v4 + ", filteredLen = " + v0.getFilteredLength() + ", validLen = " + v0
						.getValidLength() + ", choosedCandLen = " + v0.getChosenLength()));
				this.reset();
			}
		}
	}

	private void updateCandidateLength(EngineResult arg4) {
		ComposeInfo v0 = this.inputState.pinyinInfo;
		if (v0 != null) {
			if ((arg4.commitFlags & 8) > 0) {
				if (v0.getChosenLength() > 0) {
					this.inputState.fixedLength = v0.getChosenLength();
				} else {
					this.inputState.fixedLength = v0.getText() != null ? v0.getText().length() : 0;
				}
			} else if ((arg4.commitFlags & 0x10) > 0) {
				if (v0.getFilteredLength() > 0) {
					this.inputState.fixedLength = v0.getFilteredLength();
				} else {
					this.inputState.fixedLength = v0.getText() != null ? v0.getText().length() : 0;
				}
			} else if ((arg4.commitFlags & 0x2000) > 0) {
				if (v0.getFilteredLength() > 0) {
					this.inputState.fixedLength = v0.getFilteredLength();
				} else if (v0.getChosenLength() > 0) {
					this.inputState.fixedLength = v0.getChosenLength();
				} else {
					this.inputState.fixedLength = v0.getText() != null ? v0.getText().length() : 0;
				}
			} else if ((arg4.commitFlags & 1) > 0) {
				this.inputState.fixedLength = v0.getText() != null ? v0.getText().length() : 0;
			} else {
				this.inputState.fixedLength = v0.getText() != null ? v0.getText().length() : 0;
			}
		}
	}

	private boolean commitContactWord(int arg7, String arg8, String arg9, int arg10, String arg11) {
		boolean isContactWord = EngineUtils.isContactWord(arg10);
		List<ICandidateWord> v3 = null;
		if (this.engineDataProcessor != null && !isContactWord && !EngineUtils
				.containsValue(arg10, 32)) {
			v3 = this.engineDataProcessor.beforeCommitText(arg8, arg11, arg7);
		}
		if ((!isContactWord && v3 != null && v3.size() > 0) && (
				((v3.get(0).getInfo() == null) || (v3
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
			this.inputState.candidateCount = v3.size();
			this.inputState.candidates.clear();
			this.inputState.candidates.addAll(v3);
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
	public int onCloudRequestBaseCheck(int arg5, int arg6, int[] arg7) {
		int v0 = 2;
		if ((this.decodeCallback.isSearchSugOpen())) {
			arg7[0] = 0;
			arg7[1] = v0;
			arg7[2] = 0;
			return 0;
		}
		if ((this.decodeCallback.pinyinCloudShielded())) {
			arg7[0] = 0;
			arg7[1] = v0;
			arg7[2] = 0;
			return 0;
		}
		if ((arg5 & 1) == 0) {
			arg7[0] = 0;
			arg7[1] = v0;
			arg7[2] = 0;
			return 1;
		}
		if ((arg5 & 0x200) != 0) {
			v0 = 0x200;
		} else {
			if ((arg5 & 0x100) == 0) {
				arg7[0] = 0;
				arg7[1] = v0;
				arg7[2] = 0;
				return 1;
			}
			v0 = 0x100;
		}

		PinyinCloudRequestAbTestConfig abConfig = this.cloudCacheManager.getConfig(16777216, v0, arg6);
		if ((abConfig != null && abConfig.isCloudMethodEnabled())) {
			arg7[0] = 1;
			arg7[1] = 8;
			arg7[2] = abConfig.getCount();
		} else {
			arg7[0] = 0;
			arg7[1] = 2;
			arg7[2] = 0;
		}

		return 1;
	}

	@Override
	public void onPyCloudUpdate(int status, String word, String id) {
		if ((this.inputType != 16777216)) {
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
						cloudWord.setWordFlagInfo(SmartResultType.mergeCloud(16777216, 805306368));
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
	public void onPyCloudAttachUpdate(int arg4, String arg5, String arg6, String arg7, String arg8) {
		if (this.candidateListener != null) {
			PyCloudAttachInfo v0 = new PyCloudAttachInfo();
			v0.setWord(arg5);
			v0.setPinyin(arg6);
			v0.setExtra(arg7);
			v0.setSource(arg8);
			this.candidateListener.onPyCloudAttach(v0);
		}
	}

	@Override
	public void onUserWordUpdate(int arg2, String arg3, int arg4) {
		this.decodeCallback.onUserWordUpdate(arg2, arg3, arg4);
	}

	@Override
	public void chooseCloudResult(int arg6, int arg7) {
		if ((this.candidateHelper.applyPredictWord(this.inputState))) {
			this.reset();
			return;
		}
		if (1 == arg7) {
			if ((this.inputState.cloudResults.size() > 0)) {
				if (this.inputState.cloudResults.get(0).getInfo().getFlagInfo() == SmartResultType.mergeCloud
						(16777216, -268435456)) {
					this.candidateListener.commitText(0, this.inputState.cloudResults.get(0).getWord(), 0);
					this.reset();
				} else {
					this.engine.chooseCandidate(-1, true, false, "", true, this
							.candidatePageInfoGetter.getVisibleCandidateCount());
					this.commitResult(this.engine.getResult(), false);
				}
			}
		} else if (2 == arg7) {
			this.chooseCandidateWord(arg6, 0);
		}
	}

	private void showContactTips(String arg2, List<ICandidateWord> arg3) {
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
		holder.tipText = arg2;
		if (this.candidateListener != null) {
			this.candidateListener.onCandidatesUpdate(this.searchSugOpen, -2147024895, holder);
		}
	}

	private boolean clampCursorPos(int arg5) {
		boolean v0 = false;
		if (this.inputState.tipInfo != null && this.inputState.tipInfo.getText() != null) {
			int v1 = this.inputState.tipInfo.getText().length() - this.inputState.tipInfo.getFilteredLength();
			if (arg5 > v1) {
				v0 = true;
				arg5 = v1;
			}
		}
		this.inputState.editCursor = arg5;
		return v0;
	}

	private void resetForCursor(boolean arg7) {
		if ((((this.engine.settings.getInputMethod() & 1) > 0) || ((this.engine.settings.getInputMethod() & 2) > 0))
				&& this.inputState.resultType != 67108864 && this.inputState != null && this.inputState.pinyinInfo != null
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
		if (arg7) {
			if ((this.languageModel.getId() == 1) || (this.languageModel.getId() == 14)) {
				this.inputText(null, -1, 0);
			}
		}
		if (arg7) {
			if (this.inputState != null) {
				if (this.inputState.resultType == 67108864) {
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
	public void setCandidatePageInfoGetter(CandidatePageInfoGetter arg1) {
		this.candidatePageInfoGetter = arg1;
	}

	@Override
	public void initKeyboardLayout(int arg10, int arg11, int arg12, int arg13, int arg14, int arg15,
										   int arg16, int arg17) {
		this.engine.settings.initKeyboardLayout(this.inputModeFlags, arg10, arg11, arg12, arg13, arg14, arg15, arg16
				, arg17, this.decodeCallback.isSwypeEnable());
	}

	public void setInputLogDelegate(GeneralInputlogDelegate arg1) {
	}

	@Override
	public void setEngineDictEnableByType(int arg2, boolean arg3) {
		if ((Logging.isDebugLogging())) {
			Logging.d("GeneralDecoder", "[BlackList] setEngineDictEnableByType: " + arg2 + ", " +
					"enable: " + arg3);
		}
		if (this.engine != null) {
			if (arg2 == 1) {
				this.engine.dispatcher.setBaseDictEnable(arg3);
			} else {
				if (arg2 == 2) {
					this.hotDictEnabled = arg3;
					this.engine.dispatcher.setHotDictEnable(arg3);
				} else {
					if (arg2 == 3) {
						this.engine.dispatcher.setAuxDictEnable(arg3);
					} else {
						if (arg2 == 4) {
							if (!(this.engine.dispatcher.isHotDictLoaded())) {
								if (this.decodeCallback != null) {
									this.decodeCallback.retryDownloadHotDict();
								}
							}
						} else {
							if (arg2 != 5) {
								if (((arg2 == 6))) {
									this.engine.dispatcher.setExtraDictEnable(arg3);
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
	public void setInputPannel(int subType,int arg10){
		inputPanelType = subType;
		inputPanelSubType = arg10;
		if(decodeCallback!=null&&decodeCallback.getCursorPos()>1) {
			handleAtCursor();
		}
	}

	@Override
	public boolean restartRecognizer() {
		boolean v0 = this.engine.resetCoreConfig();
		this.reset(true, true, true);
		return v0;
	}

	private void checkAtSign(String v3, int v4) {
		if (decodeCallback != null && decodeCallback.getCursorPos() > v4) {
			if (!TextUtils.isEmpty(v3)) {
				if (v3.length() == 1 && v3.equals("@")) {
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
		String v0 = this.decodeCallback.getCursorPretext(3);
		if(!TextUtils.isEmpty(v0)&&(v0.contains("\n")||v0.length()<3)){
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
				result.setWordFlagInfo(SmartResultType.mergeCloud(16777216, -268435456));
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
	public void addUserAssociate(String arg1) {
	}

	@Override
	public boolean deleteUserAssociate(String arg1) {
		return false;
	}

	@Override
	public void toDecode() {
	}

	public void setPhraseProcessor(IEngineDataProcessor arg2) {
		this.engineDataProcessor = arg2;
	}

	@Override
	public void onHwrUpdate(int arg1) {
	}

	@Override
	public void insertOrReplaceCloudResult(boolean arg2) {}

	@Override
	public int getCurrentCloudResultCacheCount() {
		return 0;
	}

	public interface EmailListCallback {

		public void onEmailsParsed(List<ParsedEmail> arg1);
	}

	public interface TextCallback {

		public void onTextResult(String[] arg1);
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

		public ResultParams(int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int
													arg14, int arg15) {
			this.start = arg8;
			this.count = arg9;
			this.total = arg10;
			this.flags = arg11;
			this.mode = arg12;
			this.extra = arg13;
			this.index = arg14;
			this.length = arg15;
		}
	}
}
