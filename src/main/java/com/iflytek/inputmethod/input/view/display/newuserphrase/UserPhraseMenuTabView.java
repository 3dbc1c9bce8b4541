/*
 * Shows a horizontally scrolling strip of text tabs for user phrase types. setDatas rebuilds one
 * LinearLayout as pairs of children, a Button for each tab followed by a hidden divider, so tab
 * i's button is child 2*i. A click only reports the button's index to the TabSelectListener and
 * does not change the selection itself. setSelectedTab moves the selected state and scrolls the
 * chosen tab and its neighbours into view. Right after setDatas that scroll waits for the next
 * onLayout, when child positions are known. The theme helper must be set before setDatas to affect
 * button styling.
 */
package com.iflytek.inputmethod.input.view.display.newuserphrase;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.TabSelectListener;
import app.R;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

/**
 * @Description: 自定义的新用户短语最底部滑动切换类型tabView
 */
public class UserPhraseMenuTabView extends HorizontalScrollView implements View.OnClickListener {

    private Context context;
    /**
     * Tab index, not child index; -1 means no tab is selected.
     */
    private int selectedTab;
    /**
     * Count from the last setDatas; setSelectedTab ignores an index equal to it.
     */
    private int tabCount;
    private LinearLayout tabContainer;
    /**
     * Set by setDatas and cleared by the first onLayout that follows.
     */
    private boolean needScrollOnLayout;
    private TabSelectListener tabChangeListener;
    private IThemeHelper themeHelper;
    private boolean showShopIcon = false; // 是否需要显示商城入口的"+"号

