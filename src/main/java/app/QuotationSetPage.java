/*
 * Builds and drives the view for one quotation collection. tabType 0 shows the collection's groups
 * in a three-column grid, where tapping a group commits its items one by one in shuffled order.
 * Any other tabType shows a tab per group above a pager of item lists, where tapping an item
 * commits it. Committed text goes to the QuotationPositionListener, and the farthest grid position
 * or exposed group tab is kept and pushed to the QuotationClickListener. The helper listener
 * classes hold this page and call back into its package-level members.
 */
package app;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.input.quotation.QuotationLogHelp;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.view.display.quotations.view.TabLayout;
import com.iflytek.inputmethod.widget.FlytekViewPager;
import com.iflytek.inputmethod.widget.imagepicker.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 每个页面存1套收集的短语数据
 */
public class QuotationSetPage implements View.OnAttachStateChangeListener, View.OnClickListener,
        QuotationGroupAdapter.OnGroupClickListener, QuotationItemAdapter.OnItemClickListener {
    /** 注入的context */
    private Context context;
    /** 当前显示的标签 */
    private int tabType = 0;
    /** 页面ui */
    private RelativeLayout pageLayout;
    /** 类型0显示的 */
    private RecyclerView groupRecycler;
    /** 分组列表 */
    TabLayout groupTabLayout;
    /** 分组线条 */
    private View groupLine;
    /** 分组引导文字 */
    private TextView addHint;
    /** 自建+编辑按钮 */
    private ImageView addButton;
    /** mask */
    private View groupBg;
    /** 类型1显示的 */
    FlytekViewPager itemViewPager;
    /** quotation item adapter */
    private QuotationPagerAdapter itemAdapter;
    /** item position */
    private QuotationPositionListener itemListener;
    /** group item adapter */
    private QuotationGroupAdapter groupAdapter;
    /** group tab provider */
    private ItemProvider<String> groupTabData;
    /** group tab select listener */
    private TabSelectListener tabListener;
    /** group exposure listener */
    private TabLayout.OnTabExposureListener exposureListener;
    /** group item page listener */
    private ViewPager.OnPageChangeListener pageListener;
    /** collection */
    QuotationCollection collection;
    /** 模式0分组宽度 */
    private int itemWidth;
    /** 当前操作的组 */
    private QuotationGroup currentGroup;
    /** 当前位置 */
    private int itemCursor = 0;

    /**
     * Highest position seen so far, fed by both the group grid and the group tabs; it only grows.
     */
    private int exposedPosition;
    /** 曝光回调 */
    private QuotationClickListener exposureCallback;
    private IThemeHelper themeHelper;

    /**
     * @param context context
     * @param collection collection
     */
    public QuotationSetPage(Context context, QuotationCollection collection) {
        this.context = context;
        this.collection = collection;
        // Views are inflated at construction; content is bound later, on attach or on a tab type
        // change.
        initViews();
    }

    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
        if (null != groupTabLayout) {
            groupTabLayout.setThemeHelper(themeHelper);
        }
        applyTheme();
    }

    /**
     * @return 页面布局
     */
    public View getPageLayout() {
        return pageLayout;
    }

    /**
     * 初始化self view
     */
    private void initViews() {
        // Inflated without a parent; it is attached only when some container adds the view
        // returned by getPageLayout.
        pageLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.quotations_set_page, null, false);
        groupRecycler = pageLayout.findViewById(R.id.rv_quotations_group);
        groupTabLayout = pageLayout.findViewById(R.id.tab_layout_quotation_group);
        groupLine = pageLayout.findViewById(R.id.v_quotations_quotation_group_line);
        addButton = pageLayout.findViewById(R.id.iv_quotations_add);
        groupBg = pageLayout.findViewById(R.id.v_quotation_group_bg);
        itemViewPager = pageLayout.findViewById(R.id.vp_quotations_item);
        addHint = pageLayout.findViewById(R.id.tv_quotations_add_hint);
        // Attaching the page triggers the first content bind through onViewAttachedToWindow.
        pageLayout.addOnAttachStateChangeListener(this);
        // init recycler view
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration.Builder()
                .setSpacing(QuotationUtils.dpToPx(4.0F)).setSpanCount(3).build();
        groupRecycler.addItemDecoration(decoration);
        // Scroll events feed onListScrolled, which records the last visible group as exposed.
        groupRecycler.setOnScrollListener(new GroupScrollListener(this));
    }

    private void applyTheme() {
        if (themeHelper == null || themeHelper.getIsDefaultSkin()) {
            return;
        }
        ViewUtils.setBackground(groupBg, null);
        if (null != addButton) {
            addButton.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.yan_add_ic));
        }
        ViewUtils.setBackground(groupRecycler, null);
    }

    public void onTabTypeChanged(int tabType) {
        this.tabType = tabType;
        // Mode 0 means the group grid; any other value selects the item pager.
        updateVisibility(this.tabType == 0);
        refreshContent();
    }

    private void updateVisibility(boolean mode) {
        setViewVisible(groupRecycler, mode);
        if (mode) {
            // In grid mode the item pager is taken out of the layout rather than hidden, and
            // otherwise added back at the end of the child list; the parent checks prevent a
            // double add or remove.
            if (itemViewPager.getParent() != null) {
                pageLayout.removeView(itemViewPager);
            }
        } else {
            if (itemViewPager.getParent() == null) {
                pageLayout.addView(itemViewPager);
            }
        }
        setViewVisible(groupBg, !mode);
        // Only type 1 collections get the add button, so only they anchor the tab bar to the left
        // of it.
        boolean isGroup = collection.getType() == 1;
        setViewVisible(addButton, !mode && isGroup);
        setViewVisible(groupTabLayout, !mode);
        setViewVisible(groupLine, !mode);
        if (mode) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                groupTabLayout.getLayoutParams();
        if (isGroup) {
            params.addRule(RelativeLayout.LEFT_OF, addButton.getId());
        } else  {
            // A zero anchor clears the LEFT_OF rule so the tab bar can use the full width.
            params.addRule(RelativeLayout.LEFT_OF, 0);
        }
        groupTabLayout.setLayoutParams(params);
    }

    private void setViewVisible(View view, boolean visible) {
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 空数据的时候显示提示
     */
    final void refreshAddHint() {
        // The hint applies only to type 1 collections: it shows when there are no groups, or, on
        // the item pager, when the group list is empty or the selected group has no items; e.g.
        // type 1 with three groups and an empty selected third group gives true.
        boolean show = collection.getType() == 1;
        if (show) {
            show = collection.getGroupSize() == 0;
            // 如果有组要查是否是空组
            if (tabType == 1) {
                // The selected-group lookup runs only after the null and empty checks have passed.
                show = show | (collection.getGroupList() == null || collection.getGroupList().isEmpty() ||
                        collection.getGroupList().get(groupTabLayout.getSelectedIndex()).getItemSize() == 0);
            }
        }
        setViewVisible(addHint, show);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Rebinds whenever the page is attached while this listener is still registered.
        refreshContent();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // After the first detach the listener is gone, so a later attach no longer rebinds;
        // onTabTypeChanged still does.
        pageLayout.removeOnAttachStateChangeListener(this);
    }

    /**
     * 绑定view值
     */
    private void refreshContent() {
        if (this.tabType == 0) {
            bindGroupList();
        } else {
            bindItemPager();
        }
        refreshAddHint();
    }

    /**
     * 绑定数据到类型0绑定
     */
    private void bindGroupList() {
        // The adapter, layout manager and click listener are set up once per page.
        if (null == groupAdapter) {
            groupAdapter = new QuotationGroupAdapter();
            groupAdapter.setContainerWidth(itemWidth);
            groupAdapter.setThemeHelper(themeHelper);
            groupRecycler.setAdapter(groupAdapter);
            groupRecycler.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
            groupAdapter.setClickListener(this);
        }
        groupAdapter.setShowAddItem(collection.getType());
        // Groups are handed over only while the adapter has none, so later changes to the
        // collection's group list do not reach the grid from here.
        if (groupAdapter.getGroupCount() == 0) {
            groupAdapter.setGroups(collection.getGroupList());
        }
    }

    /**
     * 绑定数据到类型1一键上屏
     */
    private void bindItemPager() {
        initListeners();
        // Group tab titles are capped at 7 ems; the config is written back only when it differs.
        TabLayout.TabItemConfig tabItemConfig = groupTabLayout.getTabItemConfig();
        if (tabItemConfig.getMaxEms() != 7) {
            tabItemConfig.setMaxEms(7);
            groupTabLayout.setTabItemConfig(tabItemConfig);
        }
        // Data and listeners are set again on every bind, so the tab bar always points at this
        // page's collection.
        groupTabLayout.setData(groupTabData);
        groupTabLayout.setOnTabChangeListener(tabListener);
        groupTabLayout.setOnTabExposureListener(exposureListener);
        addButton.setOnClickListener(this);

        // init item viewPager
        if (null == itemAdapter) {
            itemAdapter = new QuotationPagerAdapter();
            itemAdapter.setThemeHelper(themeHelper);
            itemAdapter.setGroups(collection.getGroupList());
            itemAdapter.setItemClickListener(this);
            itemViewPager.setAdapter(itemAdapter);
            itemViewPager.addOnPageChangeListener(pageListener);
            itemViewPager.setOffscreenPageLimit(1);
        } else {
            itemAdapter.updateGroups(collection.getGroupList());
        }
    }

    private void initListeners() {
        // init tab listener for item position tab
        if (null == groupTabData) {
            groupTabData = new GroupTabAdapter(this);
        }
        if (null == tabListener) {
            tabListener = new SetTabSelectListener(this);
        }
        if (null == pageListener) {
            pageListener = new SetPageChangeListener(this);
        }
        // Unlike the other three, a new exposure listener is created on every bind.
        exposureListener = new SetTabExposureListener(this);
    }

    public void setItemListener(QuotationPositionListener itemListener) {
        this.itemListener = itemListener;
    }

    /*
     * Group item click
     */
    @Override
    public void onGroupClick(QuotationGroup group, int position) {
        // The grid's "+" cell opens the collection's settings instead of committing text.
        if (TextUtils.equals("+", group.getName())) {
            QuotationUtils.launchQuotationSetting(context, collection);
            QuotationLogHelp.Companion.clickSelfBuiltAdd();
            return;
        }
        // Nothing is committed without a listener or when the group has no items.
        if (null == itemListener || group.getItemList() == null || group.getItemList().isEmpty()) {
            return;
        }
        // A copy with shuffled items is made only when the tapped group's key differs from the
        // current one, so the source list keeps its order and repeated taps walk one fixed
        // shuffled order.
        if (null == currentGroup || !TextUtils.equals(QuotationUtils.getGroupKey(group), QuotationUtils.getGroupKey(currentGroup))) {
            // 创建一个新的副本，组数据乱序
            currentGroup = new QuotationGroup(group.getName());
            currentGroup.setId(group.getId());
            currentGroup.setCId(group.getCId());
            currentGroup.setItemList(new ArrayList<>(group.getItemList()));
            Collections.shuffle(currentGroup.getItemList());
            itemCursor = 0;
        }
        // The cursor wraps after the last item; the shuffled order is reused, not shuffled again.
        if (itemCursor >= currentGroup.getItemList().size()) {
            itemCursor = 0;
        }
        String content = currentGroup.getItemList().get(itemCursor).getContent();
        itemListener.notifyItemSelected(content, this.tabType);
        itemCursor++;
        // Example: with three items, taps commit entries 0, 1 and 2, the third tap also shows the
        // finished toast, and the fourth starts again at 0.
        if (itemCursor == currentGroup.getItemList().size() && itemCursor > 0) {
            ToastUtils.show(context, R.string.quotations_finish_tip, false);
        }
        QuotationLogHelp.Companion.collectQuotationUpScreenContent(collection, group);
    }

    @Override
    public void onItemClick(QuotationItem item, int position) {
        if (null != itemListener) {
            itemListener.notifyItemSelected(item.getContent(), this.tabType);
            // The group used for logging is the selected group tab, read after the text is
            // committed.
            int tabIndex = groupTabLayout.getSelectedIndex();
            if (collection.getGroupList() == null || collection.getGroupList().isEmpty()) {
                return;
            }
            QuotationGroup group = collection.getGroupList().get(tabIndex);
            QuotationLogHelp.Companion.collectQuotationUpScreenContent(collection, group);
        }
    }

    @Override
    public void onClick(View v) { // 自建单击事件
        // Only the add button is given this listener, in bindItemPager.
        QuotationUtils.launchQuotationSetting(context, collection);
        QuotationLogHelp.Companion.clickSelfBuiltAdd();
    }

    public void setExposureCallback(QuotationClickListener callback) {
        this.exposureCallback = callback;
    }

    public int getExposedPosition() {
        return exposedPosition;
    }

    final void updateExposedPosition(int potision) {
        // Example: with 5 stored, a report of 3 or 5 is ignored, and a report of 8 is stored and
        // sent; the callback fires only when the value grows.
        if (potision <= exposedPosition) {
            return;
        }
        exposedPosition = potision;
        if (null != exposureCallback) {
            exposureCallback.notifyCollectionClicked(collection, exposedPosition);
        }
    }

    final void onListScrolled() {
        // The cast relies on the GridLayoutManager set in bindGroupList;
        // findLastVisibleItemPosition gives the deepest cell on screen, or
        // RecyclerView.NO_POSITION (-1) when none is shown, which never beats a stored value of
        // zero or more.
        updateExposedPosition(((GridLayoutManager)groupRecycler.getLayoutManager()).findLastVisibleItemPosition());
    }

}
