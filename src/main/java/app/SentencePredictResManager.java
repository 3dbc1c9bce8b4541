/*
 * Supplies whole-sentence prediction for an input method. It maps an editor (package, IME action,
 * hint) to a scene name using scene rules, loads that scene's trigger-word table, and picks a
 * recommended word for the words being typed. Downloads arrive through handleResponseData, which
 * hands type 75 and 76 responses to a helper whose unzip callbacks record file paths and, for
 * rules, parse them at once. Rules and tables are read and replaced under LOCK, and file loading
 * runs on AsyncExecutor tasks. Scene lookup, recommendation and per-scene load and unload stop
 * early while the BlcConfig switch is off.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.doutu.util.ISensitiveWordChecker;
import com.iflytek.inputmethod.depend.main.services.ISentencePredictResManager;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 整句预测资源管理类
 *
 */
public final class SentencePredictResManager implements ISentencePredictResManager {

    private final static String TAG = "SentencePredictResManager";
    /**
     * Used only as a monitor; the task and callback classes in this package lock on it too.
     */
    static final byte[] LOCK = new byte[]{};
    private SentencePredictDownloadHelper resFileHelper;
    private AssistProcessService assistProcessService;
    private volatile Map<String, Map<String, String[]>> triggerWordMap;//key为场景名,map:key为触发词,value为[推荐词,概率]

    /**
     * Replaced by the default-load task and by the scene-rule download callback, and scanned by
     * findInputScene.
     */
    volatile List<SceneAdvice> sceneRules;
    /**
     * Set and cleared by SensitiveWordServiceListener; while null, hasSensitiveWord reports false.
     */
    ISensitiveWordChecker sensitiveWordChecker;
    private BundleServiceListener serviceListener = new SensitiveWordServiceListener(this);

