/*
 * Static helpers that post-process speech recognition text and pick speech settings. Text helpers
 * choose the separator placed between recognized sentences, find or replace punctuation, and
 * convert text to traditional Chinese in fixed-size pieces. Other helpers map editor fields,
 * dialect tags and language codes to recognizer categories and display names. They also choose
 * between online, offline and mixed engines from privacy, network and setting values. The
 * remaining methods open system settings pages or the feedback page built from the app config and
 * remote config values.
 */
package app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.common.util.CharUtil;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.feedback.FeedbackUtils;
import com.iflytek.inputmethod.depend.input.mode.SubMode;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.speech.constants.SpeechUtilConstans;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.speech.api.entity.RecognizeConfig;
import com.iflytek.inputmethod.speech.api.interfaces.EngineType;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;
import com.iflytek.msc.constants.MscType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static; the only state kept between calls is sharedBuilder.
 */
public class SpeechUtils {

    /** 繁体转换时每段的长度 */
    private static final int NUMNEED2DEAL_CHANNELSTRING = 55;

    /**
     * Shared by every replaceSeparators call, which clears it and builds its result in it, so
     * those calls must run one at a time.
     */
    private static StringBuilder sharedBuilder;

    /**
     * 获取语音句间标点
     *
     * @param langCode 语言编号
     * @param output 结果输出框内容
     * @param inputMode 当前输入模式
     * @return 句间标点
     */
    public static String getSentenceSeparator(final int langCode, final CharSequence output, int inputMode) {
        // Input mode 3 always gets a plain space, whatever the language or text.
        if (inputMode == 3) {
            return " ";
        }
        if (langCode == 2) {
            // For language code 2, which getLanguageName labels English, text ending in a digit
            // gets a space instead of a period; e.g. "room 5" gives " " and "hello" gives ". ". A
            // non-null output must be non-empty, since its last character is read.
            if (output != null && Character.isDigit(output.charAt(output.length() - 1))) {
                return " ";
            }
            return ". ";
        }
        return "\uFF0C"; // 非英文语种
    }

    /**
     * 结合上一句话获取语音句间标点
     *
     * @param langCode 语言编号
     * @param lastSentence 上一句话
     * @param output 结果输出框内容
     * @param inputMode 当前输入模式
     * @param sentenceSeparatorType type
     * @return 句间标点
     */
    public static String getSeparatorWithContext(final int langCode, final String lastSentence, final CharSequence output, final int inputMode,
            final int sentenceSeparatorType) {
        if (inputMode == 3) {
            return " ";
        }
        // The separator type only matters when both the new output and the previous sentence are
        // present; otherwise, and for any type other than 2 or 3, the result is the same as
        // getSentenceSeparator.
        if (output != null && lastSentence != null) {
            switch (sentenceSeparatorType) {
                case 2:
                    // Type 2 joins sentences with nothing between them.
                    return "";
                case 3:
                    // Type 3 decides from the first character of the new output, so a non-null
                    // output must be non-empty here; a Chinese character gets the ideographic full
                    // stop U+3002.
                    final char ch = output.charAt(0);
                    if (StringUtils.isChineseChar(ch)) {
                        return "\u3002";
                    }
                    // matches needs the whole output to be ASCII letters; e.g. "Hello" in language
                    // 2 gives "." while "hello 2" gives "" because the space and digit fail the
                    // pattern.
                    if ((langCode == 2) && output.toString().matches("[A-Za-z]+")) {
                        return ".";
                    }
                    return "";
                default:
                    break;
            }
        }
        if (langCode == 2) {
            if (output != null && Character.isDigit(output.charAt(output.length() - 1))) {
                return " ";
            }
            return ". ";
        }
        return "\uFF0C"; // 非英文语种
    }

    /**
     * 替换文本中的逗号“,”“，”和句号“。”为藏文分句符“\u0F0D”
     */
    public static String replaceCommas(String input) {
        // Null and empty input both give an empty string, never null.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // Covers the ASCII comma, the fullwidth comma and the ideographic full stop; e.g. "a,b。"
        // becomes "a", U+0F0D, "b", U+0F0D.
        return input.replaceAll("[,，。]", "\u0F0D");
    }

