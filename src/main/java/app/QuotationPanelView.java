/*
 * Hosts the quotation panel: a title bar with a back button, a mode switch, and either one
 * collection's name or a tab per collection, above a ViewPager that holds one QuotationSetPage per
 * collection. setQuotations loads the collections, chooses between name and tabs, and restores the
 * last used collection. Tab taps and swipes keep the tabs and the pager in step and update the
 * exposure source. Chosen quotations are committed through the input service, optionally followed
 * by a send action. Each page reports its farthest seen position, which is kept per collection and
 * reported with the mode and source when the panel leaves the window.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.depend.input.quotation.QuotationLogHelp;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.view.display.quotations.view.TabLayout;
import com.iflytek.inputmethod.support.widget.tips.DefaultTipsView;
import com.iflytek.inputmethod.widget.FlytekViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 常用语面板view
 */
public class QuotationPanelView extends CommonPopupFrameLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener, TabSelectListener, QuotationPositionListener, QuotationClickListener,
        OperationModePopup.OnModeSelectedListener
{

    private ImageView backButton;
    private TextView setNameView;
    private TextView operationModeView;
    private ImageView bottomEditButton;
    private ImageView bottomStoreButton;
    private TabLayout tabLayout;
    private FlytekViewPager viewPager;
    private QuotationCollectionPagerAdapter pagerAdapter;

    private OperationModePopup operationModePopup;
    private ImeCoreService inputService;

    /**
     * Current operation mode from QuotationUtils; mode zero shows the random label and allows
     * swiping the pager, and any other mode shows the preview label and blocks swiping.
     */
    private int operationMode;
    /**
     * Collections shown, one pager page and one title tab each; TitleTabAdapter reads this field
     * on every call, so replacing it in setQuotations also changes the tabs.
     */
    List<QuotationCollection> quotations = new ArrayList<>(0);

    private SelectedQuotationChangedListener selectedListener;
    private ImageView storeSuperscript;
    private DefaultTipsView loadingView;
    /**
     * Label for how collections were seen: "1" or "2" from the first collection's type, and "3"
     * once both kinds were viewed; it is sent with the exposure report.
     */
    private String exposureSource = "";

    /**
     * For each collection, the farthest exposed position last reported by its page; a later report
     * for the same collection replaces the earlier one.
     */
    private HashMap<QuotationCollection, Integer> exposedCounts = new HashMap<>();
    private ItemProvider<String> tabAdapter = new TitleTabAdapter(this);
    private IThemeHelper themeHelper;

    private View titleBgView;
    private View bottomBarView;
    private View midContainerView;

    public QuotationPanelView(Context context, ImeCoreService service) {
        super(context);
        inputService = service;
        // The display width from the InputViewParams service sets the pager adapter's display
        // mode.
        InputViewParams inputViewParams = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
        pagerAdapter.setDisplayMode(inputViewParams.getDisplayWidth());
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.quotations_mune, this);
        titleBgView = findViewById(R.id.v_quotations_title_bg);
        midContainerView = findViewById(R.id.mid_container_view);
        bottomBarView = findViewById(R.id.v_quotations_bottom_bar_bg);
        backButton = findViewById(R.id.iv_quotations_back);
        setNameView = findViewById(R.id.tv_quotations_set_name);
        operationModeView = findViewById(R.id.tv_quotations_operation_mode);
        bottomEditButton = findViewById(R.id.iv_quotations_bottom_edit);
        bottomStoreButton = findViewById(R.id.iv_quotations_bottom_store);
        tabLayout = findViewById(R.id.tab_layout_quotation_set);
        viewPager = findViewById(R.id.vp_quotations);
        storeSuperscript = findViewById(R.id.iv_quotations_bottom_store_superscript);
        loadingView = findViewById(R.id.quotation_loading);
        loadingView.setNormalColor(getContext().getResources().getColor(R.color.color647EFE));

        // Restores the saved mode; the same value drives the label text here and, below, whether
        // the pager accepts swipes.
        operationMode = QuotationUtils.getOperateMode();
        operationModeView.setText(QuotationUtils.isModeZero(operationMode) ?
                R.string.quotations_operation_mode_random : R.string.quotations_operation_mode_preview);
        pagerAdapter = new QuotationCollectionPagerAdapter();
        pagerAdapter.setItemListener(this);
        pagerAdapter.setPageListener(this);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setUserInputEnable(QuotationUtils.isModeZero(operationMode));
        // Keeps one page on either side alive, so neighbouring QuotationSetPage views stay built
        // while swiping.
        viewPager.setOffscreenPageLimit(1);

        bindListeners();

        // 商城角标
        boolean markShown = QuotationUtils.isStoreGuideShown();
        // The store badge stays visible until the store button has been tapped once, which sets
        // the flag through markStoreGuideShown.
        storeSuperscript.setVisibility(markShown ? GONE : VISIBLE);

    }

    private void applyTheme() {
        // The default skin, or no theme helper at all, keeps the layout's own colours.
        if (themeHelper == null || themeHelper.getIsDefaultSkin()) {
            return;
        }
        int headItemNormalColor = themeHelper.getExpressionHeaderItemColor(KeyState.NORMAL_SET);
        int headItemPressedColor = themeHelper.getExpressionHeaderItemColor(KeyState.PRESSED_SET);
        // Text colour list keyed on the selected state so the collection name can recolour with
        // selection; both entries are taken from the normal-state header title colour.
        ColorStateList titleColorStateList = new ColorStateList(
                new int[][] {
                        new int[] { -android.R.attr.state_selected },
                        new int[] { android.R.attr.state_selected },
                },
                new int[] {
                        themeHelper.getExpressionHeaderTitleColor(KeyState.NORMAL_SET),
                        themeHelper.getExpressionHeaderTitleColor(KeyState.NORMAL_SET),
                }
        );

        ViewUtils.setBackground(titleBgView, themeHelper.getHeaderBackground());
        backButton.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.expression_back,
                headItemNormalColor, headItemPressedColor, headItemPressedColor));

        setNameView.setTextColor(titleColorStateList);
        // Clears the pager's own background; the panel background is applied to this view further
        // down.
        ViewUtils.setBackground(viewPager, null);
        // The inner black skin gets a fixed white mode label; other skins take the bottom tab text
        // colour.
        if (themeHelper.getIsInnerBlackSkin()) {
            int color = getContext().getResources().getColor(R.color.bg_white);
            operationModeView.setTextColor(color);
        } else {
            operationModeView.setTextColor(themeHelper.getBottomTabTextColor());
        }
        Drawable drawable = themeHelper.applyDrawableWithColor(R.drawable.ic_drop_down);
        // setCompoundDrawables needs explicit bounds, so the drop-down arrow is sized to its
        // minimum width and height before it is placed to the right of the mode label.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        operationModeView.setCompoundDrawables(null, null, drawable, null);
        ViewUtils.setBackground(bottomBarView, themeHelper.getBottomBarBackground());
        bottomStoreButton.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.expression_store));
        bottomEditButton.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.title_quotation_ic));
        themeHelper.applyThemeBackground(this, themeHelper.getBackground());
        if (null != loadingView) {
            loadingView.setNormalColor(themeHelper.getLoadingColor());
        }
        ViewUtils.setBackground(midContainerView, themeHelper.getCandidateBackground());
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        setNameView.setOnClickListener(this);
        operationModeView.setOnClickListener(this);
        bottomEditButton.setOnClickListener(this);
        bottomStoreButton.setOnClickListener(this);
        tabLayout.setOnTabChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the set name view is registered as well but has no branch here,
        // so its taps do nothing.
        int id = v.getId();
        if (id == R.id.iv_quotations_back) {
            // 返回候选区
            IPopupManager popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
            popupManager.dismissAll();
        } else if (id == R.id.tv_quotations_operation_mode) {
            // 运行模式
            showOperationModePopup();
            // Log codes per control: 1 for the mode label, 2 for the edit button, 3 for the store
            // button.
            QuotationLogHelp.Companion.clickQuotationPanel(1);
        } else if (id == R.id.iv_quotations_bottom_edit) {
            // 编辑自建
            QuotationUtils.launchStoreSetting(getContext());
            QuotationLogHelp.Companion.clickQuotationPanel(2);
        } else if (id == R.id.iv_quotations_bottom_store) {
            // 商城
            QuotationUtils.launchGuideSetting(getContext());
            // Marking the guide as shown keeps the badge hidden the next time initView runs, not
            // just for this view.
            QuotationUtils.markStoreGuideShown();
            storeSuperscript.setVisibility(GONE);
            QuotationLogHelp.Companion.clickQuotationPanel(3);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A hidden tab bar, as with a single collection, needs no width check.
        if (tabLayout.getVisibility() == GONE) {
            return;
        }
        // The width budget is the panel width minus the back button and a 10 px gap; e.g. a 1080
        // px panel with a 120 px button lets the tabs stay centred up to 950 px.
        if (tabLayout.getWidth() > getWidth() - backButton.getWidth() - 10) { // 如果tab文字太多,size过大
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
            /* 如果layout过一次这里就取不到了 */
            if (0 == params.getRules()[RelativeLayout.CENTER_HORIZONTAL]) {
                return;
            }
            // Swaps centring for a row that starts right of the back button and stretches to the
            // right edge; -1 is RelativeLayout.TRUE.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            tabLayout.setLayoutParams(params);
        }
    }

    public void setQuotations(List<QuotationCollection> quotations) {
        this.quotations = quotations;
        pagerAdapter.setCollections(this.quotations);
        // Both the name view and the tab bar are hidden first, then the branch below shows one of
        // them depending on the count.
        setNameView.setVisibility(GONE);
        tabLayout.setVisibility(GONE);
        if (this.quotations.size() == 1) { // 如果项只有一项，隐藏tab
            setNameView.setVisibility(VISIBLE);
            // Clearing the tab data drops any tab list left from an earlier call.
            tabLayout.setData(null);
            setNameView.setText(this.quotations.get(0).getName());
            QuotationUtils.saveLastQuotation(this.quotations.get(0));
            exposureSource = "2";
        } else { // 如果项过多，显示tab
            tabLayout.setVisibility(VISIBLE);
            tabLayout.setData(tabAdapter);
            // An empty saved id means no collection was stored yet, so the tab layout's current
            // selection is kept and logged.
            String lastQuotation = QuotationUtils.getLastQuotationId();
            if (!lastQuotation.isEmpty()) {
                // Selects the tab of the saved collection; its type picks the exposure source, "1"
                // for type 1 and "2" otherwise.
                int selected = QuotationUtils.indexOfQuotation(this.quotations, lastQuotation);
                tabLayout.setSelectedTab(selected);
                QuotationCollection collection = this.quotations.get(selected);
                if (collection.getType() == 1) {
                    exposureSource = "1";
                } else {
                    exposureSource = "2";
                }
            } else {
                exposureSource = "2";
                QuotationLogHelp.Companion.collectSelfBuiltQuotation(this.quotations, tabLayout.getSelectedIndex());
            }
            // Saves whichever tab ended up selected, so the next load reopens it.
            QuotationUtils.saveLastQuotation(this.quotations.get(tabLayout.getSelectedIndex()));
        }
    }

    /**
     * Item点击，填充内容
     * @param item item内容
     * @param position 当前标签类型
     */
    @Override
    public void notifyItemSelected(String item, int position) {
        // Text goes to the editor first; sendEditorAction may then submit it.
        inputService.commitText(item);
        sendEditorAction(inputService);
    }

    private void showOperationModePopup() {
        // The popup is built once and reused; the listener and the current mode are passed again
        // on each show.
        if (null == operationModePopup) {
            operationModePopup = new OperationModePopup(getContext());
        }
        operationModePopup.setListener(this);
        operationModePopup.show(operationMode);
    }

    @Override
    public void onModeSelected(int mode) {
        operationMode = mode;
        boolean isModeZero = QuotationUtils.isModeZero(mode);
        operationModeView.setText(isModeZero ?
                R.string.quotations_operation_mode_random : R.string.quotations_operation_mode_preview);
        // The adapter is told the new mode so its pages can update their highlight; swipe access
        // follows the same mode below.
        pagerAdapter.updateHighlight(operationMode);
        // Logged as 2 for mode zero and 1 otherwise, the same mapping reportExposure uses.
        QuotationLogHelp.Companion.clickQuotationOperateMode(isModeZero ? 2 : 1);
        viewPager.setUserInputEnable(isModeZero);
    }

    public QuotationCollection getCurrentQuotationCollection() {
        // Indexes quotations with the pager's page, so the list and the pager's pages must match
        // one to one.
        return quotations.get(viewPager.getCurrentItem());
    }

    public List<QuotationCollection> getQuotations() {
        return quotations;
    }

    /**
     * tab切换
     * @param index 索引
     */
    @Override
    public void onTabSelected(int index) {
        // Tapping the tab of the page already shown changes nothing and logs nothing.
        if (viewPager.getCurrentItem() == index) {
            return;
        }
        // Jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(index, false);
        // 数据收集
        int lastSelected = tabLayout.getSelectedIndex();
        QuotationLogHelp.Companion.collectSelfBuiltQuotation(quotations, lastSelected);

        QuotationCollection collection = quotations.get(index);
        QuotationUtils.saveLastQuotation(collection);

        // Example: with source "1", a tab whose collection passes isModeOne keeps "1", while one
        // that fails it turns the source to "3", which no later tap changes.
        boolean isTypeZero = QuotationUtils.isModeOne(collection.getType());
        if (exposureSource.isEmpty()) {
            exposureSource = isTypeZero ? "1" : "2";
        } else {
            if (isTypeZero) {
                if (!TextUtils.equals(exposureSource, "1")) {
                    exposureSource = "3"; // 混合模式
                }
            } else {
                if (!TextUtils.equals(exposureSource, "2")) {
                    exposureSource = "3";
                }
            }
        }
    }

    /**
     * 滑动ViewPager切换
     * @param position 索引
     */
    @Override
    public void onPageSelected(int position) {
        // Swipes end here; the listener, the tab bar and the exposure record are updated in that
        // order.
        if (null != selectedListener) {
            selectedListener.onQuotationSelected(quotations.get(position));
        }
        if (null != tabLayout) {
            tabLayout.setSelectedTab(position);
        }
        // Pages the adapter has not built yet return null and add no exposure.
        QuotationSetPage setPage = pagerAdapter.getPageView(position);
        if (setPage == null) {
            return;
        }
        int exposedPosition = setPage.getExposedPosition();
        // Re-reports the page's farthest position so the count for the newly shown collection is
        // current.
        notifyCollectionClicked(quotations.get(position), exposedPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setSelectedQuotationChangedListener(SelectedQuotationChangedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setThemeHelper(IThemeHelper themeHelper) {
        // Stores the helper, passes it to the tab bar and the pager adapter when they exist, then
        // recolours this view.
        this.themeHelper = themeHelper;
        if (null != tabLayout) {
            tabLayout.setThemeHelper(themeHelper);
        }
        if (null != pagerAdapter) {
            pagerAdapter.setThemeHelper(themeHelper);
        }
        applyTheme();
    }

    private void sendEditorAction(ImeCoreService service) {
        if (null == service) {
            return;
        }
        // Sending is skipped without an editor, when the field shows hint text, or when its action
        // bits contain the search action's bits.
        EditorInfo ei = service.getEditorInfo();
        if (null == ei) {
            return;
        }
        if (!TextUtils.isEmpty(ei.hintText)) {
            return;
        }
        int action = ei.imeOptions & EditorInfo.IME_ACTION_SEARCH;
        if (action == EditorInfo.IME_ACTION_SEARCH) { // 搜索框也不触发
            return;
        }
        if (null != service.getInputConnectionService()) {
            // Performs IME_ACTION_SEND so the field receives a send action right after the
            // committed text.
            service.getInputConnectionService().performEditorAction(EditorInfo.IME_ACTION_SEND);
        }
    }

    public interface SelectedQuotationChangedListener {
        void onQuotationSelected(QuotationCollection collection);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Exposure is reported on each detach, with whatever counts and source have built up while
        // attached.
        reportExposure();
    }

    private void reportExposure() {
        // This local mode code shadows the field: 2 for mode zero, 1 otherwise.
        int operationMode = QuotationUtils.isModeZero(this.operationMode) ? 2 : 1;
        QuotationLogHelp.Companion.collectQuotationPanelExposure(operationMode, exposureSource, exposedCounts);
    }

    @Override
    public void notifyCollectionClicked(QuotationCollection collection, int exposedPosition) {
        // Only reports about the collection on the current page are kept; collections are compared
        // by key rather than by instance.
        int currentId = viewPager.getCurrentItem();
        String currentKey = QuotationUtils.getQuotationKey(quotations.get(currentId));
        String newKey = QuotationUtils.getQuotationKey(collection);
        if (!TextUtils.equals(currentKey, newKey)) { // 延迟通知,收到的是上一页的滚动位置
            return;
        }
        // 混合模式剔除自建
        if (QuotationUtils.isModeZero(operationMode) && QuotationUtils.isModeOne(collection.getType())) {
            // Example: in mode zero, a page whose collection passes isModeOne and reports position
            // 6 is stored as 5.
            exposedPosition = exposedPosition - 1;
        }
        exposedCounts.put(collection, exposedPosition);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            // loadingView is set only in initView, so this must not be called before it.
            loadingView.showLoading();
        } else {
            loadingView.hide();
        }
    }
}
