/*
 * Hosts the keyboard's expression panel: a container with a tab header over emoji, emoticon,
 * picture (gif) and doutu pages, plus a separate search page. getContainer2 either opens the
 * search page, when the shared express model carries search text or a tag, or builds the container
 * once and lets refreshTabs pick the starting tab from the model's entrance. selectTab builds each
 * page lazily and switchPage swaps the one shown, tracked in currentPage. onVisibilityChanged
 * hides and drops every page, the header and the container, whatever flag it gets, so the next
 * getContainer2 builds afresh. The constructor binds services and listeners that release must
 * later undo, and a per-package map of last tabs is kept as a "pkg,id|" string.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.apm.LeakFinder;
import com.iflytek.inputmethod.depend.expression.ExpressionConstants;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.IImeModeManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.keyboard.normal.fragments.express.IExpressModel;
import com.iflytek.inputmethod.permission.IOppoNetPermisionHelper;
import com.iflytek.inputmethod.smart.api.interfaces.IRemoteSmart;
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the panel's own view stack, the callback its pages talk back to, and the click
 * listener of its header.
 */
public class ExpressionPanel extends AbstractViewStack implements InputDataChangeListener, ExpressionCallback, PanelHandler, ExpressionHeaderView.ViewClickListener {

    private static final String TAG = "eqj";
    /**
     * Filled in outside the shown code, through serviceListener; stays null until then, so every
     * use checks it.
     */
    IRemoteSmart remoteSmart;
    /**
     * Set only while the setup dialog builds its rows; saveEmojiSettings reads their checked
     * state.
     */
    CheckBox emojiCheckBox, associateCheckBox;
    private EmojiExpressionPanel emojiController;
    private EmoticonPanel emoticonController;
    private DoutuController doutuController;
    private GifController gifController;
    private OnKeyActionListener keyActionListener;
    private ImeCoreService imeCoreService;
    private IImeShow imeShow;
    @SuppressWarnings("FieldCanBeLocal")
    private InputMode inputMode;
    private IBezelLessManager bezelLessManager;
    private InputData inputData;
    private Context context;
    private boolean enabled;
    private boolean expanded;
    private IExpressModel expressModel;
    /**
     * Flipped each time tab id 4 is chosen and pushed to every live page through setExpanded.
     */
    private boolean toggled;
    private IOppoNetPermisionHelper netPermissionHelper;
    /**
     * Non-null only while the search page is in use; setCallback, setSearching and isActive send
     * their work to it first.
     */
    private DoutuSearchPanel searchController;
    private boolean saveOnHide;
    /**
     * Both cached sizes stay 0 until setThemeCallback runs; getWidth and getHeight fall back to
     * the theme callback while they are 0.
     */
    private int cachedWidth = 0;
    private int cachedHeight = 0;
    /**
     * Maps an edited package name to the tab id last used there; filled from storage in the
     * constructor and by setTabTitle.
     */
    private HashMap<String, Integer> tabMemory = new HashMap<>();
    private EmoticonGuide emoticonGuide;
    private String packageName;
    /**
     * When true, the next createGifController drops any existing gif page and builds a new one.
     */
    private boolean recreateGif = true;
    private int bottomTabHeight;
    private int titleBarHeight;
    private boolean lastStateFlag = true;
    /**
     * The page currently shown; switchPage calls onHide on it before showing another.
     */
    private ExpressionPage currentPage;
    private BackgroundFrameLayout backgroundFrame;
    private ExpressionHeaderView headerView;
    private View maskView;
    private ThemeCallback themeCallback;
    /**
     * Id of the last page selectTab opened, so toggling with id 4 knows which stat event to send.
     */
    private int tabType;
    private InputViewParams inputViewParams;
    /**
     * Lets the guide mask show once per showing; only onVisibilityChanged(true) clears it.
     */
    private boolean maskShown = false;
    // Hide all sub-panels when the input mode changes
    private ImeModeObserver modeObserver = mode -> onVisibilityChanged(true);
    /**
     * Bound to the remote smart service in the constructor and unbound in release.
     */
    private BundleServiceListener serviceListener = new SmartServiceListener(this);
    /**
     * Runs on the main looper, so the repeating delete posts on the UI thread that receives the
     * key events.
     */
    private final Handler repeatHandler = new Handler(Looper.getMainLooper());
    // While the delete key of the emoji page is held, one more delete goes out each repeat period.
    private final Runnable deleteRepeat = new Runnable() {
        @Override
        public void run() {
            // The listener is told about the repeat before the delete itself goes out.
            keyActionListener.onRepeatKeyAction(-1007, -1);
            sendDelete();
            // Reschedules itself; only removeCallbacks in onKeyDown, onKeyUp or
            // onVisibilityChanged stops the chain.
            repeatHandler.postDelayed(this, GridConfiguration.getRepeatProcessTimeout());
        }
    };

    @Nullable
    @Override
    public ViewGroup getContainer() {
        return getContainer2();
    }

