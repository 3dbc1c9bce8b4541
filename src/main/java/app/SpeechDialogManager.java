/*
 * Builds and shows the speech-input dialogs of an input method: error tips, the language picker,
 * the speech settings panel, a microphone-permission prompt, the command guide and an
 * offline-update prompt. A recognition failure first goes through updateErrorState, which turns an
 * engine code into state, errorCode, errorMessage and errorHint. showErrorDialog then reads
 * errorCode to choose a dialog action, and onClick and onCancel act on the stored dialogAction and
 * recognizeConfig, so the calls must come in that order. Dialogs that open during speech pause it
 * through the controller unless stateHolder reports a pending send, and the closing paths call
 * controller.restoreSpeechStatus. Checkbox fields bound while the settings dialog is built are
 * read back when that dialog is confirmed.
 */
package app;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.common.util.OfflineSpeechDownloadLogUtils;
import com.iflytek.inputmethod.common.view.DownloadProgressButton;
import com.iflytek.inputmethod.common.view.dialog.DialogContentListHoverListener;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.dialog.GroupListDialogBean;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.depend.voiceassist.SpeechAboutUtil;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.speech.api.entity.RecognizeConfig;
import com.iflytek.inputmethod.widget.DialogHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * [用于展示语音相关的对话框]
 *
 */