    /**
     * @param text text to examine
     * @return true if given sentence contains some punctuation used in our speech recognition result
     */
    public static boolean containsPunctuation(final CharSequence text) {
        if (text == null) {
            return false;
        }

        // The regex finds a match anywhere in the text: Chinese and ASCII comma, full stop and
        // question mark, '!', backslash, ASCII and fullwidth colon, apostrophe, tab, double quote,
        // '@', '#', '_', parentheses, newline and hyphen. The symbols in the equals checks count
        // only when they are the entire text, e.g. the String "、" gives true but "a、b" gives
        // false.
        return Pattern.compile("[，,。\\.？\\?\\!\\\\:'\t\"：@#_\\(\\)\n\\-]").matcher(text).find()
                || text.equals(" ") || text.equals("、") || text.equals("…") || text.equals("“") || text.equals("”") || text.equals("！");
    }

    /**
     * Returns the index of the last character in the same punctuation class as
     * containsPunctuation, or -1 for null, empty or no match. For "你好，世界。" the result is 5, or 2
     * when toNotCheckLast skips the match at the final position.
     */
    public static int lastPunctuationIndex(CharSequence input, boolean toNotCheckLast) {
        if (TextUtils.isEmpty(input)) {
            return -1;
        }

        int lastIndex = -1;
        Matcher matcher = Pattern.compile("[，,。\\.？\\?\\!\\\\:'\t\"：@#_\\(\\)\n\\-]").matcher(input);
        while (matcher.find()) {
            int matcherIndex = matcher.start();
            if (toNotCheckLast && matcherIndex == input.length() - 1) {
                continue;
            }
            lastIndex = matcherIndex;
        }
        return lastIndex;
    }

