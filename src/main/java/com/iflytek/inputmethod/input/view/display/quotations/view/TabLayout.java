/*
 * A horizontally scrolling strip of text tabs, with one tab selected at a time. setData fills an
 * inner LinearLayout with TabItem children, styled by a TabItemConfig that is read from XML
 * attributes or from builder defaults. A click goes through onClick to setSelectedTab, which
 * restyles the old and new tabs in updateSelection, scrolls so the new tab's neighbours show, and
 * notifies the listener. The needsScroll flag holds the first scroll after new data until
 * onLayout, when child positions are known. On every layout and scroll change, the exposure
 * listener gets the index of the last tab reaching into view.
 */
package com.iflytek.inputmethod.input.view.display.quotations.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ItemProvider;
import app.TabSelectListener;
import app.QuotationUtils;
import app.R;

import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

/**
 * 分类标签头部自定义控件
 */
public class TabLayout extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Index of the highlighted child of tabContainer, clamped by updateSelection. It survives
     * setData, so refilled data reselects the same index, clamped to the new count.
     */
    private int selectedIndex;
    /**
     * Only child of this scroll view. It is attached lazily by the first non-empty setData and
     * stays attached through reset.
     */
    private LinearLayout tabContainer;
    private TabSelectListener onTabChangeListener;
    private OnTabExposureListener exposureListener;
    private TabItemConfig tabItemConfig;
    /**
     * Set by setData so onLayout does the first scroll once the new children are measured. While
     * it is set, setSelectedTab leaves scrolling to onLayout.
     */
    private boolean needsScroll;
    private IThemeHelper themeHelper;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer();
        applyAttributes(attrs);
    }

    /**
     * Must be set before setData for addTabs to theme new tabs. updateSelection passes it even
     * when null, which applyTheme ignores.
     */
    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    private void initContainer() {
        tabContainer = new LinearLayout(getContext());
        // FrameLayout params because HorizontalScrollView lays out its child as a FrameLayout
        // does.
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(containerLp);
        selectedIndex = 0;
    }

    /**
     * With null attrs, every value comes from the Builder field defaults. tlTabPadding, when
     * present, overrides the four per-side padding attributes.
     */
    private void applyAttributes(AttributeSet attrs) {
        TabItemConfig.Builder builder = new TabItemConfig.Builder();
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.TabLayout);
            builder.iconEnable = typedArray.getBoolean(R.styleable.TabLayout_tlIconEnable, true);
            builder.icon = typedArray.getDrawable(R.styleable.TabLayout_tlIcon);
            // Attribute fallbacks are 20dp by 3dp. Without attrs, the builder keeps -2, which
            // equals ViewGroup.LayoutParams.WRAP_CONTENT.
            builder.iconWidth = (int) typedArray.getDimension(R.styleable.TabLayout_tlIconWidth, TabLayout.dpToPx(20));
            builder.iconHeight = (int) typedArray.getDimension(R.styleable.TabLayout_tlIconHeight, TabLayout.dpToPx(3));
            if (typedArray.hasValue(R.styleable.TabLayout_tlTabPadding)) {
                int padding = (int) typedArray.getDimension(R.styleable.TabLayout_tlTabPadding, 0);
                builder.setPadding(padding, padding, padding, padding);
            } else {
                builder.paddingLeft = (int) typedArray.getDimension(R.styleable.TabLayout_tlTabPaddingLeft, 0);
                builder.paddingTop = (int) typedArray.getDimension(R.styleable.TabLayout_tlTabPaddingTop, 0);
                builder.paddingRight = (int) typedArray.getDimension(R.styleable.TabLayout_tlTabPaddingRight, 0);
                builder.paddingBottom = (int) typedArray.getDimension(R.styleable.TabLayout_tlTabPaddingBottom, 0);
            }
            builder.textColorNormal = typedArray.getColor(R.styleable.TabLayout_tlTabTextColorNormal, 0x99222222);
            builder.textColorSelected = typedArray.getColor(R.styleable.TabLayout_tlTabTextColorSelected, 0xff222222);
            builder.textSizeNormal = (int) typedArray.getDimension(R.styleable.TabLayout_tlTabTextSizeNormal, TabItemConfig.DEFAULT_TEXT_SIZE);
            builder.textSizeSelected = (int) typedArray.getDimension(R.styleable.TabLayout_tlTabTextSizeSelected, TabItemConfig.DEFAULT_TEXT_SIZE);
            builder.typefaceNormal = typedArray.getInt(R.styleable.TabLayout_tlTabTypefaceNormal, Typeface.NORMAL);
            builder.typefaceSelected = typedArray.getInt(R.styleable.TabLayout_tlTabTypefaceSelected, Typeface.BOLD);
            // Recycled only after every value has been copied into the builder.
            typedArray.recycle();
        }
        tabItemConfig = builder.build();
    }

    public void setOnTabChangeListener(TabSelectListener listener) {
        onTabChangeListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public TabItemConfig getTabItemConfig() {
        return tabItemConfig;
    }

    /**
     * Affects only tabs built by later setData calls, because each existing TabItem holds the
     * config it was created with.
     */
    public void setTabItemConfig(TabItemConfig config) {
        tabItemConfig = config;
    }

    /**
     * Null or empty data clears the tabs and resets the index to 0. Otherwise the children are
     * rebuilt and the stored index is reapplied without notifying the tab listener.
     */
    public void setData(ItemProvider<? extends CharSequence> tabs) {
        if (tabs == null || tabs.size() == 0) {
            reset();
            return;
        }
        if (tabContainer.getParent() == null) {
            addView(tabContainer);
        }
        if (tabContainer.getChildCount() > 0) {
            tabContainer.removeAllViews();
        }
        addTabs(tabs);
        needsScroll = true;
        // Reapplies the old index to the new children, clamped. For example, index 5 with 3 new
        // tabs becomes 2.
        updateSelection(selectedIndex);
    }

    private void addTabs(ItemProvider<? extends CharSequence> tabs) {
        int tabCount = tabs.size();
        for (int i = 0; i < tabCount; i++) {
            // setTabPadding must run before setText, because setText adds the stored horizontal
            // padding to the measured text width.
            TabItem tabItem = new TabItem(getContext(), tabItemConfig)
                    .setPosition(i)
                    .setIcon(tabItemConfig.icon)
                    .setIconSize(tabItemConfig.iconWidth, tabItemConfig.iconHeight)
                    .setTabPadding(tabItemConfig.paddingLeft, tabItemConfig.paddingTop,
                            tabItemConfig.paddingRight, tabItemConfig.paddingBottom)
                    .setText(tabs.get(i));
            tabItem.setOnClickListener(this);
            // Wrap width so each tab is as wide as its text; full height of the strip.
            LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            if (themeHelper != null) {
                tabItem.applyTheme(themeHelper);
            }
            tabContainer.addView(tabItem, tabLp);
        }
    }

    @Override
    public void onClick(View v) {
        // Only TabItem children register this listener; other views are ignored.
        if (!(v instanceof TabItem)) return;
        setSelectedTab(((TabItem) v).position);
    }

    /**
     * Returns early when position already equals the index, so reclicking a tab notifies nothing.
     * The listener receives the clamped index, not the raw position.
     */
    public void setSelectedTab(int position) {
        if (selectedIndex == position) return;
        updateSelection(position);
        // While needsScroll is pending, onLayout will scroll without animation instead.
        if (!needsScroll) {
            scrollToTab(selectedIndex, true);
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabSelected(selectedIndex);
        }
    }

    private void updateSelection(int position) {
        // getChildAt returns null for an out-of-range index, so an empty container skips the
        // restyle.
        final TabItem oldSelectedTab = (TabItem) tabContainer.getChildAt(selectedIndex);
        if (oldSelectedTab != null) {
            oldSelectedTab.setActive(false);
            oldSelectedTab.applyTheme(themeHelper);
        }
        // Clamps into the child range. With no children, any non-negative position leaves the
        // index at -1, which the null check below tolerates.
        if (position < 0) {
            selectedIndex = 0;
        } else if (position > tabContainer.getChildCount() - 1) {
            selectedIndex = tabContainer.getChildCount() - 1;
        } else {
            selectedIndex = position;
        }
        final TabItem selectedTab = (TabItem) tabContainer.getChildAt(selectedIndex);
        if (selectedTab != null) {
            selectedTab.setActive(true);
            selectedTab.applyTheme(themeHelper);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Exposure is reported on every layout pass, before any pending scroll adjusts scrollX.
        exposeVisibleTabs();
        if (needsScroll) {
            // Cleared before scrolling so later layout passes do not snap the strip back to the
            // selected tab.
            needsScroll = false;
            scrollToTab(selectedIndex, false);
        }
    }

    /**
     * Keeps the neighbours of the given tab in view. If the previous tab starts left of the
     * visible area, it scrolls so that tab's left edge is at the start. Otherwise, if the next tab
     * ends past the right edge, it scrolls by the overflow. At either end the missing neighbour is
     * replaced by the tab itself. Example: scrollX 100, width 300, next tab left 350 and width 80
     * gives 400 - 430 = -30, so it scrolls right by 30.
     */
    public void scrollToTab(int position, boolean smooth) {
        View curView = tabContainer.getChildAt(position);
        View preTabView = tabContainer.getChildAt(position - 1);
        View nextTabView = tabContainer.getChildAt(position + 1);
        if (preTabView == null) preTabView = curView;
        if (nextTabView == null) nextTabView = curView;
        if (curView != null) {
            // Positive when the previous tab's left edge lies left of the visible start.
            int preTabInView = getScrollX() - preTabView.getLeft();
            // Negative by the number of pixels the next tab's right edge extends past the visible
            // end.
            int nextTabInView = getScrollX() + getWidth() - (nextTabView.getLeft() + nextTabView.getWidth());
            if (preTabInView > 0) {
                if (smooth) {
                    smoothScrollTo(preTabView.getLeft(), 0);
                } else {
                    scrollTo(preTabView.getLeft(), 0);
                }
            } else if (nextTabInView < 0) {
                if (smooth) {
                    smoothScrollBy(-nextTabInView, 0);
                } else {
                    scrollBy(-nextTabInView, 0);
                }
            }
        }
    }

    /**
     * Leaves tabContainer attached and notifies neither listener.
     */
    public void reset() {
        selectedIndex = 0;
        tabContainer.removeAllViews();
    }

    public void setOnTabExposureListener(OnTabExposureListener listener) {
        exposureListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        exposeVisibleTabs();
    }

    /**
     * Finds the last tab reaching into view by summing child widths and margins from x = 0 until
     * the running total passes the visible end (width + scrollX).
     */
    private void exposeVisibleTabs() {
        if (exposureListener == null) return;
        int tabCount = tabContainer.getChildCount();
        if (tabCount == 0) return;
        int totalLength = 0;
        int visibleEndPosition = getWidth() + getScrollX();
        int resultPosition = tabCount - 1;
        // The whole container ends within the visible area, so the last tab counts as shown.
        if (tabContainer.getWidth() <= visibleEndPosition) {
            exposureListener.onTabExposed(resultPosition);
            return;
        }
        View endShowedView = null;
        // Example: three 100px tabs with no margins and a visible end of 250 give totals 100, 200,
        // 300, so the loop stops at index 2.
        for (int i = 0; i < tabCount; i++) {
            View tab = tabContainer.getChildAt(i);
            totalLength += tab.getWidth();
            LinearLayout.LayoutParams tabLp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            totalLength += tabLp.leftMargin + tabLp.rightMargin;
            resultPosition = i;
            if (totalLength > visibleEndPosition) {
                endShowedView = tab;
                break;
            }
        }
        // The loop ran through every tab without passing the visible end.
        if (endShowedView == null) {
            exposureListener.onTabExposed(resultPosition);
            return;
        }
        // Subtracts the found tab's left padding from the running total before comparing it with
        // the visible end again. TabItem sets its left padding to 0, so for these tabs the total
        // is unchanged and the index is kept.
        int lengthBeforeEndShowedView = totalLength - endShowedView.getPaddingLeft();
        if (lengthBeforeEndShowedView <= visibleEndPosition) {
            resultPosition -= 1;
        }
        exposureListener.onTabExposed(resultPosition);
    }

    /**
     * Static so the TabItemConfig constants can use these helpers during class initialization.
     */
    protected static int dpToPx(int dp) {
        return QuotationUtils.dpToPx((float) dp);
    }

    protected static int spToPx(int sp) {
        return QuotationUtils.spToPx((float) sp);
    }

    /**
     * TabItem config
     */
    public static class TabItemConfig implements Cloneable {
        /**
         * Evaluated once, when the class is initialized.
         */
        private final static int DEFAULT_TEXT_SIZE = spToPx(15);
        private final static int DEFAULT_ICON_MARGIN = dpToPx(5);

        /**
         * Only maxEms can change after build, through setMaxEms. The other fields are fixed for
         * the config's lifetime.
         */
        private final boolean iconEnable;
        private Drawable icon;
        private int iconWidth;
        private int iconHeight;

        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;

        private int textColorNormal;
        private int textColorSelected;
        private int textSizeNormal;
        private int textSizeSelected;
        private int typefaceNormal;
        private int typefaceSelected;
        /**
         * Read by each TabItem only in initViews, so changing it affects only tabs created
         * afterwards.
         */
        private int maxEms;

        public TabItemConfig(Builder builder) {
            iconEnable = builder.iconEnable;
            icon = builder.icon;
            iconWidth = builder.iconWidth;
            iconHeight = builder.iconHeight;
            paddingLeft = builder.paddingLeft;
            paddingTop = builder.paddingTop;
            paddingRight = builder.paddingRight;
            paddingBottom = builder.paddingBottom;
            textColorNormal = builder.textColorNormal;
            textColorSelected = builder.textColorSelected;
            textSizeNormal = builder.textSizeNormal;
            textSizeSelected = builder.textSizeSelected;
            typefaceNormal = builder.typefaceNormal;
            typefaceSelected = builder.typefaceSelected;
            maxEms = builder.maxEms;
        }

        public void setMaxEms(int maxEms) {
            this.maxEms = maxEms;
        }

        public int getMaxEms() {
            return maxEms;
        }

        public static class Builder {
            /**
             * The colour and typeface defaults match the XML fallbacks in applyAttributes. Icon
             * sizes default to -2, the WRAP_CONTENT value.
             */
            private boolean iconEnable = true;

            private Drawable icon;
            private int iconWidth = -2;
            private int iconHeight = -2;

            private int paddingLeft;
            private int paddingTop;
            private int paddingRight;
            private int paddingBottom;

            private int textColorNormal = 0x99222222;
            private int textColorSelected = 0xff222222;
            private int textSizeNormal = DEFAULT_TEXT_SIZE;
            private int textSizeSelected = DEFAULT_TEXT_SIZE;
            private int typefaceNormal = Typeface.NORMAL;
            private int typefaceSelected = Typeface.BOLD;
            private int maxEms = 6;

            public Builder setPadding(int left, int top, int right, int bottom) {
                this.paddingLeft = left;
                this.paddingTop = top;
                this.paddingRight = right;
                this.paddingBottom = bottom;
                return this;
            }

            /**
             * Copies every field into a new config, so the builder can be changed and built again.
             */
            public TabItemConfig build() {
                return new TabItemConfig(this);
            }
        }
    }

    /**
     * Tab
     */
    static class TabItem extends RelativeLayout {
        /**
         * Created only when iconEnable is true; every use below checks that flag first.
         */
        private ImageView iconView;
        private TextView textView;
        /**
         * Index reported back to TabLayout through onClick.
         */
        private int position = 0;
        private TabItemConfig config;
        /**
         * Sum of the left and right padding, added to the text width in setText rather than
         * applied as view padding.
         */
        private int horizontalPadding;

        TabItem(Context context, TabItemConfig config) {
            super(context);
            this.config = config;
            initViews();
        }

        /**
         * The text is centred in the tab. The icon sits at the bottom centre as a selection
         * indicator and stays hidden until setActive(true).
         */
        private void initViews() {
            textView = new TextView(getContext());
            textView.setIncludeFontPadding(false);
            RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Sizes in the config are already in pixels, hence COMPLEX_UNIT_PX.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSizeNormal);
            textView.setMaxEms(config.maxEms);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(config.textColorNormal);
            addView(textView, textLp);
            if (config.iconEnable) {
                iconView = new ImageView(getContext());
                iconView.setImageDrawable(config.icon);
                RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                iconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                iconLp.bottomMargin = TabItemConfig.DEFAULT_ICON_MARGIN;
                iconView.setVisibility(GONE);
                addView(iconView, iconLp);
            }
        }

        public TabItem setIcon(Drawable icon) {
            if (config.iconEnable) {
                iconView.setImageDrawable(icon);
            }
            return this;
        }

        /**
         * Measures the text with fake bold when the selected typeface is BOLD, so the fixed width
         * already fits the bold selected state. Example: 42.7px of bold text plus 10 + 10 padding
         * gives 62. Fake bold is switched off again afterwards so drawing is unaffected.
         */
        public TabItem setText(CharSequence text) {
            TextPaint paint = textView.getPaint();
            paint.setFakeBoldText(config.typefaceSelected == Typeface.BOLD);
            float widthLimit = paint.measureText(text, 0, text.length());
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            int width = (int) widthLimit + horizontalPadding;
            lp.width = width;
            textView.setLayoutParams(lp);
            textView.setText(text);
            paint.setFakeBoldText(false);
            return this;
        }

        /**
         * Edits the icon's existing layout params in place; the new size is used at the next
         * layout.
         */
        public TabItem setIconSize(int iconWidth, int iconHeight) {
            if (config.iconEnable) {
                RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                iconLp.width = iconWidth;
                iconLp.height = iconHeight;
            }
            return this;
        }

        /**
         * Only vertical padding goes on the view. Horizontal padding is folded into the text width
         * by setText, which must run after this call.
         */
        public TabItem setTabPadding(int left, int top, int right, int bottom) {
            horizontalPadding = left + right;
            this.setPadding(0, top, 0, bottom);
            return this;
        }

        public TabItem setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Marks both the text and the item as selected so a state-based colour list set by
         * applyTheme resolves. The typeface is applied on SANS_SERIF with the configured style.
         */
        public void setActive(boolean active) {
            textView.setSelected(active);
            setSelected(active);
            if (active) {
                textView.setTextColor(config.textColorSelected);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSizeSelected);
                textView.setTypeface(Typeface.SANS_SERIF, config.typefaceSelected);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSizeNormal);
                textView.setTextColor(config.textColorNormal);
                textView.setTypeface(Typeface.SANS_SERIF, config.typefaceNormal);
            }
            if (config.iconEnable) {
                iconView.setVisibility(active ? VISIBLE : GONE);
            }
        }

        /**
         * Does nothing for a null helper or the default skin, keeping the config colours.
         * Otherwise, with an icon, it sets a selected-state colour list and a tinted indicator;
         * without one, it clears the background and uses the bottom-tab text colour.
         * updateSelection calls this after setActive, so theme colours override the config
         * colours.
         */
        public void applyTheme(IThemeHelper themeHelper) {
            if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {
                if (config.iconEnable) {
                    int normalColor = themeHelper.getExpressionHeaderItemColor(KeyState.NORMAL_SET);
                    int selectedColor = themeHelper.getExpressionHeaderItemColor(KeyState.PRESSED_SET);
                    ColorStateList tabTextColor = new ColorStateList(new int[][]{
                            new int[]{-android.R.attr.state_selected},
                            new int[]{android.R.attr.state_selected}},
                            new int[]{normalColor, selectedColor});
                    textView.setTextColor(tabTextColor);
                    int indicatorColor = themeHelper.getIndicatorColor(KeyState.PRESSED_SET);
                    iconView.setImageDrawable(themeHelper.applyDrawableWithColor(
                            R.drawable.expression_header_tab_indicator_bg,
                            indicatorColor, indicatorColor, indicatorColor));
                } else {
                    ViewUtils.setBackground(this, null);
                    textView.setTextColor(themeHelper.getBottomTabTextColor());
                }
            }
        }
    }

    /**
     * Receives the index of the last tab reaching into view. It may be called many times with the
     * same value while scrolling.
     */
    public interface OnTabExposureListener {
        void onTabExposed(int position);
    }
}
