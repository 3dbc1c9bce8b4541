/*
 * Gathers speech-input helpers around the IME core. candidateEngineProcessResult and
 * updateSentences build two sentence lists, which getSentence joins. Silent offline-resource
 * downloads and MMrec update checks run at most once a day, and input is filtered against
 * remote-config package and word lists. The class also answers the recognizer's runtime callbacks
 * for context text, cursor and semantic requests. isInputAllowed reads a blocked-package map that
 * refreshBlockedPackages rebuilds at most every 12 hours.
 */
package app;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.VibrateUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.common.util.ThirdVibratorUtil;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.aitalk.services.IAitalkResInstall;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.silent.AitalkDownloadHelper;
import com.iflytek.inputmethod.depend.speech.interfaces.IMMrecNetResourceListener;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeServiceRuntimeCallback;
import com.iflytek.inputmethod.userwordopt.DictFilterMather;
import com.iflytek.inputmethod.userwordopt.IMainDictCandidate;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;

public class SpeechBusiness implements IRecognizeServiceRuntimeCallback {
	IImeCore imeCore;
	private ImeDataService dataSource;
	private SemanticResultHandler assistModeChecker;
	/**
	 * Filled by candidateEngineProcessResult, cleared on reset or by a candidate result, and
	 * joined by getSentence(false).
	 */
	private ArrayList<String> sentenceHistory;
	/**
	 * Only grows while dynamic mode is on; updateSentences fills it and getSentence(true) joins
	 * it.
	 */
	private ArrayList<String> dynamicSentences;
	/**
	 * Null until AitalkSilentDownloadPost creates it on the main thread.
	 */
	AitalkDownloadHelper downloadHelper;
	private IMainDictCandidate mainDictCandidate;
	private MmrecResourceManager mmrecResourceManager;
	/**
	 * Starts at zero, so the first MMrec check is never throttled.
	 */
	private long lastMMrecCheckTime;
	/**
	 * Maps a package name to its blocked flag; every read and write synchronizes on the map
	 * itself.
	 */
	private final HashMap<String, Boolean> blockedPackages = new HashMap<>();
	/**
	 * Starts at zero, so the refresh in the constructor always reads the config.
	 */
	private long lastBlcRequestTime;

	/**
	 * Compared case-insensitively by isChatApp.
	 */
	private static final String[] chatAppPackages = new String[]{
			"com.tencent.mm",
			"com.tencent.mobileqq",
			"com.tencent.mobileqqi",
			"com.tencent.qqlite",
			"com.tencent.tim"
	};

	public SpeechBusiness(IImeCore imeCore, ImeDataService dataSource, SemanticResultHandler checker) {
		this.imeCore = imeCore;
		this.dataSource = dataSource;
		this.assistModeChecker = checker;
		this.sentenceHistory = new ArrayList<>();
		this.dynamicSentences = new ArrayList<>();
		// Fills blockedPackages once, at construction time.
		refreshBlockedPackages();
	}

	public void clearSentences() {
		this.sentenceHistory.clear();
		this.dynamicSentences.clear();
	}

	public void updateSentences(SmsResult smsResult, boolean enableDynamic, boolean reset) {
		// A reset clears only sentenceHistory and skips statistics.
		if (reset) {
			this.sentenceHistory.clear();
			return;
		}
		// Statistics are collected before the null-sentence check, so a result without a sentence
		// still counts its translation length.
		collectResultStats(smsResult, enableDynamic);
		if (smsResult.sSentence == null) return;
		if (enableDynamic) {
			// A dynamic-word result is appended; any other result replaces the last entry. For
			// example, ["a","b"] plus "c" becomes ["a","c"], and on an empty list the sentence is
			// simply added.
			if (smsResult.bDynamicWord) {
				this.dynamicSentences.add(smsResult.sSentence);
			} else {
				if (this.dynamicSentences.size() > 0) {
					this.dynamicSentences.remove(-1 + this.dynamicSentences.size());
				}
				this.dynamicSentences.add(smsResult.sSentence);
			}
		}
	}