    public static int lastSpaceAfterChineseIndex(CharSequence input) {
        // Scans from the end for a space whose preceding character CharUtil counts as Chinese,
        // returning the space's index; e.g. "你好 world" gives 2. The loop stops at i = 1 so i - 1
        // stays in range, which makes empty and one-character input return -1; null input throws.
        for (int i = input.length() - 1; i > 0; i--) {
            final char nextChar = input.charAt(i);
            final char lastChar = input.charAt(i - 1);
            if (nextChar == ' ' && CharUtil.isChineseCharacter(lastChar)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 此方法用于判断句尾标点是否为需要过滤的过滤的句尾标点
     */
    public static boolean isIgnoredTailSym(String sentenceTail) {
        // True only on an exact, case-sensitive match with an entry of the constant list;
        // sentenceTail must be non-null because equals is called on it.
        for (String tail : SpeechUtilConstans.IGNORE_SENTENCE_TAIL_SYMS) {
            if (sentenceTail.equals(tail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 此方法用于判断QQ新版本句尾标点是否为需要过滤的过滤的句尾标点
     */
    public static boolean isIgnoredTailSymQqMm(String sentenceTail) {
        // Same exact-match rule as isIgnoredTailSym, against its own constant list; sentenceTail
        // must be non-null.
        for (String tail : SpeechUtilConstans.IGNORE_SENTENCE_TAIL_SYMS_QQ_MM) {
            if (sentenceTail.equals(tail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 此方法用于判断QQ最新版本句尾标点是否为需要过滤的过滤的句尾标点
     */
    public static boolean isIgnoredTailSymQqMmNew(String sentenceTail) {
        // Same exact-match rule again, against a third constant list; sentenceTail must be
        // non-null.
        for (String tail : SpeechUtilConstans.IGNORE_SENTENCE_TAIL_SYMS_QQ_MM_NEW) {
            if (sentenceTail.equals(tail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 此方法用于判断长语音句尾标点是否为需要去除的句尾标点
     */
    public static boolean isIgnoredLongSpeechTail(String sentenceTail) {
        // Here equals is called on the list entry, so a null sentenceTail is compared instead of
        // dereferenced.
        for (String tail : SpeechUtilConstans.IGNORE_SENTENCE_TAIL_LONGSPEECH) {
            if (tail.equals(sentenceTail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 如果用户设置了繁体，那么输出繁体
     *
     * @param service ime service
     * @param src text calculated
     * @return 繁体结果
     */
    public static String convertToTraditional(ImeCoreService service, String src) {
        // Conversion happens only when the traditional-Chinese setting is on and src is non-empty;
        // otherwise src comes back unchanged, null included.
        final boolean traditionalOutput = Settings.isTraditionalChinese();
        if (traditionalOutput && !TextUtils.isEmpty(src)) {
            int len = src.length();
            // Text of up to 55 characters is converted in one call; longer text is cut into
            // 55-character pieces, each converted separately and appended in order.
            if (len <= NUMNEED2DEAL_CHANNELSTRING) {
                src = service.convertToTraditionalChinese(src);
            } else {
                // partNum counts whole pieces; e.g. 130 characters give partNum 2, covering 0–55
                // and 55–110, and exLen 20 for the tail 110–130.
                final int partNum = (len / NUMNEED2DEAL_CHANNELSTRING);
                StringBuilder sb = new StringBuilder(len);
                for (int i = 0; i < partNum; i++) {
                    sb.append(service.convertToTraditionalChinese(src.substring(i * NUMNEED2DEAL_CHANNELSTRING,
                            NUMNEED2DEAL_CHANNELSTRING * (i + 1))));
                }
                int exLen = len - partNum * NUMNEED2DEAL_CHANNELSTRING;
                // exLen is zero when the length is an exact multiple of 55, so no empty tail piece
                // is converted.
                if (exLen > 0) {
                    sb.append(service.convertToTraditionalChinese(src.substring(len - exLen, len)));
                }
                src = sb.toString();
            }
        }
        return src;
    }

    /**
     * Replace dot, comma, exclamation point, question mark with other symbol. If the dot is decimal, not replaced.
     *
     * @param source the input text
     * @param replacement custom symbol
     * @return string with replaced dot, comma and so on
     */
    public static String replaceSeparators(final String source, final String replacement) {
        // Null or empty source is returned as it is, without touching the shared builder.
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        // Created on first use and emptied on later calls, so text from an earlier result never
        // carries into this one.
        if (sharedBuilder == null) {
            sharedBuilder = new StringBuilder();
        } else {
            sharedBuilder.delete(0, sharedBuilder.length());
        }
        char lastCh = 0;
        final char[] chars = source.toCharArray();
        for (final char ch : chars) {
            if (ch == '.') {
                // A '.' right after an ASCII digit is kept as a decimal point; lastCh starts at 0,
                // so a leading '.' is always replaced. With replacement " ", "3.5元." becomes "3.5元
                // ".
                if (lastCh >= '0' && lastCh <= '9') {
                    sharedBuilder.append('.');
                } else {
                    sharedBuilder.append(replacement);
                }
            } else if (ch == ',' || ch == '，' || ch == '?' || ch == '？' || ch == '。' || ch == '！' || ch == '!') {
                sharedBuilder.append(replacement);
            } else {
                sharedBuilder.append(ch);
            }
            // lastCh is the previous source character, not what was appended, so in "1.." only the
            // first dot is kept.
            lastCh = ch;
        }
        return sharedBuilder.toString();
    }

    /**
     * 插件版本是否不低于1335
     */
    public static boolean isNewVersion() {
        int plugVer = InputModeHelper.getPluginVersion();
        return plugVer >= 1335;
    }

    /**
     * 流式标点开关是否打开
     *
     * @return 是否打开
     */
    public static boolean isProgressiveSpeechEnabled() {
        boolean isEnable = false;
        // The remote config value "010081" must equal 1 before anything else is read; any other
        // value means false.
        int commaEnable = BlcConfig.getConfigValue("010081");
        if (commaEnable == 1) {
            int progressiveEnable = Settings.getSpeechProgressiveEnable();
            // A setting of -1 falls back to the remote value "110151"; the feature is on only when
            // the chosen value is exactly 1, so a setting of 0 turns it off even if the remote
            // value is 1.
            if (progressiveEnable == -1) {
                progressiveEnable = BlcConfig.getConfigValue("110151");
            }
            if (progressiveEnable == 1) {
                isEnable = true;
            }
        }
        return isEnable;
    }
    
    /**
     * Maps an editor to an MscType category by checking, in order: null, the private option
     * "gray", one specific package name, the input class, then the text variation and action.
     */
    public static MscType getMscTypeForEditor(EditorInfo editInfo) {
        if (editInfo == null) {
            return MscType.other;
        }

        // These two checks run before inputType is read, so they win over any input type the
        // editor declares.
        if ("gray".equals(editInfo.privateImeOptions)) {
            return MscType.graydouble;
        }
        if ("cn.wps.moffice_eng".equals(editInfo.packageName)) {
            return MscType.sms;
        }

        int inputClass = editInfo.inputType & InputType.TYPE_MASK_CLASS;
        // Among non-text classes only phone fields map to contact; number, datetime and every
        // other class give other.
        if (inputClass != InputType.TYPE_CLASS_TEXT) {
            if (inputClass == InputType.TYPE_CLASS_PHONE) {
                return MscType.contact;
            }
            return MscType.other;
        }

        int inputVariation = editInfo.inputType & InputType.TYPE_MASK_VARIATION;
        // Plain, short-message, long-message and web-edit text fields are keyword fields when
        // their action is search or go, and sms otherwise.
        if (inputVariation == InputType.TYPE_TEXT_VARIATION_NORMAL
                || inputVariation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                || inputVariation == InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
                || inputVariation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
            // The mask also keeps the IME_FLAG_NO_ENTER_ACTION bit, so a search action combined
            // with that flag no longer equals IME_ACTION_SEARCH and ends up as sms.
            int action = editInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                return MscType.keyword;
            }
            if (action == EditorInfo.IME_ACTION_GO) {
                return MscType.keyword;
            }
            return MscType.sms;
        }
        // URI fields map to keyword, filter fields to sms, and person-name and phonetic fields to
        // contact; any other variation, such as email address or password, gives other.
        if (inputVariation == InputType.TYPE_TEXT_VARIATION_URI) {
            return MscType.keyword;
        }
        if (inputVariation == InputType.TYPE_TEXT_VARIATION_FILTER) {
            return MscType.sms;
        }
        if (inputVariation == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                || inputVariation == InputType.TYPE_TEXT_VARIATION_PHONETIC) {
            return MscType.contact;
        }
        return MscType.other;
    }

    /**
     * 打开系统无线／网络设置页
     */
    public static void openWirelessSettings(IImeShow iImeShow) {
        // An ActivityNotFoundException from launchActivity is swallowed here, so a device without
        // this screen simply shows nothing; the three launchers below have no such catch, and any
        // exception reaches the caller.
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            iImeShow.launchActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可打开的设置页时忽略
        }
    }

    /**
     * 打开系统APN设置页
     */
    public static void openApnSettings(IImeShow iImeShow) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APN_SETTINGS);
        iImeShow.launchActivity(intent);
    }

    /**
     * 打开系统时间设置页
     */
    public static void openDateSettings(IImeShow iImeShow) {
        Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
        iImeShow.launchActivity(intent);
    }

    /**
     * 打开系统飞行模式设置页
     */
    public static void openAirplaneModeSettings(IImeShow iImeShow) {
        Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        iImeShow.launchActivity(intent);
    }

    /**
     * 启动语音输入反馈界面
     */
    public static void launchVoiceFeedback(Context context, int errorCode, RecognizeConfig recognizeConfig) {

        String detailError = String.valueOf(errorCode);
        // The detail text starts as the error code; the offline-recognition note is added only
        // when a config is given and it names the offline engine.
        if (recognizeConfig != null && recognizeConfig.mEngineType == EngineType.ENGINE_OFFLINE) {
            detailError = detailError + "，识别方式为离线识别";
        }
        // The app config comes from the assist service obtained through AssistProcessServiceProxy,
        // whereas launchFeedbackWithContent is handed the service by its caller.
        AppConfig appConfig = new AppConfig(context, AssistProcessServiceProxy.getAssistService().getAppConfig());

        // The feedback URL is built from the "feedbackaddr" address plus parameters in which a
        // remote value "110087" of 1 becomes flag 1 and anything else 0; the page opens under the
        // suggestion-feedback title.
        CommonSettingUtils.launchMmpActivity(context,
                FeedbackUtils.getFeedbackUrl(UrlAddresses.getUrlNonblocking("feedbackaddr"),
                        FeedbackUtils.getFeedbackParam(appConfig,
                                (BlcConfig.getConfigValue("110087") == 1) ? 1 : 0, "voice", 1, detailError, null)),
                context.getResources().getString(R.string.setting_suggestion_feedback), true,
                -1, true, false);

    }

    /**
     * 启动反馈界面，反馈内容设置为传递过来的入参
     */
    public static void launchFeedbackWithContent(Context context, String feedbackContent,
            AssistProcessService assistProcessService) {
        AppConfig appConfig = new AppConfig(context, assistProcessService.getAppConfig());

        // Same launch as launchVoiceFeedback, except the detail is null and the caller's text goes
        // in as feedback content through getFeedbackParamWithContent.
        CommonSettingUtils.launchMmpActivity(context,
                FeedbackUtils.getFeedbackUrl(UrlAddresses.getUrlNonblocking("feedbackaddr"), FeedbackUtils
                        .getFeedbackParamWithContent(appConfig, (BlcConfig.getConfigValue("110087") == 1) ? 1 : 0,
                                "voice", 1, null, feedbackContent)),
                context.getResources().getString(R.string.setting_suggestion_feedback), true,
                -1, true, false);
    }

    /**
     * Get the user readable name of the given dialect tag.
     *
     * @param context context
     * @param dialect input dialect, like "putong" ...
     * @return user readable name
     */
    public static String getDialectName(final Context context, final String dialect) {
        // Each test calls equals on the constant, so a null dialect matches nothing and gets the
        // other-language name; matching is exact and case-sensitive, so "Putong" falls through as
        // well.
        if ("putong".equals(dialect)) {
            return context.getString(R.string.chinese_speech_language);
        } else if ("yueyu".equals(dialect)) {
            return context.getString(R.string.cantonese_speech_language);
        } else if ("sichuan".equals(dialect)) {
            return context.getString(R.string.sicuan_speech_language);
        } else if ("henan".equals(dialect)) {
            return context.getString(R.string.henan_speech_language);
        } else if ("dongbei".equals(dialect)) {
            return context.getString(R.string.dongbei_speech_language);
        } else if ("tianjin".equals(dialect)) {
            return context.getString(R.string.tianjin_speech_language);
        } else if ("shandong".equals(dialect)) {
            return context.getString(R.string.shandong_speech_language);
        } else if ("changsha".equals(dialect)) {
            return context.getString(R.string.changsha_speech_language);
        } else if ("wuhan".equals(dialect)) {
            return context.getString(R.string.wuhan_speech_language);
        } else if ("hefei".equals(dialect)) {
            return context.getString(R.string.hefei_speech_language);
        } else if ("nanchang".equals(dialect)) {
            return context.getString(R.string.nanchang_speech_language);
        } else if ("en".equals(dialect)) {
            return context.getString(R.string.english_speech_language);
        } else if ("minnan".equals(dialect)) {
            return context.getString(R.string.minnan_speech_language);
        } else if ("shanghai".equals(dialect)) {
            return context.getString(R.string.shanghai_speech_language);
        } else if ("xian".equals(dialect)) {
            return context.getString(R.string.shanxixian_speech_language);
        } else if ("taiyuan".equals(dialect)) {
            return context.getString(R.string.shanxitaiyuan_speech_language);
        } else if ("nanjing".equals(dialect)) {
            return context.getString(R.string.nanjing_speech_language);
        } else if ("kejia".equals(dialect)) {
            return context.getString(R.string.kejia_speech_language);
        } else if ("yungui".equals(dialect)) {
            return context.getString(R.string.yungui_speech_language);
        }
        else if ("weiyu".equals(dialect)) {
            return context.getString(R.string.weiyu_speech_language);
        } else if ("zangyu".equals(dialect)) {
            return context.getString(R.string.zangyu_speech_language);
        } else {
            return context.getString(R.string.other_speech_language);
        }
    }

    /**
     * Get the user readable name of the given language code.
     *
     * @param context context
     * @param languageType language code, like 0,1 ...
     * @return user readable name
     */
    public static String getLanguageName(final Context context, int languageType) {
        // Every case and the default assign a name, so the initial null is never returned. Some
        // codes share a name: 0 and 10000 both give Mandarin, 1 and 35 both give Cantonese, while
        // unlisted codes such as 28, 32 or 34 give the other-language name.
        String languageName = null;
        switch (languageType) {
            case 0:    //普通话
            case 10000:
                languageName = context.getString(R.string.chinese_speech_language);
                break;
            case 2:    //英文
                languageName = context.getString(R.string.english_speech_language);
                break;
            case 1:    //粤语
            case 35:
                languageName = context.getString(R.string.cantonese_speech_language);
                break;
            case 3:    //四川
                languageName = context.getString(R.string.sicuan_speech_language);
                break;
            case 4:    //河南
                languageName = context.getString(R.string.henan_speech_language);
                break;
            case 5:    //东北
                languageName = context.getString(R.string.dongbei_speech_language);
                break;
            case 6:    //天津
                languageName = context.getString(R.string.tianjin_speech_language);
                break;
            case 7:    //长沙
                languageName = context.getString(R.string.changsha_speech_language);
                break;
            case 8:    //山东
                languageName = context.getString(R.string.shandong_speech_language);
                break;
            case 9:    //武汉
                languageName = context.getString(R.string.wuhan_speech_language);
                break;
            case 10:    //合肥
                languageName = context.getString(R.string.hefei_speech_language);
                break;
            case 11:    //南昌
                languageName = context.getString(R.string.nanchang_speech_language);
                break;
            case 33:    //中英混
                languageName = context.getString(R.string.cnen_speech_language);
                break;
            case 12:    //闽南
                languageName = context.getString(R.string.minnan_speech_language);
                break;
            case 13:    //西安
                languageName = context.getString(R.string.shanxixian_speech_language);
                break;
            case 14:    //南京
                languageName = context.getString(R.string.nanjing_speech_language);
                break;
            case 15:    //太原
                languageName = context.getString(R.string.shanxitaiyuan_speech_language);
                break;
            case 16:    //上海
                languageName = context.getString(R.string.shanghai_speech_language);
                break;
            case 17:    //贵州
                languageName = context.getString(R.string.guizhou_speech_language);
                break;
            case 18:    //客家
                languageName = context.getString(R.string.kejia_speech_language);
                break;
            case 19:    //中翻英
                languageName = context.getString(R.string.zh_2_en_speech_language);
                break;
            case 20:    //英翻中
                languageName = context.getString(R.string.en_2_zh_speech_language);
                break;
            case 21:    //云南
                languageName = context.getString(R.string.yunnan_speech_language);
                break;
            case 22:    //河北
                languageName = context.getString(R.string.hebei_speech_language);
                break;
            case 23:    //中翻日
                languageName = context.getString(R.string.zh_2_jp_speech_language);
                break;
            case 24:    //中翻韩
                languageName = context.getString(R.string.zh_2_kr_speech_language);
                break;
            case 25:    //甘肃
                languageName = context.getString(R.string.gansu_speech_language);
                break;
            case 26:    //宁夏
                languageName = context.getString(R.string.ningxia_speech_language);
                break;
            case 27:    //皖北
                languageName = context.getString(R.string.wanbei_speech_language);
                break;
            case 29:    //台湾话
                languageName = context.getString(R.string.taiwan_speech_language);
                break;
            case 30:    //苏州话
                languageName = context.getString(R.string.suzhou_speech_language);
                break;
            case 31:    //灰度
                languageName = context.getString(R.string.gray_speech_language);
                break;
            case 44:    // 中译泰
                languageName = context.getString(R.string.zh_2_th_speech_language);
                break;
            case 45:    // 中译越
                languageName = context.getString(R.string.zh_2_vi_speech_language);
                break;
            case 46:    // 中译西
                languageName = context.getString(R.string.zh_2_es_speech_language);
                break;
            case 47:    // 中译法
                languageName = context.getString(R.string.zh_2_fr_speech_language);
                break;
            case 48:    // 中译德
                languageName = context.getString(R.string.zh_2_de_speech_language);
                break;
            case 49:    // 中译俄
                languageName = context.getString(R.string.zh_2_ru_speech_language);
                break;
            case 50:    // 泰译中
                languageName = context.getString(R.string.th_2_zh_speech_language);
                break;
            case 51:    // 越译中
                languageName = context.getString(R.string.vi_2_zh_speech_language);
                break;
            case 52:    // 西译中
                languageName = context.getString(R.string.es_2_zh_speech_language);
                break;
            case 53:    // 法译中
                languageName = context.getString(R.string.fr_2_zh_speech_language);
                break;
            case 54:    // 德译中
                languageName = context.getString(R.string.de_2_zh_speech_language);
                break;
            case 55:    // 俄译中
                languageName = context.getString(R.string.ru_2_zh_speech_language);
                break;
            case 42:    // 日译中
                languageName = context.getString(R.string.ja_2_zh_speech_language);
                break;
            case 41:    // 韩译中
                languageName = context.getString(R.string.ko_2_zh_speech_language);
                break;
            case 120:    //壮语
                languageName = context.getString(R.string.setting_zhuang_speech_language_title_main);
                break;
            case 105:     //彝族语
                languageName = context.getString(R.string.yi_speech_language);
                break;
            case 104:     //维吾尔语
                languageName = context.getString(R.string.weiyu_speech_language);
                break;
            case 103:     //藏语
                languageName = context.getString(R.string.zangyu_speech_language);
                break;
            case 61:        // 中译意大利
                languageName = context.getString(R.string.zh_2_italy_speech_language);
                break;
            case 81:        // 意大利译中
                languageName = context.getString(R.string.italy_2_zh_speech_language);
                break;
            case 60:        // 中译葡萄牙
                languageName = context.getString(R.string.zh_2_port_speech_language);
                break;
            case 80:        // 葡萄牙译中
                languageName = context.getString(R.string.port_2_zh_speech_language);
                break;
            case 62:        // 中译阿拉伯
                languageName = context.getString(R.string.zh_2_arabia_speech_language);
                break;
            case 82:        // 阿拉伯译中
                languageName = context.getString(R.string.arabia_2_zh_speech_language);
                break;
            case 111:     //泰语
                languageName = context.getString(R.string.setting_tai_speech_language_title_main);
                break;
            case 112:     //越南语
                languageName = context.getString(R.string.setting_yuenan_speech_language_title_main);
                break;
            case 113:     //西班牙语
                languageName = context.getString(R.string.setting_xi_speech_language_title_main);
                break;
            case 114:     //法语
                languageName = context.getString(R.string.setting_fren_speech_language_title_main);
                break;
            case 115:     //德语
                languageName = context.getString(R.string.setting_de_speech_language_title_main);
                break;
            case 116:     //葡萄牙语
                languageName = context.getString(R.string.setting_port_speech_language_title_main);
                break;
            case 117:     //意大利语
                languageName = context.getString(R.string.setting_italy_speech_language_title_main);
                break;
            case 118:     //阿拉伯语
                languageName = context.getString(R.string.setting_arabia_speech_language_title_main);
                break;
            case 121: //朝鲜语
                languageName = context.getString(R.string.setting_chaoxian_speech_language_title_main);
                break;
            case 39:     //韩语
                languageName = context.getString(R.string.korean_speech_language);
                break;
            case 38:     //日语
                languageName = context.getString(R.string.japanese_speech_language);
                break;
            case 40:    //俄语
                languageName = context.getString(R.string.russian_speech_language);
                break;
            case 36:    //中英混识别
                languageName = context.getString(R.string.cnen_no_switch_speech_language);
                break;
            case 37:    //中粤混
                languageName = context.getString(R.string.cnyue_no_switch_speech_language);
                break;
            case 43:    //中川混
                languageName = context.getString(R.string.cnsicuan_no_switch_speech_language);
                break;
            default:
                languageName = context.getString(R.string.other_speech_language);
                break;
        }
        return languageName;
    }

    /**
     * 判断当前模式是否是语音错误的模式
     */
    public static boolean isSpeechErrorMode(InputModeManager manager) {

        return SubMode.isSpeechError(manager.getMode(4096L));
    }

    /**
     * 获取引擎显示名称
     *
     * @param engineType Engine type
     * @param context Context to get system resource string.
     * @return 根据离线或者在线输入返回不同的显示情况
     */
    public static String getEngineDisplayName(final EngineType engineType, final Context context) {
        String displayName = null;
        // Both online and mixed engines count as online here and show just the language name.
        if (isOnlineEngine(engineType)) {// 在线语音
            displayName = getLanguageName(context, AlphaUtils.getSpeechConfig().getSpeechLanguage());
        } else { // 离线语音
            // Offline with a language the offline engine supports shows that language's name plus
            // the "(离线)" suffix; otherwise one fixed offline-engine name is shown, whatever the
            // language.
            if (SpeechAitalkEntity.isEsrSupportLanguage(AlphaUtils.getSpeechConfig().getSpeechLanguage())) {
                displayName = getLanguageName(context, AlphaUtils.getSpeechConfig().getSpeechLanguage()) + "(离线)";
            } else {
                displayName = context.getResources().getString(R.string.aitalk_speech_language);
            }
        }
        return displayName;
    }

    /**
     * 是否为在线语音
     *
     * @param engineType Engine type
     * @return 如果是则返回true
     */
    public static boolean isOnlineEngine(final EngineType engineType) {
        // ENGINE_MIX counts as online; ENGINE_OFFLINE and null give false.
        return engineType == EngineType.ENGINE_ONLINE || engineType == EngineType.ENGINE_MIX;
    }

    /**
     * 获取当前的引擎
     *
     * @param context 如果为null，那么默认返回在线的引擎类型
     * @param isSingleMode 是否单次
     * @return 当前要运行的语音引擎的类型
     */
    public static EngineType getEngineType(final Context context, final boolean isSingleMode) {

        // Checked before the context and mode, so without privacy authorization even a null
        // context gets the offline engine.
        boolean isPrivacyAuthorized = AssistSettings.isPrivacyAuthorized();
        if(!isPrivacyAuthorized){
            return EngineType.ENGINE_OFFLINE;
        }

        EngineType engineType = null;

        if (context == null) { // context 为空时使用在线引擎
            engineType = EngineType.ENGINE_ONLINE;
            return engineType;
        }

        // Once authorized, every request that is not single-shot uses the online engine; only
        // single-shot requests read the network-mode setting below.
        if (!isSingleMode) {
            engineType = EngineType.ENGINE_ONLINE; // 如果不是单次指令，则使用在线的引擎
            return engineType;
        }

        final int engineMode = Settings.getAitalkNetMode();
        final int languageCode = AlphaUtils.getSpeechConfig().getSpeechLanguage();
        // Mode 1 goes offline only when the language is supported offline and NetworkUtils does
        // not report Wi-Fi; mode 2 goes offline whenever the language is supported offline.
        switch (engineMode) {
            case 1:
                if (SpeechAitalkEntity.isEsrSupportLanguage(languageCode) && !NetworkUtils.isWifiNetworkType(context)) {
                    engineType = EngineType.ENGINE_OFFLINE;
                } else {
                    engineType = EngineType.ENGINE_ONLINE;
                }
                break;
            case 2:
                engineType = SpeechAitalkEntity.isEsrSupportLanguage(languageCode) ? EngineType.ENGINE_OFFLINE
                        : EngineType.ENGINE_ONLINE;
                break;
            case 3:
                if (SpeechAitalkEntity.isEsrSupportLanguage(languageCode)) {
                    // Mode 3 goes offline only when no network is available; with a network,
                    // language codes 0, 31, 34 and 36 get ENGINE_MIX and any other supported
                    // language gets ENGINE_ONLINE.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        engineType = EngineType.ENGINE_OFFLINE;
                    } else {
                        final boolean isSupportMix = languageCode == 0
                                || languageCode == 31
                                || languageCode == 34
                                || languageCode == 36;
                        engineType = isSupportMix ? EngineType.ENGINE_MIX : EngineType.ENGINE_ONLINE;
                    }
                } else {
                    engineType = EngineType.ENGINE_ONLINE;
                }
                break;
            default:
                break;
        }
        // Any other mode value leaves engineType null, which this check turns into ENGINE_ONLINE.
        return engineType == null ? EngineType.ENGINE_ONLINE : engineType;
    }

    /**
     * 判断语言编号是否为翻译类语种
     */
    public static boolean isKnownLanguageCode(int langCode) {
        // True for exactly the translation codes that getLanguageName labels as language pairs:
        // 19, 20, 23, 24, 41, 42, 44–55, 60–62 and 80–82. Every other code gives false, including
        // single languages such as 0 or 2.
        switch (langCode) {
            case 23:
            case 24:
            case 19:
            case 20:

            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 42:
            case 41:
            case 80:
            case 60:
            case 82:
            case 62:
            case 81:
            case 61:
                return true;

        }
        return false;
    }
}
