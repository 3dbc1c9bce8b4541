/*
 * Shows the Biubiu panel as a popup over the input view and switches its content between two tabs.
 * NoFriendController serves tab 25 and BalloonController serves tab 22. The constructor builds
 * both controllers, and the panel passes input data, view, night mode and dismiss events to both.
 * show builds the popup on its first call, places it, may show a one-time rename guide, then calls
 * switchTab. switchTab swaps a controller's view into the container, restyles both TabButtons and
 * saves the tab in RunConfig. The header's share and back buttons act on whichever controller
 * currentTab names.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.chatbg.IChatBackgroundChooseModel;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

public class BiubiuPanel implements View.OnClickListener, PopupWindow.OnDismissListener, TabSelectListener, BiubiuSerialHandler.PanelCallback, IPopupWindow {
    private final Context context;
    private final PopupManager popupManager;
    private final InputViewParams inputViewParams;
    private final IBezelLessManager bezelLessManager;
    private final NoFriendController noFriendController;
    private final BalloonController balloonController;
    /**
     * Created once by show and reused on later calls; nothing here sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * Created by showRenameGuide when null. dismissPopups dismisses and clears it. The guide's own
     * confirm button only dismisses it, so the same window object is reused next time.
     */
    private PopupWindow guidePopup;
    private View panelView;
    /**
     * Holds one controller view at a time. It stays null until createPanelView runs, so switchTab
     * does nothing before the first show.
     */
    private FrameLayout container;
    private LinearLayout titleBar;
    private TabButton nofriendTab;
    /**
     * Has no superscript view, so setIndicatorVisible does nothing on it.
     */
    TabButton ballonTab;
    private ImageView backButton;
    private ImageView shareButton;
    /**
     * Stays -1 until the first switchTab, so the first call never matches it and never asks the
     * popup manager to dismiss. After that it holds the last tab passed to switchTab, which
     * onClick reads.
     */
    private int currentTab = -1;
    /**
     * Handed to noFriendController each time tab 25 is shown; it may be null.
     */
    private String selectedName;
    private IThemeHelper themeHelper;

    /**
     * Both controllers get full-screen mode when inputMode.isFullHcr() is true or the input data
     * is landscape. This is worked out only once, here. The same theme helper goes to the panel
     * and to both controllers.
     */
    public BiubiuPanel(Context context, PopupManager popupManager, ImeCoreService service, InputViewParams inputViewParams, IBezelLessManager bezelLessManager, OnKeyActionListener keyActionListener, InputData inputData, AssistProcessService assistService, InputMode inputMode, IChatBackgroundChooseModel model, IThemeHelper themeHelper) {
        this.context = context;
        this.bezelLessManager = bezelLessManager;
        this.popupManager = popupManager;
        this.inputViewParams = inputViewParams;
        this.noFriendController = new NoFriendController(context, this, keyActionListener, inputData, assistService, inputViewParams, this);
        this.noFriendController.setFullScreenMode(inputMode.isFullHcr() || inputData.isLandscape());
        this.balloonController = new BalloonController(context, this, keyActionListener, inputData, inputViewParams, assistService, model);
        this.balloonController.setFullScreenMode(inputMode.isFullHcr() || inputData.isLandscape());
        this.themeHelper = themeHelper;
        this.noFriendController.setThemeHelper(themeHelper);
        this.balloonController.setThemeHelper(themeHelper);
    }

    /**
     * Each of these notifications goes to both controllers, whichever tab is showing.
     */
    @Override
    public void notifyInputDataChanged(long dataTypeFlag, Object value) {
        this.noFriendController.notifyInputDataChanged(dataTypeFlag, value);
        this.balloonController.notifyInputDataChanged(dataTypeFlag, value);
    }

    @Override
    public void notifyInputViewChanged(ViewGroup viewGroup) {
        this.noFriendController.notifyInputViewChanged(viewGroup);
        this.balloonController.notifyInputViewChanged(viewGroup);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        this.noFriendController.setNightMode(nightMode);
        this.balloonController.setNightMode(nightMode);
    }

    public void setSelectedName(String name) {
        this.selectedName = name;
    }

    @Override
    public void onDismiss() {
        // Both controllers are told, even if only one tab's view was ever shown.
        this.balloonController.onPanelDismiss();
        this.noFriendController.onPanelDismiss();
    }

    private View createPanelView() {
        // Inflated without a parent; the popup window set up in show hosts it.
        this.panelView = LayoutInflater.from(this.context).inflate(R.layout.biubiu_panel_layout_container, null);
        this.container = (FrameLayout) this.panelView.findViewById(R.id.biubiu_container);
        this.titleBar = (LinearLayout) this.panelView.findViewById(R.id.ll_clipboard_title_bar);
        this.panelView.findViewById(R.id.iv_biubiu_share).setOnClickListener(this);
        this.backButton = (ImageView) this.panelView.findViewById(R.id.iv_biubiu_menu_back);
        this.backButton.setOnClickListener(this);
        // The two-state drawables built with 0.5F are the defaults; applyTheme replaces them for a
        // non-default skin.
        this.backButton.setImageDrawable(DrawableUtil.getTwoStateListDrawable(this.context, R.drawable.expression_back, 0.5F));
        this.shareButton = (ImageView) this.panelView.findViewById(R.id.iv_biubiu_share);
        this.shareButton.setOnClickListener(this);
        this.shareButton.setImageDrawable(DrawableUtil.getTwoStateListDrawable(this.context, R.drawable.title_share_btn_ic, 0.5F));
        // Tab 25 has a superscript view and the BlcConfig key "010150". Tab 22 passes -1 for no
        // superscript and uses key "010122". Each TabButton hides itself when its key's config
        // value is not 1.
        this.nofriendTab = new TabButton(this.panelView, this.inputViewParams, R.id.biubiu_nofriend_layout, R.id.biubiu_nofriend_superscript, 25, "010150", this);
        this.ballonTab = new TabButton(this.panelView, this.inputViewParams, R.id.biubiu_ballon_layout, -1, 22, "010122", this);
        TextView textView = this.nofriendTab.getTextView();
        // Lets the no-friend label shrink between sizes 6 and 16, in steps of 1, so the text fits
        // its width.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 6, 16, 1, 1);
        textView.addOnLayoutChangeListener(new TabTextLayoutListener(this, textView));
        // Sets the no-friend superscript from RunConfig.getBiubiuClick; the tab itself is chosen
        // later, by switchTab in show.
        onTabSelected(25);
        // Has to run after the views above are found, because it writes to titleBar, backButton,
        // shareButton and container.
        applyTheme();
        return this.panelView;
    }

    private void applyTheme() {
        // A null helper or the default skin keeps the layout's own look and the drawables set in
        // createPanelView.
        if (this.themeHelper != null && !this.themeHelper.getIsDefaultSkin()) {
            int normalColor = this.themeHelper.getExpressionHeaderItemColor(KeyState.NORMAL_SET);
            int pressedColor = this.themeHelper.getExpressionHeaderItemColor(KeyState.PRESSED_SET);
            ViewUtils.setBackground(this.titleBar, this.themeHelper.getHeaderBackground());
            this.backButton.setImageDrawable(this.themeHelper.applyDrawableWithColor(R.drawable.expression_back, normalColor, pressedColor, pressedColor));
            this.shareButton.setImageDrawable(this.themeHelper.applyDrawableWithColor(R.drawable.title_share_btn_ic, normalColor, pressedColor, pressedColor));
            Drawable background = this.themeHelper.getBackground();
            // The container's background is cleared only when the theme supplies one, so the
            // themed panel background shows through.
            if (background != null) {
                this.themeHelper.applyThemeBackground(this.panelView, background);
                ViewUtils.setBackground(this.container, null);
            }
        }
    }

    @Override
    public void show(int tab, boolean b) {
        View inputView = this.inputViewParams.getInputView();
        if (inputView == null) return;
        int smartLineHeight = this.inputViewParams.getSmartLineContainerHeight();
        // Size and flags are set only when the window is first made. On reuse, later changes to
        // display width or grid height are not applied.
        if (this.popupWindow == null) {
            this.popupWindow = new FixedPopupWindow();
            this.popupWindow.setContentView(createPanelView());
            if (this.inputViewParams != null) {
                if (this.bezelLessManager.isLandscapeBezelLess()) {
                    // Landscape bezel-less mode scales the width, truncated to int: a 2000 px
                    // display with scale 0.9 gives 1800 px.
                    this.popupWindow.setWidth((int) ((float) this.inputViewParams.getDisplayWidth() * this.bezelLessManager.getLandscapeScaleX()));
                } else {
                    this.popupWindow.setWidth(this.inputViewParams.getDisplayWidth());
                }
            }
            // Height is grid height plus smart line height, e.g. 600 + 100 = 700; with no grid the
            // window keeps its default height.
            if (this.inputViewParams.getDisplayContainerGrid() != null) {
                this.popupWindow.setHeight(this.inputViewParams.getDisplayContainerGrid().getHeight() + smartLineHeight);
            }
            // The popup can sit over the input method window.
            this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            // DisplayUtils2 decides whether touches outside the window are reported to it.
            // Animation style 0 turns the window animation off.
            this.popupWindow.setOutsideTouchable(DisplayUtils2.isOutsideTouchable());
            this.popupWindow.setClippingEnabled(false);
            this.popupWindow.setAnimationStyle(0);
        }
        // With no popup manager the window is built but not shown, and no tab is switched.
        if (this.popupManager == null) return;
        int popupHeight = this.inputViewParams.getPopupViewHeight();
        int[] loc = new int[2];
        inputView.getLocationInWindow(loc);
        // Only the bezel-less path passes inputView as the anchor; both paths use the same offset.
        if (this.bezelLessManager.isLandscapeBezelLess()) {
            // The top edge sits at loc[1] + popupHeight - smartLineHeight, e.g. 200 + 50 - 100 = 150.
            this.popupManager.showAtLocation(inputView, this.popupWindow, Gravity.TOP | Gravity.LEFT, loc[0], loc[1] + popupHeight - smartLineHeight, this);
        } else {
            this.popupManager.showAtLocation(this.popupWindow, Gravity.TOP | Gravity.LEFT, loc[0], loc[1] + popupHeight - smartLineHeight, this);
        }
        // The flag is set right after the first attempt, even when showRenameGuide returned early,
        // so the guide is tried at most once.
        if (!RunConfig.isBiuBiuRenameGuideShow()) {
            showRenameGuide();
            RunConfig.setBiuBiuRenameGuideShow(true);
        }
        // Tabs 24 and 20 have no page of their own and open the no-friend tab
        if (tab == 24 || tab == 20) {
            switchTab(25);
        } else {
            switchTab(tab);
        }
    }

    public void dismissPopups() {
        // The main window is dismissed but kept for show to reuse; only the guide window is
        // dropped.
        if (this.popupWindow != null) this.popupWindow.dismiss();
        if (this.guidePopup != null) {
            this.guidePopup.dismiss();
            this.guidePopup = null;
        }
    }

    private void switchTab(int tab) {
        // Does nothing before createPanelView has run.
        if (this.container == null) return;
        // Choosing the tab that is already current asks popupManager to dismiss that window. If no
        // window is showing afterwards, the next check returns before any state changes.
        if (this.currentTab == tab) {
            this.popupManager.dismissPopupWindow(tab);
        }
        if (this.popupManager == null || !this.popupManager.isWindowShowing()) return;
        this.currentTab = tab;
        // The manager records the tab as its current window type before the view is swapped.
        this.popupManager.setCurrentWindowType(this.currentTab);
        // For tab 22, the no-friend controller is told its tab is hidden, then the balloon view
        // replaces the container's contents. A null view leaves the container empty and skips both
        // the restyle and the saved tab.
        if (tab == 22) {
            this.noFriendController.onTabHidden();
            this.container.removeAllViews();
            View ballonView = this.balloonController.getView();
            if (ballonView == null) return;
            ViewParent parent = ballonView.getParent();
            // A View can have only one parent, so the controller's view is detached from any
            // FrameLayout still holding it before it is added here.
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
            this.container.addView(ballonView);
        } else if (tab == 25) {
            this.balloonController.onTabHidden();
            this.container.removeAllViews();
            View nofriendView = this.noFriendController.getView();
            // The selected name is set before the null check, so it reaches the controller even
            // when no view comes back.
            this.noFriendController.setSelectedName(this.selectedName);
            if (nofriendView == null) return;
            ViewParent parent = nofriendView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
            this.container.addView(nofriendView);
        }
        // A tab value other than 22 or 25 leaves the container as it was, but both buttons are
        // still restyled and the tab is still saved. applyTheme runs after updateStyle and sets
        // the text color again, so its colors are the ones shown.
        if (this.nofriendTab != null) {
            this.nofriendTab.updateStyle(tab);
            this.nofriendTab.applyTheme(tab, this.themeHelper);
        }
        if (this.ballonTab != null) {
            this.ballonTab.updateStyle(tab);
            this.ballonTab.applyTheme(tab, this.themeHelper);
        }
        // Saved for BiubiuSerialHandler.open, which restores 20, 22 or 25 when no specific tab is
        // asked for, and for showRenameGuide, which skips the guide when the saved value is 0.
        RunConfig.setBiubiuSerialTab(tab);
    }

    @Override
    public void onTabClick(int tab) {
        switchTab(tab);
        // The first click on tab 25 sets the click flag, then refreshes the superscript, which
        // hides once the flag reads true.
        if (tab == 25 && !RunConfig.getBiubiuClick()) {
            RunConfig.setBiubiuClick(true);
            onTabSelected(25);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_biubiu_share) {
            switch (this.currentTab) {
                case 25:
                    if (this.noFriendController != null) this.noFriendController.share();
                    break;
                case 22:
                    if (this.balloonController != null) this.balloonController.share(null, null);
                    break;
            }
        } else if (id == R.id.iv_biubiu_menu_back) {
            switch (this.currentTab) {
                case 25:
                    if (this.noFriendController != null) this.noFriendController.onBack();
                    break;
                case 22:
                    if (this.balloonController != null) this.balloonController.onBack();
                    break;
                case 20:
                    if (this.popupManager != null) this.popupManager.dismissAll();
                    break;
            }
        }
    }

    @Override
    public void onTabSelected(int tab) {
        // Only tab 25 has a superscript. It shows until the first click on that tab sets the
        // RunConfig flag.
        if (tab == 25) {
            this.nofriendTab.setIndicatorVisible(!RunConfig.getBiubiuClick());
        }
    }

    private void showRenameGuide() {
        // Skips the guide when the new-install flag is true, which is also its default when unset,
        // and when the saved tab is 0.
        if (RunConfig.getBoolean("key_is_new_install_user", true)) return;
        if (RunConfig.getBiubiuSerialTab() == 0) return;
        // The window object is reused across calls, but its settings and content are set again
        // every time.
        if (this.guidePopup == null) {
            this.guidePopup = new FixedPopupWindow();
        }
        this.guidePopup.setClippingEnabled(false);
        this.guidePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The guide fills the window.
        this.guidePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.guidePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View guideView = LayoutInflater.from(this.context).inflate(R.layout.biubiu_keyboard_rename_guide, null);
        this.guidePopup.setContentView(guideView);
        // Anchored to the current input view, at the top, with no offset.
        this.guidePopup.showAtLocation(this.inputViewParams.getInputView(), Gravity.TOP, 0, 0);
        LottieAnimationView animView = (LottieAnimationView) guideView.findViewById(R.id.iv_biubiu_keyboard_rename_guide_icon);
        // The animation repeats without end until confirm is pressed.
        animView.setRepeatCount(LottieDrawable.INFINITE);
        // Lottie loads this file from the app's assets.
        animView.setAnimation("biubiuboard_rename_anim/data.json");
        animView.playAnimation();
        Button confirmBtn = (Button) guideView.findViewById(R.id.btn_biubiu_keyboard_rename_sure);
        // Cancels the endless animation, removes its own listener so a second tap does nothing,
        // and dismisses the window, which guidePopup still holds.
        confirmBtn.setOnClickListener(v -> {
            animView.cancelAnimation();
            confirmBtn.setOnClickListener(null);
            guidePopup.dismiss();
        });
    }

    /**
     * One header tab. Its root view is clickable and reports tabIndex to the callback, and it owns
     * the tab's label, its selection indicator and an optional superscript.
     */
    static final class TabButton implements View.OnClickListener {
        private final View root;
        private final View superscript;
        private final int tabIndex;
        private final BiubiuSerialHandler.PanelCallback callback;
        private final TextView textView;
        private final View indicator;

        /**
         * The root is looked up by layoutId inside container and has to exist, because the click
         * listener is set on it at once. The label and indicator ids depend on tabIndex: 25 uses
         * the no-friend ids, and any other value uses the balloon ids.
         */
        private TabButton(View container, InputViewParams inputViewParams, @IdRes int layoutId, @IdRes int superscriptId, int tabIndex, String blcKey, BiubiuSerialHandler.PanelCallback callback) {
            this.root = container.findViewById(layoutId);
            this.root.setOnClickListener(this);
            this.superscript = superscriptId == -1 ? null : container.findViewById(superscriptId);
            this.tabIndex = tabIndex;
            this.callback = callback;
            // A tab whose config value is anything other than 1 is hidden. A null key leaves the
            // tab visible.
            if (blcKey != null && BlcConfig.getConfigValue(blcKey) != 1) {
                this.root.setVisibility(View.GONE);
            }
            if (this.tabIndex == 25) {
                this.textView = this.root.findViewById(R.id.biubiu_nofriend);
                this.indicator = this.root.findViewById(R.id.biubiu_nofriend_indicator);
            } else {
                this.textView = this.root.findViewById(R.id.biubiu_ballon);
                this.indicator = this.root.findViewById(R.id.biubiu_ballon_indicator);
            }
        }

        public TextView getTextView() {
            return this.textView;
        }

        /**
         * Selected tab: opaque text, bold, indicator shown. Other tabs: 0x99 alpha
         * (about 60%), normal style, indicator GONE.
         */
        private void updateStyle(int selectedTab) {
            if (selectedTab == this.tabIndex) {
                this.textView.setTextColor(Color.parseColor("#FF222222"));
                this.textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                this.indicator.setVisibility(View.VISIBLE);
            } else {
                this.textView.setTextColor(Color.parseColor("#99222222"));
                this.textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                this.indicator.setVisibility(View.GONE);
            }
        }

        /**
         * Uses INVISIBLE rather than GONE, so a hidden superscript keeps its layout space. A tab
         * with no superscript ignores the call.
         */
        public void setIndicatorVisible(boolean visible) {
            if (this.superscript == null) {
                return;
            }
            this.superscript.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View view) {
            // Only clicks on this tab's own root are passed on.
            if (view == this.root && this.callback != null) {
                this.callback.onTabClick(this.tabIndex);
            }
        }

        /**
         * Marks the label selected or not, then colors it. With a non-default skin, the label gets
         * a ColorStateList built from the theme's normal and pressed header colors. The indicator
         * background is tinted with the theme's pressed indicator color. Otherwise the plain
         * colors are set.
         */
        public void applyTheme(int selectedTab, IThemeHelper themeHelper) {
            if (this.tabIndex == selectedTab) {
                this.textView.setSelected(true);
                int selectedColor = Color.parseColor("#FF222222");
                if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {
                    int colorNormal = themeHelper.getExpressionHeaderItemColor(KeyState.NORMAL_SET);
                    int colorPressed = themeHelper.getExpressionHeaderItemColor(KeyState.PRESSED_SET);
                    ColorStateList colors = new ColorStateList(new int[][]{{-16842913}, {16842913}}, new int[]{colorNormal, colorPressed});
                    this.textView.setTextColor(colors);
                    int indicatorColor = themeHelper.getIndicatorColor(KeyState.PRESSED_SET);
                    ViewUtils.setBackground(this.indicator, themeHelper.applyDrawableWithColor(R.drawable.expression_header_tab_indicator_bg, indicatorColor, indicatorColor, indicatorColor));
                } else {
                    this.textView.setTextColor(selectedColor);
                }
            } else {
                this.textView.setSelected(false);
                int defaultColor = Color.parseColor("#99222222");
                if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {
                    int colorNormal = themeHelper.getExpressionHeaderItemColor(KeyState.NORMAL_SET);
                    int colorPressed = themeHelper.getExpressionHeaderItemColor(KeyState.PRESSED_SET);
                    ColorStateList colors = new ColorStateList(new int[][]{{-16842913}, {16842913}}, new int[]{colorNormal, colorPressed});
                    this.textView.setTextColor(colors);
                    int indicatorColor = themeHelper.getIndicatorColor(KeyState.PRESSED_SET);
                    ViewUtils.setBackground(this.indicator, themeHelper.applyDrawableWithColor(R.drawable.expression_header_tab_indicator_bg, indicatorColor, indicatorColor, indicatorColor));
                } else {
                    this.textView.setTextColor(defaultColor);
                }
            }
        }
    }
}
