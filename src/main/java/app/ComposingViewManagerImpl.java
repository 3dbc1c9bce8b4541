/*
 * Runs the smart line, a bar of views above the keyboard: a left slot (normally the composing text
 * view), a right slot (pinyin cloud, sentence association, speech candidates, the fly pocket
 * view), a down area (search view or custom views) and cover views. Views compete for a slot
 * through Priority2 tags on R.id.new_line_strategy; a shown view is replaced only by a strictly
 * higher level, or refreshed by itself. The layout is held weakly and bound in onInputViewStart,
 * so nearly every method starts by checking that it still exists. Input data events load data and
 * styles asynchronously, and the style listeners call back here to show the views. Colour mode 0
 * uses the skin's composing styles and alpha, and any other mode is opaque; lastColorMode records
 * which one is active.
 */
package app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.common.view.span.TransColorImageSpan;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.guide.GuideEvent;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener;
import com.iflytek.inputmethod.depend.input.color.MainColors;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.depend.search.ImeLifeOperateSessionHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.KeyActionProcessor;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;
import com.iflytek.inputmethod.input.view.display.impl.NewLineSearchView;
import com.iflytek.inputmethod.input.view.display.impl.SmartLineLayout;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;
import com.iflytek.inputmethod.service.data.module.style.ComposingForeStyle;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.support.widget.carousel.CarouselTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 临屏模式键盘的组合条管理。
 * 该类负责组合展示，候选展示，联想展示；以及持有所有相关数据；
 */
