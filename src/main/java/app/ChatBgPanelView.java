/*
 * Owns the chat background panel's view. It inflates the layout, ties a bottom tab strip and a
 * ViewPager to one category list, and shows a loading indicator until categories arrive. The tabs
 * and the pager keep each other in step: a tab change moves the pager, and a page change selects
 * the tab and runs onTabSelected, which clears a category's superscript and logs the view. It also
 * serves as the PanelCallback that the pager adapter queries for the current category and for
 * turning the function on. initView must run before setCategories or showLoading, because both use
 * views it creates.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.inputmethod.common.support.v4.view.ViewPager;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategory;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategoryBrief;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.view.display.biubiuserial.chatbg.view.mainpanel.ChooseBackgroundTabView;
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView;

import java.util.HashMap;
import java.util.List;

public class ChatBgPanelView implements ChatBgPanel.PanelCallback, ViewPager.OnPageChangeListener {

    private View rootView;
    private RelativeLayout midContainer;
    private LinearLayout tabContainer;
    private ChooseBackgroundTabView tabView;
    ViewPager viewPager;
    private ChatBgPagerAdapter pagerAdapter;
    private LoadingIndicatorView loadingView;
    /**
     * This is the same list reference handed to the pager adapter, so the adapter's writes into it
     * are seen here too.
     */
    List<ChatBackgroundCategory> categories;
    private IThemeHelper themeHelper;
    private Context context;
    private ChatBgPanel.Listener listener;

    public ChatBgPanelView(Context context, ChatBgPanel.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must be set before initView, because the tab view, pager adapter and theme colors read it
     * only there.
     */
    public void setThemeHelper (IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    public void initView(boolean isDefault) {
        rootView = LayoutInflater.from(context).inflate(R.layout.panel_choose_chat_bg, null);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.bottom_tab_ll);
        midContainer = (RelativeLayout) rootView.findViewById(R.id.mid_container_fl);
        tabView = (ChooseBackgroundTabView) rootView.findViewById(R.id.bottom_tab);
        tabView.setThemeHelper(themeHelper);
        loadingView = (LoadingIndicatorView) rootView.findViewById(R.id.loading);

        viewPager = (ViewPager) rootView.findViewById(R.id.chatbgviewpager);
        // The adapter gets this object as its PanelCallback and the negation of isDefault as its
        // flag.
        pagerAdapter = new ChatBgPagerAdapter(context, listener, this, !isDefault);
        pagerAdapter.setThemeHelper(themeHelper);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        initTabs();
        // Pushes the stored enable flag to the listener unconditionally, unlike setFunctionEnable,
        // which forwards only changes.
        this.syncFunctionEnable();
        applyTheme();
    }

    private void applyTheme() {

        // The default skin keeps the layout's own backgrounds. The loading color is applied only
        // when the loading view was found.
        if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {
            ViewUtils.setBackground(midContainer, themeHelper.getCandidateBackground());
            ViewUtils.setBackground(tabContainer, themeHelper.getBottomBarBackground());
            if (loadingView != null) {
                loadingView.setIndicatorColor(themeHelper.getLoadingColor());
            }
        }
    }

    public void showLoading(boolean show) {
        int status = show ? View.VISIBLE : View.GONE;
        loadingView.setVisibility(status);
    }

    private void syncFunctionEnable () {
        if (listener != null) {
            listener.setFunctionEnable(RunConfig.getChatBgFunctionEnable());
        }
    }

    @Override
    public void setFunctionEnable(boolean enable) {
        // Forwards only when the requested value differs from the stored config. The config itself
        // is not written here.
        if (enable != RunConfig.getChatBgFunctionEnable() && listener != null) {
            listener.setFunctionEnable(enable);
        }
    }

    @Override
    public ChatBackgroundCategoryBrief getCurrentCategoryBrief() {
        // Returns null when the tab index falls outside the category list.
        return getCategoryBrief(tabView.getCurrentIndex());
    }

    public View getView() {
        // Each call notifies the adapter so pages reflect the current list before the view is
        // shown again.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        return rootView;
    }

    private void initTabs() {
        tabView.setDataProvider(new ChooseBackgroundTabView.DataProvider() {
            @Override
            public String getTabTitle(int pos) {
                ChatBackgroundCategoryBrief brief = getCategoryBrief(pos);
                if (brief == null) {
                    return null;
                }
                return brief.mCategoryName;
            }

            @Override
            public int getTabCount() {
                return categories == null ? 0 : categories.size();
            }

            @Override
            public boolean isTabShowSuperScript(int pos) {
                ChatBackgroundCategoryBrief brief = getCategoryBrief(pos);
                if (brief == null) {
                    return false;
                }
                return brief.mIsShowSuperScript;
            }
        });

        // When the pager already shows this index, onTabSelected runs here directly. Otherwise the
        // tab only moves the pager, and onTabSelected is left to onPageSelected.
        tabView.setOnTabChangeListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(int currentIndex) {
                if (viewPager.getCurrentItem() == currentIndex) {
                    onTabSelected(currentIndex);
                }
                if (getCategory(currentIndex) != null) {
                    viewPager.setCurrentItem(currentIndex);
                }
            }
        });

        // Loading shows until setCategories hides it. Without a listener nothing requests data,
        // and loading is never shown.
        if (listener != null) {
            showLoading(true);
            listener.onPanelOpened();
        }
    }

    private void onTabSelected(int currentIndex) {
        ChatBackgroundCategoryBrief currentCategoryBrief = getCategoryBrief(currentIndex);

        if (currentCategoryBrief == null) {
            return;
        }

        // The flag is cleared on the shared brief object, so the tab redraw sees the category as
        // viewed. The listener is told only the first time.
        if (currentCategoryBrief.mIsShowSuperScript) {
            currentCategoryBrief.mIsShowSuperScript = false;
            tabView.refreshTabs();
            if (listener != null) {
                listener.onCategoryViewed(currentCategoryBrief);
            }
        }
        // An op log carrying the category id is sent on every selection, whether or not the
        // category was already viewed.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("opcode", "FT11106");
        map.put("d_cat", String.valueOf(currentCategoryBrief.mCategoryId));
        LogAgent.collectOpLog(map);
    }

    public void setCategories(List<ChatBackgroundCategory> categories) {
        // Loading is hidden even when the list is null and nothing else changes.
        showLoading(false);

        if (categories == null || tabView == null) {
            return;
        }

        this.categories = categories;
        tabView.refreshTabs();

        pagerAdapter.setCategories(categories);

        // If the selected tab index falls outside the new list, the pager keeps its current item.
        if (getCategory(tabView.getCurrentIndex()) == null) {
            return;
        }

        viewPager.setCurrentItem(tabView.getCurrentIndex());
    }

    private ChatBackgroundCategory getCategory(int currentIndex) {
        // Returns null for a null list or for any index outside 0 to size minus 1.
        if (categories == null || currentIndex < 0 || currentIndex >= categories.size()) {
            return null;
        }
        return categories.get(currentIndex);
    }

    private ChatBackgroundCategoryBrief getCategoryBrief(int currentIndex) {
        ChatBackgroundCategory category = getCategory(currentIndex);
        if (category == null) {
            return null;
        }

        return category.getCategoryBrief();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        if (tabView != null) {
            tabView.setSelectedTab(position);
        }

        onTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The popup panel calls this just before dropping its reference to this view.
     */
    public void release() {

    }
}
