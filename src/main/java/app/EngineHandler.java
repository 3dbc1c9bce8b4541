package app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.input.aware.ItAware;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * The engine side of the key dispatcher: it feeds spellings, strokes and texts to the smart
 * decoder, deletes and picks candidates, commits emoji and handwriting results, and runs the
 * search suggestion requests (the search suggestion service is bound on first use). In search
 * mode (set by talkback) the typed text and deletes edit the search text instead of the editor,
 * and each change asks for suggestions.
 */
public class EngineHandler implements ISearchSugControl, BundleServiceListener {

    /** KeyAction.getEngineType values the search mode edits with. */
    private static final int ENGINE_TEXT = 0;
    private static final int ENGINE_DELETE = 4;
    private static final int KEY_DELETE = -1007;

    private final InputKeyDispatcher dispatcher;
    private final ComposingInfo composingInfo = new ComposingInfo();
    private ImeCoreService imeCoreService;
    private SmartDecode smartDecode;
    private AssistProcessService assistService;
    private IRemoteContactManager contactManager;
    private InputViewParams inputViewParams;
    private InputDataManager inputDataManager;
    private InputModeManager inputModeManager;
    private ComposingListener composingListener;
    private IImeShow imeShow;
    private ItAware itAware;
    private AccessibilityUtils accessibility;
    private DlcHandler dlcHandler;
    private IBxManager bxManager;
    private IKbViewShow kbViewShow;
    private ISmartAssistant smartAssistant;
    private ISearchSugManager searchSugManager;
    private boolean searchServiceBound;
    private int searchMode;
    private final StringBuilder searchText = new StringBuilder();