    @Nullable
    @Override
    public PanelContainer getContainer2() {
        PanelContainer container;
        // The search check runs on every call, but updateSearch clears the model's search fields,
        // so a search request opens the search page only once.
        if (isSearchMode()) {
            updateSearch();
            container = searchController.getContainer2();
            searchController.searchIfTextPresent();
        } else {
            // The container is built once per showing; later calls only tell the current page it
            // is shown again.
            if (viewContainer == null) {
                createContainer();
                refreshTabs();
            } else if (currentPage != null) {
                currentPage.onShow();
            }
            container = viewContainer;
        }

        // The guide mask shows only outside search, for the toolbar entrance, while the guide is
        // active and not yet shown this time.
        if (searchController == null && emoticonGuide.isShown() && expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.toolbar_expression && !maskShown) {
            showMaskGuide();
        }

        if (container == null) {
            return null;
        }

        // 设置面板左右边距
        int width = getWidth();
        IBezelLessManager bezelLessManager = themeCallback.getBezelLessManager();
        if (bezelLessManager.isLandscapeBezelLess()) {
            // The panel is narrowed to the landscape scale and centred, e.g. width 1000 at scale
            // 0.75 gives (1000 × 0.25) / 2 = 125 px of padding on each side.
            int oneSidePadding = (int) ((width * (1 - bezelLessManager
                    .getLandscapeScaleX())) / 2f);
            container.setPadding(oneSidePadding, 0, oneSidePadding, 0);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
        return container;
    }

    /**
     * Moves header and panel to tab 1, then lays a dark full-size text view over the container;
     * tapping the mask removes it.
     */
    private void showMaskGuide() {
        maskShown = true;
        if (headerView != null) {
            headerView.selectTabById(1);
        }

        selectTab(1);

        if (maskView == null) {
            TextView maskTextView = new TextView(context);
            maskTextView.setBackgroundColor(0x881F1F1F);
            maskTextView.setGravity(Gravity.CENTER);
            maskTextView.setTypeface(Typeface.DEFAULT_BOLD);
            maskTextView.setTextColor(Color.WHITE);
            maskTextView.setTextSize(15);
            maskTextView.setText(R.string.emoticon_mask_guide);
            maskTextView.setOnClickListener(v -> {
                if (viewContainer != null) {
                    viewContainer.removeView(v);
                }
            });
            maskView = maskTextView;
        }

        // The parent check keeps the mask from being added twice, since addView throws on a view
        // that already has a parent.
        if (maskView.getParent() == null && viewContainer != null) {
            viewContainer.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        LogAgent.collectOpLog("FT36041");
    }

    /**
     * Does nothing while a container exists, so a rebuild needs onVisibilityChanged to null
     * viewContainer first.
     */
    @Override
    public void createContainer() {
        if (viewContainer != null) {
            return;
        }

        // Each LeakFinder call is handed the field's value from before its reassignment below.
        LeakFinder.watchObject(headerView);
        headerView = new TabBarLayout(context, 13, themeCallback, this);
        headerView.setOnViewClickListener(this);

        // Position 1 is the left item and position 2 the right; onMenuItemClick dispatches on
        // these numbers, so they must match.
        MenuItem searchItem = new MenuItem();
        searchItem.setPosition(1);
        searchItem.setPadding(R.drawable.expression_back);
        searchItem.setLabel(context.getString(R.string.content_description_back));
        List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(searchItem);
        headerView.setLeftMenus(menuItemList);

        MenuItem backItem = new MenuItem();
        backItem.setPosition(2);
        backItem.setPadding(R.drawable.expression_search);
        backItem.setLabel(context.getString(R.string.content_description_search));
        menuItemList = new ArrayList<>();
        menuItemList.add(backItem);
        headerView.setRightMenus(menuItemList);

        // Header item 2 is shown only while the panel state is enabled; setPanelState and
        // updateAssociateState keep it in step later.
        headerView.setItemVisibility(2, enabled);

        // Tab ids 0, 1, 2 and 5 here are the ids selectTab knows how to open.
        List<TabItem> tabItemList = new ArrayList<>();
        tabItemList.add(new TabItem(0, context.getString(R.string.expression_header_emoji)));
        tabItemList.add(new TabItem(1, context.getString(R.string.expression_header_emoticon)));
        tabItemList.add(new TabItem(2, context.getString(R.string.expression_header_picture)));
        TabItem doutuTab = createDoutuTab();
        tabItemList.add(doutuTab);

        headerView.setTabs(tabItemList, true);

        LeakFinder.watchObject(backgroundFrame);
        backgroundFrame = new BackgroundFrameLayout(context, themeCallback);

        LeakFinder.watchObject(viewContainer);
        viewContainer = new PanelContainer(context, headerView, backgroundFrame, themeCallback, this);
    }

    /**
     * Picks the starting page from the model's entrance, then logs. E.g. toolbar entrance, privacy
     * authorized, stored last click 2: resolveDefaultTab gives 2, selectTab(2) opens the gif page
     * and enterType becomes 4.
     */
    public void refreshTabs() {
        // 处理子面板打开
        if (viewContainer == null) {
            return;
        }

        int enterType = 0;
        // Both emotion entrances go straight to the emoticon page, without storing a last click.
        if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.mainpanel_emotion || expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.symbolpanel_emtion) {
            createEmoticonController();
            switchPage(emoticonController);

            if (headerView != null) {
                headerView.selectTabById(1);
            }

            enterType = 3;
        } else if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.toolbar_expression || expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.float_hkb_setting) {
            int id = resolveDefaultTab();

            if (headerView != null) {
                headerView.selectTabById(id);
            }

            selectTab(id);

            if (id == 0) {
                enterType = 2;
            } else if (id == 1) {
                enterType = 3;
            } else if (id == 2) {
                enterType = 4;
            } else if (id == 5) {
                enterType = 5;
            }
        } else if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.emoji_force) {
            // The forced entrances select their tab only while a header exists, and enterType
            // stays 0 otherwise.
            if (headerView != null) {
                headerView.selectTabById(0);
                selectTab(0);
                enterType = 2;
            }
        } else if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.gif_expression_force) {
            if (headerView != null) {
                headerView.selectTabById(2);
                selectTab(2);
                enterType = 4;
            }
        } else if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.expression_search || expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.doutu_shop) {
            // The doutu_shop entrance also asks the doutu page to update its associate switch.
            if (createDoutuController(expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.doutu_shop)) {
                switchPage(doutuController);
                if (headerView != null) {
                    headerView.selectTabById(5);
                }
            }
            if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.expression_search) {
                enterType = 6;
            } else if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.doutu_shop) {
                enterType = 5;
            }
        }

        // The folder name always comes from resolveDefaultTab, whatever entrance chose the page.
        String tabId = EmoticonPathHelper.getFolderName(resolveDefaultTab());

        // Entry events go out only when the model says the panel is entered again.
        if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.toolbar_expression && expressModel.isReEnter()) {
            loadItems("FT36001", "d_enter", "1", "d_type_class", tabId);
        } else if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.mainpanel_emotion && expressModel.isReEnter()) {
            loadItems("FT36001", "d_enter", "2", "d_type_class", "d_2_emoticon");
        } else if (expressModel.getEntrance() == ExpressionConstants.ExpressionEntrance.symbolpanel_emtion && expressModel.isReEnter()) {
            loadItems("FT36001", "d_enter", "3", "d_type_class", tabId);
        }

        // 记录进入不同面板的次数
        if (BlcConfig.getConfigValue("010263") == 1 && enterType != 6) {
            LogAgent.collectOpLog("FT36079", MapUtils.create()
                    .append("d_type", String.valueOf(enterType)).map(),
                    "oplog_rt");

            // For the doutu page the second event is left to the page through markLogPending
            // instead of being sent here.
            if (enterType == 5 && doutuController != null) {
                doutuController.markLogPending();
            } else {
                LogAgent.collectOpLog("FT36019", MapUtils.create()
                        .append("d_type", String.valueOf(enterType)).map());
            }
        }
    }

    /**
     * currentPage changes only when the container accepts the new view; on refusal the old page
     * stays shown and is not hidden.
     */
    public void switchPage(ExpressionPage panel) {
        if (viewContainer == null || panel == null || currentPage == panel) {
            return;
        }

        //noinspection StatementWithEmptyBody
        if (!viewContainer.showView(panel.getView())) {
            // 切换失败
        } else {
            if (currentPage != null) {
                currentPage.onHide();
            }

            panel.onShow();
            currentPage = panel;
        }
    }

    /**
     * Needs both a context and the IME show service; with either missing no dialog appears.
     */
    public void showSetupDialog() {
        if (context != null && imeShow != null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.emoji_setup_dialog_content, null);
            Dialog dialog = DialogUtils.createCustomDialog(context, context.getString(R.string.express_setup_title), contentView,
                    context.getString(R.string.candidate_text_tip_confirm), new EmojiSettingsConfirmListener(this), null, null);
            initEmojiInputSwitch(contentView);
            initEmojiAssociateSwitch(contentView);
            imeShow.showDialog(dialog);
        }
    }

    /**
     * A checked box is stored as 1 and unchecked as 0, and the same boolean goes to the smart
     * engine, e.g. checked emoji input gives setEngineEmojiInput(1) and updateDictStatus(1, true).
     */
    final void saveEmojiSettings() {
        if (emojiCheckBox != null) {
            int checked = emojiCheckBox.isChecked() ? 1 : 0;
            // The emoji input setting is written only when its stored value is not -1.
            if (Settings.getEngineEmojiInput() != -1) {
                Settings.setEngineEmojiInput(checked);
                if (remoteSmart != null) {
                    remoteSmart.updateDictStatus(1, checked != 0);
                }
            }
        }
        if (associateCheckBox != null) {
            int checked = associateCheckBox.isChecked() ? 1 : 0;
            Settings.setEngineEmojiAssociate(checked);
            if (remoteSmart != null) {
                remoteSmart.updateDictStatus(2, checked != 0);
            }
        }
    }

    /**
     * Fills the emoji input row of the dialog: title, summary, checkbox preset from the stored
     * setting being 1, and a row-wide click listener.
     */
    private void initEmojiInputSwitch(View view) {
        if (view != null) {
            View switchItem = view.findViewById(R.id.input_result_emoji_switch);
            switchItem.setVisibility(View.VISIBLE);
            if (switchItem != null) {
                TextView titleView = (TextView) switchItem.findViewById(R.id.speech_setting_item_title);
                TextView summaryView = (TextView) switchItem.findViewById(R.id.speech_setting_item_summary);
                emojiCheckBox = (CheckBox) switchItem.findViewById(R.id.speech_setting_checkbox);
                if (titleView != null) {
                    titleView.setText(R.string.settings_emoji_input_title);
                }
                if (summaryView != null) {
                    summaryView.setText(R.string.input_result_emoji_tip);
                }
                if (emojiCheckBox != null) {
                    emojiCheckBox.setChecked(Settings.getEngineEmojiInput() == 1);
                    emojiCheckBox.setOnCheckedChangeListener(new EmojiInputCheckListener(this));
                }
                switchItem.setOnClickListener(new ToggleClickListener(this));
            }
        }
    }

    /**
     * Same layout as the emoji input row, for the associate row, preset from the stored associate
     * setting.
     */
    private void initEmojiAssociateSwitch(View view) {
        if (view != null) {
            View switchItem = view.findViewById(R.id.liangxiang_result_emoji_switch);
            switchItem.setVisibility(View.VISIBLE);
            if (switchItem != null) {
                TextView titleView = (TextView) switchItem.findViewById(R.id.speech_setting_item_title);
                TextView summaryView = (TextView) switchItem.findViewById(R.id.speech_setting_item_summary);
                associateCheckBox = (CheckBox) switchItem.findViewById(R.id.speech_setting_checkbox);
                if (titleView != null) {
                    titleView.setText(R.string.settings_emoji_associate_title);
                }
                if (summaryView != null) {
                    summaryView.setText(R.string.lianxiang_result_emoji_tip);
                }
                if (associateCheckBox != null) {
                    associateCheckBox.setChecked(Settings.getEngineEmojiAssociate() == 1);
                    associateCheckBox.setOnCheckedChangeListener(new EmojiInputDisableListener(this));
                }
                switchItem.setOnClickListener(new SecondToggleClickListener(this));
            }
        }
    }

    /**
     * Returns false without a container; an existing emoji page is refreshed rather than rebuilt.
     */
    private boolean createEmojiController() {
        if (viewContainer == null) {
            return false;
        }
        if (emojiController == null) {
            emojiController = new EmojiExpressionPanel(FIGI.getBundleContext().getBundleAppContext(this), this, themeCallback, this);
        } else {
            emojiController.refresh();
        }
        return true;
    }

    private boolean createEmoticonController() {
        if (viewContainer == null) {
            return false;
        }
        if (emoticonController == null) {
            emoticonController = new EmoticonPanel(FIGI.getBundleContext().getBundleAppContext(this), this, themeCallback, this);
        } else {
            emoticonController.refresh();
        }
        return true;
    }

    /**
     * Reports false only when no container exists; otherwise a gif page exists afterwards, rebuilt
     * if recreateGif asks for it.
     */
    private boolean createGifController() {
        if (viewContainer == null) {
            return false;
        }
        // Rebuild the gif page after a layout change
        if (recreateGif && gifController != null) {
            gifController.onHide();
            gifController = null;
        }
        if (gifController == null) {
            gifController = new GifController(FIGI.getBundleContext().getBundleAppContext(this), this, themeCallback, this);
            // Clearing the flag here means later selections reuse this page until a theme or size
            // change sets it again.
            recreateGif = false;
        } else {
            gifController.refresh();
        }
        return true;
    }

    /**
     * The updateSwitch flag asks an existing or new doutu page to refresh its associate switch.
     */
    private boolean createDoutuController(boolean updateSwitch) {
        if (viewContainer == null) {
            return false;
        }
        if (doutuController == null) {
            doutuController = new DoutuController(FIGI.getBundleContext().getBundleAppContext(this), this, themeCallback, this);
        } else {
            doutuController.refresh();
        }
        if (updateSwitch) {
            doutuController.updateAssociateSwitch();
        }
        return true;
    }

    /**
     * Pages not yet built are skipped; each live page gets the same change type.
     */
    public void notifyInputDataChanged(long type) {
        if (emojiController != null) {
            emojiController.onInputDataChanged(type);
        }
        if (emoticonController != null) {
            emoticonController.onInputDataChanged(type);
        }
        if (gifController != null) {
            gifController.onInputDataChanged(type);
        }
        if (doutuController != null) {
            doutuController.onInputDataChanged(type);
        }
    }

    /**
     * Undoes the constructor's observer, service binding and input data listener, and resets the
     * guide.
     */
    public void release() {
        ((IImeModeManager) FIGI.getBundleContext().getServiceSync(IImeModeManager.class.getName())).removeImeModeChangeObserver(modeObserver);
        FIGI.getBundleContext().unBindService(serviceListener);
        inputData.removeOnInputDataChangeListener(this);
        emoticonGuide.resetGuide();
    }

    /**
     * The flag doesn't choose between show and hide: everything is torn down either way, and
     * visible is only passed on to each page's markPendingRefresh, the header, the background and
     * clearStack.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        // Stops any held delete so it can't keep firing after the panel goes.
        repeatHandler.removeCallbacks(deleteRepeat);
        if (saveOnHide) {
            saveTabMemory();
        }

        if (searchController != null) {
            searchController.clearResults();
            searchController.onVisibilityChanged(visible);
            searchController = null;
        }

        if (headerView != null) {
            headerView.onRefresh(visible);
            headerView = null;
        }

        if (backgroundFrame != null) {
            backgroundFrame.setActive(visible);
            backgroundFrame = null;
        }

        if (emojiController != null) {
            emojiController.onHide();
            emojiController.markPendingRefresh(visible);
            emojiController = null;
        }
        if (emoticonController != null) {
            emoticonController.onHide();
            emoticonController.markPendingRefresh(visible);
            emoticonController = null;
        }
        if (gifController != null) {
            gifController.onHide();
            gifController.markPendingRefresh(visible);
            gifController = null;
        }
        if (doutuController != null) {
            doutuController.onHide();
            doutuController.markPendingRefresh(visible);
            doutuController = null;
        }
        if (currentPage != null) {
            currentPage = null;
        }
        if (viewContainer != null) {
            viewContainer.releaseBlur();
            clearStack(visible);
            // The mask is removed from the container before both references are dropped.
            if (maskView != null) {
                viewContainer.removeView(maskView);
            }
            maskView = null;
            viewContainer = null;
        }

        if (visible) {
            maskShown = false;
        }

        packageName = null;
    }

    @Override
    public void onInputDataChanged(long identifier, Object data) {
        notifyInputDataChanged(identifier);
    }

    /**
     * Kept through a WeakReference so the panel doesn't keep the listener alive; null clears it.
     */
    public void setPageCountListener(PageCountListener listener) {
        if (listener == null) {
            this.pageCountListener = null;
            return;
        }
        this.pageCountListener = new WeakReference<>(listener);
    }

    /**
     * Without privacy authorization it is always tab 0; otherwise the last clicked tab wins over
     * the per-package memory. E.g. no stored click and tabMemory {"pkgA": 1} with packageName
     * "pkgA" gives 1.
     */
    private int resolveDefaultTab() {
        if (!AssistSettings.isPrivacyAuthorized()) {
            return 0;
        } else {
            if (RunConfig.contains("key_memory_tab_by_click")) {
                return RunConfig.getInt("key_memory_tab_by_click", 0);
            }
            if (tabMemory.containsKey(packageName)) {
                return tabMemory.get(packageName);
            }
        }
        return 0;
    }

    /**
     * Writes each entry as "key,value|", e.g. {"a": 1, "b": 5} becomes "a,1|b,5|" in HashMap
     * order; an empty map writes nothing and leaves the stored string as it was.
     */
    private void saveTabMemory() {
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, Integer> entry : tabMemory.entrySet()) {
            builder.append(entry.getKey()).append(",").append(entry.getValue()).append("|");
        }

        if (builder.length() > 0) {
            InputModeHelper.saveExpressionTabMemory(builder.toString());
        }
    }

    /**
     * Reverses saveTabMemory: records split on "|" (escaped because split takes a regex), fields
     * on ",". E.g. "a,1|b,x|c" gives a→1, b→0 after the failed parse, and c is skipped for not
     * having two fields.
     */
    private void loadTabMemory() {
        String tabMemoryStr = InputModeHelper.getExpressionTabMemory();
        if (!TextUtils.isEmpty(tabMemoryStr)) {
            String[] tabRecords = tabMemoryStr.split("\\|");
            if (tabRecords == null) {
                return;
            }
            for (int i = 0; i < tabRecords.length; i++) {
                String[] record = tabRecords[i].split(",");
                if (record != null && record.length == 2) {
                    int resId = 0;
                    try {
                        resId = Integer.parseInt(record[1]);
                    } catch (Exception ignored) {
                    }
                    tabMemory.put(record[0], resId);
                }
            }
        }
    }

    /**
     * Compares the new callback's state flag and panel size with the cached ones; the first call,
     * with 0×0 cached, always counts as a size change. A size change tears down a live container
     * and marks the gif page for rebuild.
     */
    public void setThemeCallback(ThemeCallback callback) {
        this.themeCallback = callback;

        if (this.themeCallback != null) {
            // Reset first, so only a change found in this call leaves the flag set.
            recreateGif = false;
            if (this.lastStateFlag != this.themeCallback.getStateFlag()) {
                this.recreateGif = true;
                this.lastStateFlag = this.themeCallback.getStateFlag();
            }

            if (this.cachedWidth != this.themeCallback.getPanelWidth() || this.cachedHeight != this.themeCallback.getPanelHeight()) {
                if (this.viewContainer != null) {
                    onVisibilityChanged(true);
                }
                this.recreateGif = true;
            }
            this.cachedWidth = this.themeCallback.getPanelWidth();
            this.cachedHeight = this.themeCallback.getPanelHeight();
        }
    }

    /**
     * Stores the panel state and pushes it to the header's item 2 and the doutu page's switch, if
     * they exist.
     */
    public void setPanelState(boolean enabled, boolean expanded) {
        this.enabled = enabled;
        this.expanded = expanded;

        if (headerView != null) {
            headerView.setItemVisibility(2, enabled);
        }

        if (doutuController != null) {
            doutuController.updateAssociateSwitch();
        }
    }

    /**
     * Unlike setPanelState, the header item's visibility here comes from the theme callback's
     * search setting.
     */
    private void updateAssociateState() {
        if (doutuController != null) {
            doutuController.updateAssociateSwitch();
        }

        if (headerView != null) {
            headerView.setItemVisibility(2, themeCallback.isSearchEnabled());
        }
    }

    /**
     * Builds a GridPanelPage as the theme callback; the layout grid and groupLayout are cast, so
     * other types throw ClassCastException.
     */
    public void setLayout(GridGroup groupLayout) {
        setThemeCallback(new GridPanelPage(context, (ScrollableGridGroup) inputViewParams.getLayoutContainerGrid(),
                (LayoutArea) groupLayout, bezelLessManager, inputData, inputMode.isSeparateKeyboard()));
        updateAssociateState();
    }

    /**
     * The panel's view for the keyboard to show: the open search page or the tab pages.
     */
    @Nullable
    public View getContentView() {
        return getContainer2();
    }

    /**
     * A back press closes the top page of the stack, or the search, as the header's back item
     * does.
     */
    public void onBackPressed() {
        setSearching(false);
    }

    /**
     * Either value tears the panel down, since onVisibilityChanged does the same work for both.
     */
    public void setShowing(boolean showing) {
        onVisibilityChanged(showing);
    }

    @Override
    public boolean isJapanese() {
        // 13 is the Japanese language of the input modes (its dictionary is japan.lit).
        return inputMode != null && inputMode.getLanguage() == 13;
    }

    /**
     * Touches give key feedback only once a theme callback is set.
     */
    @Override
    public void onTouch(@Nullable View v, @Nullable MotionEvent event) {
        if (themeCallback != null) {
            themeCallback.performKeyFeedback();
        }
    }

    /**
     * "48" is the delete key of the emoji page: one delete at once, then repeated while it is held.
     */
    @Override
    public void onKeyDown(@NonNull String key) {
        if (!"48".equals(key)) {
            return;
        }
        // Clearing first keeps repeated down events from stacking several repeat chains.
        repeatHandler.removeCallbacks(deleteRepeat);
        sendDelete();
        // The first repeat waits the start timeout; the runnable then uses the shorter process
        // timeout.
        repeatHandler.postDelayed(deleteRepeat, GridConfiguration.getRepeatStartTimeout());
    }

    @Override
    public void onKeyUp(@NonNull String key, int count) {
        if ("48".equals(key)) {
            repeatHandler.removeCallbacks(deleteRepeat);
        }
    }

    // ---- ViewController: views laid over the panel's container ----

    @Override
    public boolean canHandle(@Nullable View v) {
        // Any non-null view is accepted while a container exists.
        return v != null && viewContainer != null;
    }

    @Override
    public void attachView(@Nullable View v) {
        // Views that already have a parent are left where they are.
        if (canHandle(v) && v.getParent() == null) {
            viewContainer.addView(v);
        }
    }

    @Override
    public void detachView(@Nullable View v) {
        if (canHandle(v)) {
            viewContainer.removeView(v);
        }
    }

    /** The container's visibility, or GONE while the panel has no container. */
    @Override
    public int getViewState() {
        return viewContainer == null ? View.GONE : viewContainer.getVisibility();
    }

    /**
     * The action is recycled as soon as onKeyAction returns.
     */
    private void sendDelete() {
        KeyAction action = KeyAction.obtain(3, -1007);
        keyActionListener.onKeyAction(action);
        action.recycle();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public ExpressionConstants.ExpressionEntrance getEntrance() {
        return expressModel.getEntrance();
    }

    @Nullable
    @Override
    public AssistProcessService getAssistProcessService() {
        // Always null here.
        return null;
    }

    @NonNull
    @Override
    public String getTitle() {
        // Falls back from the stored package name to the package being edited, then to "".
        if (packageName != null && packageName.length() > 0) {
            return packageName;
        }

        if (inputData != null) {
            return inputData.getCurrentEditPackageName();
        }

        return "";
    }

    @Override
    public int getWidth() {
        // A cached width of 0 or less falls back to the theme callback, which must then be set.
        if (this.cachedWidth > 0) {
            return this.cachedWidth;
        }
        return themeCallback.getPanelWidth();
    }

    @Override
    public int getHeight() {
        if (this.cachedHeight > 0) {
            return this.cachedHeight;
        }
        return themeCallback.getPanelHeight();
    }

    @Override
    public int getTopOffset() {
        return titleBarHeight;
    }

    @Override
    public int getBottomOffset() {
        return bottomTabHeight;
    }

    @Nullable
    @Override
    public Drawable getBackgroundDrawable() {
        return viewContainer != null ? viewContainer.getBackground() : null;
    }

    /**
     * Returns the stored inner selection for tabs 0, 1, 2 and 5, and null for any other id.
     */
    @Nullable
    @Override
    public String getTabTitle(int id) {
        if (id == 0) {
            return RunConfig.getEmojiTabSelect();
        }

        if (id == 1) {
            return RunConfig.getEmoticonTabSelect();
        }

        if (id == 2) {
            return RunConfig.getGifTabSelect();
        }

        if (id == 5) {
            return RunConfig.getDoutuTabSelect();
        }

        return null;
    }

    /**
     * Tabs 0 to 2 store any title, null included; doutu stores only a non-empty one. When the
     * model asks for recording, the id is also remembered under the current package.
     */
    @Override
    public void setTabTitle(int id, @Nullable String title) {
        if (id == 0) {
            RunConfig.setEmojiTabSelect(title);
        } else if (id == 1) {
            RunConfig.setEmoticonTabSelect(title);
        } else if (id == 2) {
            RunConfig.setGifTabSelect(title);
        } else if (id == 5 && !TextUtils.isEmpty(title)) {
            RunConfig.setDoutuTabSelect(title);
        }

        if (expressModel.isNeedRecode()) {
            tabMemory.put(packageName, id);
        }
    }

    /**
     * With the search page open the view goes onto its stack, otherwise onto the panel's own
     * stack.
     */
    @Override
    public void setCallback(TabSwitchEvent callback) {
        if (searchController != null) {
            searchController.pushView(callback);
        } else {
            pushView(callback);
        }
    }

    /**
     * The first two branches need searching to be false and a non-empty stack. With true, or with
     * no stack to pop, the panel is closed: theme callback told, key action -1010 sent, everything
     * torn down.
     */
    @Override
    public void setSearching(boolean searching) {
        if (searchController != null && searchController.getStackSize() > 0 && !searching) {
            searchController.isActive();
        } else if (viewContainer != null && getStackSize() > 0 && !searching) {
            isActive();
        } else {
            themeCallback.onPanelClose();
            KeyAction action = KeyAction.obtain(18, -1010, 0, Integer.valueOf(0));
            keyActionListener.onKeyAction(action);
            action.recycle();
            onVisibilityChanged(false);
        }
    }

    /**
     * With a search page, returns true only when its stack has entries, after calling its
     * isActive; without one, the base stack decides.
     */
    @Override
    public boolean isActive() {
        if (searchController != null) {
            if (searchController.getStackSize() > 0) {
                searchController.isActive();
                return true;
            }

            return false;
        } else {
            return super.isActive();
        }
    }

    public void collectOpLog(String openEvent, Map<String, String> params) {
        LogAgent.collectOpLog(openEvent, params, "oplog_expression");
    }

    /**
     * Pairs params as key, value, e.g. ("d_enter", "1", "d_type_class", "x") gives {d_enter=1,
     * d_type_class=x}; an even count is expected.
     */
    @Override
    public void loadItems(String openEvent, String... params) {
        Map<String, String> paramMap = new HashMap<>();
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i = i + 2) {
                paramMap.put(params[i], params[i + 1]);
            }
        }
        collectOpLog(openEvent, paramMap);
    }

    /**
     * Sends a stat key action carrying the type string and index to the key listener.
     */
    @Override
    public void onItemClick(String type, int index) {
        KeyAction action = KeyAction.obtain(18, 0, index, type);
        action.setStatLog(true);
        keyActionListener.onKeyAction(action);
        action.recycle();
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "collectStatLog key: " + type + " value: " + index);
        }
    }

    /**
     * Returns the result of asking RequestPermissionHelper for external storage permission.
     */
    @Override
    public boolean isTransparent() {
        return RequestPermissionHelper.requestExternalStoragePermission(context);
    }

    /**
     * Shows the label resource as a toast, with the panel's context when none is given.
     */
    @Override
    public void openTab(@Nullable Context context, int label) {
        ToastUtils.show(context != null ? context : this.context, label, false);
    }

    @Override
    public void openUrl(@Nullable Context context, @NonNull String url) {
        ToastUtils.show(context != null ? context : this.context.getApplicationContext(), url, false);
    }

    /**
     * Position 1 maps to setSearching(true), position 2 sends key action -9993, tears the panel
     * down and logs with d_from 1.
     */
    @Override
    public void onMenuItemClick(int position, @NonNull MenuItem item) {
        switch (position) {
            case 1:
                setSearching(true);
                break;
            case 2:
                KeyAction action = KeyAction.obtain(18, -9993, 0, null);
                keyActionListener.onKeyAction(action);
                action.recycle();
                onVisibilityChanged(false);

                HashMap<String, String> ext = new HashMap<>();
                ext.put("d_from", "1");
                LogAgent.collectOpLog("FT36017", ext);
                break;
        }
    }

    /**
     * A double tap goes to setSearching(true); tabs 2 and 5 need privacy authorization first,
     * otherwise a mode dialog is shown and false is returned.
     */
    @Override
    public boolean onTabClick(int id, int pos, @Nullable TabItem item, boolean doubleTapped) {
        if (doubleTapped) {
            setSearching(true);
            return true;
        }

        if (id == 2 || id == 5) {
            // The dialog is told which tab asked: 13 for tab 2, 14 for tab 5.
            int tabId = id == 2 ? 13 : 14;
            if (!AssistSettings.isPrivacyAuthorized()) {  // 进入需要选择隐私模式表情面板弹框
                Dialog dialog = PrivacyModeSelectDialogHelper.launchModeSelectDialogInKeyboard(context, false, false, tabId, new PrivacyDialogListener(this));
                if (dialog != null) {
                    IImeShow imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
                    if (imeShow != null) {
                        imeShow.showDialog(dialog);
                    }
                }
                return false;
            }
        }

        // A subtitle on the doutu tab is the plan icon from createDoutuTab; the plan is marked
        // seen in RunConfig so createDoutuTab won't set it again, and the tab is cleared.
        if (id == 5) {
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                String planId = (String) item.getTag();
                RunConfig.setBoolean("doutu_plan_icon_" + planId, true);
                item.setTag(null);
                item.setSubtitle(null);
                // No doutu page yet: build it through selectTab, then ask it to prefer its second
                // tab and clear the stored doutu selection.
                if (doutuController == null) {
                    boolean result = selectTab(id);
                    if (doutuController != null) {
                        doutuController.setPreferSecondTab(true);
                        RunConfig.setDoutuTabSelect(null);
                    }
                    return result;
                } else {
                    List tabList = doutuController.getTabs();
                    int tabCount = tabList.size();
                    // Elderly mode picks index 1, or 0 with one tab; otherwise index 2, or the
                    // last one with two or fewer, e.g. two tabs pick index 1.
                    if (doutuController.isElderlyMode()) {
                        doutuController.selectTab(((GroupItem) doutuController.getTabs().get(tabCount <= 1 ? 0 : 1)).getId(), 99);
                    } else {
                        doutuController.selectTab(((GroupItem) doutuController.getTabs().get(tabCount <= 2 ? tabCount - 1 : 2)).getId(), 99);
                    }
                }
            }
        }
        return selectTab(id);
    }

    /**
     * Returns false without a container, and for ids 2 and 5 when their page can't be built; any
     * other id, unknown ones included, returns true.
     */
    private boolean selectTab(int id) {
        if (viewContainer == null) {
            return false;
        }

        if ((id == 5 || id == 2) && netPermissionHelper != null) {
            netPermissionHelper.requestPermission();
        }

        // Only the four page tabs are stored as the last click that resolveDefaultTab prefers.
        if (id == 0 || id == 2 || id == 1 || id == 5) {
            RunConfig.setInt("key_memory_tab_by_click", id);
        }

        if (id == 8) {
            showSetupDialog();
        } else if (id == 1) {
            if (createEmoticonController()) {
                switchPage(emoticonController);
                tabType = 1;
            }
        } else if (id == 0) {
            if (createEmojiController()) {
                switchPage(emojiController);
                tabType = 0;
            }
        } else if (id == 2) {
            if (!createGifController()) {
                return false;
            }
            switchPage(gifController);
            tabType = 2;
        } else if (id == 5) {
            if (!createDoutuController(true)) {
                return false;
            }
            switchPage(doutuController);
            tabType = 5;
        } else if (id == 6) {
            if (isDoutuEnabled()) {
                tabType = 6;
            }
        } else if (id == 4) {
            // Id 4 switches no page; it flips the expanded state of every built page except doutu.
            toggled = !toggled;

            if (emojiController != null) {
                emojiController.setExpanded(toggled);
            }

            if (emoticonController != null) {
                emoticonController.setExpanded(toggled);
            }

            if (gifController != null) {
                gifController.setExpanded(toggled);
            }

            // Only emoticon and gif send a stat event, e.g. tabType 2 with toggled now true sends
            // onItemClick("1256", 1).
            switch (tabType) {
                case 0:
                    break;
                case 1:
                    if (toggled) {
                        onItemClick("1192", 1);
                    } else {
                        onItemClick("1193", 1);
                    }
                    break;
                case 2:
                    if (toggled) {
                        onItemClick("1256", 1);
                    } else {
                        onItemClick("1257", 1);
                    }
                    break;
            }
        }

        return true;
    }

    private boolean isDoutuEnabled() {
        return false;
    }

    /**
     * Either search text or a search tag in the model is enough.
     */
    private boolean isSearchMode() {
        return !TextUtils.isEmpty(expressModel.getSearchText()) || !TextUtils.isEmpty(expressModel.getSearchTagId());
    }

    /**
     * Reuses the search page if present, hands it the model's search fields, then clears them in
     * the model.
     */
    private void updateSearch() {
        if (searchController == null) {
            searchController = new DoutuSearchPanel(FIGI.getBundleContext().getBundleAppContext(this), this, themeCallback, this);
        }
        searchController.setSearchParams(expressModel.getSearchText(), expressModel.getSearchTagId(), expressModel.getSearchFrom());

        expressModel.setDoutuSearch(null, null, null);
    }

    @Nullable
    @Override
    public InputViewParams getInputViewParams() {
        return inputViewParams;
    }

    @Nullable
    @Override
    public InputData getInputData() {
        return inputData;
    }

    @Nullable
    @Override
    public OnKeyActionListener getKeyActionListener() {
        return keyActionListener;
    }

    @Nullable
    @Override
    public ImeCoreService getImeCoreService() {
        return imeCoreService;
    }

    @Nullable
    @Override
    public IImeShow getImeShow() {
        return imeShow;
    }

    /**
     * The doutu tab gets the current plan's icon as subtitle and its id as tag, until onTabClick
     * stores that the plan was seen.
     */
    private TabItem createDoutuTab() {
        TabItem doutuTab = new TabItem(5, context.getString(R.string.expression_header_doutu));
        IBxManager bxManager = inputData.getBxManager();
        if (bxManager != null) {
            SearchPlanPublicData planPublicData = bxManager.getCurValidPlanBySusMode("166");
            if (planPublicData != null && !RunConfig.getBoolean("doutu_plan_icon_" + planPublicData.mPlanId, false)) {
                doutuTab.setSubtitle(planPublicData.mIconUrl);
                doutuTab.setTag(planPublicData.mPlanId);
            }
        }

        return doutuTab;
    }

    public ExpressionPanel(Context context, OnKeyActionListener keyListener, InputData inputData,
                            ImeCoreService service, IImeShow imeShow, InputViewParams inputViewParams,
                            InputMode inputMode, IBezelLessManager bezelLessManager) {
        this.context = context;
        this.keyActionListener = keyListener;
        this.inputData = inputData;
        this.imeCoreService = service;
        this.imeShow = imeShow;
        this.inputViewParams = inputViewParams;
        this.inputMode = inputMode;
        this.bezelLessManager = bezelLessManager;
        // Each binding and observer added here is removed in release.
        FIGI.getBundleContext().bindService(IRemoteSmart.class.getName(), serviceListener);
        expressModel = (IExpressModel) FIGI.getBundleContext().getServiceSync(IExpressModel.class.getName());
        ((IImeModeManager) FIGI.getBundleContext().getServiceSync(IImeModeManager.class.getName())).addImeModeChangeObserver(modeObserver);
        netPermissionHelper = (NetPermissionHelperImpl) FIGI.getBundleContext().getServiceSync(IOppoNetPermisionHelper.class.getName());

        // Both offsets come from resources; if reading them throws, a diagnostic is gathered and a
        // RuntimeException thrown, so the panel is never left without them.
        try {
            this.titleBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.expression_title_bar_height);
            this.bottomTabHeight = context.getResources().getDimensionPixelOffset(R.dimen.expression_bottom_tab_height);
        } catch (Exception ex) {
            Resources res = context.getResources();
            AssetManager asset = res.getAssets();
            boolean upToDate = true;
            ArrayList<String> originPaths = new ArrayList<>();
            try {
                // Hidden AssetManager methods are reached by reflection to list the loaded asset
                // paths; cookies are numbered from 1 here, hence i + 1.
                Method getCount = asset.getClass().getDeclaredMethod("getStringBlockCount");
                getCount.setAccessible(true);
                int count = (int) getCount.invoke(asset);
                for (int i = 0; i < count; i++) {
                    Method getCookieName = asset.getClass().getMethod("getCookieName", int.class);
                    String path = (String) getCookieName.invoke(asset, i + 1);
                    if (!TextUtils.isEmpty(path)) {
                        originPaths.add(path);
                    }
                }

                Method isUpToDate = asset.getClass().getDeclaredMethod("isUpToDate");
                isUpToDate.setAccessible(true);
                upToDate = (boolean) isUpToDate.invoke(asset);
            } catch (Exception ignored) {
            }
            StringBuilder diagnoseMsg = new StringBuilder();

            diagnoseMsg.append(res.toString()).append(",").append("OriginPaths:");
            for (String originPath : originPaths) {
                diagnoseMsg.append(originPath).append(",");
            }
            diagnoseMsg.append("AssetManager Up To Data:").append(upToDate).append("\n").append(" Caused by").append(ex.toString());
            throw new RuntimeException(diagnoseMsg.toString());
        }

        // Tab memory is loaded before any tab can be resolved.
        loadTabMemory();

        toggled = false;

        IGuideManager guideManager = (IGuideManager) FIGI.getBundleContext().getServiceSync(IGuideManager.class.getName());
        emoticonGuide = new EmoticonGuide(guideManager);
        emoticonGuide.start();

        // Registered under -1; release removes it.
        this.inputData.addOnInputDataChangeListener(-1, this);
    }

}
