/*
 * Builds the settings menu panel: it sizes a root layout from the scale state's bounds, inflates a
 * tab strip over a view pager, and subscribes observers to the view model's live data. Those
 * observers build the pager and list adapters, apply badge plans and restyle pages, writing into
 * this fragment's package-visible fields. Page swipes and tab taps keep the pager and the tab
 * strip in step. A back callback, tied to the view lifecycle, is enabled only when the module
 * registry asks for it.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.ImageViewUtil;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.view.display.expression.base.view.SlideableViewPager;
import com.iflytek.inputmethod.kms.Keyboard;
import com.iflytek.inputmethod.kms.ViewModelGetter;
import com.iflytek.inputmethod.menupanel.MenuTabView;
import com.iflytek.inputmethod.widget.refreshlayout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public final class MenuPanelFragment extends DelegatingFragment implements ViewPager.OnPageChangeListener, MenuTabView.OnTabSelectListener {

    /**
     * Holds the panel modules that decide whether the back key is handled and how.
     */
    final ModuleRegistry moduleRegistry = new ModuleRegistry();
    @Nullable
    SettingsMenuViewModel viewModel;
    /**
     * Replaced by MenuItemsObserver each time a header list arrives; null until the first one.
     */
    @Nullable
    MenuAdapterBase adapter;
    /**
     * Starts disabled; onViewCreated enables it only when the registry asks to handle back.
     */
    final OnBackPressedCallback backPressedCallback = new MenuBackPressedCallback(this, false);
    /**
     * Kept so its bitmaps can be recycled when the view is destroyed.
     */
    @Nullable
    private TouchUpRefreshLayout rootLayout;
    private InputViewParams inputViewParams;
    SlideableViewPager contentPager;
    /**
     * Set by MenuLoadedObserver; null until the first normal item list loads.
     */
    MenuPagerAdapter pagerAdapter;
    private MenuTabView tabView;

    public MenuPanelFragment() {

        // The module is registered here so that onViewCreated can query the registry.
        moduleRegistry.register(MenuPanelModule.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        viewModel = ViewModelGetter.getViewModel(this, SettingsMenuViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // inputViewParams must be set here because createContentView reads its input scale.
        InputData inputData = (InputData) FIGI.getBundleContext().getServiceSync(InputData.class.getName());
        inputViewParams = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
        return createContentView(getContext(), inputData);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        if (moduleRegistry.shouldHandleBack(view.getContext())) {
            backPressedCallback.setEnabled(true);
        }
        // The callback is added only when a keyboard is present. Binding it to the view lifecycle
        // owner removes it when the view is destroyed.
        Keyboard keyboard = getKeyboard();
        if (keyboard != null) {
            keyboard.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootLayout == null) {
            return;
        }
        if (rootLayout != null) {
            // Recycles every bitmap under the root layout, then drops the reference, so a later
            // call returns at once.
            ImageViewUtil.recycleBitmapRecursively(rootLayout);
            rootLayout = null;
        }
    }

    @NonNull
    public View createContentView(@NonNull Context context, @NonNull InputData inputData) {

        Rect bounds = getMenuBounds(context);
        TouchUpRefreshLayout panelLayout = createRootLayout(context, bounds);

        viewModel.setInputData(inputData);

        MenuPanelStyleCallback skinConfig = MenuPanelStyleCallbackFactory.fromContext(context);
        panelLayout.setBackgroundDrawable(skinConfig.getPanelBackground());

        CandidateClickHandler clickHandler = new CandidateClickHandler(this);
        CandidateInterceptor filter = new CandidateInterceptor(this);

        // The three tabs share the strip's width. The item size is computed once, from the page's
        // room below the login row and the tabs, and the current height scale. Every adapter the
        // observers build reuses this value.
        android.content.res.Resources res = context.getResources();
        // Example: a 1080 px strip with 120 px tab items gives 1080 / 360 = 3.0, so an input scale
        // of 1.2 is kept. With 400 px items the cap is 0.9, and 0.9 wins over 1.2.
        float tabScale = Math.min(inputViewParams.getInputScale(),
                bounds.width() / (3f * res.getDimensionPixelSize(R.dimen.menu_tab_item_width)));
        // Example: a bounds height of 800, an account row of 100, a tab height of 90 scaled by 0.9
        // to 81, and padding of 12 leave 800 − 100 − 81 − 24 = 595 px of room.
        int fallbackRowCount = viewModel.computeItemSize(context,
                bounds.height() - res.getDimensionPixelSize(R.dimen.menu_account_entry_height)
                        - (int) (res.getDimensionPixelSize(R.dimen.menu_tab_item_height) * tabScale)
                        - 2 * viewModel.getPanelPadding(context),
                ScaleGridGroup.getScaleState().getHeightScale());

        // Normal items build the pager adapter, then ask the view model to build the tab entries
        // that the lambda below consumes.
        viewModel.getNormalItemsLiveData().observe(getViewLifecycleOwner(), new MenuLoadedObserver(this,
                skinConfig,
                clickHandler,
                filter,
                fallbackRowCount));

        // Badge plans reach applySelectedItems only through this observer.
        viewModel.getCategoriesLiveData().observe(getViewLifecycleOwner(), new MenuDataObserver(this));

        // Elderly items rebuild the grouped adapter kept in the adapter field.
        viewModel.getElderlyItemsLiveData().observe(getViewLifecycleOwner(), new MenuItemsObserver(this,
                skinConfig,
                clickHandler,
                filter,
                fallbackRowCount,
                inputData));

        viewModel.getSelectedItemLiveData().observe(getViewLifecycleOwner(), new CandidateSelectionObserver(this));

        viewModel.panelGrid.observe(getViewLifecycleOwner(), new GridGroupObserver(this));

        // Each new entry list replaces the tabs, reuses the tab scale computed above, and selects
        // the first entry; the style and selection callbacks are set after the items.
        viewModel.getMenuEntriesLiveData().observe(getViewLifecycleOwner(), list -> {

            tabView.setItems(list, tabScale);
            tabView.selectItem(list.get(0).getTag());

            tabView.setCallbacks(new MenuTabStyleProvider(this, context), this);
        });

        viewModel.registerMenuListener();

        rootLayout = panelLayout;
        return panelLayout;

    }

    /**
     * Reads the color the anchor view's multi-color background takes for the given state set, and
     * leaves the drawable in that state. If the view or its background is missing, a fixed color
     * resource is used.
     */
    int resolveBackgroundColor(Context context, int[] colors) {

        AnchorView view = (AnchorView) inputViewParams.findViewById(5169);
        if (view != null) {
            MultiColorDrawable drawable = (MultiColorDrawable) view.getBackground();
            if (drawable != null) {
                drawable.setState(colors);
                return drawable.getColor();
            }
        }
        return context.getResources().getColor(R.color.emoticon_cand_bg_press_color);
    }

    // Badges are placed on at most two items at a time.
    void applySelectedItems(ArrayList<MenuBadgeBean> menuPlan, MenuAdapter adapter) {

        int selectedCount = countSelectedItems(adapter);
        if (selectedCount >= 2) {
            return;
        }
        int appliedCount = 0;
        boolean updated = false;
        for (MenuBadgeBean badge : menuPlan) {
            // Entries with no key code, no matching position, or an item whose badge is already
            // shown are skipped and not counted.
            if (badge.getKeyCode() == null) {
                continue;
            }
            int position = adapter.findPositionById(badge.getKeyCode());
            if (position == -1) {
                continue;
            }
            MenuPanelItem item = adapter.getItems().get(position);
            if (item.isBadgeShown()) {
                continue;
            }
            item.setBadge(badge);
            adapter.notifyItemChanged(position);
            appliedCount++;
            updated = true;
            // Example: with one badge already shown, the first entry that matches an item without
            // a badge is badged and the loop stops at two. With none shown, the loop stops after
            // the second new badge.
            if (appliedCount + selectedCount == 2 || selectedCount == 1) {
                break;
            }
        }
        // The view model refreshes only when at least one item was badged.
        if (updated && viewModel != null) {
            viewModel.refreshMenu();
        }
    }

    /**
     * Counts the items whose badge is shown; applySelectedItems measures this count against its
     * limit of two.
     */
    private int countSelectedItems(MenuAdapterBase adapter) {

        int count = 0;
        // Only a MenuAdapter exposes items. Any other adapter counts as zero.
        if (adapter instanceof MenuAdapter) {
            List<MenuPanelItem> items = ((MenuAdapter) adapter).getItems();
            for (MenuPanelItem item : items) {
                if (item.isBadgeShown()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Refresh, load-more, over-scroll and bounce are all off. The size and margins copy the
     * bounds, so Rect(0, 200, 1080, 1000) becomes 1080 × 800 at left 0, top 200.
     */
    private TouchUpRefreshLayout createRootLayout(Context context, Rect bounds) {

        TouchUpRefreshLayout layout = new TouchUpRefreshLayout(context);
        layout.setEnableRefresh(false);
        layout.setEnableLoadMore(false);
        layout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layout.setEnableOverScrollBounce(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        params.width = bounds.right - bounds.left;
        params.height = bounds.bottom - bounds.top;
        params.leftMargin = bounds.left;
        params.topMargin = bounds.top;
        layout.setLayoutParams(params);

        View panelView = LayoutInflater.from(context).inflate(R.layout.menu_panel_view, null);
        // The pager and tab fields are set here; the observers and the page and tab callbacks read
        // them later.
        contentPager = panelView.findViewById(R.id.menu_content_view_pager);
        contentPager.addOnPageChangeListener(this);
        tabView = panelView.findViewById(R.id.menu_tab_view);

        layout.addView(panelView, new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Uses the scale state's bounds when they are set. Otherwise the panel takes the screen width
     * and a third of its height, so a 1080 × 2400 screen gives Rect(0, 0, 1080, 800).
     */
    private Rect getMenuBounds(@NonNull Context context) {

        Rect bounds = ScaleGridGroup.getScaleState().getBounds();
        return bounds == null
                ? new Rect(0, 0, DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context) / 3)
                : bounds;
    }

    /**
     * Always builds a GroupedMenuAdapter, passing the header list and the elderly flag straight
     * through.
     */
    final MenuAdapterBase createAdapter(@NonNull MenuPanelStyleCallback skinConfig,
                                         @NonNull ItemClickCallback clickHandler,
                                         @NonNull ItemLongClickCallback filter,
                                         @Nullable List<MenuGroup.GroupHeader> groups,
                                         int fallbackRowCount,
                                         boolean isElderlyMode) {

        return new GroupedMenuAdapter(skinConfig, clickHandler, filter, groups, fallbackRowCount, isElderlyMode);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page positions map one-to-one onto menu entries.
        tabView.selectItem(
                viewModel.getMenuEntriesLiveData().getValue()
                        .get(position)
                        .getTag()
        );
    }

    @Override
    public void onTabSelected(@NonNull TabItem tabItem) {
        // The view model maps the tab to a zero-based page index. Moving the pager there fires
        // onPageSelected, which selects the matching tab again.
        int index = viewModel.toZeroBasedIndex(tabItem);
        contentPager.setCurrentItem(index);
    }

}