    public SentencePredictResManager(Context context, BundleContext bundleContext) {
        resFileHelper = new SentencePredictDownloadHelper(context);
        // The checker arrives asynchronously through the listener, so early recommendations may
        // run without it.
        bundleContext.bindService(ISensitiveWordChecker.class.getName(), serviceListener);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "加载默认资源 灰度：" + BlcConfig.isSentencePredictOpen());
        }

        // If the switch is off here, sceneRules stays null until a scene-rule download callback
        // fills it.
        if (BlcConfig.isSentencePredictOpen()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "加载默认资源");
            }

            scheduleDefaultSceneRuleLoad();
        }
    }

    @Override
    public void setAssistProcessService(AssistProcessService assistProcessService) {
        this.assistProcessService = assistProcessService;
        resFileHelper.setAssistService(this.assistProcessService);
    }

    @Override
    public void loadResource(String inputScene) {
        if (!BlcConfig.isSentencePredictOpen()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "灰度关闭，整句预测关闭，不加载场景信息");
            }
            return;
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "loadResource inputScene：" + inputScene);
        }

        //加载触发词
        AsyncExecutor.execute(new SceneLoadTask(this, inputScene));
    }

    @Override
    public void unloadResource(String inputScene) {
        if (!BlcConfig.isSentencePredictOpen()) {
            return;
        }

        // Drops only the named scene's table; an empty name or no map yet does nothing.
        synchronized (LOCK) {
            if (!TextUtils.isEmpty(inputScene) && triggerWordMap != null) {
                triggerWordMap.remove(inputScene);
            }
        }
    }

    @Override
    public void unloadResource() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "unloadResource");
        }

        // Unlike the one-argument form, this clears every table even with the switch off.
        synchronized (LOCK) {
            if (triggerWordMap != null) {
                triggerWordMap.clear();
            }
        }
    }

    @Override
    public void handleResponseData(GetResFileProtos.ResFileResponse response) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleResponseData response: " + response.toString());
        }

        // An empty type is ignored; a non-numeric type makes parseInt throw out of this method.
        if (TextUtils.isEmpty(response.type)) {
            return;
        }

        int type = Integer.parseInt(response.type);

        // Types other than 75 and 76 are ignored.
        if (type == 75) {//整句预测场景规则下载
            handleSceneRuleResponse(response);
        } else if (type == 76) {//整句预测触发词下载
            handleTriggerWordResponse(response);
        }
    }

    @Override
    public String getInputScene(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return null;
        }

        String packageName = editorInfo.packageName;
        // The scene key comes from the action bits of imeOptions, not EditorInfo.inputType; e.g.
        // IME_ACTION_SEARCH gives 2.
        int inputType = mapInputType(editorInfo.imeOptions);

        // A missing hint becomes an empty string so hint patterns can still be tried against it.
        String hint = "";
        if (editorInfo.hintText != null) {
            hint = editorInfo.hintText.toString();
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "inputType: " + inputType);
        }

        return findInputScene(packageName, inputType, hint);
    }

    private String findInputScene(String packageName, int inputType, String hint) {
        if (!BlcConfig.isSentencePredictOpen()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "灰度关闭，整句预测关闭，不获取场景信息");
            }
            return null;
        }

        synchronized (LOCK) {
            if (sceneRules == null || sceneRules.size() == 0) {
                return null;
            }

            // Rules are tried in list order and the first whose package, action code and non-empty
            // hint pattern all match wins; rules without a pattern never match.
            for (int i = 0; i < sceneRules.size(); i++) {
                SceneAdvice sceneAdvice = sceneRules.get(i);
                if (TextUtils.equals(packageName, sceneAdvice.packageName)
                        && inputType == sceneAdvice.inputType
                        && !TextUtils.isEmpty(sceneAdvice.hintPattern)) {

                    if (hint == null) {
                        hint = "";
                    }

                    // A pattern that fails to compile counts as no match, so the loop moves on to
                    // the next rule.
                    boolean isMatch = matchHint(sceneAdvice.hintPattern, hint);
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "isMatch: " + isMatch + ",hint:" + hint + ", mHint:" + sceneAdvice.hintPattern);
                    }
                    if (isMatch) {
                        return sceneAdvice.sceneName;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public String getRecommendText(String scene, String[] words) {
        if (TextUtils.isEmpty(scene)) {
            return null;
        }

        if (words == null || words.length == 0) {
            return null;
        }

        Map<String, String[]> triggerWords = null;
        String recommend = "";
        // Starting at 0 means only probabilities above 0 can win; e.g. triggers at 0.3 and 0.7
        // pick the 0.7 recommendation, and a tie keeps the earlier word.
        float maxProbability = 0;

        if (!BlcConfig.isSentencePredictOpen()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "灰度关闭，整句预测关闭，不获取场景信息");
            }
            return null;
        }

        if (TextUtils.isEmpty(scene)) {
            return null;
        }

        synchronized (LOCK) {
            if (triggerWordMap == null) {
                return null;
            }

            triggerWords = triggerWordMap.get(scene);
            if (triggerWords == null || triggerWords.size() == 0) {
                return null;
            }

            // Each typed word is looked up as a trigger; only entries with exactly two fields,
            // [recommendation, probability], count.
            for (int i = 0; i < words.length; i++) {
                String word = words[i];
                if (TextUtils.isEmpty(word)) {
                    continue;
                }
                String[] strings = triggerWords.get(word);
                if (strings != null && strings.length == 2) {
                    float probability = 0;
                    try {
                        // An unparsable probability stays 0 and so can never be chosen.
                        probability = Float.parseFloat(strings[1]);
                    } catch (Exception e) {
                        if (Logging.isDebugLogging()) {
                            ErrorLogger.printStackTrace(e);
                        }
                    }

                    if (probability > maxProbability) {
                        maxProbability = probability;
                        recommend = strings[0];
                    }
                }
            }

        }

        //检查是否包含敏感词
        if (!TextUtils.isEmpty(recommend) && hasSensitiveWord(words)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "hasSensitiveWord contains sensitive");
            }
            // The whole result is withheld when any typed word, not the recommendation, is
            // flagged.
            return null;
        }

        //同候选词重复的返回null
        if (recommend != null) {
            // recommend is never null here; a recommendation equal to any typed word is
            // suppressed, e.g. an empty typed word turns the no-match result into null.
            for (String word : words) {
                if (word != null && word.equals(recommend)) {
                    return null;
                }
            }
        }

        // With no qualifying trigger this returns the empty string rather than null.
        return recommend;
    }

    private void scheduleDefaultSceneRuleLoad() {
        AsyncExecutor.execute(new DefaultSceneRuleLoadTask(this));
    }

    /**
     * Called from DefaultSceneRuleLoadTask while it already holds LOCK; the inner synchronized
     * re-enters the same monitor.
     */
    final void loadDefaultSceneRule() {
        String filePath = RunConfig.getSentencePredictSceneRuleFilePath();

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "loadDefaultSceneRule filePath: " + filePath);
        }

        if (!TextUtils.isEmpty(filePath)) {
            final String fileContent = FileUtils.readStringFromFile(new File(filePath));

            synchronized (LOCK) {
                // Replaces the rule list wholesale with whatever the parser returns for the file.
                sceneRules = SceneParser.parseScenes(fileContent);
            }

            if (Logging.isDebugLogging()) {
            }
        }
    }

    /**
     * Runs via SceneLoadTask and holds LOCK through the directory scan and file read, so scene
     * lookups and recommendations wait until it finishes.
     */
    void loadTriggerWordFile(String sceneName) {
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }

        synchronized (LOCK) {
            if (triggerWordMap == null) {
                triggerWordMap = new HashMap<String, Map<String, String[]>>();
            }

            // Directory saved by TriggerWordResponseCallback; each file in it is named after the
            // scene it serves.
            String dirPath = RunConfig.getSentencePredictTriggerWordDirPath();
            if (!TextUtils.isEmpty(dirPath)) {
                File file = new File(dirPath);
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    for (int i = 0; i < children.length; i++) {
                        File childFile = children[i];
                        // The name must equal the scene exactly; the first match is parsed and
                        // stored, replacing any earlier table for that scene.
                        if (childFile != null && childFile.exists() && childFile.getName().equals(sceneName)) {
                            final String content = FileUtils.readStringFromFile(childFile);
                            Map<String, String[]> triggerWords = SentencePredictTxtFileParser.parse(content);
                            triggerWordMap.put(childFile.getName(), triggerWords);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理整句预测资源下载  包名规则
     */
    private void handleSceneRuleResponse(GetResFileProtos.ResFileResponse response) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleSentencePredictRuleResponse");
        }

        // The helper reports the unzipped rule file through SceneRuleResponseCallback, which
        // parses it immediately.
        resFileHelper.handleResponse(response, 83, new SceneRuleResponseCallback(this));
    }

    /**
     * 处理整句预测资源下载  触发词规则
     */
    private void handleTriggerWordResponse(GetResFileProtos.ResFileResponse response) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleSentecePredictTriggerWordResponse");
        }

        // The callback only records the directory; tables are read later, per scene, by
        // loadTriggerWordFile.
        resFileHelper.handleResponse(response, 84, new TriggerWordResponseCallback(this));
    }

    private boolean matchHint(String pattern, String source) {
        boolean match = false;
        try {
            // DOTALL lets a dot span line breaks in multi-line hints; the pattern is compiled
            // again on every call.
            Pattern headerPattern = Pattern.compile(pattern, Pattern.DOTALL);
            Matcher matcher = headerPattern.matcher(source);
            // find accepts a match anywhere, so pattern "search" matches the hint "type to
            // search".
            match = matcher.find();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                ErrorLogger.printStackTrace(e);
            }
        }

        return match;
    }

    /**
     * Checks the typed words, skipping empty ones; with no checker bound it returns false.
     */
    private boolean hasSensitiveWord(String[] wordArray) {
        for (int i = 0; i < wordArray.length; i++) {
            String word = wordArray[i];
            if (TextUtils.isEmpty(word)) {
                continue;
            }

            if (sensitiveWordChecker != null && sensitiveWordChecker.checkIsSensitive(word)) {
                return true;
            }
        }
        return false;
    }

    private static int mapInputType(int imeOptions) {
        // IME_FLAG_NO_ENTER_ACTION is inside the mask, so an editor setting that flag matches no
        // case and maps to 0; IME_ACTION_SEND alone maps to 3.
        int actionBits = imeOptions & (EditorInfo.IME_FLAG_NO_ENTER_ACTION
                | EditorInfo.IME_MASK_ACTION);

        int inputType;

        switch (actionBits) {
            case EditorInfo.IME_ACTION_GO:
                inputType = 1;
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                inputType = 2;
                break;
            case EditorInfo.IME_ACTION_SEND:
                inputType = 3;
                break;
            case EditorInfo.IME_ACTION_NEXT:
                inputType = 4;
                break;
            case EditorInfo.IME_ACTION_DONE:
                inputType = 5;
                break;
            default:
                inputType = 0;
                break;
        }

        return inputType;
    }

}