public class ComposingViewManagerImpl implements ShowHideCallback, ComposingRenderCallback, SmartLineDataCallback,
        MainColorChangeListener, IComposingViewManager {

    /**
     * Compared with the current skin id in updateComposingLayoutWhenOnFinish; when the two differ,
     * key resources are reloaded through skinListener.
     */
    private String lastSkinId; // 皮肤id
    /**
     * Composing text view. getComposingRender creates it lazily and it sits in the left slot;
     * several paths read this field directly and do nothing while it is still null.
     */
    ComposingView render;
    private NewLineSearchView searchView;
    /**
     * Created on first use by showComposingPopup. It is dismissed when composing can no longer be
     * shown or a popup covers the keyboard, and released in onFinishInputView.
     */
    ComposingPopup composingPopup;

    private Context context;
    private InputData inputData;
    private ImeCoreService imeService;
    private IImeShow imeShow;
    private KeyboardViewCallback assistantController; // new line right view controller(fei fei assistant, assistant type, .etc)
    private OnKeyActionListener keyActionListener; // 按键事件监听器
    @NonNull
    InputModeManager inputModeManager;
    private OnKeyHoverActionListener keyHoverListener;
    DisplayCallback displayCallback;
    private SmartDecode smartDecoder;
    private FlyPocketView flyPocketView; // fly pocket view

    /**
     * Builds the search view once, with WRAP_CONTENT LinearLayout params. It is reused until
     * resetSearchView or onFinishInputView clear the field, after which the next call builds a
     * fresh one.
     */
    @MainThread
    @NonNull
    private NewLineSearchView getSearchView() {
        if (searchView != null) {
            return searchView;
        }
        searchView = new NewLineSearchView(context);
        searchView.init(inputData, keyActionListener, keyHoverListener, viewParams);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        searchView.setLayoutParams(layoutParam);
        return searchView;
    }

    /**
     * Returns null before bindLayout has run or after the layout has been collected, so every
     * caller must handle a missing line.
     */
    @MainThread
    @Nullable
    SmartLineLayout getSmartLineLayout() {
        return layoutRef == null ? null : layoutRef.get();
    }

    /**
     * Background of the bar, set in onThemeMainColorChanged: either 0 or the theme colour with its
     * alpha forced to 0xff.
     */
    @ColorInt
    private int bgColor = 0;
    private ImeLayoutContainer inputActionProcessor;
    final IGuideManager guideManager; // 引导管理器
    private BxKbViewShowManager bxShowManager;
    @Nullable
    ComposingGrid composingStyleSource; // 样式来源
    private int lastCandidateIndex = -1;
    @NonNull
    private InputViewParams viewParams;
    EditorInfo editorInfo;
    ArrayList pendingItems;

    private boolean temporarilyHidden = false; // 标记悬浮条是否暂时隐藏,true-暂时隐藏,false-正常显示
    private int pendingCount = 0;
    /**
     * Posts to the main looper. Used for the delayed search guide and for the LocationUpdateTask
     * in updateLoc.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    final InputSkinService skinService;
    private SearchGuideTask searchGuideTask = new SearchGuideTask();
    /**
     * Set on every onInputViewStart and cleared after SearchGuideTask runs once, so the guide
     * shows at most once per input session.
     */
    private boolean guideArmed;
    private Rect tempRect = new Rect();
    private boolean flyPocketShown;
    /**
     * Cleared by suspendComposing; while it is false, dismissEditWindow does not put the pinyin
     * cloud view back.
     */
    boolean composingEnabled = true;
    /**
     * Mode last passed to updateComposingLineColor. getComposingNormalColor uses the skin fore
     * style only while this is 0.
     */
    int lastColorMode = 0;
    /**
     * Percentage of the line's real width given to the candidate view; it is also the argument of
     * measureLineHeight.
     */
    private int widthLimit = 50;
    private String skinThemeId;
    private List<SmartLineViewAddObserver> smartLineObservers; // smart line view 添加监听
    private boolean inputFinished;
    /**
     * 存储就按照主线程存的
     */
    private WeakReference<SmartLineLayout> layoutRef;

    @NonNull
    private OnTypeFinishListener<ComposingGrid> skinListener = new SkinStyleLoadListener(this); // 皮肤改变的监听器

    /**
     * Keeps the collaborators it is given and fetches the guide manager, view params and skin
     * service synchronously from the service registry. No view is built here; views are created
     * lazily once a layout is bound.
     */
    public ComposingViewManagerImpl(@NonNull Context context,
            @NonNull InputData inputData,
            @NonNull OnKeyActionListener keyActionListener,
            @NonNull InputModeManager inputModeManager,
            @NonNull OnKeyHoverActionListener keyHoverListener,
            @NonNull DisplayCallback callback,
            @Nullable ImeCoreService imeService,
            @Nullable IImeShow imeShow,
            @Nullable SmartDecode smartDecoder) {
        this.context = context;
        this.inputData = inputData;
        this.keyActionListener = keyActionListener;
        this.inputModeManager = inputModeManager;
        this.keyHoverListener = keyHoverListener;
        this.displayCallback = callback;
        this.imeService = imeService;
        this.imeShow = imeShow;
        this.smartDecoder = smartDecoder;
        guideManager = (IGuideManager) FIGI.getBundleContext().getServiceSync(IGuideManager.class.getName());
        viewParams = (InputViewParams) FIGI.getBundleContext()
                .getServiceSync(InputViewParams.class.getName());

        skinService = (InputSkinService) FIGI.getBundleContext().getServiceSync(
                InputSkinService.class.getName());
    }

    /**
     * 获取组合
     */
    final String getComposingText() {
        // Apostrophes are removed. Returns null when there is no decode result or its display text
        // is empty.
        return readComposingText(false);
    }

    /**
     * @param useMark 是否保留单引号
     */
    private String readComposingText(boolean useMark) {
        // Reads the display text from the shared composing session's decode result. With useMark
        // false every apostrophe is stripped, so "ni'hao" becomes "nihao". An empty string gives
        // null, not "".
        String data = null;
        DecodeResult result = getComposingSession().getDecodeResult();
        if (result != null) {
            data = result.getComposingDisplayText();
            if (!TextUtils.isEmpty(data)) {
                if (useMark) {
                    return data;
                } else {
                    return data.replace("'", "");
                }
            }
        }
        return null;
    }

    /**
     * The popup is built once with the current bxShowManager and is shown with mainTextColor as
     * its text colour.
     */
    private void showComposingPopup(@Nullable String text, @NonNull String type) {
        if (composingPopup == null) {
            composingPopup = new ComposingPopup(context, imeService, displayCallback, viewParams, this, smartDecoder,
                    new PopupActionHandler(this), bxShowManager);
        }
        composingPopup.show(text, type, mainTextColor);
    }

    /**
     * Created lazily by getSentenceAssociationView; it appears in the right slot once its style
     * loads.
     */
    private SentenceAssociationView sentenceAssociationView;

    /**
     * Acts only while the association view is the current right view and is on screen. Its content
     * and data are cleared before removal, so a later show does not bring back old text.
     */
    final void clearSentenceAssociation() {
        if (sentenceAssociationView == null) {
            return;
        }
        // 当前展示的不是联想的时候，不需要处理
        if (rightView != sentenceAssociationView) {
            return;
        }
        if (sentenceAssociationView.isShown()) {
            sentenceAssociationView.getData().setContent("");
            sentenceAssociationView.getData().clear();
            removeComposingView(sentenceAssociationView);
        }
    }

    /**
     * Runs only when onFinish changes. Going back to unfinished re-applies colour mode 0,
     * refreshes the skin, re-centres the composing area on the grid, sets line state 2 and plays
     * cover animation 3.
     */
    @Override
    public void updateComposingLayoutWhenOnFinish(boolean onFinish) {
        if (inputFinished != onFinish) {
            inputFinished = onFinish;
            if (!inputFinished) {
                SmartLineLayout layout = getSmartLineLayout();
                if (layout != null) {
                    updateComposingLineColor(0);
                    layout.refreshSkin();
                    layout.getComposingContainer().requestLayout();
                    alignSmartLineToGrid();
                    refreshSmartLine(2);
                    layout.getFeiFeiAssistantView().playCoverAnim(3);
                }
            }
        }

        // 皮肤修改
        String skinId = AlphaUtils.getCurrentSkinId();
        // Runs on every call, whether or not onFinish changed; key resources are reloaded only
        // when the skin id differs from lastSkinId.
        if (inputData != null && !TextUtils.equals(skinId, lastSkinId)) {
            lastSkinId = skinId;
            InputSkinService skinService = inputData.getInputSkinService();
            if (skinService != null) {
                skinService.getResources().loadKeyResources(skinListener);
            }
        }
    }

    /**
     * Ignored when the line is missing or not VISIBLE. The event is a bit mask checked as an
     * if/else chain, so only the first matching bit is handled: an event with both 2 and 0x4000
     * updates composing only.
     */
    @MainThread
    @Override
    public void notifyInputDataChanged(long event, Object param) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return;
        }
        if (layout.getVisibility() != View.VISIBLE) {
            return;
        }

        // Composing changed. If the decode result can no longer be shown, everything composing
        // related is torn down; otherwise the data is refreshed and styles are reloaded.
        if ((event & 2L) != 0L) {
            ComposingView render = this.getComposingRender();
            ComposingEditWindow window = editWindow;

            ComposingData data = render.getComposingData();
            // Teardown: the action processor text is cleared, guide event 14 is sent, the render
            // and popup go if shown, and any open edit window closes.
            if (!SmartResultType.canShowCompose(data.getDecodeResult().getComposeStatus())) {
                getInputActionProcessor().setText((String) null);
                guideManager.sendGuideEvent(GuideEvent.obtain(14));
                if (render.isShown()) {
                    removeComposingView(render);
                    if (composingPopup != null) {
                        composingPopup.dismiss();
                    }
                }

                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                return;
            }

            // Data is refreshed before the style load so skinFinishListener renders the new text
            // when it fires.
            data.refresh();
            skinService.getResources().loadCustomKeys(skinFinishListener);

            if (window != null) {
                window.update();
                DecodeResult result = window.getComposingSession().getDecodeResult();
                // A window whose decode result now has empty display text closes. A null result
                // leaves it open.
                if (result != null && TextUtils.isEmpty(result.getComposingDisplayText())) {
                    dismissEditWindow();
                }
            }
        } else if ((event & 0x4000L) != 0L) {
            // Pinyin cloud data: the Bundle's "pos" sets the position (0 when absent), then the
            // data and its style load, and pinyinCloudListener shows the view.
            PinyinCloudView manager = this.getPinyinCloudManager();
            CloudCandidateData source = manager.getPinyinCloudData();

            if (param instanceof Bundle) {
                Bundle bundle = (Bundle) param;
                source.setPosition(bundle.getInt("pos", 0));
            }
            source.load();
            source.loadStyle(pinyinCloudListener);
        } else if ((event & 0x400000000L) != 0L) {
            // Sentence association: only a String param is used. It becomes the content before
            // load, and dataFinishListener shows the view once its style is ready.
            if (param instanceof String) {
                final String content = (String) param;
                if (Logging.isDebugLogging()) {
                    Logging.i("ComposingViewManager", "sentence association content:" + content);
                }
                SentenceAssociationData data = getSentenceAssociationView().getData();
                data.setContent(content);
                data.load();
                data.loadStyle(dataFinishListener);
            }
        }
    }

    /**
     * Style listeners, each tied back to this manager, that finish showing the composing, pinyin
     * cloud, sentence association and candidate views after their styles load.
     */
    @NonNull
    private final OnTypeFinishListener<ComposingGrid> skinFinishListener = new ComposingStyleLoadListener(this);
    @NonNull
    private OnTypeFinishListener<ComposingGrid> pinyinCloudListener = new PinyinCloudStyleLoadListener(this);
    private OnTypeFinishListener<ComposingGrid> dataFinishListener = new SentenceAssociationStyleLoadListener(this);
    OnTypeFinishListener<ComposingGrid> sentenceListener = new CandidateStyleLoadListener(this);

    private void noopRefresh(int res) {
    }

    /** The pinyin cloud or sentence association view is shown once its style has loaded. */
    @Override
    public void onShow() {
    }

    /** The pinyin cloud or sentence association data has nothing left: its view goes. */
    @Override
    public void onHide() {
        // Other right views, such as speech candidates or the fly pocket, are left in place.
        if (rightView != null && (rightView == pinyinCloudManager || rightView == sentenceAssociationView)) {
            removeComposingView(rightView);
        }
    }

    /**
     * Current occupants of the left and right slots. canReplace and the canLeftShow or
     * canRightShow checks compare new views against these.
     */
    @Nullable
    private View leftView;
    @Nullable
    private View rightView;
    /**
     * Open composing edit window, or null. dismissEditWindow clears it, so the next showEditWindow
     * builds a new one.
     */
    @Nullable
    ComposingEditWindow editWindow;
    @Nullable
    private PinyinCloudView pinyinCloudManager;

    /**
     * Puts a view in the left slot. A null view, or one whose priority is not above the shown
     * view, is refused. The old view is detached from its parent first, and observers get onShow
     * on success.
     */
    @MainThread
    @Override
    public boolean showLeftView(@Nullable View view) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return false;
        }
        if (!canReplace(leftView, view)) {// 判断能否替换；
            return false;
        }
        if (leftView != null) {// 剥离父容器；
            final ViewParent parent = leftView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(leftView);
            }
        }
        // Params are rebuilt unless the new view shares the old view's params object. The rebuilt
        // params are aligned to the parent's left and centred vertically.
        ViewGroup.LayoutParams params = leftView == null ? null : leftView.getLayoutParams();
        final ViewGroup.LayoutParams viewLP = view.getLayoutParams();
        if (viewLP == null || params != viewLP) {// 修改视图布局；
            view.setLayoutParams(withRules(viewLP, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL));
        }

        layout.addLeftView(view); // 添加布局
        leftView = view;
        // Observers are notified only after leftView is updated, so they see the new state.
        if (smartLineObservers != null) {
            for (SmartLineViewAddObserver observer : smartLineObservers) {
                if (observer != null) {
                    observer.onShow();
                }
            }
        }
        return true;
    }

    /**
     * Speech candidate view last passed to showSpeechCandidateView; dismissSpeechCandidateView
     * removes only this same instance.
     */
    private View speechCandidateView;

    /**
     * 语音候选栏展示处理
     */
    @Override
    public boolean showSpeechCandidateView(View view) {
        // While the fly pocket is shown, speech candidates are refused, leaving the fly pocket in
        // the right slot.
        if (flyPocketShown) {
            return false;
        }

        if (view == null) {
            return false;
        }

        // Tagging HIGH lets speech candidates replace views tagged NORMAL or left untagged, which
        // compareStrategy treats as NORMAL.
        final Priority2 usefulSpeechCandidatePriority = new Priority2(Priority2.Level.HIGH);

        speechCandidateView = view;
        final View spSugView = speechCandidateView;
        spSugView.setTag(R.id.new_line_strategy, usefulSpeechCandidatePriority);
        return showRightView(spSugView);

    }

    @Override
    public boolean dismissSpeechCandidateView(View v) {
        // Returns false for null, for nothing shown, or for a different instance; only the tracked
        // view is removed.
        if (v == null || speechCandidateView == null) {
            return false;
        }

        if (!(speechCandidateView == v)) {
            return false;
        }

        removeComposingView(speechCandidateView);
        return true;
    }

    /**
     * 获取组合条高度
     */
    @Override
    public int getComposingLineHeight() {
        // 0 without a layout; otherwise the layout measures its height using widthLimit.
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return 0;
        }
        return layout.measureLineHeight(widthLimit);
    }

    /**
     * 返回speech candidate是否在显示
     */
    @Override
    public boolean isSpeechCandidateShown() {
        return (speechCandidateView != null && speechCandidateView.isShown());
    }

    /**
     * Puts a view in the right slot. Refused when the line is missing or not shown, or when
     * canReplace says no, which includes a null view. On success the assistant animates the view
     * and observers get onShow.
     */
    @MainThread
    @Override
    public boolean showRightView(@Nullable View view) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null || !layout.isShown()) {
            if (Logging.isDebugLogging()) {
                Logging.d("ComposingViewManager", "show right view failed for new line not shown:" + view);
            }
            return false;
        }
        if (!canReplace(rightView, view)) {
            if (Logging.isDebugLogging()) {
                Logging.d("ComposingViewManager", "show right view failed for can not replace: old = " + rightView + ", new = " + view);
            }
            return false;
        }
        if (rightView != null) { // 剥离父容器；
            // The old right view goes through the layout and the assistant is told, so its own
            // state for that view is released.
            layout.removeSmartLineView(rightView);
            if (this.assistantController != null) {
                this.assistantController.onViewRemoved(rightView);
            }
        }
        // As in showLeftView, params are rebuilt unless they are the same object, this time
        // aligned to the parent's right.
        ViewGroup.LayoutParams params = rightView == null ? null : rightView.getLayoutParams();
        final ViewGroup.LayoutParams viewLP = view.getLayoutParams();
        if (viewLP == null || params != viewLP) {// 修改视图布局；
            RelativeLayout.LayoutParams layoutParams = withRules(viewLP, RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.CENTER_VERTICAL);
            // 处理特定view高度
            Object tag = view.getTag(R.id.ai_recommend_identification);
            // A view whose ai_recommend_identification tag is a positive Integer gets the
            // composing area height instead of WRAP_CONTENT.
            if (tag instanceof Integer && ((Integer) tag) > 0) {
                layoutParams.height = getDisplayComposingHeight();
            }
            view.setLayoutParams(layoutParams);
        }

        // 处理特定view透传颜色
        applyTransColor(view);

        // 有组合视图时，按其组合区域计算右侧控件的偏移
        final int marginRight = (render != null && render.getNewLineComposingGridGroup() != null) ?
                render.getNewLineComposingGridGroup().getMargins()[0] : 0;

        // The right margin equals the first margin of the composing grid group when the render has
        // one, else 0.
        layout.addRightView(view, marginRight); // 添加布局
        if (this.assistantController != null) {
            this.assistantController.showAnim(view);
        }
        // rightView is set only after a successful add; every earlier return leaves the old value.
        rightView = view;
        if (Logging.isDebugLogging()) {
            Logging.d("ComposingViewManager", "show right view success: " + rightView);
        }
        if (smartLineObservers != null) {
            for (SmartLineViewAddObserver observer : smartLineObservers) {
                if (observer != null) {
                    observer.onShow();
                }
            }
        }
        return true;
    }

    /**
     * 皮肤适配
     */
    private void applyTransColor(@NonNull View view) {
        // Groups are walked recursively; a single view is tinted directly.
        if (view instanceof ViewGroup) {
            applyTransColorToChildren((ViewGroup) view);
        } else {
            applyTransColorToView(view);
        }
    }

    /**
     * Only views tagged true on new_line_trans_color_identification, and only TextView or
     * ImageView, are tinted. A normal colour of 0 leaves them unchanged.
     */
    private void applyTransColorToView(View view) {
        Object tag = view.getTag(R.id.new_line_trans_color_identification);
        if (tag instanceof Boolean && (boolean) tag) {
            if (view instanceof TextView || view instanceof ImageView) {
                int normalColor = getComposingNormalColor();
                if (normalColor != 0) {
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        // 文本设置
                        textView.setTextColor(normalColor);
                        applyTransColorToText(textView);
                    } else {
                        ((ImageView) view).setColorFilter(normalColor);
                    }
                }
            }
        }
    }

    /**
     * Spanned text is set again, then each TransColorImageSpan of type 1 has its drawable tinted
     * with the composing normal colour in SRC_IN mode. Plain text gets only the text colour set by
     * the caller.
     */
    private void applyTransColorToText(TextView view) {
        CharSequence text = view.getText();
        if (text instanceof Spanned) {
            view.setText(view.getText());
            // 处理图片
            int length = text.length();
            Spanned spanned = (Spanned) text;
            TransColorImageSpan[] spans = spanned.getSpans(0, length,
                    TransColorImageSpan.class);
            if (spans != null && spans.length > 0) {
                for (TransColorImageSpan span : spans) {
                    // Spans of other types keep their own colours; a colour of 0 leaves them as
                    // they are.
                    if (span.getTransColorType() == 1) {
                        int normalColor = getComposingNormalColor();
                        if (normalColor != 0) {
                            span.getDrawable().setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
            }
        }
    }

    /**
     * A nested group is never tinted as a view. Only a CarouselTextView group gets a text colour
     * before its children are walked.
     */
    private void applyTransColorToChildren(ViewGroup viewGroup) {
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View chileView = viewGroup.getChildAt(index);
            // 可能存在轮播
            if (chileView instanceof ViewGroup) {
                applyCarouselColor(chileView);
                applyTransColorToChildren((ViewGroup) chileView);
            } else {
                applyTransColorToView(chileView);
            }
        }
    }

    /**
     * Carousel text gets the composing normal colour unless it is 0.
     */
    private void applyCarouselColor(View view) {
        if (view instanceof CarouselTextView) {
            int normalColor = getComposingNormalColor();
            if (normalColor != 0) {
                ((CarouselTextView) view).setTextColor(normalColor);
            }
        }
    }

    /**
     * Adds each rule to existing RelativeLayout params and returns that same object. Any other
     * params type is replaced by new WRAP_CONTENT params, so its sizes are not carried over. An
     * empty rule list throws IllegalArgumentException.
     */
    @NonNull
    private RelativeLayout.LayoutParams withRules(@Nullable ViewGroup.LayoutParams params, int... rules) {
        if (rules == null || rules.length == 0) {
            throw new IllegalArgumentException("rule not");
        }
        if (params instanceof RelativeLayout.LayoutParams) {
            for (int rule : rules) {
                ((RelativeLayout.LayoutParams) params).addRule(rule);
            }
            return (RelativeLayout.LayoutParams) params;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int rule : rules) {
            layoutParams.addRule(rule);
        }
        return layoutParams;
    }

    /**
     * Null is never accepted. The same view is always accepted so it can refresh; otherwise the
     * new view's priority tag is weighed against the current view.
     */
    private boolean canReplace(@Nullable View currentView, @Nullable View newView) {
        if (newView == null) {
            return false;
        }
        if (newView == currentView) {
            return true; // 相同的刷新
        }
        final Object strategy = newView.getTag(R.id.new_line_strategy);
        return isViewReplaceable(currentView, strategy);
    }

    @Override
    public ViewGroup getContainer() {
        return getSmartLineLayout();
    }

    /**
     * Created once from the shared composing session; the edit window uses the same session.
     */
    @NonNull
    final ComposingView getComposingRender() {
        if (render != null) {
            return render;
        }

        ComposingSession m = getComposingSession();
        render = new ComposingView(context, m, null);
        return render;
    }

    /**
     * Built once. Its data gets this manager as its show and hide callback, which reaches onShow
     * and onHide.
     */
    @NonNull
    final PinyinCloudView getPinyinCloudManager() {
        if (pinyinCloudManager != null) {
            return pinyinCloudManager;
        }

        PinyinCloudData data = new PinyinCloudData(context, inputData, viewParams, this);
        pinyinCloudManager = new PinyinCloudView(context, data);
        return pinyinCloudManager;
    }

    /**
     * Built once, with this manager as the data callback, like the pinyin cloud view.
     */
    final SentenceAssociationView getSentenceAssociationView() {
        if (sentenceAssociationView != null) {
            return sentenceAssociationView;
        }

        SentenceAssociationData data = new SentenceAssociationData(context, inputData, viewParams, this);
        sentenceAssociationView = new SentenceAssociationView(context, data);
        return sentenceAssociationView;
    }

    /**
     * Disables composing and removes the pinyin cloud; dismissEditWindow will not put it back
     * while composingEnabled is false.
     */
    final void suspendComposing() {
        composingEnabled = false;
        removeComposingView(pinyinCloudManager);
    }

    /**
     * Starts the line for a new input view. A null layout is ignored. When the line is not wanted
     * it is set GONE; otherwise skin, assistant, callbacks and colours are set up and the line is
     * shown.
     */
    @MainThread
    @Override
    public void onInputViewStart(@Nullable SmartLineLayout smartLineLayout, EditorInfo attribute, boolean restarting) {
        if (smartLineLayout == null) {
            return;
        }
        // Binding happens before the hidden check, so the layout reference stays current even
        // while the bar is temporarily hidden.
        bindLayout(smartLineLayout);

        if (temporarilyHidden) { // 悬浮条暂时隐藏时不处理
            return;
        }

        editorInfo = attribute;
        int layoutType = inputModeManager.getLayout();
        int pannel = LayoutType.getPannel(layoutType);
        // The line is hidden when the composing new line setting is off, when popup type 1 is
        // shown, or when the current panel is a secondary code.
        if (!Settings.isComposingNewLineEnable() ||
                isPopupVisible(1) ||
                PanelCodeUtils.Companion.isSecondaryCode(pannel)) {
            smartLineLayout.setVisibility(View.GONE);
            return;
        }

        // 皮肤修改
        InputSkinService skinService = inputData.getInputSkinService();
        if (skinService != null) {
            skinService.getResources().loadKeyResources(skinListener);
        }

        // The assistant presenter is created once and reused. It is cast to
        // FeiFeiAssistantContract.Presenter, so any controller assigned here must implement that
        // interface.
        assistantController = (assistantController == null) ? new NewLineAssistantPresenter(context,
                imeService, imeShow, inputData, inputModeManager, bxShowManager) : assistantController;
        FeiFeiAssistantContract.AssistantView feiFeiAssistantView = smartLineLayout.getFeiFeiAssistantView();
        if (feiFeiAssistantView != null) {
            ((FeiFeiAssistantContract.Presenter) assistantController).bindView(feiFeiAssistantView);
            feiFeiAssistantView.setPresent((FeiFeiAssistantContract.Presenter) assistantController);
        }
        // Re-arms the one-time search guide for this session.
        guideArmed = true;

        smartLineLayout.setDisplayCallback(displayCallback);
        smartLineLayout.setInputViewParams(viewParams);

        final String themeId = StateConfig.getString("str_skin_theme_id");
        smartLineLayout.setVisibility(View.VISIBLE);
        // InputViewStartTask runs after the layout's pending work, once the now visible line can
        // lay out.
        smartLineLayout.post(new InputViewStartTask(this));
        updateComposingLineColor(0);

        noopRefresh(0);
        skinThemeId = themeId;
        if (!restarting) {
            // 恢复状态时不再刷新状态；
            refreshSmartLine(2);
        }
        notifyAssistantStart();
        getInputActionProcessor().show();

    }

    /**
     * Replaces the weak reference only when a different layout is passed; holding it weakly means
     * the layout can be collected, after which getSmartLineLayout returns null.
     */
    private void bindLayout(SmartLineLayout smartLineLayout) {
        if (layoutRef == null) {
            layoutRef = new WeakReference<>(smartLineLayout);
        } else if (layoutRef.get() != smartLineLayout) {
            layoutRef = new WeakReference<>(smartLineLayout);
        }
    }

    private void notifyAssistantStart() {
        if (assistantController != null) {
            assistantController.onStart();
        }
    }

    private void notifyAssistantStop() {
        if (assistantController != null) {
            assistantController.onStop();
        }
    }

    /**
     * Pushes the input data and a state code to the layout; does nothing without a layout.
     */
    private void refreshSmartLine(int state) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return;
        }
        layout.updateState(inputData, state);
    }

    /**
     * 显示一进万象宝盒
     *
     * @param extras fei fei assistant type.etc
     */
    @Override
    public void showFlyPocket(Bundle extras) {
        // The flag is set first: while it is true, removeComposingView re-shows the fly pocket and
        // showSpeechCandidateView refuses.
        flyPocketShown = true;
        if (this.assistantController != null) {
            assistantController.onEvent("fly_pocket_show", extras);
        }
        if (flyPocketView == null) {
            flyPocketView = new FlyPocketView(context);
        }
        // Only a non-null Bundle sets the type, read from "fei_fei_assistant_type"; the reused
        // view otherwise keeps its previous type.
        if (extras != null) {
            flyPocketView.setType(extras.getString("fei_fei_assistant_type"));
        }
        showRightView(flyPocketView);

        // Observers get onShowWithArgs even if showRightView refused the view, and on success they
        // also got onShow.
        if (smartLineObservers != null) {
            for (SmartLineViewAddObserver observer : smartLineObservers) {
                if (observer != null) {
                    observer.onShowWithArgs(extras);
                }
            }
        }
    }

    @Override
    public void hideFlyPocket() {
        // The flag is cleared before removal so removeComposingView does not put the fly pocket
        // straight back. The view is then dropped and rebuilt on the next show.
        flyPocketShown = false;
        if (assistantController != null) {
            assistantController.onEvent("fly_pocket_dismiss", null);
        }
        removeComposingView(flyPocketView);
        flyPocketView = null;
        if (smartLineObservers != null) {
            for (SmartLineViewAddObserver observer : smartLineObservers) {
                if (observer != null) {
                    observer.onHide();
                }
            }
        }
    }

    /**
     * 更新边条背景颜色
     */
    @Override
    public void updateComposingLineColor(int mode) {
        // Needs both the layout and an input view; otherwise nothing changes, including
        // lastColorMode.
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return;
        }

        if (viewParams == null || viewParams.getInputView() == null) {
            return;
        }

        int newLineBgColor = bgColor;
        // In mode 0 with big background stretch, the line is transparent (0) unless the skin is
        // one of those listed below.
        if (mode == 0 && viewParams.isSupportBigBgStretch()) {
            newLineBgColor = 0;
        }
        // For the listed skin ids the opaque bgColor is always used and the split line is shown;
        // for every other skin the split line is hidden.
        String skinId = AlphaUtils.getCurrentSkinId();
        if (!TextUtils.isEmpty(skinId) && (TextUtils.equals("491ba222-ff93-4946-9305-4d6b3db94a3a", skinId)
                || TextUtils.equals("980106c0-d2d2-11e9-aaef-0800200c9a66", skinId)
                || TextUtils.equals("fb8f9b60-b83c-11e6-9598-0800200c9a66", skinId)
                || TextUtils.equals("d25e0c00-4e6e-11eb-8404-0800200c9a66", skinId))) {
            newLineBgColor = bgColor;
            layout.setSplitLineVisibility(View.VISIBLE);
        } else {
            layout.setSplitLineVisibility(View.GONE);
        }
        // Mode 0 sets the adapter background and any other mode the forced background.
        if (mode == 0) {
            layout.setComposingAdapterBgColor(newLineBgColor);
        } else {
            layout.setComposingForceBgColor(newLineBgColor);
        }
        // The stored value is bgColor itself, not the colour chosen for this mode.
        StateConfig.setInt("new_line_bg_color", bgColor);
        // getComposingRender creates the render if needed, so this call always redraws a composing
        // view.
        getComposingRender().postInvalidate();

        // Alpha is applied for the same mode; lastColorMode changes afterwards, so the colour
        // getters see the new mode from the next call on.
        applyComposingAlpha(mode);

        lastColorMode = mode;
    }

    /**
     * Alpha of the composing background in mode 0, set by notifyAlphaChange.
     */
    int composingAlpha;


    /**
     * Centres the composing area on the grid column chosen by ComposingGridFilter; nothing happens
     * without a layout, a container grid or a matching column.
     */
    public void alignSmartLineToGrid() {
        SmartLineLayout layout = getSmartLineLayout();
        Grid gridFeature = viewParams.getLayoutContainerGrid();
        if (layout == null || gridFeature == null) {
            return;
        }
        Grid columnGrid = gridFeature.getGridWithFilter(new ComposingGridFilter(this));
        if (columnGrid != null) {
            // Midpoint of the column's left and right edges, made an int after adding 0.5.
            int centerX = (int) ((columnGrid.getLeft() + columnGrid.getRight()) / 2 + 0.5f);
            layout.setComposingCenterX(centerX);
        }
    }

    /**
     * Clears leftView only when it is this view, then removes the view from the layout either way.
     */
    @MainThread
    @Override
    public void removeLeftView(View left) {
        if (left == null) {
            return;
        }

        if (this.leftView == left) {
            this.leftView = null;
        }

        SmartLineLayout layout = getSmartLineLayout();
        if (layout != null) {
            layout.removeSmartLineView(left);
        }

    }

    /**
     * Removes a view from the line and tells the assistant. rightView is cleared only when it is
     * this view.
     */
    @MainThread
    @Override
    public void removeComposingView(@Nullable View composingView) {
        if (composingView == null) {
            return;
        }

        // A view that is not the current right view is still removed from the layout.
        if (rightView == composingView) {
            rightView = null;
        }
        SmartLineLayout layout = getSmartLineLayout();
        if (layout != null) {
            layout.removeSmartLineView(composingView);
            if (assistantController != null) {
                assistantController.onViewRemoved(composingView);
            }
        }

        // 一进宝盒展示中且移除的不是它，需要重新展示一进宝盒；
        if (flyPocketShown && composingView != flyPocketView) {
            showRightView(flyPocketView);
        }
    }

    /**
     * Hides a child without detaching it; restoreView shows it again.
     */
    @MainThread
    @Override
    public void hideView(@Nullable View view) {
        if (view == null) {
            return;
        }
        SmartLineLayout layout = getSmartLineLayout();
        if (layout != null) {
            layout.hideChildView(view);
        }
    }

    @MainThread
    @Override
    public void restoreView(@Nullable View view) {
        if (view == null) {
            return;
        }
        SmartLineLayout layout = getSmartLineLayout();
        if (layout != null) {
            layout.restoreChildView(view);
        }
    }

    /**
     * Goes back to the previous panel only when the mode for key 8 is 8 or 1.
     */
    @Override
    public void restoreLastPanel() {
        int lastPanel = inputModeManager.getMode(8L);
        if (lastPanel == 8 || lastPanel == 1) {
            inputModeManager.returnLastPannel();
        }
    }

    /**
     * 绑定优先级
     */
    @Override
    public void bindStrategy(View view, Priority2.Level level) {
        if (view == null) {
            return;
        }
        // If the view already has a Priority2 of that level, the tag is kept.
        final Object tag = view.getTag(R.id.new_line_strategy);
        if (tag instanceof Priority2 && ((Priority2) tag).level == level) {
            return;
        }
        view.setTag(R.id.new_line_strategy, new Priority2(level));
    }

    /**
     * 取组合区最终前景文字色
     * @return 组合区最终文字色
     */
    @Override
    public int getComposingNormalColor() {
        int defColor = mainTextColor;
        // The skin fore style is used only in colour mode 0; in any other mode the result is
        // always mainTextColor.
        if (composingStyleSource != null && lastColorMode == 0) {
            ComposingForeStyle foreStyle = composingStyleSource.getForeStyle();
            if (foreStyle != null) {
                int textColor = foreStyle.getNormalColor();
                // A fore-style colour equal to 4178531 is ignored and mainTextColor is kept.
                if (textColor != 4178531) {
                    defColor = textColor;
                }
            }
        }
        return defColor;
    }

    /**
     * Unlike the normal colour, the invalid and fixed colours use the fore style whatever the
     * colour mode.
     */
    @Override
    public int getComposingInvalidColor() {
        int defColor = mainTextColor;
        if (composingStyleSource != null) {
            ComposingForeStyle foreStyle = composingStyleSource.getForeStyle();
            if (foreStyle != null) {
                int textColor = foreStyle.getInvalidColor();
                if (textColor != 4178531) {
                    defColor = textColor;
                }
            }
        }
        return defColor;
    }

    @Override
    public int getComposingFixedColor() {
        int defColor = mainTextColor;
        if (composingStyleSource != null) {
            ComposingForeStyle foreStyle = composingStyleSource.getForeStyle();
            if (foreStyle != null) {
                int textColor = foreStyle.getFixedColor();
                if (textColor != 4178531) {
                    defColor = textColor;
                }
            }
        }
        return defColor;
    }

    @Override
    public int getComposingAlpha() {
        return composingAlpha;
    }

    /**
     * Opens the edit window at a composing index. It needs a layout, a render and a current grid.
     * While open, the pinyin cloud and the render leave the line, and guide event 13 is sent.
     */
    @MainThread
    public void showEditWindow(int index) {
        SmartLineLayout layout = getSmartLineLayout();
        ComposingView renderTmp = render;
        if (layout == null || renderTmp == null || renderTmp.getCurrentComposingGrid() == null) {
            return;
        }

        // The window is built once from the shared session and the render's current grid. An
        // existing one is dismissed first so it reopens at the new place.
        if (editWindow == null) {
            ComposingSession m = getComposingSession();
            editWindow = new ComposingEditWindow(context, m, null,
                    renderTmp.getCurrentComposingGrid(), layout.getSmartLineRealWidth());
        } else {
            editWindow.dismiss();
        }

        // The selection is set before showAt so the window opens on that index.
        editWindow.setSelection(index);
        editWindow.setCallback(this);
        editWindow.showAt(layout.getComposingContainer(), layout.getSmartLineMarginLeft());

        // Removed here and put back by dismissEditWindow.
        removeComposingView(pinyinCloudManager);
        removeLeftView(render);
        guideManager.sendGuideEvent(GuideEvent.obtain(13));
    }

    @Override
    public void requestEditWindow(int index) {
        showEditWindow(index);
    }

    @MainThread
    @Override
    public void onEditWindowDismiss() {
        dismissEditWindow();
    }

    /**
     * Reverses showEditWindow: the render returns to the left slot and, unless composing is
     * suspended, the pinyin cloud to the right. A null view is turned away by canReplace.
     */
    @Override
    public void dismissEditWindow() {
        if (editWindow != null) {
            editWindow.dismiss();
            showLeftView(render);
            if (composingEnabled) {
                showRightView(pinyinCloudManager);
            }
            // Clearing the field makes a later call a no-op and makes the next showEditWindow
            // build a new window.
            editWindow = null;
        }
    }

    /**
     * The height scale is saved and views are stopped before the layout check, so they run even
     * without a line.
     */
    @Override
    public void updateLoc() {
        // 保存组合区高度缩放比例；
        saveComposingHeightScale();

        dismissEditWindow();
        onStop();
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return;
        }
        if (!Settings.isComposingNewLineEnable()) {
            return;
        }
        // The location update is posted, so it runs after the current main-thread work.
        mainHandler.post(new LocationUpdateTask(this));

        if (Logging.isDebugLogging()) {
            Logging.d("ComposingViewManager", "input width :" + viewParams.getInputWidth() + ", input height : " + viewParams.getInputHeight()
                    + ", x : " + Settings.getPortKeyboardWidthXOffset() + ", width scale : " + Settings.getPortKeyboardWidth());
        }
        // Reached only when a layout exists and the setting is on; the earlier returns skip it.
        getInputActionProcessor().onDestroy();
    }

    /**
     * Nothing is saved without a display callback.
     */
    private void saveComposingHeightScale() {
        if (displayCallback != null) {
            StateConfig.setFloat("float_composing_height_scale", displayCallback.getComposingHeightScale());
        }
    }

    /**
     * 取组合区高
     */
    final int getDisplayComposingHeight() {
        // 0 when there is no display callback.
        if (displayCallback == null) {
            return 0;
        }
        return displayCallback.getComposingHeight();
    }

    /**
     * 取组合条容器高
     */
    @Override
    public int getSmartLineContainerHeight() {
        return viewParams.getSmartLineContainerHeight();
    }

    /**
     * 临时隐藏悬浮条
     * @param hidden  true-隐藏,false-显示
     */
    @Override
    public void hideTemporary(boolean hidden) {
        SmartLineLayout layout = getSmartLineLayout();
        // With no layout the flag is reset, so a later onInputViewStart is not skipped.
        if (layout == null) {
            temporarilyHidden = false;
            return;
        }
        boolean isComposingEnable = Settings.isComposingNewLineEnable();
        if (hidden) {
            // Hides only a VISIBLE, enabled line. In float mode the window height shrinks by the
            // container height, and onStop removes the search view.
            if (isComposingEnable && layout.getVisibility() == View.VISIBLE) {
                getSmartLineContainerHeight();
                layout.setVisibility(View.GONE);
                temporarilyHidden = true;
                if (DeviceCapability.isInFloatMode()) {
                    DeviceCapability.adjustHeight(0, -getSmartLineContainerHeight());
                }
                onStop();
            }
        } else {
            // Showing happens whenever the setting is on, even if the line was not temporarily
            // hidden; in float mode the height grows back by the container height.
            if (isComposingEnable) {
                layout.setVisibility(View.VISIBLE);
                temporarilyHidden = false;
                if (DeviceCapability.isInFloatMode()) {
                    int height = getSmartLineContainerHeight();
                    DeviceCapability.adjustHeight(0, height);
                }
            }
        }
    }

    /**
     * Adds the search view to the down area, sizes it to the input width and candidate height, and
     * switches colours to mode 1.
     */
    @Override
    public void showSearchView() {
        final SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return;
        }
        final NewLineSearchView searchView = getSearchView();
        searchView.updateSize(viewParams.getInputWidth(), viewParams.getCandidateHeight());
        // The op log is sent only when the view is added, not on each refresh.
        if (!searchView.isShown()) {
            layout.addDownView(searchView);
            sendSearchOpLog();
        }
        searchView.refresh();
        ComposingEditWindow window = editWindow;
        if (window != null && window.isShowing()) {
            window.refreshColor();
        }
        // Search guide scheduling has its own checks; see scheduleSearchGuide.
        scheduleSearchGuide();
        updateComposingLineColor(1);
        // While the mode for key 16 is 4, alpha is applied for mode 1 a second time.
        if (inputModeManager.getMode(16L) == 4) {
            noopRefresh(1);
            applyComposingAlpha(1);
        }
    }

    /**
     * Adds a view to the down area only if it is not already shown, then switches colours to mode
     * 1.
     */
    @Override
    public void showCustomDownView(View view) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return;
        }
        if (!view.isShown()) {
            view.setVisibility(View.VISIBLE);
            layout.addDownView(view);
        }
        refreshColorsAndBg(1);
    }

    /**
     * Removal restores colour mode 0.
     */
    @Override
    public void dismissCustomDownView(View view) {
        if (view == null) {
            return;
        }
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return;
        }
        layout.removeDownView(view);
        refreshColorsAndBg(0);
    }

    /**
     * Applies a colour mode to the line, alpha and any open edit window together.
     */
    private void refreshColorsAndBg(int mode) {
        noopRefresh(mode);
        updateComposingLineColor(mode);
        applyComposingAlpha(mode);

        ComposingEditWindow editWindow = this.editWindow;
        if (editWindow != null && editWindow.isShowing()) {
            editWindow.refreshColor();
        }
    }

    /**
     * 确保视图显示
     *
     * @param view
     * @param canAnim 是否需要添加动画
     * @return true if ensure view.
     */
    @Override
    public boolean ensureViewShown(View view, boolean canAnim) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return false;
        }
        // A shown view counts as success; otherwise the result is the layout's showGuideView.
        if (view.isShown()) {
            return true;
        }
        if (canAnim && assistantController != null) {
            assistantController.showAnim(view);
        }
        return layout.showGuideView(view);
    }

    /**
     * Like ensureViewShown, without animation: a shown view returns true, otherwise the layout
     * decides.
     */
    @Override
    public boolean showAIBirdCoverView(View view) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return false;
        }
        if (view.isShown()) {
            return true;
        }
        return layout.showAIBirdCoverView(view);
    }

    @Override
    public void dismissAIBirdCoverView() {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return;
        }
        layout.dismissAIBirdCoverView();
    }
    /**
     * Forwards to the assistant when one exists.
     */
    @Override
    public void showAssistantAnim(View animView) {
        if (assistantController != null) {
            assistantController.showAnim(animView);
        }
    }

    /**
     * 关闭AI鸟插屏遮罩
     * @param NLWebView 已显示时不执行关闭操作
     */
    @Override
    public boolean hideAIBirdCoverView(View NLWebView) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null || NLWebView == null) {
            return false;
        }
        if (NLWebView.isShown()) {
            return false; // 不关闭
        }
        // Otherwise the layout's closeCoverView result is returned.
        return layout.closeCoverView(NLWebView);
    }
    /**
     * Builds a sorted map of search fields and hands it to LogAgent under "oplog_settle". i_extra
     * is filled from the first smart search suggestion when there is one.
     */
    private void sendSearchOpLog() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("opcode", "FT89001");
        treeMap.put("i_session_id", ImeLifeOperateSessionHelper.getSessionId());
        treeMap.put("d_res", AssistSettings.getSearchSugRealTimeSearch());
        treeMap.put("d_pkg", AlphaUtils.getCurrentPackageName());
        ArrayList<ISearchSmartSugWord> datas = inputData.getSmartSearchSugDatas();
        if (datas != null && !datas.isEmpty()) {
            ISearchSmartSugWord word = datas.get(0);
            if (word != null) {
                treeMap.put("i_extra", word.getExtraString());
            }
        }
        treeMap.put("d_entry", RunConfig.getString("key_real_time_search_sus_mode"));
        treeMap.put("d_btp", RunConfig.getString("key_real_time_search_business_type"));
        LogAgent.collectOpLog(treeMap, "oplog_settle");
    }

    /**
     * 此方法可多次执行 不作单次单例控制
     */
    @Override
    public void onStop() {
        // Everything here depends on a search view existing; without one the call does nothing.
        NewLineSearchView searchView = this.searchView;
        if (searchView != null) {
            final NewLineSearchView sv = searchView;
            final SmartLineLayout layout = getSmartLineLayout();
            if (layout != null) {
                layout.removeDownView(sv);
            }

            // Also detaches from any other parent, so a later addDownView does not find the view
            // still attached.
            final ViewParent parent = sv.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(sv);
            }

            // The pending guide is cancelled and colours return to mode 0, including in an open
            // edit window.
            cancelSearchGuide();
            updateComposingLineColor(0);
            noopRefresh(0);
            applyComposingAlpha(0);
            ComposingEditWindow editWindow = this.editWindow;
            if (editWindow != null && editWindow.isShowing()) {
                editWindow.refreshColor();
            }

            // The bx manager and the smart assistant each get code 19 when they exist.
            if (imeService != null) {
                IBxManager manager = imeService.getBxManager();
                if (manager != null) {
                    manager.handle(19, 0, null, bxShowManager);
                }
            }
            if (this.inputData != null) {
                ISmartAssistant assistant = this.inputData.getSmartAssistant();
                if (assistant != null) {
                    assistant.handle(19,
                            0, null);
                }
            }
        }
    }

    /**
     * An empty slot or a view not on screen can always be replaced; otherwise the priorities
     * decide.
     */
    private boolean isViewReplaceable(View view, Object newLineStrategy) {
        if (view == null) {
            return true;
        }
        if (!view.isShown()) {
            return true;
        }
        return compareStrategy(view.getTag(R.id.new_line_strategy), newLineStrategy);
    }

    /**
     * A missing or non-Priority2 tag counts as NORMAL. Replacement needs a strictly higher level
     * by compareTo, so HIGH replaces NORMAL, but NORMAL does not replace NORMAL.
     */
    private boolean compareStrategy(Object viewStrategy, Object showStrategy) {
        Priority2.Level viewLevel = viewStrategy instanceof Priority2 ?
                ((Priority2) viewStrategy).level : Priority2.Level.NORMAL;
        Priority2.Level showLevel = showStrategy instanceof Priority2 ?
                ((Priority2) showStrategy).level : Priority2.Level.NORMAL;
        return showLevel.compareTo(viewLevel) > 0; // 优先级高的才能替换
    }

    /**
     * Lets callers check a slot before building a view; same rules as canReplace for a different
     * view.
     */
    @MainThread
    @Override
    public boolean canLeftShow(Priority2 strategy) {
        return isViewReplaceable(leftView, strategy);
    }

    @MainThread
    @Override
    public boolean canRightShow(Priority2 strategy) {
        return isViewReplaceable(rightView, strategy);
    }
    /**
     * True only while the search view has a parent.
     */
    @Override
    public boolean isSearchViewAttached() {
        final View searchView = this.searchView;
        return searchView != null && searchView.getParent() != null;
    }

    /**
     * Tears the line down at the end of input. The assistant stops, the render and pinyin cloud
     * are removed and cleared, the search view and edit window go, and the popup is released
     * before the layout clears its views.
     */
    @MainThread
    @Override
    public void onFinishInputView() {
        notifyAssistantStop();
        if (render != null) {
            removeLeftView(render);
            render.clear();
        }
        if (pinyinCloudManager != null) {
            removeComposingView(pinyinCloudManager);
        }
        // onStop comes before dismissEditWindow. dismissEditWindow puts the render and pinyin
        // cloud back, and clearViews then removes them again.
        onStop();
        dismissEditWindow();
        releasePopup();

        SmartLineLayout layout = getSmartLineLayout();
        if (layout == null) {
            return;
        }
        layout.clearViews(); //为了清理视图，
        this.searchView = null; // 手动解引用

        getInputActionProcessor().hide();
    }

    @Override
    public void onCandidateReset() {
    }

    /**
     * Releases the popup but keeps the field, so showComposingPopup reuses the same object.
     */
    private void releasePopup() {
        if (composingPopup != null) {
            composingPopup.release();
        }
    }

    /**
     * One session is shared by the render and the edit window; this manager is passed as both of
     * its callbacks.
     */
    @MainThread
    @NonNull
    final ComposingSession getComposingSession() {
        if (composingSession == null) {
            composingSession = new ComposingSession(context, inputData, viewParams, this, this);
        }
        return composingSession;
    }

    private ComposingSession composingSession;

    /**
     * Theme text colour from onThemeMainColorChanged; every composing colour falls back to it.
     */
    private int mainTextColor;

    /**
     * The guide is off when either config value is 0.
     */
    private boolean isSearchGuideDisabled() {
        return BlcConfig.getConfigValue("010196") == 0
                || BlcConfig.getConfigValue("110217") == 0;
    }

    /**
     * Posts the search guide after 500 ms. Skipped when disabled, on a separate keyboard, while
     * the mode for key 16 is 4, or when value 1 of config 110217 is set and the guide was already
     * recorded.
     */
    public void scheduleSearchGuide() {
        if (isSearchGuideDisabled()) {
            return;
        }
        if (inputModeManager.isSeparateKeyboard()) {
            return;
        }
        final int searchGuideShown = BlcConfig.getConfigValue("110217");
        // With the value 1 the guide is one-time across sessions, because SearchGuideTask records
        // it; other non-zero values never record it.
        if (searchGuideShown == 1 && RunConfig.isSearchSugGuideShowed()) {
            return; // 已经触发过了
        }
        if (inputModeManager.getMode(16L) == 4) {
            return; // 在搜索中
        }
        // Calling again before it runs posts the same task once more, so run may be reached twice;
        // guideArmed stops the second showing.
        mainHandler.postDelayed(searchGuideTask, 500L);
    }

    /**
     * When the guide is disabled nothing is removed or dismissed.
     */
    private void cancelSearchGuide() {
        if (isSearchGuideDisabled()) {
            return;
        }
        mainHandler.removeCallbacks(searchGuideTask);
        guideManager.dismiss(35);
    }

    /**
     * Stores the alpha and applies it in mode 0, even if the current colour mode differs.
     */
    @Override
    public void notifyAlphaChange(int alpha) {
        composingAlpha = alpha;
        applyComposingAlpha(0);
    }

    /**
     * Only a shown line changes. Mode 0 uses composingAlpha and any other mode is fully opaque
     * (0xff).
     */
    private void applyComposingAlpha(int mode) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout != null && layout.isShown()) {
            if (mode == 0) {
                layout.setComposingBgAlpha(composingAlpha);
            } else {
                layout.setComposingBgAlpha(0xff);
            }
        }
    }

    /**
     * Keeps the theme colours and, with a layout, re-applies mode 0 colours and refreshes the
     * skin.
     */
    @Override
    public void onThemeMainColorChanged(@NonNull MainColors colors) {
        int bgColor = colors.getBgColor();
        int textColor = colors.getTextColor();
        // 背景色不透明化处理
        if (bgColor == 0) {
            this.bgColor = 0;
        } else {
            // Shifting left then unsigned right by 8 clears the alpha byte and the OR makes it
            // opaque: 0x80123456 becomes 0x00123456, then 0xff123456. A background of 0 stays 0.
            bgColor = bgColor << 8 >>> 8;
            this.bgColor = bgColor | 0xff000000;
        }
        mainTextColor = textColor;
        SmartLineLayout layout = getSmartLineLayout();
        if (layout != null) {
            updateComposingLineColor(0);
            layout.refreshSkin();
        }
    }

    /**
     * Ignored without a layout.
     */
    @Override
    public void setNewLineFeiFeiAssistantViewClick(Refreshable listener) {
        SmartLineLayout layout = getSmartLineLayout();
        if (layout != null) {
            layout.setNewLineFeiFeiAssistantViewClickListener(listener);
        }
    }

    /**
     * Forwards key presses to the assistant as "on_key_down".
     */
    @Override
    public void onKeyDown() {
        if (assistantController != null) {
            assistantController.onEvent("on_key_down", null);
        }
    }

    /**
     * Stored for components created later and passed on to the popup and assistant that already
     * exist.
     */
    @Override
    public void setBxKbViewShowManager(BxKbViewShowManager showManager) {
        this.bxShowManager = showManager;
        if (composingPopup != null) {
            composingPopup.setBxKbViewShowManager(showManager);
        }
        if (assistantController != null) {
            assistantController.setBxKbViewShowManager(showManager);
        }
    }

    /**
     * Sends "on_destroy" to the assistant, drops every observer, and refreshes the action
     * processor, creating it if needed.
     */
    @Override
    public void release() {
        if (assistantController != null) {
            assistantController.onEvent("on_destroy", null);
        }
        if (smartLineObservers != null) {
            smartLineObservers.clear();
        }
        getInputActionProcessor().refresh();
    }

    /**
     * The list is created on first add as copy-on-write, so an observer can be removed while a
     * loop is notifying. Null entries are allowed and the loops skip them.
     */
    @Override
    public void addSmartLineViewAddObserver(@Nullable SmartLineViewAddObserver observer) {
        if (smartLineObservers == null) {
            smartLineObservers = new CopyOnWriteArrayList<>();
        }
        smartLineObservers.add(observer);
    }

    @Override
    public void removeSmartLineViewAddObserver(@Nullable SmartLineViewAddObserver observer) {
        if (smartLineObservers != null) {
            smartLineObservers.remove(observer);
        }
    }

    @Override
    public void onThemeChangeFinish() {
        // 主题发生变化，需要更新各种视图；
        if (assistantController != null) {
            // The line refresh to state 1 happens only when an assistant exists.
            refreshSmartLine(1);
            assistantController.onThemeChangeFinish();
        }
    }

    @Override
    public void onThemeChange() {
        if (assistantController != null) {
            assistantController.onThemeChange();
        }
    }

    /**
     * After onStop the field is cleared, so getSearchView builds a new view next time.
     */
    @Override
    public void resetSearchView() {
        onStop();
        this.searchView = null;
    }

    /**
     * The popup service is looked up on each call; with no service the popup counts as hidden.
     */
    private boolean isPopupVisible(int type) {
        IPopupContainerService sugSer = (IPopupContainerService) FIGI.getBundleContext()
                .getServiceSync(IPopupContainerService.class.getName());
        if (sugSer != null) {
            return sugSer.isPopupShown(type);
        }
        return false;
    }

    /**
     * Created once with the key action processor from the service registry; the show, hide,
     * refresh and onDestroy calls across this class all go to it.
     */
    @NotNull
    final ImeLayoutContainer getInputActionProcessor() {
        if (inputActionProcessor == null) {
            KeyActionProcessor keyActionProcessor = (KeyActionProcessor) FIGI.getBundleContext().getServiceSync(
                    KeyActionProcessor.class.getName());
            inputActionProcessor = new ModelNamesManager(context, this, inputData, smartDecoder, inputModeManager,
                    keyActionProcessor);
        }
        return inputActionProcessor;
    }

    // ---- AnimationCallbacks: the AI button is the fly pocket entry ----

    @Override
    public void onAiButtonShow(@Nullable Bundle extras) {
        // The AI button maps straight to the fly pocket, and search show or dismiss maps to the
        // search view.
        showFlyPocket(extras);
    }

    @Override
    public void onAiButtonDismiss() {
        hideFlyPocket();
    }

    @Override
    public void onSearchShow() {
        showSearchView();
    }

    @Override
    public void onSearchDismiss() {
        onStop();
    }

    /** A popup now covers the keyboard: the edit window and the composing popup close. */
    @Override
    public void onPopupViewShown() {
        dismissEditWindow();
        if (composingPopup != null) {
            composingPopup.dismiss();
        }
    }

    // ---- ThemeChangeListener ----

    @Override
    public int getNormalColor() {
        return getComposingNormalColor();
    }

    // ---- ViewCallbacks ----

    @Override
    public void restoreState(@Nullable Bundle params) {
        // Ignores the Bundle and only goes back to the last panel.
        restoreLastPanel();
    }

    /** Enables or disables a view on the smart line; false when it is not on the line. */
    @Override
    public boolean setViewEnabled(@Nullable View view, boolean enabled) {
        if (view == null || !isOnSmartLine(view)) {
            return false;
        }
        view.setEnabled(enabled);
        return true;
    }

    /**
     * Same as release.
     */
    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void onShow(@Nullable View view) {
        // View show and hide requests become restoreView and hideView on the layout.
        restoreView(view);
    }

    @Override
    public void onHide(@Nullable View view) {
        hideView(view);
    }

    @Override
    public boolean isViewShown(@Nullable View view) {
        // A view counts as shown only when it is visible and lies under the smart line.
        return view != null && view.isShown() && isOnSmartLine(view);
    }

    @Override
    public int getViewHeight() {
        return getSmartLineContainerHeight();
    }

    /**
     * Walks parents up to the root; with no layout nothing matches, so the result is false.
     */
    private boolean isOnSmartLine(@NonNull View view) {
        SmartLineLayout layout = getSmartLineLayout();
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == layout) {
                return true;
            }
        }
        return false;
    }

    // ---- ComposingViewLifecycle ----

    @Override
    public int getComposingViewHeight() {
        return getDisplayComposingHeight();
    }

    @Override
    public int getSmartLineHeight() {
        return getComposingLineHeight();
    }

    /** The width limit is a percent of the line's real width. */
    @Override
    public int getCandidateViewMaxWidth() {
        SmartLineLayout layout = getSmartLineLayout();
        // Integer maths, multiply first: a real width of 1080 with widthLimit 50 gives 1080 * 50 /
        // 100 = 540.
        return layout == null ? 0 : layout.getSmartLineRealWidth() * widthLimit / 100;
    }

    /**
     * 0 when there is no layout or it is not attached to a display.
     */
    @Override
    public int getDisplayId() {
        SmartLineLayout layout = getSmartLineLayout();
        return layout == null || layout.getDisplay() == null ? 0 : layout.getDisplay().getDisplayId();
    }

    @Override
    public boolean isCandidateViewShowing() {
        return render != null && render.isShown();
    }

    @Override
    public boolean isSearchCandidateShowing() {
        return isSearchViewAttached();
    }

    /**
     * Both generic adds go to the left slot, with its priority rules.
     */
    @Override
    public boolean addView(@Nullable View view) {
        return showLeftView(view);
    }

    @Override
    public void removeView(@Nullable View view) {
        removeComposingView(view);
    }

    @Override
    public boolean addComposingView(@Nullable View view) {
        return showLeftView(view);
    }

    @Override
    public boolean addCoverView(@Nullable View view, boolean shouldShow) {
        // When shouldShow is false or the view is null, nothing happens and false is returned.
        return shouldShow && view != null && showAIBirdCoverView(view);
    }

    @Override
    public void removeCoverView(@Nullable View view) {
        hideAIBirdCoverView(view);
    }

    /**
     * Returns true whenever a layout exists, even if the view was already shown and not added
     * again.
     */
    @Override
    public boolean addFloatingView(@Nullable View view) {
        if (view == null || getSmartLineLayout() == null) {
            return false;
        }
        showCustomDownView(view);
        return true;
    }

    @Override
    public void removeFloatingView(@Nullable View view) {
        if (view != null) {
            dismissCustomDownView(view);
        }
    }

    @Override
    public void dismissRightView(@Nullable View view) {
        removeComposingView(view);
    }

    @Override
    public void dismissLeftView(@Nullable View view) {
        removeLeftView(view);
    }

    // ---- ViewController ----

    @Override
    public boolean canHandle(@Nullable View v) {
        // Any non-null view is accepted while a layout exists; priority is only checked when
        // attachView shows it.
        return v != null && getSmartLineLayout() != null;
    }

    /**
     * Attached views go to the right slot; showRightView's priority check still applies.
     */
    @Override
    public void attachView(@Nullable View v) {
        showRightView(v);
    }

    @Override
    public void detachView(@Nullable View v) {
        removeComposingView(v);
    }

    /** The smart line's visibility, or GONE without a line. */
    @Override
    public int getViewState() {
        SmartLineLayout layout = getSmartLineLayout();
        return layout == null ? View.GONE : layout.getVisibility();
    }

    /**
     * Active means the line exists, is VISIBLE and is not temporarily hidden.
     */
    @Override
    public boolean isActive() {
        SmartLineLayout layout = getSmartLineLayout();
        return layout != null && layout.getVisibility() == View.VISIBLE && !temporarilyHidden;
    }

    /**
     * Shows guide 35 once, after the delay from scheduleSearchGuide, if conditions still hold.
     */
    public class SearchGuideTask implements Runnable {

        @Override
        public void run() {
            if (isSearchGuideDisabled()) {
                return;
            }
            // Conditions are checked again because the state may have changed during the 500 ms
            // delay: the search view must still be shown and the session not yet used.
            if (searchView == null || !searchView.isShown() || !guideArmed) {
                return;
            }

            // Only config value 1 records that the guide was shown, which makes it one-time across
            // sessions.
            if (BlcConfig.getConfigValue("110217") == 1) {
                RunConfig.setSearchSugGuideShowed(true);
            }
            if (!inputModeManager.isSeparateKeyboard()) {
                guideManager.show(35, null);
            }
            // Disarmed even when a separate keyboard stopped the guide from showing, so this
            // session does not try again.
            guideArmed = false;
        }
    }

    private void updateWidthScale(int limit) {
        widthLimit = limit;
        if (composingSession != null) {
            widthLimit = (int) (limit * composingSession.getWidthScale());
            widthLimit = widthLimit * AlphaUtils.getWidthScalePercent() / 100;
        }
    }
}