    public EngineHandler(InputKeyDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setImeCoreService(ImeCoreService imeCoreService) {
        this.imeCoreService = imeCoreService;
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void setContactManager(IRemoteContactManager contactManager) {
        this.contactManager = contactManager;
    }

    public void setInputViewParams(InputViewParams inputViewParams) {
        this.inputViewParams = inputViewParams;
    }

    public void setInputDataManager(InputDataManager inputDataManager) {
        this.inputDataManager = inputDataManager;
    }

    public void setInputModeManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void setComposingListener(ComposingListener composingListener) {
        this.composingListener = composingListener;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    public void setItAware(ItAware itAware) {
        this.itAware = itAware;
    }

    public void setAccessibility(AccessibilityUtils accessibility) {
        this.accessibility = accessibility;
    }

    public void setDlcHandler(DlcHandler dlcHandler) {
        this.dlcHandler = dlcHandler;
    }

    public void setBxManager(IBxManager bxManager, IKbViewShow kbViewShow) {
        this.bxManager = bxManager;
        this.kbViewShow = kbViewShow;
    }

    public void setSmartAssistant(ISmartAssistant smartAssistant) {
        this.smartAssistant = smartAssistant;
    }

    // ---- the input ----

    /** In search mode the text and delete keys edit the search text; nothing else is taken. */
    public boolean interceptKey(KeyAction keyAction) {
        if (searchMode == 0 || keyAction == null) {
            return false;
        }
        if (keyAction.getKeyCode() == KEY_DELETE || keyAction.getEngineType() == ENGINE_DELETE) {
            if (searchText.length() > 0) {
                searchText.setLength(searchText.length() - 1);
            }
        } else if (keyAction.getEngineType() == ENGINE_TEXT && keyAction.getText() != null) {
            searchText.append(keyAction.getText());
        } else {
            return false;
        }
        requestForSearchText();
        return true;
    }

    public boolean inputCommonText(String text, int arg, Object sourceData) {
        if (TextUtils.isEmpty(text) || smartDecode == null) {
            return false;
        }
        smartDecode.inputText(text, arg, 0);
        notifyKey(0);
        return true;
    }

    public boolean inputLongPressText(String text, boolean longPress, Object sourceData) {
        if (TextUtils.isEmpty(text) || smartDecode == null) {
            return false;
        }
        smartDecode.inputText(text, 0, 0);
        notifyKey(1);
        return true;
    }

    /** A key of the spelling: its code is the character the engine gets. */
    public boolean inputKey(int keyCode, int keyFlag, int keyAttribute, Object sourceData, boolean isDigitSpell) {
        if (smartDecode == null || keyCode <= 0) {
            return false;
        }
        smartDecode.inputSpell((char) keyCode, keyFlag, keyAttribute);
        notifyKey(keyCode);
        return true;
    }

    /** The stroke codes of one handwritten character, in order, as spellings. */
    public boolean inputStrokes(int[] strokes, int keyFlag, int keyAttribute, Object sourceData, boolean isDigitSpell) {
        if (smartDecode == null || strokes == null || strokes.length == 0) {
            return false;
        }
        for (int stroke : strokes) {
            smartDecode.inputSpell((char) stroke, keyFlag, keyAttribute);
        }
        notifyKey(strokes[strokes.length - 1]);
        return true;
    }

    /**
     * A key that names an engine function: its code goes to the engine as it is. A symbol key (an
     * emoticon's text face, carrying its symbol) commits the symbol with its cursor offset, as the
     * emoticon popup does.
     */
    public boolean sendToEngine(KeyAction keyAction) {
        if (keyAction != null && keyAction.getData() instanceof ParsedSymbol && imeCoreService != null) {
            ParsedSymbol symbol = (ParsedSymbol) keyAction.getData();
            imeCoreService.commitText(0, symbol.getParsedSymbol(), symbol.getCursorOffset());
            return true;
        }
        if (smartDecode == null || keyAction == null) {
            return false;
        }
        smartDecode.inputKeyCode(keyAction.getKeyCode());
        return true;
    }

    /** Text a key carries as its payload is input like a common text; other payloads are not. */
    public boolean handlePayload(Object sourceData) {
        return sourceData instanceof CharSequence && inputCommonText(sourceData.toString(), 0, sourceData);
    }

    /** Joins the composing spelling into the text: what is composed is committed as it stands. */
    public boolean handleLigature() {
        if (smartDecode == null || !hasResult()) {
            return false;
        }
        smartDecode.commitFixedText();
        return true;
    }

    /** A batch of characters (a slide over the keys) goes in as one spelling after another. */
    public boolean handleBatchInput(KeyAction keyAction) {
        String text = keyAction != null ? keyAction.getText() : null;
        if (smartDecode == null || TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            smartDecode.inputSpell(text.charAt(i), keyAction.getKeyFlag(), keyAction.getKeyAttribute());
        }
        return true;
    }

    /** The chosen handwriting result is committed and the recognizer starts over. */
    public boolean handleHandwriteCommit(KeyAction keyAction) {
        String text = keyAction != null ? keyAction.getText() : null;
        if (smartDecode == null || TextUtils.isEmpty(text)) {
            return false;
        }
        smartDecode.inputText(text, 0, 0);
        smartDecode.resetHcr(false);
        return true;
    }

    /** Sets the recognition manner of the handwriting engine and clears its strokes. */
    public boolean updateHandwriteCandidates(int manner, int from) {
        if (smartDecode == null) {
            return false;
        }
        smartDecode.setRecogManner(manner);
        smartDecode.resetHcr(true);
        return true;
    }

    /**
     * Deletes in the composing spelling while there is one; otherwise the characters (at least
     * one) before the cursor in the editor.
     */
    public boolean handleDelete(int count, int inputType) {
        if (smartDecode != null && hasResult()) {
            smartDecode.inputKeyCode(KEY_DELETE);
            return true;
        }
        if (imeCoreService == null || imeCoreService.getInputConnectionService() == null) {
            return false;
        }
        return imeCoreService.getInputConnectionService().deleteSurroundingText(Math.max(1, count), 0);
    }

    public boolean selectCandidate(int index) {
        if (imeCoreService == null || imeCoreService.getInputFocusService() == null) {
            return false;
        }
        boolean chosen = imeCoreService.getInputFocusService().selectCandidate(index);
        int panel = inputModeManager != null ? inputModeManager.getMode(8L) : 0;
        // A pick in the expanded candidate list (panel 1, 8 on the strokes) leaves it as its back
        // key (-1010) does: the keys show again, with the candidates that follow the pick.
        if (chosen && (panel == 1 || panel == 8)) {
            dispatcher.getFunctionKeyHandler().resetInputState();
        }
        return chosen;
    }

    /** Narrows the candidates to one spelling path. */
    public boolean handleCandidatePath(int path) {
        if (smartDecode == null) {
            return false;
        }
        smartDecode.filter(path);
        return true;
    }

    /** A unicode emoji is committed as its text; the picture emoji are sent by the expression side. */
    public boolean commitEmoji(EmojiCommitRequest request, int from) {
        if (request == null || imeCoreService == null) {
            return false;
        }
        String text = !TextUtils.isEmpty(request.getUniCode()) ? request.getUniCode() : request.getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        imeCoreService.commitText(text);
        dispatcher.commitDecodedText(text, 0);
        return true;
    }

    /** Slides are not input here: the keyboard handles them. */
    public boolean onTrackAction(int trackAction, int keyCode, int keyAction) {
        return false;
    }

    public void onLocationChange(int oldWidth, int oldHeight, int keyCode, int keyDown, int inputPointerId,
            int keyEvent, int inputType, int assistType) {
    }

    /** True while the engine holds a spelling or candidates. */
    public boolean hasResult() {
        DecodeResult result = smartDecode != null ? smartDecode.getSmartDecodeResult() : null;
        return result != null && (!result.isSpellEmpty() || result.getCandidateWordCount() > 0);
    }

    public ComposingInfo getComposingInfo() {
        return composingInfo;
    }

    public void onStartInput(EditorInfo editorInfo) {
        searchMode = 0;
        searchText.setLength(0);
        if (smartDecode != null) {
            smartDecode.startInputView(editorInfo);
        }
    }

    public void release() {
        dismissSearchSug();
        if (searchServiceBound) {
            FIGI.getBundleContext().unBindService(this);
            searchServiceBound = false;
        }
        searchSugManager = null;
        searchText.setLength(0);
    }

    private void notifyKey(int keyCode) {
        if (itAware != null) {
            itAware.notifyKey(keyCode, 0, 0);
        }
    }

    // ---- the search suggestions ----

    /** 0 leaves search mode; any other mode sends the typed text to the search text. */
    public void setSearchMode(int mode) {
        searchMode = mode;
        if (mode == 0) {
            searchText.setLength(0);
            dismissSearchSug();
        }
    }

    public void setSearchText(String text) {
        searchText.setLength(0);
        if (text != null) {
            searchText.append(text);
        }
        requestForSearchText();
    }

    private void requestForSearchText() {
        if (searchText.length() == 0) {
            dismissSearchSug();
        } else {
            startSearchSugRequest(2, searchText.toString());
        }
    }

    public void startSearchSugRequest(int from, String text, Bundle extra) {
        startSearchSugRequest(from, text);
    }

    @Override
    public void startSearchSugRequest(int from, String text) {
        ISearchSugManager manager = getSearchSugManager();
        if (manager != null && !TextUtils.isEmpty(text)) {
            manager.startSearchSugRequest(from, text);
        }
    }

    @Override
    public void processSearchSugKeyEvent(String eventType, SearchSugProtos.Item item, ISearchSmartSugWord word, Bundle data) {
        ISearchSugManager manager = getSearchSugManager();
        if (manager != null) {
            manager.processSearchSugKeyEvent(eventType, item, word, data);
        }
    }

    /** A clicked suggestion goes to the search service, which opens or commits it. */
    public void resolveSearchSug(Context context, IImeShow imeShow, AssistProcessService assistService,
            SearchSugProtos.Item item, Bundle reportInfo) {
        processSearchSugKeyEvent(String.valueOf(reportInfo != null ? reportInfo.getInt("key_click_type") : 0), item, null, reportInfo);
    }

    @Override
    public void dismissSearchSug() {
        ISearchSugManager manager = searchSugManager;
        if (manager != null) {
            manager.dismissSearchSug();
        }
    }

    @Override
    public void collectSearchSugCandidateLog(int action, String extra) {
        ISearchSugManager manager = searchSugManager;
        if (manager != null) {
            manager.collectSearchSugCandidateLog(action, extra);
        }
    }

    private ISearchSugManager getSearchSugManager() {
        if (searchSugManager == null && !searchServiceBound) {
            searchServiceBound = true;
            FIGI.getBundleContext().bindService(ISearchSugManager.class.getName(), this);
        }
        return searchSugManager;
    }

    @Override
    public void onServiceConnected(String name, Object service, int status) {
        if (status == 0 && service instanceof ISearchSugManager) {
            searchSugManager = (ISearchSugManager) service;
        }
    }

    @Override
    public void onServiceDisconnected(String name, int status) {
        searchSugManager = null;
    }

    /** Where the composing spelling ends: the index of its last character, -1 when empty. */
    public class ComposingInfo {

        public int getLastIndex() {
            DecodeResult result = smartDecode != null ? smartDecode.getSmartDecodeResult() : null;
            String text = result != null ? result.getComposingDisplayText() : null;
            return text != null ? text.length() - 1 : -1;
        }
    }
}
