/*
 * Adapts the IME's core objects to the PopupContext interface, so popup code can read skin,
 * decode, view and color state and can drive input modes, popups and key actions without holding
 * those objects itself. The constructor stores ten collaborators and builds one instance of each
 * of six inner context classes, and the getters return those same instances for the object's
 * lifetime. Each inner class is non-static and forwards to fields of the enclosing object, so all
 * six share its collaborators. The popup manager and the composing-pinyin dispatcher are fetched
 * from the FIGI bundle context once, at construction, rather than passed in.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.MultiTouchEventHelper;
import com.iflytek.inputmethod.depend.expression.ExpressionConstants;
import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener;
import com.iflytek.inputmethod.depend.input.color.MainColors;
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.input.mode.IInputStateChangedListener;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.speechmultiword.IMultiword;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.depend.popup.InputModeContext;
import com.iflytek.inputmethod.depend.popup.InputViewContext;
import com.iflytek.inputmethod.depend.popup.InputViewHandlerContext;
import com.iflytek.inputmethod.depend.popup.InputViewManagerContext;
import com.iflytek.inputmethod.depend.popup.KeyActionContext;
import com.iflytek.inputmethod.depend.popup.MainColorContext;
import com.iflytek.inputmethod.depend.popup.PopupContext;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.IMainColorManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher;
import com.iflytek.inputmethod.keyboard.normal.fragments.express.IExpressModel;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * 把IME内部的对象统一封装为PopupContext，供弹窗模块调用
 */
public final class ImePopupContext implements PopupContext {

    private ImeCoreService coreService;
    private IImeData imeData;
    private IImeShow showService;
    private SmartDecode smartDecode;
    private InputModeManager inputModeManager;
    private InputViewParams viewParams;
    private InputData inputData;
    private IMainColorManager mainColorManager;
    private OnKeyActionListener keyActionListener;
    private FunctionKeyHandler functionKeyHandler;
    private InputModeContext inputModeContext;
    private InputViewHandlerContext handlerContext;
    private MainColorContext mainColorContext;
    private InputViewContext inputViewContext;
    private InputViewManagerContext viewManagerContext;
    private KeyActionContext keyActionContext;
    private IPopupManager popupManager;
    /**
     * The view-manager context calls popupManager directly, but checks composingDispatcher for
     * null at each use, so a missing dispatcher just turns those notifications into no-ops.
     */
    private IComposingPinyinStateChangeDispatcher composingDispatcher;

    public ImePopupContext(@NonNull ImeCoreService coreService, @NonNull IImeData imeData,
            @NonNull IImeShow showService,
            @NonNull SmartDecode smartDecode,
            @NonNull InputModeManager inputModeManager,
            @NonNull InputViewParams viewParams,
            @NonNull InputData inputData,
            @NonNull IMainColorManager mainColorManager,
            @NonNull OnKeyActionListener keyActionListener,
            @NonNull FunctionKeyHandler functionKeyHandler) {
        this.coreService = coreService;
        this.imeData = imeData;
        this.showService = showService;
        this.smartDecode = smartDecode;
        this.inputModeManager = inputModeManager;
        this.viewParams = viewParams;
        this.inputData = inputData;
        this.mainColorManager = mainColorManager;
        this.keyActionListener = keyActionListener;
        this.functionKeyHandler = functionKeyHandler;

        // Created once here so that every getter below returns the same instance; as inner classes
        // they read this object's fields at call time.
        inputModeContext = new InputModeContextImpl();
        handlerContext = new InputViewHandlerContextImpl();
        mainColorContext = new MainColorContextImpl();
        inputViewContext = new InputViewContextImpl();
        viewManagerContext = new InputViewManagerContextImpl();
        keyActionContext = new KeyActionContextImpl();
        // getServiceSync resolves each service by its interface name while the constructor runs;
        // the cast result is then kept for the object's lifetime.
        popupManager = (IPopupManager) FIGI.getBundleContext()
                .getServiceSync(IPopupManager.class.getName());
        composingDispatcher = (IComposingPinyinStateChangeDispatcher) FIGI.getBundleContext()
                .getServiceSync(IComposingPinyinStateChangeDispatcher.class.getName());
    }

    @Override
    public Context getContext() {
        return coreService.getContext();
    }

