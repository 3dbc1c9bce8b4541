package app;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.inputmethodservice.InputMethodService;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.impl.InputEmoticon;
import com.iflytek.inputmethod.input.data.impl.InputSuperscript;
import com.iflytek.inputmethod.input.data.impl.InputAdapter;
import com.iflytek.inputmethod.input.data.impl.InputSymbol;
import com.iflytek.inputmethod.input.data.impl.InputCustomCand;
import com.iflytek.inputmethod.input.data.interfaces.IInputCustomCand;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoji;
import com.iflytek.inputmethod.depend.main.services.IRemoteEmoticon;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoticon;
import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript;
import com.iflytek.inputmethod.input.data.interfaces.IInputSymbol;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.keyboard.normal.fragments.scale.InputScaleService;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.service.data.interfaces.IAdapter;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.ISearchHistory;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;

/**
 * The input method's data hub (its InputDataManager): it holds the services the keyboard reads
 * its data from (data service, skin, mode, view parameters, decoder) and dispatches data changes,
 * keyed by type flag, to the listeners registered for them. It is also where the decoder reports
 * (its CandidateListener): a new result goes to the listeners, text to commit to the editor.
 */
public class ImeDataHelper implements InputDataManager, CandidateListener {

    /** Type flag of a refresh of the input mode (the keyboard redraws its keys). */
    static final long TYPE_INPUT_MODE = 512L;
    /** Type flags of a new decode result: its candidates (1) and its composing text (2). */
    static final long TYPE_DECODE_RESULT = 1L | 2L;

    private final Context context;
    private final InputMethodService service;
    private final InputSkinServiceImpl inputSkinService;
    private final DataChangeDispatcher dispatcher = new DataChangeDispatcher();
    private final IInputSuperscript superscript = new InputSuperscript();
    private final IAdapter adapter = new InputAdapter();
    private final IInputCustomCand customCand = new InputCustomCand(dispatcher);
    private IInputEmoticon emoticon;
    private IInputSymbol symbol;

    private ImeDataService imeDataService;
    private AssistProcessService assistService;
    private ImeCoreService imeCoreService;
    private Object dependencies;
    private MainColorManager mainColorManager;
    private InputViewParams inputViewParams;
    private InputModeManager inputModeManager;
    private ILanguage language;
    private ICustomPhrase customPhrase;
    private AccountOpLogManager accountOpLogManager;
    private NoticeCallback noticeCallback;
    private NoticeItem lastNotice;
    private IKbViewShow bxKbViewShowManager;
    private ISpeechData speechData;
    private ArrayList<ISearchSmartSugWord> smartSearchSugWords;
    private int alpha = 255;
    private int[] realScreenSize;

    public ImeDataHelper(Context context, InputMethodService service, InputSkinServiceImpl inputSkinService) {
        this.context = context;
        this.service = service;
        this.inputSkinService = inputSkinService;
    }