    public UserPhraseMenuTabView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public UserPhraseMenuTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer tab index set in setDatas.
        int index = (Integer) v.getTag();
        if (tabChangeListener != null) {
            tabChangeListener.onTabSelected(index);
        }
    }

    private void init() {
        // HorizontalScrollView allows a single direct child, so every button and divider goes into
        // this container.
        tabContainer = new LinearLayout(getContext());

        addView(tabContainer);
        selectedTab = 0;
    }

    public void setThemeHelper(IThemeHelper helper) {
        this.themeHelper = helper;
    }

    /**
     * 设置正在显示的tab
     *
     * @param tabIndex 第几个tab
     */
    public void setSelectedTab(int tabIndex) {
        // An index one past the last tab is ignored, and the current selection stays.
        if (tabIndex == this.tabCount) {
            return;
        }
        Resources res = getResources();

        // getChildAt returns null for an out-of-range index such as -2 (no selection), so the null
        // check covers that case.
        int buttonIndex = getButtonIndex(selectedTab);

        /**当前已选中的tab变成非选中**/
        View buttonView = tabContainer.getChildAt(buttonIndex);
        if (buttonView != null) {
            Button tabButton = (Button) buttonView;
            tabButton.setEnabled(true);
            tabButton.setSelected(false);
            buttonView.postInvalidate();

        }
        // With 3 tabs, -4 becomes -1 (none selected) and 5 becomes 2. 3 already returned above,
        // and 0 to 2 are kept as given.
        if (tabIndex < 0) {
            selectedTab = -1;
        } else if (tabIndex > getTabSize()) {
            selectedTab = getTabSize() - 1;
        } else {
            selectedTab = tabIndex;
        }

        /**设置选中的tab**/
        buttonIndex = getButtonIndex(selectedTab);

        buttonView = tabContainer.getChildAt(buttonIndex);
        if (buttonView != null) {
            Button tabButton = (Button) buttonView;
            // Android does not fire onClick on a disabled view, so the selected tab never reports
            // a click.
            tabButton.setEnabled(false);
            tabButton.setSelected(true);
            buttonView.postInvalidate();
        }

        // While a layout is pending, child positions are not valid yet, so onLayout performs the
        // scroll instead.
        if (!needScrollOnLayout) {
            scrollToTab(selectedTab, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once after setDatas, and scrolls instantly.
        if (needScrollOnLayout) {
            needScrollOnLayout = false;
            scrollToTab(selectedTab, false);
        }
    }

    /**
     * 滚动到指定选项卡，使其相邻的选项卡也可见
     *
     * @param index    选项卡序号
     * @param isSmooth 是否平滑滚动
     *
     */
    public void scrollToTab(int index, boolean isSmooth) {

        View currentTab = tabContainer.getChildAt(getButtonIndex(index));
        // At either end the missing neighbour falls back to the current tab.
        View preTab = tabContainer.getChildAt(getButtonIndex(index - 1));
        View nextTab = tabContainer.getChildAt(getButtonIndex(index + 1));

        if (preTab == null) {
            preTab = currentTab;
        }

        if (nextTab == null) {
            nextTab = currentTab;
        }

        if (currentTab != null) {
            // With scrollX 0, width 300 and the next tab spanning 280 to 380, toRight is 300 - 380
            // = -80, so the strip scrolls right by 80. A hidden left edge (toLeft > 0) is handled
            // first and wins.
            int toLeft = getScrollX() - preTab.getLeft();
            int toRight = getScrollX() + getWidth() - (nextTab.getLeft() + nextTab.getWidth());
            if (toLeft > 0) {
                if (isSmooth) {
                    smoothScrollTo(preTab.getLeft(), 0);
                } else {
                    scrollTo(preTab.getLeft(), 0);
                }

            } else if (toRight < 0) {
                if (isSmooth) {
                    smoothScrollBy(-toRight, 0);
                } else {
                    scrollBy(-toRight, 0);
                }

            }

        }

    }

    /**
     * 设置tab点击切换回调
     */
    public void setOnTabChangeListener(TabSelectListener listener) {
        tabChangeListener = listener;
    }

    /**
     * 设置是否需要显示商城图标
     *
     * @param needShowShopIcon true:显示商城入口icon("+"号), false:不显示
     */
    public void setNeedShowShopIcon(boolean needShowShopIcon) {
        this.showShopIcon = needShowShopIcon;
    }

    public int getTabSize() {
        // Children come in button/divider pairs. With 3 tabs (6 children) this returns 6 / 2
        // = 3.
        return tabContainer.getChildCount() / 2;
    }

    /**
     * 根据数据源重新创建所有tab按钮及分隔线
     */
    public void setDatas(TabDataSource dataSource) {
        // Every rebuild resets the selection to the first tab.
        selectedTab = 0;
        tabCount = dataSource.getCount();
        tabContainer.removeAllViewsInLayout();

        Resources res = getResources();
        // One params object is shared by all buttons and one by all dividers.
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        buttonParams.setMargins(0, 0, 0, 0);

        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        lineParams.setMargins(0, 0, 0, 0);

        int num = dataSource.getCount();
        // Minimum tab width and horizontal padding, in pixels.
        int w = ConvertUtils.convertDipOrPx(context, 46);
        int p = ConvertUtils.convertDipOrPx(context, 10);

        for (int i = 0; i < num; ++i) {
            Button button = new Button(getContext());

            // A custom skin takes its tab background and text colour from the theme helper. A
            // missing helper or the default skin uses the bundled resources.
            if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {
                ViewUtils.setBackground(button, themeHelper.getBottomTabBackground());
                button.setTextColor(themeHelper.getBottomTabTextColor());
            } else {
                button.setBackgroundResource(R.drawable.btn_emoticon_tab);
                button.setTextColor(res.getColor(R.color.user_phrase_menu_bottom_tab_text_color));
            }
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelOffset(R.dimen.emoticon_tab_text_size));
            button.setText(dataSource.getTabName(i));
            button.setSingleLine();
            button.setPadding(p, 0, p, 0);
            button.setEllipsize(TextUtils.TruncateAt.END);
            // Both are set because TextView and View each enforce their own minimum width.
            button.setMinWidth(w);
            button.setMinimumWidth(w);
            button.setLayoutParams(buttonParams);
            button.setTag(i);

            button.setOnClickListener(this);
            tabContainer.addView(button);

            ImageView line = new ImageView(getContext());
            line.setLayoutParams(lineParams);
            line.setPadding(0, 0, 0, 0);
            line.setImageDrawable(context.getResources().getDrawable(R.drawable.key_line));
            line.setScaleType(ImageView.ScaleType.CENTER);
            // The divider is hidden but still added, because getTabSize and getButtonIndex rely on
            // the button/divider pairing.
            line.setVisibility(View.GONE);

            tabContainer.addView(line);

        }
        needScrollOnLayout = true;
        // Marks the first tab selected; needScrollOnLayout defers its scroll to onLayout.
        setSelectedTab(selectedTab);
    }

    /**
     * 获取指定选项卡对应的按钮的index
     *
     * @param position 选项卡position
     */
    private int getButtonIndex(int position) {
        // This equals 2 * position: tab 2 maps to child 4, and -1 maps to -2, which has no child.
        return 2 * (position + 1) - 2;
    }

    /**
     * Does nothing unless location logging is open. Button children are TextViews, so each reports
     * its label; an ImageButton in the last slot reports "add".
     */
    public void collectUserPhraseKeys(View view){
        if(!LocationLogUtils.isOpen()){
            return;
        }
        int childCount = tabContainer.getChildCount();
        for (int i = 0;  i < childCount; i ++){
            View child = tabContainer.getChildAt(i);
            if(child instanceof TextView){
                TextView childView = (TextView)child;
                LocationLogUtils.collectUserPhraseTypeKey(childView.getText().toString(),child, view);
            } else if (child instanceof ImageButton && i == childCount -1) {
                LocationLogUtils.collectUserPhraseTypeKey("add",child, view);
            }
        }
    }

    /**
     * 添加tab时需要的数据源接口定义
     */
    public interface TabDataSource {
        /**
         * getCount is read once in setDatas, then getTabName is called for each position from 0 to
         * count - 1.
         */
        String getTabName(int position);

        int getCount();
    }

}