    @Override
    public boolean isDefaultSkin() {
        // Walks imeData, skin and theme info in turn; a null at any step leaves the result false,
        // so a missing skin counts as non-default.
        boolean result = false;
        if (null != imeData) {
            ISkin skin = imeData.getSkin();
            if (null != skin) {
                ThemeInfo themeInfo = skin.getThemeInfo();
                if (null != themeInfo) {
                    String themeId = themeInfo.getThemeID();
                    // TextUtils.equals is null-safe, so a theme with no ID also yields false
                    // rather than throwing.
                    if (TextUtils.equals("491ba222-ff93-4946-9305-4d6b3db94a3a", themeId)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public IImeShow getShowService() {
        return showService;
    }

    @Override
    public ImeCoreService getCoreService() {
        return coreService;
    }

    @Override
    public IMultiword getMultiword() {
        // Multiword and session data come straight from the core service on each call; session
        // data may be null, as annotated.
        return coreService.getMultiword();
    }

    @Override
    @Nullable
    public IInputSessionData getInputSessionData() {
        return coreService.getInputSessionData();
    }

    @Override
    @Nullable
    public String getDecodeComposingDisplayText() {
        // Null when the decoder has produced no result yet, so callers must handle a null text as
        // well as an empty one.
        DecodeResult decodeResult = inputData.getDecodeResult();
        if (null == decodeResult) {
            return null;
        }
        return decodeResult.getComposingDisplayText();
    }

    @Override
    public void resetSmartDecode() {
        // Resets only the smart decoder; no other state held here is cleared.
        smartDecode.reset();
    }

    @Override
    @Nullable
    public String getCurrentEditPackageName() {
        // Resolves the package from the core service's current editor info through EmojiUtils; the
        // result may be null.
        return EmojiUtils.getRealPackageName(coreService.getEditorInfo());
    }

    @Override
    public boolean isInFloatMode() {
        // Float mode and voice-search availability come from static and singleton state, not from
        // the injected collaborators.
        return DeviceCapability.isInFloatMode();
    }

    @Override
    public boolean isVoiceSearchEnable() {
        return SearchSugChecker.getInstance().isVoiceSearchAvailable();
    }

    @Override
    @NonNull
    public InputModeContext getInputModeContext() {
        return inputModeContext;
    }

    @Override
    @NonNull
    public InputViewHandlerContext getInputViewHandlerContext() {
        return handlerContext;
    }

    @NonNull
    @Override
    public MainColorContext getMainColorContext() {
        return mainColorContext;
    }

    @NonNull
    @Override
    public InputViewContext getInputViewContext() {
        return inputViewContext;
    }

    @NonNull
    @Override
    public InputViewManagerContext getInputViewManagerContext() {
        return viewManagerContext;
    }

    @NonNull
    @Override
    public KeyActionContext getKeyActionContext() {
        return keyActionContext;
    }

    final class InputModeContextImpl implements InputModeContext {

        private InputModeContextImpl() {}

        @Override
        public int get(long mode) {
            // Delegates to InputModeManager: mode is a long key, and the returned int is the
            // manager's current value for it.
            return inputModeManager.getMode(mode);
        }

        @Override
        public void set(long mode, int value) {
            inputModeManager.setInputMode(mode, value);
        }

        @Override
        public void confirmSet(long mode, int value) {
            // Order matters here: the value is set first and confirm then applies it, so
            // confirmSet behaves like set followed by confirm.
            inputModeManager.setInputMode(mode, value);
            inputModeManager.confirm();
        }

        @Override
        public void confirm() {
            inputModeManager.confirm();
        }

        @Override
        public boolean hasHardKeyboard() {
            return inputModeManager.hasHardKeyboard();
        }

        @Override
        public boolean isLandScape() {
            return inputModeManager.isLandScape();
        }

        @Override
        public void addInputStateChangedObservers(IInputStateChangedListener
                inputStateChangedListener) {
            inputModeManager.addInputStateChangedObservers(inputStateChangedListener);
        }

        @Override
        public void removeInputStateChangedObservers(IInputStateChangedListener
                inputStateChangedListener) {
            inputModeManager.removeInputStateChangedObservers(inputStateChangedListener);
        }

        @Override
        public int getInputLayout() {
            return inputModeManager.getLayout();
        }

        @Override
        public void switchToInputPanel(int layout) {
            // Delegates to switchToPannel, while switchToLastPanel goes back to the previously
            // shown panel through returnLastPannel.
            inputModeManager.switchToPannel(layout);
        }

        @Override
        public void switchToLastPanel() {
            inputModeManager.returnLastPannel();
        }
    }

    final class InputViewHandlerContextImpl implements InputViewHandlerContext {

        private InputViewHandlerContextImpl() {}

        @Override
        public boolean notifyCustomCandContentChanged(Object customContent) {
            // Fires a fixed event code through the input data dispatcher with no payload and
            // reports success every time.
            inputData.getDispatcher().dispatch(1048576L, null);
            return true;
        }

        private void applyExpressionEntrance(ExpressionConstants.ExpressionEntrance entrance) {
            // The express model is looked up on every call rather than cached, so each call uses
            // whichever service the bundle context returns at that moment.
            final IExpressModel expressModel = (IExpressModel) FIGI.getBundleContext().getServiceSync(IExpressModel.class.getName());
            expressModel.setExpressionEntrance(entrance);
        }

        private void applyDoutuSearch(String searchText, String doutuSearchText, String appName) {
            final IExpressModel expressModel = (IExpressModel) FIGI.getBundleContext().getServiceSync(IExpressModel.class.getName());
            expressModel.setDoutuSearch(searchText, doutuSearchText, appName);
        }

        @Override
        public void setExpressionEntrance(ExpressionConstants.ExpressionEntrance entrance) {
            applyExpressionEntrance(entrance);
        }

        @Override
        public void setExpressionSearchText(String searchText, String doutuSearchText, String appName) {
            applyDoutuSearch(searchText, doutuSearchText, appName);
        }

        @Override
        public void hideDoutuSearchResult() {
            // Closing the doutu search result is done by returning to the previous panel, the same
            // call that switchToLastPanel makes.
            inputModeManager.returnLastPannel();
        }
    }

    final class MainColorContextImpl implements MainColorContext {

        private MainColorContextImpl() {}

        @Override
        public int getBgColor() {
            return mainColorManager.getBgColor();
        }

        @Override
        public int getTextColor() {
            return mainColorManager.getTextColor();
        }

        @Override
        public int getSubTextColor() {
            return mainColorManager.getSubTextColor();
        }

        @Override
        public int getCandidateColor() {
            return mainColorManager.getCandidateColor();
        }

        @NonNull
        @Override
        public MainColors getMainColors() {
            // Builds a new MainColors snapshot on each call from five manager values, including
            // the pressed background color, which has no single getter here; later color changes
            // are not reflected in a snapshot already returned.
            IMainColorManager colorManager = mainColorManager;
            return new MainColors(colorManager.getBgColor(), colorManager.getTextColor(),
                    colorManager.getSubTextColor(), colorManager.getPressedBgColor(),
                    colorManager.getCandidateColor());
        }

        @Override
        public void addMainColorChangeListener(@NonNull MainColorChangeListener listener, boolean callbackNow) {
            // callbackNow is passed through unchanged; a listener keeps receiving changes until it
            // is removed with removeMainColorChangeListener.
            mainColorManager.addMainColorChangeListener(listener, callbackNow);
        }

        @Override
        public void removeMainColorChangeListener(@NonNull MainColorChangeListener listener) {
            mainColorManager.removeMainColorChangeListener(listener);
        }

    }

    final class InputViewContextImpl implements InputViewContext {

        private InputViewContextImpl() {}

        @Override
        public View getView() {
            return viewParams.getInputView();
        }

        @Override
        public View getKeyboardView() {
            // Returns the same input view as getView, but yields null instead of failing when
            // viewParams is null.
            return viewParams != null ? viewParams.getInputView() : null;

        }

        @Override
        public boolean isViewShown() {
            // True only when the input view and all of its ancestors are visible, per
            // View.isShown.
            return viewParams.getInputView().isShown();
        }

        @Override
        @Nullable
        public Grid getEmojiGrid() {
            // The candidate grid is cast to CandidateGridView; with no grid the result is null,
            // and otherwise the emoji grid is found by its fixed view ID, which may also give
            // null.
            CandidateGridView candidateGridView = (CandidateGridView) viewParams.getCandidateGrid();
            if (candidateGridView == null) {
                return null;
            }
            return (Grid) candidateGridView.findViewById(4003);
        }

        @Override
        public MultiTouchEventHelper.OnMultiTouchEventListener getInputGridRootMultiTouchEventListener() {
            // The grid root view must itself implement OnMultiTouchEventListener, otherwise this
            // cast throws ClassCastException.
            return (MultiTouchEventHelper.OnMultiTouchEventListener) viewParams.getInputGridRootView();
        }
    }

    final class InputViewManagerContextImpl implements InputViewManagerContext {

        private InputViewManagerContextImpl() {}

        @Override
        public boolean showPopupWindow(int windowType) {
            return popupManager.showPopupWindow(windowType);
        }

        @Override
        public boolean showPopupWindow(int windowType, Bundle extra) {
            // The extra bundle is handed to the popup manager unchanged.
            return popupManager.showPopupWindow(windowType, extra);
        }

        @Override
        public boolean isPopupWindowShow(int windowType) {
            // Compares against the single type the manager reports as showing, so this is true
            // only for the window currently on screen.
            return popupManager.getShowingWindowType() == windowType;
        }

        @Override
        public void dismissPopupWindow(int windowType) {
            popupManager.dismissPopupWindow(windowType);
        }

        @Override
        public void releasePopupWindow(int windowType) {
            popupManager.releasePopupWindow(windowType);
        }

        @Override
        public void closeSearchCandidateWindow() {
            // Tells pinyin listeners that the search candidate window is gone; does nothing when
            // the dispatcher lookup returned null.
            if (composingDispatcher != null) {
                composingDispatcher.notifyStateChange(PinyinStateListener.StateEvent.SEARCH_DISMISS, null);
            }
        }

        @Override
        public void onServicePopupShow(int windowType) {
            // Paired with onServicePopupDismiss: for window type 1 only, showing the popup hides
            // the smart line and dismissing it shows it again; other types send nothing.
            if (windowType == 1 && composingDispatcher != null) {
                composingDispatcher.notifyStateChange(PinyinStateListener.StateEvent.SMART_LINE_HIDE, null);
            }
        }

        @Override
        public void onServicePopupDismiss(int windowType) {
            if (windowType == 1 && composingDispatcher != null) {
                composingDispatcher.notifyStateChange(PinyinStateListener.StateEvent.SMART_LINE_SHOW, null);
            }
        }
    }

    final class KeyActionContextImpl implements KeyActionContext {

        private KeyActionContextImpl() {}

        @Override
        public boolean canHandleKeyAction() {
            // True only when a key action listener is present; onKeyAction and
            // onSearchSugClickAction use the same check to drop calls.
            return keyActionListener != null;
        }

        @Override
        public boolean onKeyAction(int keyCode, int keyState) {
            if (keyActionListener == null) {
                return false;
            }
            // The action comes from a pool and is recycled right after the listener returns, so
            // the listener may use it only during the call.
            KeyAction action = KeyAction.obtain(keyCode, keyState);
            boolean result = keyActionListener.onKeyAction(action);
            action.recycle();
            return result;
        }

        @Override
        public boolean onKeyAction(int keyCode, int keyState, int arg, Object data) {
            if (keyActionListener == null) {
                return false;
            }
            // Same obtain/recycle rule as the two-argument form, with arg and data carried on
            // the action.
            KeyAction action = KeyAction.obtain(keyCode, keyState, arg, data);
            boolean result = keyActionListener.onKeyAction(action);
            action.recycle();
            return result;
        }

        @Override
        public boolean onFunctionKeyAction(int functionId, int keyCode, Object data) {
            // Forwards to the function key handler with null as its last argument and returns
            // whatever the handler reports.
            return functionKeyHandler.dispatchFunctionKey(functionId, keyCode, data, null);
        }

        @Override
        public void onSearchSugClickAction(int source, SearchSugProtos.Item item, Bundle bundle) {
            // Without a listener the suggestion click is dropped silently, with no result reported
            // back.
            if (keyActionListener == null) {
                return;
            }
            keyActionListener.onActionSearchSugClick(source,item ,bundle);
        }

    }
}