    public void setImeDataService(ImeDataService imeDataService) {
        this.imeDataService = imeDataService;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void setImeCoreService(ImeCoreService imeCoreService) {
        this.imeCoreService = imeCoreService;
    }

    /** The input method's manager, which answers for the services bound to it. */
    public void setDependencies(Object dependencies) {
        this.dependencies = dependencies;
    }

    public void setMainColorManager(MainColorManager mainColorManager) {
        this.mainColorManager = mainColorManager;
    }

    public void setInputViewManager(InputViewParams inputViewParams) {
        this.inputViewParams = inputViewParams;
    }

    public void setInputStateManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void setLanguage(ILanguage language) {
        this.language = language;
    }

    public void setCustomPhrase(ICustomPhrase customPhrase) {
        this.customPhrase = customPhrase;
    }

    public void setAccountOpLogManager(AccountOpLogManager accountOpLogManager) {
        this.accountOpLogManager = accountOpLogManager;
    }

    public void setNoticeCallback(NoticeCallback noticeCallback) {
        this.noticeCallback = noticeCallback;
    }

    /**
     * Keeps the notice the assist process handed on to show, and has the keyboard refreshed so
     * that it shows it (a badge or a highlighted menu entry).
     */
    public void handleNotice(NoticeItem item) {
        lastNotice = item;
        if (item != null && noticeCallback != null) {
            noticeCallback.refreshInputMode();
        }
    }

    /** The last notice handed on by handleNotice, or null. */
    NoticeItem getLastNotice() {
        return lastNotice;
    }

    /** A new configuration (orientation, screen size) drops the cached screen size. */
    public void onConfigurationChanged(Configuration newConfig) {
        realScreenSize = null;
    }

    public void release() {
        lastNotice = null;
        smartSearchSugWords = null;
        speechData = null;
        bxKbViewShowManager = null;
        noticeCallback = null;
    }

    @Override
    public void addOnInputDataChangeListener(long type, InputDataChangeListener listener) {
        dispatcher.addListener(type, listener);
    }

    @Override
    public void removeOnInputDataChangeListener(InputDataChangeListener listener) {
        dispatcher.removeListener(listener);
    }

    @Override
    public ListenerRegistry getDispatcher() {
        return dispatcher;
    }

    @Override
    public EditorInfo getCurrentEditInfo() {
        return imeCoreService != null ? imeCoreService.getEditorInfo() : null;
    }

    @Override
    public String getCurrentEditPackageName() {
        EditorInfo info = getCurrentEditInfo();
        return info != null ? info.packageName : null;
    }

    @Override
    public boolean isLandscape() {
        if (inputModeManager != null) {
            return inputModeManager.isLandScape();
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public int getSubMode(long mode) {
        return inputModeManager != null ? inputModeManager.getMode(mode) : 0;
    }

    /**
     * The input area's scale, which the next layout starts from: the whole area, as nothing here
     * resizes it (the width and height settings and the one-handed style's share scale the keys
     * within it, which the input view's own scales include).
     */
    @Override
    public float getScaleX() {
        return 1f;
    }

    @Override
    public float getScaleY() {
        return 1f;
    }

    /** Width and height of the whole screen, system bars included. */
    @Override
    public int[] getRealScreenSize() {
        if (realScreenSize == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                display.getRealSize(size);
            } else {
                size.x = context.getResources().getDisplayMetrics().widthPixels;
                size.y = context.getResources().getDisplayMetrics().heightPixels;
            }
            realScreenSize = new int[]{size.x, size.y};
        }
        return realScreenSize.clone();
    }

    /** The screen size is read again and the keyboard is laid out anew. */
    @Override
    public void updateLoc() {
        realScreenSize = null;
        ((InputScaleService) FIGI.getBundleContext().getServiceSync(InputScaleService.class.getName())).updateLoc();
        dispatcher.dispatch(TYPE_INPUT_MODE, null);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // The main colours, and the float keyboard's drag bar with them, follow it, and so do the
        // loaded panels.
        if (mainColorManager != null) {
            mainColorManager.setCurrentAlpha(alpha, alpha != AlphaUtils.OPAQUE);
        }
        inputSkinService.getResources().setSkinId(alpha);
    }

    @Override
    public int getThemeAlpah() {
        return alpha;
    }

    @Override
    public View getInputView() {
        return inputViewParams != null ? inputViewParams.getInputView() : null;
    }

    @Override
    public ImeCoreService getImeCoreService() {
        return imeCoreService;
    }

    @Override
    public InputSkinService getInputSkinService() {
        return inputSkinService;
    }

    @Override
    public MainColorManager getPopupViewColorManager() {
        return mainColorManager;
    }

    /** The id of the current theme, whose background the popups take on. */
    @Override
    public String getBackgroundId(boolean landscape) {
        if (imeDataService == null || imeDataService.getSkin() == null) {
            return null;
        }
        ThemeInfo info = imeDataService.getSkin().getThemeInfo();
        return info != null ? info.getThemeID() : null;
    }

    /** The current theme's own style of styleType with where it came from, or null without one. */
    @Override
    public Pair getThemeStyleFromSkin(int styleType, int defaultValue, boolean landscape) {
        ITheme theme = getTheme();
        return theme != null ? theme.getThemeStyle(styleType, -1, -1, -1, false) : null;
    }

    @Override
    public ITheme getTheme() {
        return imeDataService != null ? imeDataService.getTheme() : null;
    }

    @Override
    public IFont getFont() {
        return null;
    }

    @Override
    public IMenu getMenu() {
        return imeDataService != null ? imeDataService.getMenu() : null;
    }

    /** The decoder's current result. */
    @Override
    public DecodeResult getDecodeResult() {
        SmartDecode decode = (SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName());
        return decode != null ? decode.getSmartDecodeResult() : null;
    }

    @Override
    public ArrayList<ISearchSmartSugWord> getSmartSearchSugDatas() {
        return smartSearchSugWords;
    }

    @Override
    public void setSmartSearchResult(ArrayList<ISearchSmartSugWord> sugWords) {
        smartSearchSugWords = sugWords;
    }

    @Override
    public IInputSuperscript getSuperscriptData() {
        return superscript;
    }

    @Override
    public IInputCustomCand getCustomCand() {
        return customCand;
    }

    @Override
    public IInputEmoji getEmoji() {
        // The data service's pack store is the input side's one too.
        return imeDataService != null ? (IInputEmoji) imeDataService.getEmoji() : null;
    }

    @Override
    public INEmoji getEmojiNotSticker() {
        return imeDataService != null ? imeDataService.getEmojiNotSticker() : null;
    }

    @Override
    public IInputEmoticon getEmoticonData() {
        if (emoticon == null && imeDataService != null) {
            // The data service's emoticon module is the one store of the tabs and favourites.
            emoticon = new InputEmoticon(context, (IRemoteEmoticon) imeDataService.getEmoticon());
        }
        return emoticon;
    }

    @Override
    public IInputSymbol getSymbol() {
        if (symbol == null) {
            symbol = new InputSymbol(context, getEmoticonData());
        }
        return symbol;
    }

    @Override
    public IUserPhrase getUserPhrase() {
        return imeDataService != null ? imeDataService.getUserPhrase() : null;
    }

    @Override
    public ISearchHistory getSearchHistory() {
        return (ISearchHistory) FIGI.getBundleContext().getServiceSync(ISearchHistory.class.getName());
    }

    @Override
    public IAdapter getAdapterData() {
        return adapter;
    }

    @Override
    public ISmartAssistant getSmartAssistant() {
        return (ISmartAssistant) FIGI.getBundleContext().getServiceSync(ISmartAssistant.class.getName());
    }

    @Override
    public IBxManager getBxManager() {
        return (IBxManager) FIGI.getBundleContext().getServiceSync(IBxManager.class.getName());
    }

    @Override
    public IKbViewShow getBxKbViewShowManager() {
        return bxKbViewShowManager;
    }

    @Override
    public void setBxKbViewShowManager(IKbViewShow bxKbViewShowManager) {
        this.bxKbViewShowManager = bxKbViewShowManager;
    }

    @Override
    public void setSpeechData(long type, ISpeechData speechData) {
        this.speechData = speechData;
        dispatcher.dispatch(type, speechData);
    }

    @Override
    public ISpeechData getSpeechData() {
        return speechData;
    }

    @Override
    public IPluginWrapper getPlugin() {
        return imeDataService != null ? imeDataService.getPlugin() : null;
    }

    @Override
    public ISearchSugManager getSearchSugManager() {
        return (ISearchSugManager) FIGI.getBundleContext().getServiceSync(ISearchSugManager.class.getName());
    }

    /** Key advertising comes from the ad service, which this build does not have: no notice. */
    @Override
    public com.iflytek.inputmethod.input.data.interfaces.IInputKeyAdNotice getInputKeyAdNotice() {
        return null;
    }

    /** The decoder's new candidates and composing text, for the views that show the result. */
    @Override
    public void onCandidatesUpdate(boolean searchSugOpen, int type, CandidateList result) {
        dispatcher.dispatch(TYPE_DECODE_RESULT, result);
    }

    @Override
    public void commitCandidate(int type, int index, String word, String display, int length, boolean addSpace) {
        commitText(type, display, 0);
    }

    @Override
    public void commitCandidateWithSource(int type, int index, String word, String display, int length,
                                          boolean addSpace, int source) {
        commitText(type, display, 0);
    }

    /** Text the decoder commits goes to the editor through the input method's core. */
    @Override
    public void commitText(int type, String text, int cursor) {
        if (imeCoreService != null) {
            imeCoreService.commitText(type, text, cursor);
        }
    }

    // The decoder's other reports are not handed on here.

    @Override
    public void onCloudUpdate(boolean searchSugOpen, int type, CandidateList result, boolean refresh) {
    }

    /**
     * State bit 512 is the decoder's backspace on screen (a delete with nothing composing, or a
     * "\b" the engine commits): one character before the cursor is deleted.
     */
    @Override
    public void onStateChange(int type, int state, int value) {
        if ((state & 512) != 0 && imeCoreService != null) {
            imeCoreService.getInputConnectionService().sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        }
    }

    @Override
    public void onEditAction(int type, int action) {
    }

    /**
     * A key the decoder leaves to the editor (Enter, -1001, with nothing composing) is offered to
     * the popup shown as a new line (the meme search takes it as its search); else it goes on to
     * the function keys' editor handling: the editor's action where it has one, else a new line.
     */
    @Override
    public void onKeyCode(int keyCode, int value) {
        KeyActionServiceImpl keyActions = (KeyActionServiceImpl) FIGI.getBundleContext()
                .getServiceSync(OnKeyActionListener.class.getName());
        if (keyActions.handleNewlineChar('\n')) {
            return;
        }
        FunctionKeyHandler keys = keyActions.getFunctionKeyHandler();
        if (keys != null) {
            keys.handleSettingKey(keyCode);
        }
    }

    @Override
    public void onSpellKey(int type, char key) {
    }

    @Override
    public void onFilterStateChange(int state) {
    }

    @Override
    public void onPyCloudAttach(PyCloudAttachInfo info) {
    }

    @Override
    public void onDecodeError(int requestFlag, int error) {
    }

    @Override
    public void onRecognizeError(int errorCode, int extra) {
    }

    @Override
    public void onDecodeFinish() {
    }

    @Override
    public void onStrokeSubmitted() {
    }
}
