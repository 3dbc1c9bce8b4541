/*
 * Turns per-chunk JSON recognition results into SmsResult objects and decides who ends each
 * chunk's processing. The singleton is configured by start(), begin() opens a session and, for
 * online engines, starts a SpeechRecognizerEngine whose callbacks reach RecognizerCallback.
 * processOneSession then either parses cloud JSON and routes the result through the engine or
 * straight to resultListener, or, in translation mode, only accumulates text until the last chunk
 * sends a translation request. resultDelivered tells processOneSession whether RecognizerCallback
 * or the translation listener will call onProcessEnd, or whether it must call it itself.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.speech.api.entity.CandidateWord;
import com.iflytek.inputmethod.speech.api.entity.RecognizeConfig;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.entity.SplittedWord;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputStatus;
import com.iflytek.inputmethod.speech.api.interfaces.EngineType;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeServiceRuntimeCallback;
import com.iflytek.msc.constants.MscType;
import com.iflytek.speechlib.interfaces.service.XFSpeechRecognizerAttachProcessor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognitionProcessor implements AsrInputStatus, XFSpeechRecognizerAttachProcessor {
    /**
     * In the shown code, hasEnd is true for cancel (op 2) results and for a last result delivered
     * without an engine. Cloud, semantic and translation results pass false.
     */
    public interface ResultListener {
        void onResult(long sessionId, long sessionOffset, SmsResult result, boolean hasEnd);
    }

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one object.
     */
    private static SpeechRecognitionProcessor instance = null;
    private SpeechRecognizerEngine recognizer;                    // 在线识别
    private Context context;
    /**
     * A non-null array switches processOneSession into translation mode. requestTranslation reads
     * index 0 as the source language and index 1 as the target.
     */
    private String[] translateLangs;
    RecognizeConfig config;
    // 平台回调接口，主要是输入框相关的信息
    IRecognizeServiceRuntimeCallback runtimeCallback;
    // 结果回调
    XFSpeechRecognizerAttachProcessorCallBack processCallback;
    ResultListener resultListener;
    /**
     * Created once, with the recognizer, and reused for every later session.
     */
    private SpeechRecognizerEngine.RecognizerCallbackListener callback;
    // 结果是否已交由引擎或翻译处理，由其负责结束回调
    boolean resultDelivered = false;
    // 最终结果的原始数据
    String lastResultText;                                        // json结果
    // 会话id
    long sessionId;
    /**
     * Offset of the chunk being processed. It is copied in processOneSession, sent with every
     * result and end callback, and reset to 0 by begin and stop.
     */
    long sessionOffset;
    // 是否语义结果
    boolean hasSemantic = false;

    // 回调主线程
    Handler handler = MainThreadHandlers.getMainHandler();

    /**
     * committedText holds text no later chunk can replace. pendingText holds the latest chunk,
     * which a "pgs":"rpl" chunk may overwrite. lastFinalText copies committedText when a non-"esr"
     * engine reports.
     */
    private String committedText = "";
    private String pendingText = "";
    private String lastFinalText = "";                    // 上次最终结果
    private String commandText = "";

    private SpeechRecognitionProcessor() {
    }

    public static synchronized SpeechRecognitionProcessor getInstance() {
        if (instance == null)
            instance = new SpeechRecognitionProcessor();
        return instance;
    }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void start(RecognizeConfig recognizeConfig, String[] translateLangs,
                        IRecognizeServiceRuntimeCallback runtimeCallback) {

        this.config = recognizeConfig;
        this.translateLangs = translateLangs;
        this.runtimeCallback = runtimeCallback;

        // With sessionId at -1, processOneSession drops chunks from an earlier session until
        // begin() sets the new id.
        sessionId = -1;
    }

    /**
     * Per-session text and flags are cleared before any chunk of the new session arrives.
     */
    public void begin(long sessionId) {
        this.sessionId = sessionId;

        resultDelivered = false;
        this.sessionOffset = 0;
        this.lastResultText = "";
        this.committedText = "";
        this.pendingText = "";
        this.lastFinalText = "";

        // Without config, or with the offline engine, no recognizer is started. processOneSession
        // then sends cloud results straight to resultListener.
        if (config == null || config.mEngineType == EngineType.ENGINE_OFFLINE)
            return;

        // 拼接命令词
        commandText = getCommandText(hasSemantic);

        initRecognizer();
    }

    public void stop() {
        // Cleared first so that a late end from RecognizerCallback or the translation listener,
        // which checks for null, does nothing.
        processCallback = null;

        cancelRecognizer();

        sessionOffset = 0;
    }

    @Override
    public void processOneSession(Long sessionId, Long sessionOffset, boolean isLast, String oneResult, XFSpeechRecognizerAttachProcessorCallBack callback) {
        // session id
        if (this.sessionId != sessionId) return;

        this.sessionOffset = sessionOffset;
        // Reset so the end decision at the bottom depends only on this chunk.
        this.resultDelivered = false;

        if (Logging.isDebugLogging())
            Logging.i("SpeechLib", sessionId + "  " + this.sessionOffset + "  " + isLast + "  " + oneResult);

        if (isLast)
            this.lastResultText = oneResult;

        try {
            JSONObject json = new JSONObject(oneResult);
            // 需要翻译时只累积结果，最终结果到达后请求翻译
            if (translateLangs != null) {
                accumulateResult(json, isLast);
                resultDelivered = true;
                if (isLast) {
                    lastResultText = oneResult;
                    processCallback = callback;
                    requestTranslation();
                }
                return;
            }

            if (!json.has("en")) {
                // op 2 marks a cancel. The runtime callback is told with a null result, and the
                // recognizer is restarted for what follows.
                int op = json.optInt("op");
                if (op == 2) {
                    if (runtimeCallback != null) {
                        runtimeCallback.candidateEngineProcessResult(null, true, config.mLang, null);
                    }
                    // 取消后重新初始化引擎
                    cancelRecognizer();
                    initRecognizer();

                    SmsResult result = new SmsResult();
                    result.rStatus = isLast ? 5 : 0;
                    // Example: committedText "今天" and pendingText "天气" send "今天天气" as the
                    // cancelled text.
                    result.sSentence = committedText + pendingText;
                    result.bDynamicWord = true;

                    if (resultListener != null)
                        resultListener.onResult(sessionId, sessionOffset, result, true);
                }

                // A last chunk with no "en" still yields an empty final result, so the session has
                // an end.
                if (isLast) {
                    SmsResult result = new SmsResult();
                    result.rStatus = 5;
                    result.sSentence = "";
                    result.bDynamicWord = true;

                    // The engine passes the result to RecognizerCallback.onResult, which posts the
                    // process end for rStatus 5. That is why the chunk counts as delivered here.
                    if (recognizer != null) {
                        recognizer.processResult(result);
                        resultDelivered = true;
                    } else {
                        if (resultListener != null)
                            resultListener.onResult(sessionId, this.sessionOffset, result, true);
                    }
                }
            } else {
                // 从云端获得结果处理
                SmsResult result = parseCloudResult(json, isLast);
                // Without a parsable "cloud" object, an empty result is used and its text comes
                // from the JSON "result" field.
                if (result == null)
                    result = new SmsResult();
                result.rStatus = isLast ? 5 : 0;

                // pgs = rpl 则文本为部分改变
                boolean pgs_rpl = json.has("pgs") && json.getString("pgs").contentEquals("rpl");
                // A replacing ("rpl") chunk is marked non-dynamic.
                result.bDynamicWord = !pgs_rpl;

                if (TextUtils.isEmpty(result.sSentence)) {
                    result.sSentence = json.optString("result");
                } else {
                    // Writing the parsed sentence back into json means accumulateResult and the
                    // reported oneResult both use the cloud text.
                    json.put("result", result.sSentence);
                    oneResult = json.toString();
                }

                // 记录一下是哪个引擎返回的结果
                String enType = json.optString("en");
                result.mEngineType = enType;
                // The engine route needs an online config and a recognizer built by
                // initRecognizer.
                boolean isUscSucess = config != null && config.mEngineType != EngineType.ENGINE_OFFLINE && recognizer != null;
                if (isUscSucess) {
                    processCallback = callback;
                    recognizer.processResult(result);
                    // Only the last chunk is left to RecognizerCallback to end. Intermediate
                    // chunks are still ended directly below.
                    if (isLast) resultDelivered = true;
                } else {
                    if (resultListener != null) {
                        resultListener.onResult(sessionId, sessionOffset, result, false);
                    }
                }
            }
            // Runs after both the cancel branch and the cloud branch, so the text buffers track
            // every chunk.
            accumulateResult(json, isLast);
        } catch (JSONException e) {
        }

        // 结果未交由其他处理时，直接结束本次处理
        if (!resultDelivered && callback != null) {
            // Ends the chunk here when nobody else will, passing the possibly rewritten oneResult.
            callback.onProcessEnd(sessionId, sessionOffset, isLast, 0, oneResult);
        }
    }

    // 解析云端识别结果
    private SmsResult parseCloudResult(JSONObject json, boolean isLast) {
        // Returns null when "cloud" is missing or any JSON in it is malformed. The caller then
        // falls back to the plain "result" text.
        if (json.has("cloud")) {
            try {
                String cloud = json.getString("cloud");
                JSONObject cloudObject = null;
                // ws引擎的sid放在mAttachInfo
                JSONObject attachInfo = null;
                // "ws" results nest the recognition object under data.result, and a non-empty sid
                // is kept as "wsSid" in the attach info.
                if (json.getString("en").contentEquals("ws")) {
                    JSONObject cloudJson = new JSONObject(cloud);
                    String wsSid = cloudJson.optString("sid");
                    if (!TextUtils.isEmpty(wsSid)) {
                        attachInfo = new JSONObject();
                    }

                    if (!TextUtils.isEmpty(wsSid))
                        attachInfo.put("wsSid", wsSid);
                    JSONObject cloudData = cloudJson.optJSONObject("data");
                    cloudObject = cloudData != null ? cloudData.optJSONObject("result") : null;
                } else if(json.getString("en").contentEquals("sc")) {
                    // "sc" results carry the object as a string in "rt". A missing "rt" throws and
                    // yields null.
                    JSONObject cloudJson = new JSONObject(cloud);
                    String scCloudCont = cloudJson.getString("rt");
                    if (!TextUtils.isEmpty(scCloudCont))
                        cloudJson = new JSONObject(scCloudCont);
                    cloudObject = cloudJson;
                } else {
                    cloudObject = new JSONObject(cloud);
                }
                if (cloudObject != null) {
                    boolean pgs_rpl = json.has("pgs") && json.getString("pgs").contentEquals("rpl");
                    // The platform may substitute its own JSON before words are extracted.
                    cloudObject = interceptCloudJson(json.optString("result"),
                                                   !pgs_rpl,
                                                   isLast,
                                                   cloudObject,
                                                   config.mLang);
                }

                if (cloudObject != null) {
                    SmsResult smsResult = new SmsResult();
                    JSONArray ws = cloudObject.optJSONArray("ws");
                    if (ws != null) {
                        String text = "";
                        // Example: ws [{cw:[{w:"你"}]},{cw:[{w:"好"},{w:"号"}]}] gives sSentence
                        // "你好", two SplittedWords at text offsets 0 and 1, and nMultiCandCnt 1.
                        for (int i = 0; i < ws.length(); i++) {
                            JSONObject jWord = ws.getJSONObject(i);
                            JSONArray candWords = jWord.optJSONArray("cw");
                            if (candWords != null) {
                                ArrayList<CandidateWord> words = new ArrayList<>();
                                // The offset where this word starts in the sentence, taken before
                                // its first candidate is appended.
                                int textLength = text.length();
                                for (int j = 0; j < candWords.length(); j++) {
                                    JSONObject jCand = candWords.getJSONObject(j);
                                    String curCandWord = jCand.optString("w");
                                    // 句子只拼接第一个候选词
                                    if (j == 0)
                                        text += curCandWord;
                                    if (!TextUtils.isEmpty(curCandWord)){
                                        CandidateWord w = new CandidateWord();
                                        w.sWord = curCandWord;
                                        // A fractional score is truncated toward zero, so 87.9
                                        // becomes 87.
                                        w.nScore = (int) jCand.optDouble("sc", 0);

                                        String strType = jCand.optString("type", "0");
                                        // 大于0的类型加1后记录
                                        if (!TextUtils.isEmpty(strType)) {
                                            // A positive type is shifted up by one, so "2" becomes
                                            // 3. A type of 0, or a missing type, leaves mFromType
                                            // unset.
                                            int intType = Integer.parseInt(strType);
                                            if (intType > 0)
                                                w.mFromType = intType + 1;
                                        }
                                        words.add(w);
                                    }
                                }

                                // Entries whose candidates are all empty add no SplittedWord,
                                // though their empty first candidate still counts toward the
                                // sentence.
                                if (words.size() > 0) {
                                    SplittedWord word = new SplittedWord(jWord.optInt("bg", 0), words, textLength);
                                    smsResult.aWords.add(word);
                                    if (words.size() > 1)
                                        smsResult.nMultiCandCnt++;
                                }

                                smsResult.sSentence = text;
                            }
                        }
                    }

                    // The attach info is null except for "ws" results with a sid.
                    smsResult.mAttachInfo = attachInfo;
                    return smsResult;
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }

        return null;
    }

    // 交给平台处理云端结果，仅部分语种采用处理后的结果
    private JSONObject interceptCloudJson(String text, boolean dynamicWord, boolean end,
                                          JSONObject source, int lang) {
        // The suggestion starts as the unchanged source JSON text.
        String suggestion = source.toString();
        boolean changed = false;
        // Only lang values 0, 34 and 36 adopt the platform's suggestion.
        switch (lang) {
            case 0:
            case 36:
            case 34:
                changed = true;
                break;
            default:
                changed = false;
                break;
        }

        // The runtime callback is consulted for every language, but for other languages its return
        // value is ignored.
        if (runtimeCallback != null) {
            SmsResult smsResult = new SmsResult();
            smsResult.sSentence = text;
            smsResult.bDynamicWord = dynamicWord;
            smsResult.rStatus = end ? 5 : 0;
            suggestion = runtimeCallback.candidateEngineProcessResult(smsResult, false,
                                                                      lang, suggestion);
        }

        if (!changed) {
            return source;
        } else {
            // An empty or unparsable suggestion falls back to the original source object.
            if (!TextUtils.isEmpty(suggestion)) {
                try {
                    return new JSONObject(suggestion);
                } catch (JSONException e) {
                    if (Logging.isDebugLogging())
                        Logging.e("uwopt1", "intercept err  " + e.toString());
                }
            }
        }

        return source;
    }

    /**
     * Needs runtimeCallback and a non-null config. begin() checks config before calling this.
     */
    private void initRecognizer() {
        if (runtimeCallback == null)
            return;

        // The engine is built once and reused. Later calls only reconfigure and restart it.
        if (recognizer == null) {
            createCallback();
            recognizer = new SpeechRecognizerEngine(context, callback);
        }

        recognizer.setHandler(handler);

        // 设置登录用户id
        if (RunConfig.isUserLogin()) {
            recognizer.setUserId(DeviceInfoProvider.getInstance().getUserId());
        }

        recognizer.setProgressive(config.mIsProgressive);
        recognizer.setLanguage(config.mLang);
        recognizer.setDeviceInfo(DeviceInfoProvider.getInstance().getDeviceInfo());

        // 引擎命令词提示
        String commandHint = getCommandHint();
        // 不允许语义理解时不传命令词
        if (!isSemanticAllowed(config.mLang, config.mMscType)) {
            commandText = null;
            commandHint = null;
        }

        recognizer.startRecognize(config.mMscType, commandHint, commandText, recognizer.getExtraParams(), runtimeCallback.getCursorInfo());
    }

    private void cancelRecognizer() {
        if (recognizer == null)
            return;

        recognizer.cancel();
    }

    /**
     * Example: "今天" (no pgs) leaves pending "今天". Then "今天天气" with pgs rpl replaces pending. A
     * last chunk "好" commits "今天天气" and then "好", leaving committed "今天天气好" and pending "".
     */
    private void accumulateResult(JSONObject json, boolean isLast) throws JSONException {
        // 取消时清空当前结果
        if (json.has("op") && json.getInt("op") == 2) {
            if (!TextUtils.isEmpty("mHasCommitOnlineResult")) {
                // On cancel, the uncommitted text is saved into lastFinalText, and both buffers
                // are cleared for the restarted recognizer.
                lastFinalText += pendingText;
                pendingText = "";
                committedText = "";
            }
        } else {
            boolean pgsRpl = json.has("pgs") && json.getString("pgs").contentEquals("rpl");
            String result = "";
            if (json.has("result"))
                result = json.getString("result");

            // A non-replacing chunk finalizes the previous pending text before taking its place.
            if (!pgsRpl)
                committedText += pendingText;
            if (json.has("en") && !json.getString("en").contentEquals("esr")) {
                lastFinalText = committedText;
            }
            pendingText = result;
        }

        // The last chunk commits everything, so requestTranslation sends the full sentence.
        if (isLast) {
            committedText += pendingText;
            pendingText = "";
        }
    }

    private void createCallback() {
        callback = new RecognizerCallback(this);
    }

    private void requestTranslation() {
        // Translates the committed text. translateLangs must hold at least two entries.
        requestTranslate(committedText, translateLangs[0], translateLangs[1], new TranslationRequestListener(this));
    }

    /**
     * Sends a POST protobuf request and returns the id RequestManager gives it. The outcome
     * arrives through the listener.
     */
    private long requestTranslate(String text, String from, String to, RequestListener listener) {
        GetTranslatedText.ClientTranslationReq req = new GetTranslatedText.ClientTranslationReq();
        req.content = text;
        req.from = from;
        req.to = to;

        BlcPbRequest.Builder builder =
                new BlcPbRequest.Builder();
        builder.listener(listener)
                .url(UrlAddresses.getUrlNonblocking("operationblc"))
                .operionType(98)
                .version("3.0")
                .cmd("6010")
                .body(req)
                .method(NetRequest.RequestType.POST);
        return RequestManager.addRequest(builder.build());
    }

    /**
     * Returns the runtime text exactly when getAssistMode() would return 2. The first condition
     * here is the command-word branch of getAssistMode, and the second covers assist mode.
     * Otherwise the result is null.
     */
    String getCommandText(boolean hasDouitu) {
        // 非斗图模式且开启命令词
        if (!Settings.isSpeechDoutuModeOpen() && BlcConfig.getConfigValue("010088") == 1
                && Settings.isSpeechCommandEnable()) {
            return getRuntimeText(hasDouitu);
        }

        if (getAssistMode() == 2)
            return getRuntimeText(hasDouitu);

        return null;
    }

    private String getRuntimeText(boolean hasDouitu) {
        if (runtimeCallback == null)
            return null;

        return runtimeCallback.getText(hasDouitu);
    }

    // 获取语音命令模式：2 为支持命令词，3 为不支持
    private int getAssistMode() {
        // Assist mode always supports command words, whatever the config or settings say.
        if (isInAssistMode())
            return 2;

        if (BlcConfig.getConfigValue("010088") == 1) {
            // 非斗图模式且开启命令词时支持
            return !Settings.isSpeechDoutuModeOpen() && Settings.isSpeechCommandEnable() ? 2 : 3;
        }

        return 3;
    }

    /**
     * @return 是否处于语音助手模式
     */
    final boolean isInAssistMode() {
        // Without a runtime callback, the processor is never in assist mode.
        return runtimeCallback == null ? false : runtimeCallback.isInAssistMode();
    }

    /**
     * Returns null without a context, and also when command words are off or doutu mode is on.
     */
    public String getCommandHint() {
        if (context == null)
            return null;

        String hint = null;
       if (!Settings.isSpeechDoutuModeOpen() && BlcConfig.getConfigValue("010088") == 1
               && Settings.isSpeechCommandEnable() && context != null) {
           // Config flag 110155 selects the full hint, magic-keyboard or regular. When it is off,
           // the short hint is used.
           if (BlcConfig.getConfigValue("110155") == 1) {
               int resid = Settings.isMagicKeyboardOn() ?
                       R.string.magic_speech_command :
                       R.string.speech_command;
               hint = context.getString(resid);
           } else {
               int resid = R.string.speech_command_short;
               hint = context.getString(resid);
           }
       }
        return hint;
    }


    /**
     * 是否允许对指定语言和类型的输入内容进行语义理解
     */
    public boolean isSemanticAllowed(int lang, MscType type) {
        // Semantics need command-word support, the same condition that makes getCommandText return
        // text.
        if (getAssistMode() != 2)
            return false;

        // 部分语种不支持语义理解
        if (SemanticUtils.isSemanticUnsupportedLanguage(lang) || lang == 2) {
            return false;
        }

        // Only the listed MscType values allow semantics. Every other type is refused.
        switch (type) {
            case whisper:
            case sms:
            case contact:
            case other:
            case graydouble:
            case keyword:
                return true;

            default:
                return false;
        }

    }
}