	public String getSentence(boolean enableDynamic) {
		// Joins with no separator; an empty list gives an empty string.
		String result = TextUtils.join("", enableDynamic ? dynamicSentences : this.sentenceHistory);
		return result;
	}

	private void collectResultStats(SmsResult result, boolean enableDynamic) {
		// Sentence length goes to one of two research counters, chosen by dynamic mode, only when
		// both engine type and sentence are non-empty.
		if (!TextUtils.isEmpty(result.mEngineType) && !TextUtils.isEmpty(result.sSentence)) {
			if (!enableDynamic) {
				LoggerHelper.collectResearchStatLog("1398", result.sSentence.length());
			} else {
				LoggerHelper.collectResearchStatLog("1400", result.sSentence.length());
			}
		}
		if (!TextUtils.isEmpty(result.translateText))
			LogAgent.collectStatLog("1499", result.translateText.length());
	}

	public void triggerSilentDownload() {
		// Proceeds only with privacy authorized, API level O or higher, offline speech not
		// uninstalled by the user, and remote value 010249 equal to 1.
		if (!AssistSettings.isPrivacyAuthorized()) return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (!RunConfig.getBoolean("key_aitalk_uninstall_by_user", false)) {
				if (BlcConfig.getConfigValue("010249") == 1) {
					long current = System.currentTimeMillis();
					// The timestamp is saved before the task is queued. So a run that finds
					// resources present still uses up the 24-hour slot.
					if (current - RunConfig.getTrigeEsrSilentDownTime() > 1000 * 60 * 60 * 24)//距上次1天
					{
						RunConfig.setTrigeEsrSilentDownTime(current);
						AsyncExecutor.execute(new AitalkSilentDownloadTask(this));
					}
				}
			}
		}
	}

	public void releaseDownloadHelper() {
		if (downloadHelper != null) {
			downloadHelper.release();
		}
	}

	public void initMainDictCandidate() {
		// The service is looked up once and cached; init runs on every call when the lookup
		// succeeded.
		if (mainDictCandidate == null) {
			mainDictCandidate = (IMainDictCandidate) FIGI.getBundleContext().getServiceSync(IMainDictCandidate.class.getName());
		}
		if (mainDictCandidate != null) {
			mainDictCandidate.init();
		}
	}

	public void vibrateOnKey(View v) {
		int duration = Settings.getInt("setting_vibrate_duration", 25);
		// A stored zero is replaced by 20, so the vibration is never given zero duration; without
		// a setting the value is 25.
		if (duration == 0) {
			duration = 20;
		}
		// With a third-party vibrator, view haptic feedback is tried first and plain vibration is
		// the fallback; a null view then means no vibration at all.
		if (ThirdVibratorUtil.isThirdVibratorType(imeCore.getContext())) {
			if (v != null) {
				boolean success = ThirdVibratorUtil.performHapticFeedback(v, imeCore.getContext());
				if (!success) {
					VibrateUtils.vibrateKeyDown(imeCore.getContext(), 0, duration);
				}
			}
		} else {
			VibrateUtils.vibrateKeyDown(imeCore.getContext(), 0, duration);
		}
	}

	public boolean isChatApp(String packageName) {
		for (String pn : chatAppPackages) {
			if (pn.equalsIgnoreCase(packageName)) return true;
		}
		return false;
	}

	public String stripEdgePunctuation(String text) {
		// Removes at most one leading and one trailing ASCII or full-width comma, period, question
		// mark or exclamation mark. For example, ",,a" becomes ",a" and "." becomes "".
		if (TextUtils.isEmpty(text)) return text;
		if (text.startsWith(",") || text.startsWith(".") || text.startsWith("?") || text.startsWith("!") ||
				text.startsWith("，") || text.startsWith("。") || text.startsWith("？") || text.startsWith("！")) {
			text = text.substring(1);
		}
		if (text.endsWith(",") || text.endsWith(".") || text.endsWith("?") || text.endsWith("!") ||
				text.endsWith("，") || text.endsWith("。") || text.endsWith("？") || text.endsWith("！")) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}

	public void disableOfflineResourceNoDelete() {
		if (Logging.isDebugLogging()) {
			Logging.d("SpeechBusiness", "disableAitalkNoDelete");
		}
		IAitalkResInstall installer = (IAitalkResInstall) FIGI.getBundleContext().getServiceSync(IAitalkResInstall.class.getName());
		installer.disableAitalkNoDelete();
	}

	public int enableOfflineSpeech() {
		if (Logging.isDebugLogging()) {
			Logging.d("SpeechBusiness", "enableAitalk");
		}
		int result;
		IAitalkResInstall installer = (IAitalkResInstall) FIGI.getBundleContext().getServiceSync(IAitalkResInstall.class.getName());
		// Returns the installer's result code unchanged; the flag passed in is true only when
		// remote value 010055 equals 1.
		result = installer.enableAitalk(imeCore.getContext(), BlcConfig.getConfigValue("010055") == 1);
		return result;
	}

	public void checkMMrecUpdate(int language, IMMrecNetResourceListener listener) {
		// The manager is created on first use; a null listener only detaches the current listener
		// and starts no check.
		if (mmrecResourceManager == null) mmrecResourceManager = new MmrecResourceManager(imeCore.getContext());
		if (listener == null) {
			mmrecResourceManager.clearListener();
			return;
		}
		mmrecResourceManager.checkAndDownload(language, listener);
	}

	public void checkMMrecNewVersion() {
		if (!RunConfig.isMMrecSpeechEnable()) return;
		if (!NetworkUtils.isNetworkAvailable(imeCore.getContext())) return;
		if (RunConfig.getBoolean("key_mmrec_hasnew_ver", false)) return;
		// The absolute difference is used, so a clock set back by less than a day still counts as
		// a recent check.
		if (Math.abs(System.currentTimeMillis() - lastMMrecCheckTime) <= 24 * 60 * 60 * 1000) return;
		// The time is recorded before the check starts, so a failed check still waits a full day.
		lastMMrecCheckTime = System.currentTimeMillis();
		checkMMrecUpdate(1, new MMrecUpdateListener(this));
	}

	public boolean isNotExcludedInput(String input) {
		// The value is split on the literal "%2B". The method returns false when the input equals
		// any piece exactly, and true when the value is empty.
		String configValue = BlcConfig.getConfigValueString("300139");
		if (!TextUtils.isEmpty(configValue)) {
			String[] words = StringUtils.splitString(configValue, "%2B");
			for (String word : words) {
				if (input.equals(word)) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isInputAllowed() {
		EditorInfo editorInfo = imeCore.getEditorInfo();
		// Without editor info the lookup is skipped and input is allowed; a package blocks only if
		// it maps to true.
		if (editorInfo != null) {
			boolean disabled = false;
			synchronized (blockedPackages) {
				Boolean result = blockedPackages.get(editorInfo.packageName);
				if (result != null) {
					disabled = result;
				}
			}
			if (disabled) {
				return false;
			}
		}
		// The refresh happens only on the allowed path. A blocked package keeps seeing the same
		// list until some allowed call refreshes it.
		refreshBlockedPackages();
		return true;
	}

	private void refreshBlockedPackages() {
		long currentTimeMillis = System.currentTimeMillis();
		if (Logging.isDebugLogging()) {
			Logging.d("SpeechBusiness", "上次请求时间：" + TimeUtils.getSimpleDateFormatTime(lastBlcRequestTime)
					+ "间隔：" + (currentTimeMillis - lastBlcRequestTime)  + "最小间隔：" + 43200000L  + "更新：" + (currentTimeMillis - lastBlcRequestTime >= 43200000L));
		}
		// 43200000 ms is 12 hours; calls inside that window keep the current map.
		if (Math.abs(currentTimeMillis - lastBlcRequestTime) < 43200000L) {
			return;
		}
		// The timestamp updates before the read, so an empty or unchanged config also waits the
		// full interval.
		lastBlcRequestTime = currentTimeMillis;
		String blcConfigValueString = BlcConfig.getConfigValueString("110199");
		if (Logging.isDebugLogging()) {
			Logging.d("SpeechBusiness", "blc 110199：" + blcConfigValueString);
		}
		// An empty config clears the map, which unblocks every package.
		if (TextUtils.isEmpty(blcConfigValueString)) {
			synchronized (blockedPackages) {
				blockedPackages.clear();
			}
			return;
		}
		String[] punctuates = StringUtils.splitString(blcConfigValueString, "%2B");
		synchronized (blockedPackages) {
			blockedPackages.clear();
			for (String pp : punctuates) {
				if (Logging.isDebugLogging()) {
					Logging.d("SpeechBusiness", pp);
				}
				blockedPackages.put(pp, true);
			}
		}
	}

	@Override
	public String candidateEngineProcessResult(SmsResult engineResult, boolean isCandidateResult, int engineType, String result) {
		// A candidate result clears sentenceHistory. Otherwise a dynamic sentence is appended and
		// any other sentence replaces the last entry, as in updateSentences.
		if (isCandidateResult) {
			sentenceHistory.clear();
		} else if (engineResult != null && engineResult.sSentence != null) {
			if (engineResult.bDynamicWord) {
				sentenceHistory.add(engineResult.sSentence);
			} else {
				if (sentenceHistory.size() > 0) {
					sentenceHistory.remove(-1 + sentenceHistory.size());
				}
				sentenceHistory.add(engineResult.sSentence);
			}
		}
		// Main-dictionary rewriting applies only to engine types 0, 36 and 34, a non-empty
		// non-candidate result, and a matching dictionary filter. In every other case the result
		// is returned as given.
		boolean needSmsCandidate = engineType == 0
				|| engineType == 36
				|| engineType == 34;
		if (!needSmsCandidate || TextUtils.isEmpty(result) || isCandidateResult) return result;
		if (!DictFilterMather.matched(true)) return result;
		// The service is looked up lazily; if it is unavailable, the unmodified result is
		// returned.
		if (mainDictCandidate == null) {
			mainDictCandidate = (IMainDictCandidate) FIGI.getBundleContext().getServiceSync(IMainDictCandidate.class.getName());
		}
		if (mainDictCandidate != null) {
			String candidate = mainDictCandidate.candidateFromSms(result);
			return candidate;
		} else {
			return result;
		}
	}

	@Override
	public String getText(boolean shouldReturnSpace) {
		if (dataSource == null || imeCore == null) return null;
		String linkText = null;
		if (imeCore.getInputConnectionService() != null) {
			// Reads up to 400 characters before the cursor.
			CharSequence text = imeCore.getInputConnectionService().getRealTimeDataService().getTextBeforeCursor(400);
			if (text == null) {
				linkText = null;
			} else {
				linkText = text.toString();
			}
		}
		// Empty text yields a single space or null, depending on shouldReturnSpace. A read of 400
		// or more characters yields null, so a full-length read is not returned.
		if (TextUtils.isEmpty(linkText)) {
			return shouldReturnSpace ? " " : null;
		} else if (linkText.length() >= 400) {
			return null;
		} else {
			return linkText;
		}
	}

	@Override
	public int[] getCursorInfo() {
		// Null when the data source, core or input connection service is missing.
		if (dataSource == null || imeCore == null) return null;
		if (imeCore.getInputConnectionService() == null) return null;
		return imeCore.getInputConnectionService().getDataService().getSelection();
	}

	@Override
	public boolean canRequestSemantic(String engineName) {
		// Without a checker, semantic requests are refused and isInAssistMode reports false.
		if (assistModeChecker == null) return false;
		return assistModeChecker.canRequest(engineName);
	}

	@Override
	public boolean isInAssistMode() {
		return (assistModeChecker != null) && (assistModeChecker.isCommandActive());
	}
}
