/*
 * Shows a horizontal strip of equal-width text tabs. The strip is rebuilt from the DataProvider
 * whenever the provider is set, the selection changes or a tab is tapped. currentIndex marks the
 * selected tab, which is drawn at full colour. A tap rebuilds the strip before calling the
 * listener, so getCurrentIndex already returns the tapped index when the listener runs.
 */
package com.iflytek.inputmethod.input.view.display.biubiuserial.chatbg.view.mainpanel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import app.OnTabChangeListener;

/**
 * The chat background panel's bottom tab strip: one tab a category, titled by the data provider,
 * with a "new" mark where the provider asks for one; a tapped tab becomes the current one and the
 * listener hears its index.
 */
public class ChooseBackgroundTabView extends LinearLayout {

    /** What the tabs show. */
    public interface DataProvider {
        /**
         * pos runs from 0 to getTabCount() - 1.
         */
        String getTabTitle(int pos);

        int getTabCount();

        boolean isTabShowSuperScript(int pos);
    }

    private DataProvider dataProvider;
    private OnTabChangeListener tabChangeListener;
    private IThemeHelper themeHelper;
    /**
     * Not checked against the tab count; an out-of-range index leaves no tab selected.
     */
    private int currentIndex;

    public ChooseBackgroundTabView(Context context) {
        this(context, null);
    }

    public ChooseBackgroundTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        // Tabs are built at once, so a theme helper set later shows only at the next rebuild.
        refreshTabs();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setSelectedTab(int index) {
        currentIndex = index;
        refreshTabs();
    }

    /** Builds the tabs again from the data provider. */
    public void refreshTabs() {
        removeAllViews();
        // With no provider the strip is left empty.
        int count = dataProvider == null ? 0 : dataProvider.getTabCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            String title = dataProvider.getTabTitle(i);
            // A tab with a mark gets " •" appended to its title.
            tab.setText(dataProvider.isTabShowSuperScript(i) ? title + " •" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSelected(i == currentIndex);
            int color = themeHelper != null && !themeHelper.getIsDefaultSkin()
                    ? themeHelper.getContentTextColor(new int[]{Color.TRANSPARENT}) : Color.BLACK;
            // Unselected tabs keep the RGB but get alpha 0x99, about 60 %, so black becomes
            // 0x99000000.
            tab.setTextColor(i == currentIndex ? color : (color & 0x00FFFFFF) | 0x99000000);
            // index is a per-tab copy of i, so each listener reports its own tab.
            tab.setOnClickListener(v -> {
                currentIndex = index;
                refreshTabs();
                if (tabChangeListener != null) {
                    tabChangeListener.onTabChanged(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