public class SpeechDialogManager implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
        DialogContentListHoverListener {
    /**
     * Error category written by updateErrorState and read through getState. Every call first sets
     * 2, and branches that set nothing else leave it there. Otherwise 3 means unstable network or
     * a timeout, 4 means no network and 5 means a microphone failure.
     */
    private byte state;

    /**
     * Internal error class from updateErrorState, read by showErrorDialog. It starts at -10, the
     * same value the default branch assigns, so calling showErrorDialog before any error shows the
     * generic tip with action -1.
     */
    private int errorCode = -10;
    /**
     * Action chosen by showErrorDialog and read back in onClick when the positive button is
     * pressed. -1 selects no special settings page, so onClick falls through to voice feedback.
     */
    private int dialogAction = -1;

    /**
     * Mode recorded with the last error; it is passed to the tip dialog and to the voice feedback
     * launch.
     */
    private int speechMode;
    /**
     * Config recorded with the last error; onClick's default branch opens feedback with it.
     */
    private RecognizeConfig recognizeConfig;
    private String errorMessage;
    /**
     * Assigned by bindLongSpeech only when the long-speech row is shown; saveLongSpeechMode treats
     * null as no change.
     */
    CheckBox longSpeechCheckBox;

    private Context context;
    IImeShow imeShow;
    AiTalkManager controller;
    /**
     * Rebuilt on every showSpeechLanguageDialog-independent call to showSpeechSettingDialog; the
     * field holds the most recent instance.
     */
    Dialog settingDialog;

    /**
     * Read by saveMultiCandidate; when it is null nothing is saved.
     */
    private CheckBox multiCandidateCheckBox;
    /**
     * Assigned by bindVoiceAssist unless config 110226 is 2; read by saveVoiceAssistMode.
     */
    CheckBox voiceAssistCheckBox;
    /**
     * Assigned by whichever mmrec bind path runs with showClose true; saveMmrecSetting reads the
     * checkbox and the button replaces it while a download or update is offered.
     */
    CheckBox mmrecCheckBox;
    DownloadProgressButton mmrecDownloadButton;

    // 语音错误对话框
    private SpeechErrorDialog errorDialogHelper;
    /**
     * Recomputed at the start of each showSpeechSettingDialog; when true the voice-assist switch
     * is greyed out and its value is not saved.
     */
    boolean offlineSpeech;
    /**
     * Every branch of updateErrorState assigns a string here, with the empty string meaning there
     * is no hint to show.
     */
    private String errorHint = "";

    /**
     * Bound to the main looper in the constructor, so anything posted to it runs on the UI thread.
     */
    Handler handler;
    InputModeManager inputModeManager;
    ImeCoreService imeCoreService;

    /**
     * Optional; when it is null or not pending a send, opening the language picker, the settings
     * dialog or a paused command guide pauses speech first.
     */
    private SpaceSpeechController stateHolder;
    /**
     * Registered for key_voice_assist_switch in the constructor and removed only by
     * unregisterListener.
     */
    private OnOutConfigListener configListener = new ConfigChangeListener(this);
    private PermissionDialogManager listener;
    private PrivacyModeSelectDialogHelper privacyDialogHelper;
    /**
     * Whether the mmrec resource exists, refreshed each time the settings dialog is built;
     * saveMmrecSetting writes the enable preference only when it is true.
     */
    private boolean mmrecEnabled;

    /**
     * Static accessor for the private context, for helper listener objects that are handed this
     * manager.
     */
    public static Context getContext(SpeechDialogManager manager) {
        return manager.context;
    }

    /**
     * Wires the collaborators and builds the error dialog helper with the same context and
     * IImeShow. The settings listener registered at the end holds a reference to this manager
     * until unregisterListener runs, so that call is needed when the manager is discarded.
     */
    public SpeechDialogManager(Context context, IImeShow imeShow, ImeCoreService imeCoreService, AiTalkManager controller, InputModeManager inputModeManager) {
        this.context = context;
        this.imeShow = imeShow;
        this.controller = controller;
        this.imeCoreService = imeCoreService;
        this.inputModeManager = inputModeManager;
        this.errorDialogHelper = new SpeechErrorDialog(this.context, imeShow);
        this.handler = new Handler(Looper.getMainLooper());
        Settings.registerDataListener(Collections.singletonList("key_voice_assist_switch"), configListener);
    }

    /**
     * 根据引擎错误码计算错误状态、错误信息和提示
     */
    public void updateErrorState(int engineError, int mode, RecognizeConfig config) {
        // Mode and config are stored first because showErrorDialog and onClick read them after
        // this call returns.
        speechMode = mode;
        recognizeConfig = config;

        // Baseline state; the recognition, no-speech, command and mmrec groups below assign no
        // state, so they report 2.
        state = 2;

        // Each branch sets errorCode, errorMessage and errorHint together, so the three values
        // always describe the same error.
        switch (engineError) {
            case 10106:
            case 10107:
            case 10108:
            case 10109:
            case 10110:
            case 10111:
            case 10114:
            case 10116:
            case 10200:
            case 10201:
            case 10202:
            case 10203:
            case 10204:
            case 10205:
            case 10206:
            case 10207:
            case 10208:
            case 10209:
            case 10210:
            case 10211:
            case 10213:
            case 10214:
            case 10215:
            case 10407:
            case 10700:
            case 12502:
                // This group is reported as unstable network: state 3 with code -13, which
                // showErrorDialog maps to action 11.
                state = 3;
                errorCode = -13;
                errorMessage = context.getString(R.string.net_unstable);
                errorHint = "";
                break;

            case 10212:
            case 801009:
                // State 4 with code -16 is the same no-network result the connectivity checks
                // below fall into; showErrorDialog maps -16 to action 4, which onClick opens as
                // wireless settings.
                state = 4;
                errorCode = -16;
                errorMessage = context.getString(R.string.no_internet);
                errorHint = context.getString(R.string.go_set_internet);
                break;

            case 800011:
            case 800014:
            case 800016:
            case 800017:
                // No state is assigned here, so it stays 2; showErrorDialog maps -17 to action 10.
                errorCode = -17;
                errorMessage = context.getString(R.string.aitalk_rec_error);
                errorHint = context.getString(R.string.aitalk_rec_error_hint);
                break;

            case 10118:
            case 801007:
            case 801010:
            case 801019:
            case 801020:
            case 801021:
            case 801102:
            case 900012:
                // Code -15 leads to action 8 and carries no hint.
                errorCode = -15;
                errorMessage = context.getString(R.string.not_heard);
                errorHint = "";
                break;

            case 800001:
            case 801011:
            case 801012:
            case 801014:
            case 801015:
                // Microphone start failures: state 5 and code -11, which showErrorDialog maps to
                // action 3.
                state = 5;
                errorCode = -11;
                errorMessage = context.getString(R.string.mic_start_error);
                errorHint = context.getString(R.string.mic_start_error_hint);
                break;

            case 800004:
                // The meaning depends on connectivity at the moment of the error. With a network
                // it is reported as a timeout (state 2, code -14); without one it becomes the
                // no-network case (state 4, code -16) with a hint to open network settings.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    state = 2;
                    errorCode = -14;
                    errorMessage = context.getString(R.string.net_overtime);
                    errorHint = "";
                } else {
                    state = 4;
                    errorCode = -16;
                    errorMessage = context.getString(R.string.no_internet);
                    errorHint = context.getString(R.string.go_set_internet);
                }
                break;

            case 801013:
                // Same split as the previous code, except that the connected case reports state 3
                // instead of 2.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    state = 3;
                    errorCode = -14;
                    errorMessage = context.getString(R.string.net_overtime);
                    errorHint = "";
                } else {
                    state = 4;
                    errorCode = -16;
                    errorMessage = context.getString(R.string.no_internet);
                    errorHint = context.getString(R.string.go_set_internet);
                }
                break;

            case 801017:
                // A busy microphone also gets state 5 but code -12; showErrorDialog treats -11 and
                // -12 alike.
                state = 5;
                errorCode = -12;
                errorMessage = context.getString(R.string.mic_occupied);
                errorHint = context.getString(R.string.mic_occupied_hint);
                break;

            case 801022:
                state = 3;
                errorCode = -14;
                errorMessage = context.getString(R.string.net_overtime);
                errorHint = "";
                break;

            case 802100:
            case 802101:
            case 802102:
            case 802103:
            case 802104:
            case 802105:
            case 802106:
            case 5000017:
            case 5000019:
                // Code -9 makes showErrorDialog open the command guide instead of a tip dialog.
                errorCode = -9;
                errorMessage = context.getString(R.string.speech_command_error);
                errorHint = "";
                break;

            case 900001:
            case 900002:
            case 900003:
            case 900004:
            case 900005:
            case 900006:
            case 900007:
            case 900008:
            case 900009:
            case 900010:
            case 900011:
                // The three -19 branches share action 13 but differ in message and hint.
                errorCode = -19;
                errorMessage = context.getString(R.string.mmrec_funerr);
                errorHint = "";
                break;

            case 900111:
                errorCode = -19;
                errorMessage = context.getString(R.string.aitalk_rec_error);
                errorHint = context.getString(R.string.mmrec_rec_error_hint);
                break;

            case 900403:
                errorCode = -19;
                errorMessage = context.getString(R.string.speech_tip_msg_time_error);
                errorHint = "";
                break;

            case 1403000:
            case 5403000:
            case 7403000:
                // Same message as 900403 but code -18, which maps to action 12; onClick opens that
                // as the date settings page.
                errorCode = -18;
                errorMessage = context.getString(R.string.speech_tip_msg_time_error);
                errorHint = "";
                break;

            case 5000014:
            case 5000018:
                errorCode = -14;
                errorMessage = context.getString(R.string.net_overtime);
                errorHint = "";
                break;

            default:
                // Unlisted codes fall back to the timeout text with code -10, which
                // showErrorDialog maps to action -1.
                errorCode = -10;
                errorMessage = context.getString(R.string.net_overtime);
                errorHint = "";
                break;
        }

        // Runs after the switch, so it overrides whatever the switch chose while leaving state
        // untouched. For example 6000123 first hits the default branch (-10) and ends as -9. The
        // upper bound is exclusive, so 6999999 itself is not included.
        if (engineError >= 6000000 && engineError < 6999999) {

            // 该区间的错误码统一按命令错误处理
            errorCode = -9;
            errorMessage = context.getString(R.string.speech_command_error);
            errorHint = "";

        }
    }

    /**
     * 根据错误码显示语音提示
     */
    public boolean showErrorDialog() {
        // Maps errorCode to the action onClick reads later: -19→13, -18→12, -17→10, -16→4, -15→8,
        // -14 and -13→11, -12 and -11→3, -10→-1. The manager itself is passed as both the cancel
        // and the click listener, so every way of leaving the tip comes back into onCancel or
        // onClick.
        switch (errorCode) {
            case -19:
                dialogAction = 13;
                errorDialogHelper.showTipDialog(dialogAction, speechMode, this, this);
                break;
            case -18:
                dialogAction = 12;
                errorDialogHelper.showTipDialog(dialogAction, speechMode, this, this);
                break;
            case -17:
                dialogAction = 10;
                errorDialogHelper.showTipDialog(dialogAction, speechMode, this, this);
                break;
            case -16:
                dialogAction = 4;
                errorDialogHelper.showTipDialog(dialogAction, speechMode, this, this);
                break;
            case -15:
                dialogAction = 8;
                errorDialogHelper.showTipDialog(dialogAction, speechMode, this, this);
                break;
            case -14:
            case -13:
                dialogAction = 11;
                errorDialogHelper.showTipDialog(dialogAction, speechMode, this, this);
                break;
            //麦克风抢占处理
            case -12:
            case -11:
                dialogAction = 3;
                errorDialogHelper.showTipDialog(dialogAction, speechMode, this, this);
                break;
            case -10:
                dialogAction = -1;
                errorDialogHelper.showTipDialog(dialogAction, speechMode, this, this);
                break;
            case -9:
                // Command errors skip the tip dialog; false means the guide does not pause speech
                // again.
                showCommandGuide(false);
                break;

            default:
                // Any other code shows nothing and only releases the permission manager and
                // restores speech.
                dialogAction = -1;
                dismissAndNotify();
                break;
        }
        // Returns true on every path, whether or not a dialog was shown.
        return true;
    }

    /**
     * 显示语音语种选择对话框
     */
    public void showSpeechLanguageDialog() {

        // Recognition is paused while the picker is open unless a send is pending; the same guard
        // precedes the settings dialog and the command guide.
        if (stateHolder == null || !stateHolder.isPendingSend()) {
            refreshSpeechState();
        }

        List<String> speech_language_values;
        List<String> speech_language_names;

        // Current engine language, used as the fallback selection for both the dialect shortcut
        // and the translate shortcut.
        final int language = AlphaUtils.getSpeechConfig().getSpeechLanguage();

        // Top-level rows in display order: the Chinese row, the optional Chinese-English row,
        // shortcut rows for the last used dialect, minority, translate and foreign languages, then
        // the expandable groups.
        ArrayList<GroupListDialogBean> groupListBeans = new ArrayList<>();

        // 中文
        String title;
        String child_title;

        // Config 010179 equal to 1 decides both the title of the Chinese row and whether the
        // Chinese-English no-switch row with value 36 is added.
        boolean hasDiamensionDict = BlcConfig.getConfigValue("010179") == 1;
        if (hasDiamensionDict) {
            title = context.getString(R.string.setting_chinese_speech_language_title_main);
        } else {
            title = context.getString(R.string.setting_chinese_suixinshuo_speech_language_title_main);
        }

        GroupListDialogBean group0 = new GroupListDialogBean(title, 0, null);
        groupListBeans.add(group0);
        if (hasDiamensionDict) {
            // 中英文不切换
            boolean shown_cnen_superscript = RunConfig.isCnEnSuperscriptShowed();
            child_title = context.getString(R.string.setting_cnen_no_switch_speech_language_title_main);
            // The last argument marks the row with a superscript only until it has been shown
            // once; the flag is stored right after, so the next opening shows the row without it.
            GroupListDialogBean group =
                    new GroupListDialogBean(child_title, 36, null, !shown_cnen_superscript);
            groupListBeans.add(group);
            if (!shown_cnen_superscript) {
                RunConfig.setCnEnSuperscriptShowed(true);
            }
        }

        // 方言
        String[] speech_language_dev_entries = context.getResources().getStringArray(R.array.setting_speech_language_entry_child_dialect);
        String[] speech_language_dev_values = context.getResources().getStringArray(R.array.setting_speech_language_entries_child_dialect);

        //是否有粤语
        boolean hascnyue = BlcConfig.getConfigValue("010180") == 1;

        // The two resource arrays are paired by index: the first supplies the numeric values and
        // the second the display names. Both lists are copied into ArrayLists so rows can be
        // inserted below, and every insert goes into both lists at the same index to keep them
        // aligned.
        speech_language_values = new ArrayList<>(Arrays.asList(speech_language_dev_entries));
        speech_language_names = new ArrayList<>(Arrays.asList(speech_language_dev_values));
        //是否有粤语识别
        if (hascnyue) {
            //有粤语识别加上粤语
            speech_language_values.add(1, String.valueOf(37));
            speech_language_names.add(1, context.getString(R.string.setting_cnyue_no_switch_speech_language_title));
        }

        //判断是否有川语识别
        boolean hascnsicuan = BlcConfig.getConfigValue("010210") == 1;
        if (hascnsicuan) {
            //有川语识别加上川语
            int startIndex = hascnyue ? 2 : 1;
            // The Sichuan no-switch row goes right after the row whose name equals the Sichuan
            // title. If no row matches, it goes after startIndex: index 2 without Cantonese, index
            // 3 with Cantonese, which has already shifted the rows down by one. With Cantonese on
            // and the Sichuan title at index 4, the row lands at index 5.
            int salong_index = startIndex;
            for (int i = 0; i < speech_language_names.size(); i++) {
                if (context.getString(R.string.setting_sicuan_speech_language_title).equals(speech_language_names.get(i))) {
                    salong_index = i;
                    break;
                }
            }
            speech_language_values.add(salong_index + 1, String.valueOf(43));//川语不切换
            speech_language_names.add(salong_index + 1, context.getString(R.string.cnsicuan_no_switch_speech_language));
        }

        //方言类型
        int speechdialects = RunConfig.getInt("key_last_language_speech_dialects", -1);
        // A stored Cantonese choice (37) is reset to 1 when Cantonese is off, so the shortcut
        // never points at a row that was not added.
        if (speechdialects == 37 && !hascnyue) {
            RunConfig.setLastSpeechDialects(1);
            speechdialects = 1;
        }

        // The stored dialect wins, and -1 means none is stored, so the current language is tried
        // instead. Matching compares strings against the values list, so language 1 matches the
        // entry "1". A language absent from the dialect list, such as a translate value, leaves
        // the name null and adds no shortcut row.
        int selected_speech_language = speechdialects != -1 ? speechdialects : language;
        String selected_speech_value = String.valueOf(selected_speech_language);
        String selected_dialects_language = null;
        for (int i = 0; i < speech_language_values.size(); i++) {
            if (selected_speech_value.compareTo(speech_language_values.get(i)) == 0) {
                if (i < speech_language_names.size()) {
                    selected_dialects_language = speech_language_names.get(i);
                }
                break;
            }
        }

        //如果最新值与最后选择值不一样，更新最新值
        if (selected_speech_language != -1 && !TextUtils.isEmpty(selected_dialects_language)) {
            // The stored dialect is only seeded when none exists; an existing value is never
            // overwritten here.
            if (RunConfig.getInt("key_last_language_speech_dialects", -1) == -1) {
                RunConfig.setLastSpeechDialects(selected_speech_language);
            }
            GroupListDialogBean dialects_last_language_group = new GroupListDialogBean(selected_dialects_language, selected_speech_language, null);
            // Rows with value 1 carry extra value 35, both in this shortcut and in the dialect
            // group below.
            if (selected_speech_language == 1) {
                dialects_last_language_group.setExtraValue(35);
            }
            groupListBeans.add(dialects_last_language_group);
        }

        //两个集合长度相同，才添加方言列表
        ArrayList<GroupListDialogBean> dialects_languages = null;
        // Lists of different lengths leave dialects_languages null, which keeps the dialect group
        // out and makes toIntArray return an empty array. Every value must parse as an int, or
        // parseInt throws.
        if (speech_language_values.size() == speech_language_names.size()) {
            dialects_languages = new ArrayList<GroupListDialogBean>();
            for (int i = 0; i < speech_language_values.size(); i++) {
                int language_value = Integer.parseInt(speech_language_values.get(i));
                if (language_value == 1) {
                    String tempName = speech_language_names.get(i);
                    GroupListDialogBean group = new GroupListDialogBean(tempName, language_value, null);
                    group.setExtraValue(35);
                    dialects_languages.add(group);
                } else {
                    String tempName = speech_language_names.get(i);
                    GroupListDialogBean group = new GroupListDialogBean(tempName, language_value, null);
                    dialects_languages.add(group);
                }
            }
        }

        // 少数民族语言
        ArrayList<GroupListDialogBean> minorities_languages = new ArrayList<GroupListDialogBean>();
        // Last minority language, or -1 when none is stored; only the five values in the switch
        // below add a shortcut row.
        int minorities_last_language = RunConfig.getInt("key_last_language_speech_people", -1);

        title = context.getString(R.string.setting_tibetan_speech_language_title_main);
        GroupListDialogBean group_tibetan = new GroupListDialogBean(title, 103, null);

        title = context.getString(R.string.setting_wei_speech_language_title_main);
        GroupListDialogBean group_wei = new GroupListDialogBean(title, 104, null);

        title = context.getString(R.string.setting_yi_speech_language_title_main);
        GroupListDialogBean group_yi = new GroupListDialogBean(title, 105, null);

        title = context.getString(R.string.setting_zhuang_speech_language_title_main);
        GroupListDialogBean group_zhuang = new GroupListDialogBean(title, 120, null);

        title = context.getString(R.string.setting_chaoxian_speech_language_title_main);
        GroupListDialogBean group_chaoxian = new GroupListDialogBean(title, 121, null);

        // Tibetan and Uyghur shortcuts are added only while their config flags are on, so a stored
        // choice of a disabled language adds nothing. From here on hascnyue holds those flags, not
        // the Cantonese flag.
        switch (minorities_last_language) {
            case 103:
                hascnyue = BlcConfig.getConfigValue("010203") == 1;
                if (hascnyue) {
                    groupListBeans.add(group_tibetan);
                }
                break;
            case 104:
                hascnyue = BlcConfig.getConfigValue("010204") == 1;
                if (hascnyue) {
                    groupListBeans.add(group_wei);
                }
                break;
            case 105:
                groupListBeans.add(group_yi);
                break;
            case 120:
                groupListBeans.add(group_zhuang);
                break;
            case 121:
                groupListBeans.add(group_chaoxian);
                break;
        }

        //藏语
        hascnyue = BlcConfig.getConfigValue("010203") == 1;
        if (hascnyue) {
            minorities_languages.add(group_tibetan);
        }

        //维语
        hascnyue = BlcConfig.getConfigValue("010204") == 1;
        if (hascnyue) {
            minorities_languages.add(group_wei);
        }

        // Yi, Zhuang and Korean are always added, so the minority group is never empty.
        minorities_languages.add(group_yi);
        minorities_languages.add(group_zhuang);
        minorities_languages.add(group_chaoxian);

        // 翻译
        //是否隐藏中英互译
        boolean hasmaealg = BlcConfig.getConfigValue("110080") != 1;
        //是否隐藏中日、中韩互译
        boolean hasmajalg = BlcConfig.getConfigValue("010043") != 1;

        // Both flags are true when their config value is not 1, which means the matching pairs are
        // hidden. The translate group is built when at least one of them is shown, and it then
        // always includes the Chinese-to-other and other-to-Chinese pairs added after the two
        // conditional blocks.
        GroupListDialogBean GroupListDialogBean_translate = null;

        if (!hasmaealg || !hasmajalg) {
            //群组对象
            GroupListDialogBean_translate = new GroupListDialogBean();
            title = context.getString(R.string.setting_translate_speech_language_title_main);
            GroupListDialogBean_translate.setName(title);
            // A value of -1 marks a header that has no language value of its own.
            GroupListDialogBean_translate.setValue(-1);
            //群组对象的孩子对象
            GroupListDialogBean_translate.setChildList(new ArrayList<>());

            if (!hasmaealg) {
                //孩子对象
                title = context.getString(R.string.setting_zh_2_en_speech_language_title_main);
                GroupListDialogBean group = new GroupListDialogBean(title, 19, null);
                GroupListDialogBean_translate.getChildList().add(group);

                //孩子对象
                title = context.getString(R.string.setting_en_2_zh_speech_language_title_main);
                GroupListDialogBean group2 = new GroupListDialogBean(title, 20, null);
                GroupListDialogBean_translate.getChildList().add(group2);
            }

            //增加日语，日译中
            if (!hasmajalg) {
                //孩子对象
                title = context.getString(R.string.setting_zh_2_jp_speech_language_title_main);
                GroupListDialogBean group = new GroupListDialogBean(title, 23, null);
                GroupListDialogBean_translate.getChildList().add(group);

                //孩子对象
                title = context.getString(R.string.setting_ja_2_zh_speech_language_title_main);
                GroupListDialogBean group2 = new GroupListDialogBean(title, 42, null);
                GroupListDialogBean_translate.getChildList().add(group2);

                //英文->韩文
                title = context.getString(R.string.setting_en_2_kr_speech_language_title_main);
                GroupListDialogBean group_eng_new = new GroupListDialogBean(title, 24, null);
                GroupListDialogBean_translate.getChildList().add(group_eng_new);

                //韩文->中文
                String temp = context.getString(R.string.setting_ko_2_zh_speech_language_title_main);
                GroupListDialogBean group_ko_2_zh = new GroupListDialogBean(temp, 41, null);
                GroupListDialogBean_translate.getChildList().add(group_ko_2_zh);
            }

            //增加汉译泰
            title = context.getString(R.string.setting_zh_2_th_speech_language_title_main);
            GroupListDialogBean group3 = new GroupListDialogBean(title, 44, null);
            GroupListDialogBean_translate.getChildList().add(group3);

            //增加汉译越
            title = context.getString(R.string.setting_zh_2_vi_speech_language_title_main);
            GroupListDialogBean group4 = new GroupListDialogBean(title, 45, null);
            GroupListDialogBean_translate.getChildList().add(group4);

            //增加汉译西
            title = context.getString(R.string.setting_zh_2_es_speech_language_title_main);
            GroupListDialogBean group5 = new GroupListDialogBean(title, 46, null);
            GroupListDialogBean_translate.getChildList().add(group5);

            //增加汉译法
            title = context.getString(R.string.setting_zh_2_fr_speech_language_title_main);
            GroupListDialogBean group6 = new GroupListDialogBean(title, 47, null);
            GroupListDialogBean_translate.getChildList().add(group6);

            //增加汉译德
            title = context.getString(R.string.setting_zh_2_de_speech_language_title_main);
            GroupListDialogBean group_zh_2_de = new GroupListDialogBean(title, 48, null);
            GroupListDialogBean_translate.getChildList().add(group_zh_2_de);

            //增加汉译俄语
            title = context.getString(R.string.setting_zh_2_ru_speech_language_title_main);
            GroupListDialogBean group_zh_2_ru = new GroupListDialogBean(title, 49, null);
            GroupListDialogBean_translate.getChildList().add(group_zh_2_ru);

            //增加汉译葡萄牙
            title = context.getString(R.string.setting_zh_2_port_speech_language_title_main);
            GroupListDialogBean group_zh_2_port = new GroupListDialogBean(title, 60, null);
            GroupListDialogBean_translate.getChildList().add(group_zh_2_port);

            //增加汉译意大利
            title = context.getString(R.string.setting_zh_2_italy_speech_language_title_main);
            GroupListDialogBean group_zh_2_italy = new GroupListDialogBean(title, 61, null);
            GroupListDialogBean_translate.getChildList().add(group_zh_2_italy);

            //增加汉译阿拉伯
            title = context.getString(R.string.setting_zh_2_arabia_speech_language_title_main);
            GroupListDialogBean group_zh_2_arabia = new GroupListDialogBean(title, 62, null);
            GroupListDialogBean_translate.getChildList().add(group_zh_2_arabia);

            //增加泰译中
            title = context.getString(R.string.setting_th_2_zh_speech_language_title_main);
            GroupListDialogBean group_th_2_zh = new GroupListDialogBean(title, 50, null);
            GroupListDialogBean_translate.getChildList().add(group_th_2_zh);

            //增加越译中
            title = context.getString(R.string.setting_vi_2_zh_speech_language_title_main);
            GroupListDialogBean group_vi_2_zh = new GroupListDialogBean(title, 51, null);
            GroupListDialogBean_translate.getChildList().add(group_vi_2_zh);

            //增加西译中
            title = context.getString(R.string.setting_es_2_zh_speech_language_title_main);
            GroupListDialogBean group_es_2_zh = new GroupListDialogBean(title, 52, null);
            GroupListDialogBean_translate.getChildList().add(group_es_2_zh);

            //增加法译中
            title = context.getString(R.string.setting_fr_2_zh_speech_language_title_main);
            GroupListDialogBean group_fr_2_zh = new GroupListDialogBean(title, 53, null);
            GroupListDialogBean_translate.getChildList().add(group_fr_2_zh);

            //增加德译中
            title = context.getString(R.string.setting_de_2_zh_speech_language_title_main);
            GroupListDialogBean group_de_2_zh = new GroupListDialogBean(title, 54, null);
            GroupListDialogBean_translate.getChildList().add(group_de_2_zh);

            //增加俄译中
            title = context.getString(R.string.setting_ru_2_zh_speech_language_title_main);
            GroupListDialogBean group_ru_2_zh = new GroupListDialogBean(title, 55, null);
            GroupListDialogBean_translate.getChildList().add(group_ru_2_zh);


            //增加葡萄牙译中
            title = context.getString(R.string.setting_port_2_zh_speech_language_title_main);
            GroupListDialogBean group_port_2_zh = new GroupListDialogBean(title, 80, null);
            GroupListDialogBean_translate.getChildList().add(group_port_2_zh);

            //增加意大利译中
            title = context.getString(R.string.setting_italy_2_zh_speech_language_title_main);
            GroupListDialogBean group_italy_2_zh = new GroupListDialogBean(title, 81, null);
            GroupListDialogBean_translate.getChildList().add(group_italy_2_zh);

            //增加阿拉伯译中
            title = context.getString(R.string.setting_arabia_2_zh_speech_language_title_main);
            GroupListDialogBean group_arabia_2_zh = new GroupListDialogBean(title, 82, null);
            GroupListDialogBean_translate.getChildList().add(group_arabia_2_zh);

        }

        //主界面选取的最新的语音语种
        if (GroupListDialogBean_translate != null) {
            //上次选择的翻译语言
            int speech_translate_language = RunConfig.getInt("key_last_language_speech_translate", -1);
            // Stored translate choice, or the current language when none is stored. Pairs 19 and
            // 20 count only while the Chinese-English flag shows them, and 23, 42, 24 and 41 only
            // while the other flag does; the rest always match. A value outside the switch, such
            // as a plain dialect value, leaves the name null and adds no shortcut.
            speech_translate_language = speech_translate_language != -1 ? speech_translate_language : language;

            String selected_translate_language = null;

            switch (speech_translate_language) {
                case 23:
                    if (hasmajalg) {
                        break;
                    }
                    // 汉译日
                    selected_translate_language = context.getString(R.string.setting_zh_2_jp_speech_language_title_main);
                    break;
                case 42:
                    if (hasmajalg) {
                        break;
                    }
                    // 日译中
                    selected_translate_language = context.getString(R.string.setting_ja_2_zh_speech_language_title_main);
                    break;
                case 19:
                    if (hasmaealg) {
                        break;
                    }
                    {
                        // 中译英
                        selected_translate_language =
                                context.getString(R.string.setting_zh_2_en_speech_language_title_main);
                    }
                    break;
                case 20:
                    if (hasmaealg) {
                        break;
                    }
                    {
                        // 英译中
                        selected_translate_language =
                                context.getString(R.string.setting_en_2_zh_speech_language_title_main);
                    }
                    break;

                case 24:
                    if (hasmajalg) {
                        break;
                    }
                    // 英译韩
                    selected_translate_language = context.getString(R.string.setting_en_2_kr_speech_language_title_main);
                    break;
                case 41:
                    if (hasmajalg) {
                        break;
                    }
                    // 韩译中
                    selected_translate_language = context.getString(R.string.setting_ko_2_zh_speech_language_title_main);
                    break;

                case 44:
                    //汉译泰
                    selected_translate_language = context.getString(R.string.setting_zh_2_th_speech_language_title_main);
                    break;
                case 45:
                    //汉译越
                    selected_translate_language = context.getString(R.string.setting_zh_2_vi_speech_language_title_main);
                    break;
                case 46:
                    //汉译西
                    selected_translate_language = context.getString(R.string.setting_zh_2_es_speech_language_title_main);
                    break;
                case 47:
                    //汉译法
                    selected_translate_language = context.getString(R.string.setting_zh_2_fr_speech_language_title_main);
                    break;
                case 48:
                    //汉译德
                    selected_translate_language = context.getString(R.string.setting_zh_2_de_speech_language_title_main);
                    break;
                case 49:
                    //汉译俄
                    selected_translate_language = context.getString(R.string.setting_zh_2_ru_speech_language_title_main);
                    break;

                //汉译葡萄牙
                case 60:
                    selected_translate_language = context.getString(R.string.setting_zh_2_port_speech_language_title_main);
                    break;
                case 61:
                    //汉译意大利
                    selected_translate_language = context.getString(R.string.setting_zh_2_italy_speech_language_title_main);
                    break;
                case 62:
                    //汉译阿拉伯
                    selected_translate_language = context.getString(R.string.setting_zh_2_arabia_speech_language_title_main);
                    break;

                //泰译中
                case 50:
                    selected_translate_language = context.getString(R.string.setting_th_2_zh_speech_language_title_main);
                    break;
                case 51:
                    //越译中
                    selected_translate_language = context.getString(R.string.setting_vi_2_zh_speech_language_title_main);
                    break;
                case 52:
                    //西译中
                    selected_translate_language = context.getString(R.string.setting_es_2_zh_speech_language_title_main);
                    break;
                case 53:
                    //法译中
                    selected_translate_language = context.getString(R.string.setting_fr_2_zh_speech_language_title_main);
                    break;
                case 54:
                    //德译中
                    selected_translate_language = context.getString(R.string.setting_de_2_zh_speech_language_title_main);
                    break;

                case 55:
                    //俄译中
                    selected_translate_language = context.getString(R.string.setting_ru_2_zh_speech_language_title_main);
                    break;

                //葡萄牙译中
                case 80:
                    selected_translate_language = context.getString(R.string.setting_port_2_zh_speech_language_title_main);
                    break;
                case 81:
                    //意大利译中
                    selected_translate_language = context.getString(R.string.setting_italy_2_zh_speech_language_title_main);
                    break;
                case 82:
                    //阿拉伯译中
                    selected_translate_language = context.getString(R.string.setting_arabia_2_zh_speech_language_title_main);
                    break;
            }
            //如果最新值与最后选择值不一样，更新最新值
            if (speech_translate_language != -1 && !TextUtils.isEmpty(selected_translate_language)) {
                // The stored translate choice is only seeded when none was stored before.
                if (RunConfig.getInt("key_last_language_speech_translate", -1) == -1) {
                    RunConfig.setInt("key_last_language_speech_translate", speech_translate_language);
                }

                GroupListDialogBean translate_last_language_group =
                        new GroupListDialogBean(selected_translate_language, speech_translate_language, null);
                groupListBeans.add(translate_last_language_group);
            }
        }

        // Twelve foreign rows; each object is shared between this group and the shortcut row
        // chosen below.
        ArrayList<GroupListDialogBean> foreign_languages = new ArrayList<GroupListDialogBean>();

        title = context.getString(R.string.setting_english_speech_language_title_main);
        GroupListDialogBean group_english = new GroupListDialogBean(title, 2, null);

        title = context.getString(R.string.setting_japanese_speech_language_title_main);
        GroupListDialogBean group_japanese = new GroupListDialogBean(title, 38, null);

        title = context.getString(R.string.setting_korean_speech_language_title_main);
        GroupListDialogBean group_korean = new GroupListDialogBean(title, 39, null);

        //依次增加泰，越，西，法，德，俄,葡萄牙，意大利，阿拉伯
        title = context.getString(R.string.setting_tai_speech_language_title_main);
        GroupListDialogBean group_tai = new GroupListDialogBean(title, 111, null);

        title = context.getString(R.string.setting_yuenan_speech_language_title_main);
        GroupListDialogBean group_yuenan = new GroupListDialogBean(title, 112, null);

        title = context.getString(R.string.setting_xi_speech_language_title_main);
        GroupListDialogBean group_xi = new GroupListDialogBean(title, 113, null);

        title = context.getString(R.string.setting_fren_speech_language_title_main);
        GroupListDialogBean group_fren = new GroupListDialogBean(title, 114, null);

        title = context.getString(R.string.setting_de_speech_language_title_main);
        GroupListDialogBean group_de = new GroupListDialogBean(title, 115, null);

        title = context.getString(R.string.setting_russian_speech_language_title_main);
        GroupListDialogBean group_russian = new GroupListDialogBean(title, 40, null);

        //增加葡萄牙
        title = context.getString(R.string.setting_port_speech_language_title_main);
        GroupListDialogBean group_port = new GroupListDialogBean(title, 116, null);

        //增加意大利
        title = context.getString(R.string.setting_italy_speech_language_title_main);
        GroupListDialogBean group_italy = new GroupListDialogBean(title, 117, null);

        //增加阿拉伯
        title = context.getString(R.string.setting_arabia_speech_language_title_main);
        GroupListDialogBean group_arabia = new GroupListDialogBean(title, 118, null);

        foreign_languages.add(group_english);
        foreign_languages.add(group_japanese);
        foreign_languages.add(group_korean);
        foreign_languages.add(group_tai);
        foreign_languages.add(group_yuenan);
        foreign_languages.add(group_xi);
        foreign_languages.add(group_fren);
        foreign_languages.add(group_de);
        foreign_languages.add(group_russian);
        foreign_languages.add(group_port);
        foreign_languages.add(group_italy);
        foreign_languages.add(group_arabia);

        //读取最新的
        int foreign_last_language = RunConfig.getInt("key_last_language_speech_foreign", -1);
        // Adds the last used foreign language as a shortcut row; -1 or any value outside the
        // twelve listed adds nothing.
        switch (foreign_last_language) {
            case 2:
                groupListBeans.add(group_english);
                break;
            case 38:
                groupListBeans.add(group_japanese);
                break;
            case 39:
                groupListBeans.add(group_korean);
                break;
            case 40:
                groupListBeans.add(group_russian);
                break;
            case 111:
                groupListBeans.add(group_tai);
                break;
            case 112:
                groupListBeans.add(group_yuenan);
                break;

            case 113:
                groupListBeans.add(group_xi);
                break;
            case 114:
                groupListBeans.add(group_fren);
                break;


            case 115:
                groupListBeans.add(group_de);
                break;
            case 116:
                groupListBeans.add(group_port);
                break;

            case 117:
                groupListBeans.add(group_italy);
                break;

            case 118:
                groupListBeans.add(group_arabia);
                break;


        }

        // The dialect group is added only when the paired lists matched and contain at least one
        // entry.
        if (dialects_languages != null && speech_language_values.size() > 0) {
            title = context.getString(R.string.setting_dialect_speech_language_title_main);
            GroupListDialogBean gp_dialect = new GroupListDialogBean(title, -1, dialects_languages);
            gp_dialect.setSum(23);
            groupListBeans.add(gp_dialect);
        }

        // Always true here, since three minority rows are added unconditionally.
        if (minorities_languages.size() > 0) {
            title = context.getString(R.string.setting_peoples_speech_language_title_main);
            GroupListDialogBean gp = new GroupListDialogBean(title, -1, minorities_languages);
            groupListBeans.add(gp);
        }
        //一个有效的翻译列表内容
        if (GroupListDialogBean_translate != null) {
            // A brand row is appended to the translate group only with privacy authorization and
            // config 010219 equal to 1.
            if (AssistSettings.isPrivacyAuthorized() && BlcConfig.getConfigValue("010219") == 1) {
                GroupListDialogBean brandBean = new GroupListDialogBean();
                // 品牌文案：云端配置为 URL 编码后的 Base64 文本，未配置时使用默认文案
                String brandConfig = BlcConfig.getConfigValueString("300031");
                String brandText;
                if (TextUtils.isEmpty(brandConfig)) {
                    brandText = context.getString(R.string.translate_brand_text_default);
                } else {
                    // The single-argument URLDecoder.decode and new String(byte[]) both use the
                    // platform default charset.
                    byte[] brandBytes = Base64.decode(URLDecoder.decode(brandConfig).getBytes(), Base64.NO_WRAP);
                    brandText = new String(brandBytes);
                }
                brandBean.setAdType(new TranslateBrandAd(this, 1, brandText));
                brandBean.setValue(-1);
                GroupListDialogBean_translate.getChildList().add(brandBean);
                // The sum leaves out the brand row and counts only the language pairs, but
                // toIntArray below still includes the brand row's value -1 in the translate array.
                GroupListDialogBean_translate.setSum(GroupListDialogBean_translate.getChildList().size() - 1);
            }
            groupListBeans.add(GroupListDialogBean_translate);
        }

        title = context.getString(R.string.setting_foreign_speech_language_title_main);
        GroupListDialogBean gp_foreign = new GroupListDialogBean(title, -1, foreign_languages);
        groupListBeans.add(gp_foreign);

        // 统计：设置面板语音语种被点开的次数
        boolean isNewDcs = BlcConfig.getConfigValue("010105") == 1 && !PhoneInfoUtils.isLandscape(context);
        // Statistics are off without privacy authorization, whatever the config says; the same
        // flag goes to the dialog.
        if (!AssistSettings.isPrivacyAuthorized()) {
            isNewDcs = false;
        }
        if (isNewDcs)
            LogAgent.collectStatLog("1435", 1);
        // Value arrays for each child group; a null or empty list yields an empty array, so a
        // missing translate group contributes zero.
        int[] child_numbers_dialect = toIntArray(dialects_languages);
        int[] child_numbers_mino = toIntArray(minorities_languages);
        int[] child_translates = toIntArray(GroupListDialogBean_translate == null ? null : GroupListDialogBean_translate.getChildList());
        int[] foreign_lan = toIntArray(foreign_languages);

        // Stores the total number of child rows. With 10 dialect rows, 5 minority rows, no
        // translate group and 12 foreign rows the stored value is 27.
        RunConfig.setLastSpeechLanguageTotalCount(
                child_numbers_dialect.length +
                        child_numbers_mino.length +
                        child_translates.length +
                        foreign_lan.length);
        // The holder gets the per-group value arrays to resolve taps. The manager itself goes last
        // as the hover listener, so hovered rows are announced through onContentListHover.
        errorDialogHelper.showLanguageDialog(groupListBeans, new LanguageItemsHolder(this, child_translates, child_numbers_dialect,
                foreign_lan, child_numbers_mino), new DialogCancelAction(this), new DialogDismissAction(this),
                PackageUtils.getAppPackageName(imeCoreService.getEditorInfo()), isNewDcs, new DialogCompleteAction(this), this);

    }

    /**
     * 语音语种选择
     */
    void onSpeechLanguageSelected(DialogInterface dialog, int item) {
        // The dialog is dismissed first, then item is compared with the language that is still
        // active before any change.
        dialog.dismiss();

        int language = AlphaUtils.getSpeechConfig().getSpeechLanguage();
        int language_type = 0;

        // A different language resets the toast counter. Outside speech-keyboard mode the d_mand
        // log records 1 for a change and 0 for picking the current language again.
        if (item != language) {
            // 归零计数
            RunConfig.setSpeechLanguageToastCount(0);
            if (!inputModeManager.isSpeechKeyboardMode()) {
                StatCollector.collectOpLog("FT34003", "d_mand", "1");
            }
        } else if (!inputModeManager.isSpeechKeyboardMode()) {
            StatCollector.collectOpLog("FT34003", "d_mand", "0");
        }

        // Item 10000 is not applied as a language. Any other item is set, and when it differs from
        // the active language, a flag records that the language changed during translation.
        if (item != 10000) {
            if (item != AlphaUtils.getSpeechConfig().getSpeechLanguage()) {
                Settings.setSpeechLanChangedInTranlateWorking(true);
            }
            AlphaUtils.setSpeechLanguage(item);
        }

        String language_type_op = null;
        // Translate items map to an op-log code and a translate mode: 20 gives op "2" and mode 1,
        // while 19 gives op "1" with mode 0. Items not listed, such as 2, end with mode -1 and
        // skip both the log and the mode change.
        switch (item) {
            case 19:
                // 中译英
                language_type_op = "1";
                break;
            case 20:
                // 英译中
                language_type_op = "2";
                language_type = 1;
                break;
            case 23:
                language_type_op = "4";
                language_type = 2;
                break;
            case 24:
                language_type_op = "3";
                language_type = 3;
                break;
            case 41:
                language_type_op = "5";
                language_type = 11;
                break;
            case 42:
                language_type_op = "6";
                language_type = 10;
                break;

            //汉译其他语言
            case 44:
                language_type_op = "7";
                language_type = 4;
                break;
            case 45:
                language_type_op = "8";
                language_type = 5;
                break;
            case 46:
                language_type_op = "9";
                language_type = 6;
                break;
            case 47:
                language_type_op = "10";
                language_type = 7;
                break;

            //其他语言译中
            case 50:
                language_type_op = "13";
                language_type = 12;
                break;
            case 51:
                language_type_op = "14";
                language_type = 13;
                break;
            case 52:
                language_type_op = "15";
                language_type = 14;
                break;
            case 53:
                language_type_op = "16";
                language_type = 15;
                break;
            case 54:
                language_type_op = "17";
                language_type = 16;
                break;
            case 55:
                language_type_op = "18";
                language_type = 17;
                break;
            case 60:
                language_type_op = "22";
                language_type = 18;
                break;
            case 61:
                language_type_op = "23";
                language_type = 19;
                break;
            case 62:
                language_type_op = "24";
                language_type = 20;
                break;
            case 80:
                language_type_op = "19";
                language_type = 21;
                break;
            case 81:
                language_type_op = "20";
                language_type = 22;
                break;
            case 82:
                language_type_op = "21";
                language_type = 23;
                break;
            default:
                language_type = -1;
                break;
        }

        // The op log is written for every listed translate item, but the mode is applied only
        // while the controller reports text-translate.
        if (language_type_op != null && language_type != -1) {
            LoggerHelper.collectOpLog("FT71001", "d_translate", language_type_op);
            if (controller.isTextTranslate()) {
                Settings.setTranslateMode(language_type);
            }
        }

        // Speech is restored on every path, resuming what the picker paused.
        if (controller != null) {
            controller.restoreSpeechStatus(true);
        }
    }

    /**
     * Linear search; a null array throws inside the try and is reported as not found.
     */
    private boolean containsValue(int[] values, int value) {
        try {
            for (int i : values) {
                if (i == value) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignored
        }
        return false;
    }

    /**
     * UTF-8 URL decoding that returns null instead of throwing on malformed input.
     */
    private String decodeUrl(String string) {
        try {
            return URLDecoder.decode(string, "UTF-8");
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    /**
     * 录音权限提示对话框
     */
    public void showMicPermissionDialog() {
        // Single-button dialog. Confirm and cancel go to separate helper objects that receive this
        // manager, and the dialog is shown through IImeShow rather than directly.
        Dialog dialog = DialogHelper.createSingleBtnDialog(context,
                context.getString(R.string.speech_record_permission_title),
                context.getString(R.string.speech_record_permission_content),
                new MicPermissionConfirm(this),
                context.getString(R.string.speech_record_permission_btn_text));
        dialog.setOnCancelListener(new MicPermissionCancel(this));
        imeShow.showDialog(dialog);
    }

    /**
     * 语音设置对话框
     */
    public void showSpeechSettingDialog() {
        // The fields are copied to locals, and the method returns early if either is null, so
        // nothing is inflated without a host.
        Context context = this.context;
        IImeShow imeShow = this.imeShow;
        if (context == null || imeShow == null) {
            return;
        }

        // Read before binding, because bindVoiceAssist uses it to grey out the switch and
        // saveVoiceAssistMode uses it to skip saving.
        offlineSpeech = SpeechAboutUtil.isOfflineSpeechDisableVoiceAssist(context);

        if (stateHolder == null || !stateHolder.isPendingSend()) {
            refreshSpeechState();
        }

        View settingsView = LayoutInflater.from(context).inflate(R.layout.speech_setting_dialog_content, null);
        TextView moreSummary = (TextView) settingsView.findViewById(R.id.speech_setting_dialog_more_summary);
        // The channel decides which summary text the More row shows.
        if (Settings.isGoogleChannel()) {
            moreSummary.setText(R.string.speech_setting_more_summary_google);
        } else {
            moreSummary.setText(R.string.speech_setting_more_summary);
        }
        // The dialog must exist before bindUserCorrection, which hands it to the correction click
        // handler.
        settingDialog = DialogUtils.createCustomDialog(this.context, context.getString(R.string.speech_setting_title),
                settingsView, context.getString(R.string.candidate_text_tip_confirm),
                new SettingDialogConfirm(this), null, null);
        // The bind calls assign the checkbox fields that onSettingDialogConfirm reads, so they
        // must run before the dialog is shown.
        bindUserCorrection(settingsView, settingDialog);
        bindLongSpeech(settingsView);
        bindVoiceAssist(settingsView);
        bindMmrecSection(settingsView);
        RelativeLayout moreLayout = (RelativeLayout) settingsView.findViewById(R.id.speech_setting_more);
        if (moreLayout != null) {
            moreLayout.setOnClickListener(new SettingClickListener(this));
        }
        // Cancel goes through its own listener, separate from the confirm button.
        settingDialog.setOnCancelListener(new SettingCancelListener(this));
        imeShow.showDialog(settingDialog);

        // Opening the panel is logged only outside speech-keyboard mode.
        if (!inputModeManager.isSpeechKeyboardMode()) {
            LoggerHelper.collectOpLogRt("FT25019", "d_click", "0");
        }
    }

    /**
     * 语音设置对话框确认
     */
    void onSettingDialogConfirm(DialogInterface dialog, int item) {
        // Computed before the null check. restart is false while a send is pending, which stops a
        // long-speech change from switching the engine right away.
        boolean restart = stateHolder == null || !stateHolder.isPendingSend();
        if (dialog == null) {
            return;
        }
        dialog.dismiss();

        //长语音
        if (controller != null && !saveLongSpeechMode(restart)) {
            // When the long-speech change did not go through switchLongSpeech (no change, no
            // restart, or a failed switch), speech is restored with false; a successful switch
            // skips this. The other settings are saved in either case.
            controller.restoreSpeechStatus(false);
        }
        //多候选选项设置
        saveMultiCandidate();
        //语音助手选项设置
        saveVoiceAssistMode();
        //离线语音设置
        saveMmrecSetting();
    }

    /**
     * Returns true only when the box changed the stored mode, both managers exist, restart is true
     * and switchLongSpeech succeeds. The new mode is stored before the manager and restart checks,
     * so it persists even when false is returned. For example, with the mode stored off, the box
     * checked and a send pending, the mode is saved as on and the result is false.
     */
    private boolean saveLongSpeechMode(boolean restart) {
        if (longSpeechCheckBox == null) {
            return false;
        }
        boolean enableLongSpeech = longSpeechCheckBox.isChecked();
        //相等，说明没有变化
        if (Settings.isLongSpeechMode() == enableLongSpeech) {
            return false;
        }
        Settings.setLongSpeechMode(enableLongSpeech);
        if (inputModeManager == null || controller == null) {
            return false;
        }
        if (!restart) {
            return false;
        }
        // The stored keyboard mode tells the controller which input mode to switch in.
        boolean speechInputMode = Settings.isSpeechKeyboardMode();
        return controller.switchLongSpeech(speechInputMode);
    }

    /**
     * Persists the box only when voice assist is supported and offline speech does not block it;
     * the same conditions make the box clickable in bindVoiceAssist.
     */
    private void saveVoiceAssistMode() {
        if (voiceAssistCheckBox == null) {
            return;
        }
        boolean enableVoiceAssist = voiceAssistCheckBox.isChecked();
        //以下为可设置的情况
        if (isSupported() && !offlineSpeech) {
            Settings.setVoiceAssistdMode(enableVoiceAssist);
        }
    }

    /**
     * A null box means the option was never bound, and then nothing is saved.
     */
    private void saveMultiCandidate() {
        if (multiCandidateCheckBox == null) {
            return;
        }
        boolean enableMultiCandidate = multiCandidateCheckBox.isChecked();
        //仅当前语种为 0 时保存
        if (AlphaUtils.getSpeechConfig().getSpeechLanguage() == 0) {
            Settings.setSpeechMultiCanidate(enableMultiCandidate);
        }
    }

    /**
     * Skips when the box is missing or not visible. The preference is written only when the
     * resource exists, but unchecking the box kills the separate mmrec process whenever its pid is
     * positive, so an off choice takes effect at once.
     */
    private void saveMmrecSetting() {
        if (mmrecCheckBox == null || (mmrecCheckBox != null && mmrecCheckBox.getVisibility() != View.VISIBLE)) {
            return;
        }
        boolean enableMmrecSetting = mmrecCheckBox.isChecked();
        if (mmrecEnabled) {
            RunConfig.setMMrecSpeechEnable(enableMmrecSetting);
        }
        if (!enableMmrecSetting) {
            int pid = PackageUtils.getPid(context.getApplicationContext(), "com.iflytek.inputmethod.mmrec");
            if (pid > 0) {
                android.os.Process.killProcess(pid);
            }
        }
    }

    /**
     * The correction entry is shown only when config 010046 is 1; it is then retitled and given a
     * click handler that receives the settings dialog. Otherwise the entry is hidden.
     */
    private void bindUserCorrection(View settingsView, Dialog settingDialog) {
        if (settingsView == null || settingDialog == null) {
            return;
        }
        View userDefinedTabView = settingsView.findViewById(R.id.speech_setting_user_correction);
        if (userDefinedTabView == null) {
            return;
        }
        //开关根据云端配置控制
        boolean show = BlcConfig.getConfigValue("010046") == 1;
        if (show) {
            TextView correction_title = (TextView) userDefinedTabView.findViewById(R.id.speech_setting_more_title);
            TextView correction_summary = (TextView) userDefinedTabView.findViewById(R.id.speech_setting_more_summary);
            if (correction_title != null) {
                correction_title.setText(R.string.speech_smart_title);
            }
            if (correction_summary != null) {
                correction_summary.setText(context.getString(R.string.speech_smart_summary));
            }
            //点击事件
            userDefinedTabView.setOnClickListener(new UserCorrectionClick(this, settingDialog));
        } else {
            userDefinedTabView.setVisibility(View.GONE);
        }
    }

    /**
     * The row is visible only when config 010058 is 1. The box then starts from the stored mode
     * and the whole row is clickable. When the row is hidden, the field is not reassigned here.
     */
    private void bindLongSpeech(View settingsView) {
        if (settingsView == null) {
            return;
        }
        View longSpeechView = settingsView.findViewById(R.id.speech_long);
        if (longSpeechView == null) {
            return;
        }
        if (BlcConfig.getConfigValue("010058") == 1) {
            //可见
            longSpeechView.setVisibility(View.VISIBLE);
            TextView longSpeechTitleTv = (TextView) longSpeechView.findViewById(R.id.speech_setting_item_title);
            TextView longSpeechSummaryTv = (TextView) longSpeechView.findViewById(R.id.speech_setting_item_summary);
            longSpeechCheckBox = (CheckBox) longSpeechView.findViewById(R.id.speech_setting_checkbox);
            if (longSpeechTitleTv != null) {
                longSpeechTitleTv.setText(R.string.speech_setting_long);
            }
            if (longSpeechSummaryTv != null) {
                longSpeechSummaryTv.setText(R.string.speech_setting_long_summary);
            }
            if (longSpeechCheckBox != null) {
                longSpeechCheckBox.setChecked(Settings.isLongSpeechMode());
            }
            longSpeechView.setOnClickListener(new LongSpeechClick(this));
        } else {
            longSpeechView.setVisibility(View.GONE);
        }
    }

    private void bindVoiceAssist(View settingsView) {
        if (settingsView == null) {
            return;
        }
        View voiceAssistTabView = settingsView.findViewById(R.id.speech_voice_assist);
        if (voiceAssistTabView == null) {
            return;
        }
        // 0: 默认关闭, 1: 默认开启, 2: 不支持
        long supported_value = BlcConfig.getConfigValue("110226");
        // Value 2 hides the whole row and leaves voiceAssistCheckBox as it was.
        if (supported_value == 2L) {
            voiceAssistTabView.setVisibility(View.GONE);
            return;
        }
        TextView voiceAssistTitleTv = (TextView) voiceAssistTabView.findViewById(R.id.speech_setting_item_title_va);
        TextView voiceAssistGuideBtn = (TextView) voiceAssistTabView.findViewById(R.id.speech_setting_item_button);
        TextView voiceAssistSumModeTv = (TextView) voiceAssistTabView.findViewById(R.id.speech_setting_item_summary_va);
        voiceAssistCheckBox = (CheckBox) voiceAssistTabView.findViewById(R.id.speech_setting_checkbox_va);
        if (voiceAssistTitleTv != null) {
            voiceAssistTitleTv.setText(R.string.speech_voice_assist);
        }
        if (voiceAssistGuideBtn != null) {
            String text = context.getResources().getString(R.string.speech_voice_assist_how_use);
            // Two spans cover the whole guide text; LinkMovementMethod is what routes taps to the
            // clickable span.
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new VoiceAssistSpanClick(this), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new VoiceAssistLinkSpan(this), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceAssistGuideBtn.setText(spannable);
            voiceAssistGuideBtn.setMovementMethod(LinkMovementMethod.getInstance());
        }
        int closeColor = context.getResources().getColor(R.color.text_translate_hint_text_color);
        if (voiceAssistSumModeTv != null) {
            // When supported and not offline, the row gets normal colors and a clickable box.
            // Otherwise it gets grey text, a summary saying why, and a box that ignores taps.
            if (isSupported() && !offlineSpeech) {
                voiceAssistSumModeTv.setText(R.string.speech_voice_assist_summary_chinese);
                voiceAssistSumModeTv.setTextColor(context.getResources().getColor(R.color.no_voice_tip_text_color));
                voiceAssistTitleTv.setTextColor(context.getResources().getColor(R.color.emction_custom_btn_normal));
                voiceAssistCheckBox.setClickable(true);
            } else {
                if (!offlineSpeech) {
                    voiceAssistSumModeTv.setText(R.string.speech_voice_assist_summary);
                } else {
                    voiceAssistSumModeTv.setText(R.string.voice_assist_invalid_in_offlinespeech);
                }
                voiceAssistSumModeTv.setTextColor(closeColor);
                voiceAssistTitleTv.setTextColor(closeColor);
                voiceAssistCheckBox.setClickable(false);
            }
        }
        boolean enableVoiceAssist;
        // A stored choice wins. With none stored, the default comes from the config and is on only
        // for value 1, so 0 leaves it off.
        if (Settings.contains("key_voice_assist_switch")) {
            enableVoiceAssist = Settings.isVoiceAssistMode();
        } else {
            enableVoiceAssist = supported_value != 0L
                    && supported_value == 1L;
        }
        if (voiceAssistCheckBox != null) {
            // The box is shown checked only when the choice is on, privacy is authorized, assist
            // is supported and offline speech does not disable it. The offline state is queried
            // again here instead of being read from offlineSpeech.
            boolean checked = enableVoiceAssist && AssistSettings.isPrivacyAuthorized()
                    && isSupported() && !SpeechAboutUtil.isOfflineSpeechDisableVoiceAssist(context);
            // The change listener is attached after setChecked, so setting the initial state does
            // not trigger it.
            voiceAssistTabView.setOnClickListener(new VoiceAssistClick(this));
            voiceAssistCheckBox.setChecked(checked);
            voiceAssistCheckBox.setOnCheckedChangeListener(new VoiceAssistCheckChange(this));
        }
    }

    /**
     * A new helper is created on each call and the mode-select dialog is built asynchronously.
     * pendingAction goes both to the helper and to the cancel callback, so the cancel path knows
     * which action was pending.
     */
    void showPrivacyModeDialog(int pendingAction) {
        privacyDialogHelper = new PrivacyModeSelectDialogHelper(context, FIGI.getBundleContext());
        privacyDialogHelper.asyncCreateModeSelectDialog(false, pendingAction, false, null, new PrivacyModeSelectCallback(this),
                new PrivacyModeCancelCallback(this, pendingAction));
    }

    /**
     * The download button replaces the checkbox, so saveMmrecSetting skips saving while it is
     * shown. Both views must already be bound. The action number, 0 from bindMmrec and 2 from
     * bindMmrecUpdate, goes to the click handler.
     */
    private void bindMmrecDownload(int action) {
        mmrecCheckBox.setVisibility(View.GONE);
        mmrecDownloadButton.setVisibility(View.VISIBLE);
        mmrecDownloadButton.setmClickListener(new MmrecDownloadClick(this, action));
    }

    /**
     * Path for a missing mmrec resource. With showClose false the tab is hidden and no views are
     * bound; otherwise title and summary are set and the download button is shown with action 0.
     */
    private void bindMmrec(View settingsView, boolean showClose) {
        if (settingsView == null) {
            return;
        }
        View mmrecTabView = settingsView.findViewById(R.id.speech_setting_mmrec);
        if (mmrecTabView == null) {
            return;
        }
        if (!showClose) {
            mmrecTabView.setVisibility(View.GONE);
            return;
        }
        TextView mmrecTitleTv = (TextView) mmrecTabView.findViewById(R.id.speech_setting_mmrec_item_title);
        TextView mmrecSummaryTv = (TextView) mmrecTabView.findViewById(R.id.speech_setting_mmrec_item_summary);
        mmrecCheckBox = (CheckBox) mmrecTabView.findViewById(R.id.speech_setting_mmrec_checkbox);
        mmrecDownloadButton = (DownloadProgressButton) mmrecTabView.findViewById(R.id.download_pb_1);
        if (mmrecTitleTv != null) {
            mmrecTitleTv.setText(R.string.speech_mmrec);
        }
        if (mmrecSummaryTv != null) {
            mmrecSummaryTv.setText(R.string.speech_mmrec_summary_open);
            mmrecSummaryTv.setTextColor(context.getResources().getColor(R.color.no_voice_tip_text_color));
        }

        bindMmrecDownload(0);
    }

    /**
     * Path for an existing resource with no newer version flagged. It shows the checkbox, hides
     * the button, and makes the box clickable only while mmrec is enabled.
     */
    private void bindMmrecCheckbox(View settingsView, boolean showClose) {
        if (settingsView == null) {
            return;
        }
        View mmrecTabView = settingsView.findViewById(R.id.speech_setting_mmrec);
        if (mmrecTabView == null) {
            return;
        }
        if (!showClose) {
            mmrecTabView.setVisibility(View.GONE);
            return;
        }
        TextView mmrecTitleTv = (TextView) mmrecTabView.findViewById(R.id.speech_setting_mmrec_item_title);
        TextView mmrecSummaryTv = (TextView) mmrecTabView.findViewById(R.id.speech_setting_mmrec_item_summary);
        mmrecCheckBox = (CheckBox) mmrecTabView.findViewById(R.id.speech_setting_mmrec_checkbox);
        mmrecDownloadButton = (DownloadProgressButton) mmrecTabView.findViewById(R.id.download_pb_1);
        mmrecCheckBox.setVisibility(View.VISIBLE);
        mmrecDownloadButton.setVisibility(View.GONE);
        if (mmrecTitleTv != null) {
            mmrecTitleTv.setText(R.string.speech_mmrec);
        }
        if (mmrecSummaryTv != null) {
            if (RunConfig.isMMrecSpeechEnable()) {
                mmrecCheckBox.setClickable(true);
                mmrecSummaryTv.setText(R.string.speech_mmrec_summary_open);
                mmrecSummaryTv.setTextColor(context.getResources().getColor(R.color.no_voice_tip_text_color));
            } else {
                mmrecSummaryTv.setText(R.string.speech_mmrec_summary_open);
                mmrecCheckBox.setClickable(false);
            }
        }
        // The box is checked only when mmrec is enabled and privacy is authorized; the listeners
        // are attached after setChecked, so the initial state fires no change.
        boolean mmrecEnable = RunConfig.isMMrecSpeechEnable();
        if (mmrecCheckBox != null) {
            mmrecEnable = AssistSettings.isPrivacyAuthorized() && mmrecEnable;
            mmrecCheckBox.setChecked(mmrecEnable);
            mmrecCheckBox.setOnCheckedChangeListener(new MmrecCheckChange(this));
            mmrecTabView.setOnClickListener(new MmrecItemClick(this));
        }
    }

    /**
     * Path for a flagged newer version. It shows the button with the update background and ends
     * through bindMmrecDownload with action 2, which also hides the checkbox.
     */
    @TargetApi(26)
    private void bindMmrecUpdate(View settingsView, boolean showClose) {
        if (settingsView == null) {
            return;
        }
        View mmrecTabView = settingsView.findViewById(R.id.speech_setting_mmrec);
        if (mmrecTabView == null) {
            return;
        }
        if (!showClose) {
            mmrecTabView.setVisibility(View.GONE);
            return;
        }
        TextView mmrecTitleTv = (TextView) mmrecTabView.findViewById(R.id.speech_setting_mmrec_item_title);
        TextView mmrecSummaryTv = (TextView) mmrecTabView.findViewById(R.id.speech_setting_mmrec_item_summary);
        mmrecCheckBox = (CheckBox) mmrecTabView.findViewById(R.id.speech_setting_mmrec_checkbox);
        mmrecDownloadButton = (DownloadProgressButton) mmrecTabView.findViewById(R.id.download_pb_1);
        mmrecDownloadButton.setVisibility(View.VISIBLE);
        mmrecDownloadButton.setBackground(context.getDrawable(R.drawable.mmrec_update_normal));

        if (mmrecTitleTv != null) {
            mmrecTitleTv.setText(R.string.speech_mmrec);
        }
        if (mmrecSummaryTv != null) {
            if (RunConfig.isMMrecSpeechEnable()) {
                mmrecSummaryTv.setText(R.string.speech_mmrec_summary_open);
                mmrecSummaryTv.setTextColor(context.getResources().getColor(R.color.no_voice_tip_text_color));
            } else {
                mmrecSummaryTv.setText(R.string.speech_mmrec_summary_open);
            }
        }
        bindMmrecDownload(2);
    }

    private void bindMmrecSection(View settingsView) {
        // The controller is asked to check the resource before the existence test, so the test
        // sees the result of that check.
        if (controller != null) {
            controller.checkMmrecResource();
        }
        // Set before binding so that saveMmrecSetting sees the current result. The branches choose
        // the update path when key_mmrec_hasnew_ver is set, the checkbox path when the resource
        // exists otherwise, and the download path when it is absent; each call here passes
        // showClose false.
        mmrecEnabled = SpeechHelper.isMMrecResExsits(context);
        if (mmrecEnabled) {
            if (RunConfig.getBoolean("key_mmrec_hasnew_ver", false)) {
                bindMmrecUpdate(settingsView, false);
            } else {
                bindMmrecCheckbox(settingsView, false);
            }
        } else {
            bindMmrec(settingsView, false);
        }
    }

    /**
     * 语音命令指引
     */
    void showCommandGuide(boolean needAccureUri) {
        // Returns without a host. Speech is paused here only when needAccureUri is true, under the
        // usual pending-send guard; showErrorDialog passes false. The flag also goes to both the
        // confirm and the cancel handlers.
        if (context == null || imeShow == null) {
            return;
        }
        if (needAccureUri) {
            if (stateHolder == null || !stateHolder.isPendingSend()) {
                refreshSpeechState();
            }
        }
        View guideView = LayoutInflater.from(context).inflate(R.layout.speech_command_view, null);
        Dialog dialog = DialogUtils.createCustomDialog(context, context.getString(R.string.speech_command_guide_title),
                guideView, context.getString(R.string.candidate_text_tip_confirm),
                new CommandGuideConfirm(this, needAccureUri), null, null);
        dialog.setOnCancelListener(new CommandGuideCancel(this, needAccureUri));
        imeShow.showDialog(dialog);
    }

    /**
     * 离线更新提示对话框
     */
    public void showOfflineUpdateDialog() {
        // Two-button alert; the look button, the cancel button and a back-cancel each have their
        // own handler.
        Dialog dialog = DialogUtils.createAlertDialog(context,
                context.getString(R.string.offline_speech_update),
                context.getString(R.string.offline_speech_update_msg),
                context.getString(R.string.offline_speech_update_look),
                new OfflineUpdateConfirm(this),
                context.getString(R.string.offline_speech_update_cancel),
                new OfflineUpdateCancel(this));
        dialog.setOnCancelListener(new OfflineUpdateDialogCancel(this));
        imeShow.showDialog(dialog);
    }

    public void openOfflineSpeechSettings() {
        // 统计用户点击离线语音入口
        OfflineSpeechDownloadLogUtils.logOfflineSpeechViewFrom("1");
        // The entry source is logged before the settings page is opened with launch code 7168.
        SettingLauncher.launch(context, 7168);
    }

    /**
     * 打开语音反馈
     */
    public void launchRecognizeConfig(RecognizeConfig config) {
        // Uses the speechMode stored by the last updateErrorState together with the config that is
        // passed in.
        SpeechUtils.launchVoiceFeedback(context, speechMode, config);
    }

    /**
     * The four getters return what the last updateErrorState stored; the values persist until the
     * next call.
     */
    public byte getState() {
        return state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorHint() {
        return errorHint;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 对话框消失监听
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // A back or outside cancel of the error tip only restores speech and opens no settings
        // page.
        dismissAndNotify();
    }

    /**
     * 语音错误提示对话框的响应
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Speech is restored first, whichever button was pressed. Only the positive button opens
        // something: of the actions showErrorDialog assigns, 12 opens date settings, 4 opens
        // wireless settings, and the rest, including -1, open voice feedback with the stored
        // config.
        dismissAndNotify();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            switch (dialogAction) {
                case 12:
                    SpeechUtils.openDateSettings(imeShow);
                    break;
                case 4:
                    SpeechUtils.openWirelessSettings(imeShow);
                    break;
                case 5:
                case 6:
                    SpeechUtils.openApnSettings(imeShow);
                    break;
                case 7:
                    SpeechUtils.openWirelessSettings(imeShow);
                    break;
                default:
                    launchRecognizeConfig(recognizeConfig);
                    break;
            }
        }
    }

    /**
     * 释放权限控制器并通知对话框已消失
     */
    private void dismissAndNotify() {
        // Releases the permission manager if one is set, then restores speech with true. This is
        // also showErrorDialog's fallback for unknown codes.
        if (listener != null) {
            listener.release();
        }
        if (controller != null) {
            controller.restoreSpeechStatus(true);
        }
    }

    /**
     * Pauses speech; callers guard it with the stateHolder pending-send check.
     */
    private void refreshSpeechState() {
        if (controller != null) {
            controller.pauseSpeech();
        }
    }

    /**
     * Returns the row values in list order. Null or empty input gives a zero-length array, so the
     * lengths summed in showSpeechLanguageDialog need no null checks.
     */
    private int[] toIntArray(ArrayList<GroupListDialogBean> list) {
        if (null == list || list.size() == 0) {
            return new int[]{};
        }
        int[] ints = new int[list.size()];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = list.get(i).getValue();
        }
        return ints;
    }

    /**
     * May be null, in which case every guarded dialog opening pauses speech.
     */
    public void setStateHolder(SpaceSpeechController stateHolder) {
        this.stateHolder = stateHolder;
    }

    /**
     * Removes the listener the constructor registered; without this call it stays registered and
     * keeps this manager reachable.
     */
    public void unregisterListener() {
        Settings.unregisterDataListener(configListener);
    }

    /**
     * The hovered text is announced only when the controller reports that accessibility is
     * enabled.
     */
    @Override
    public void onContentListHover(String string) {
        if (controller != null && controller.isAccessibilityEnabled()) {
            controller.announceInteractionEnd(string);
        }
    }

    // 语音助手设置当前总是可用
    final boolean isSupported() {
        return true;
    }

}
