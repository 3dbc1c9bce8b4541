package app;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.iflytek.inputmethod.input.view.display.expression.base.view.ScrollableTabView;
import com.iflytek.inputmethod.input.view.display.expression.base.view.SlideableViewPager;

/**
 * 表情面板的基类
 * (The Java copy of BaseExpressionPanel.kt: its subclasses read both the m-fields and their getters.)
 */
public abstract class BaseExpressionPanel implements ExpressionPage {

    protected final Context mContext;

    protected final ExpressionCallback mEnvironment;

    protected final ThemeCallback mThemeCallback;

    protected final PanelHandler mPanelHandler;

    protected boolean mIsLoaded;

    protected boolean mIsVisible;

    protected boolean mIsExpanded;

    /**
     * Cleared whenever the panel is shown.
     */
    protected boolean mIsPendingRefresh;

    /**
     * 表情面板的根view。
     */
    protected View mRootView;

    protected RelativeLayout mTabContainer;

    protected ImageButton mPrevButton;

    protected ImageButton mNextButton;

    protected ScrollableTabView mTabView;

    protected SlideableViewPager mViewPager;

    public BaseExpressionPanel(Context context, ExpressionCallback environment, ThemeCallback themeCallback, PanelHandler panelHandler) {
        mContext = context;
        mEnvironment = environment;
        mThemeCallback = themeCallback;
        mPanelHandler = panelHandler;
    }

    protected Context getContext() {
        return mContext;
    }

    protected ExpressionCallback getEnvironment() {
        return mEnvironment;
    }

    protected ThemeCallback getThemeCallback() {
        return mThemeCallback;
    }

    protected PanelHandler getPanelHandler() {
        return mPanelHandler;
    }

    protected void setLoaded(boolean loaded) {
        mIsLoaded = loaded;
    }

    protected boolean isLoaded() {
        return mIsLoaded;
    }

    protected void setVisible(boolean visible) {
        mIsVisible = visible;
    }

    protected boolean isVisible() {
        return mIsVisible;
    }

    protected void setPendingRefresh(boolean pending) {
        mIsPendingRefresh = pending;
    }

    protected boolean isPendingRefresh() {
        return mIsPendingRefresh;
    }

    protected void setRootView(View rootView) {
        mRootView = rootView;
    }

    protected View getRootView() {
        return mRootView;
    }

    protected void setTabContainer(RelativeLayout tabContainer) {
        mTabContainer = tabContainer;
    }

    protected void setPrevButton(ImageButton prevButton) {
        mPrevButton = prevButton;
    }

    protected ImageButton getPrevButton() {
        return mPrevButton;
    }

    protected void setNextButton(ImageButton nextButton) {
        mNextButton = nextButton;
    }

    protected ImageButton getNextButton() {
        return mNextButton;
    }

    protected void setTabView(ScrollableTabView tabView) {
        mTabView = tabView;
    }

    protected ScrollableTabView getTabView() {
        return mTabView;
    }

    protected void setViewPager(SlideableViewPager viewPager) {
        mViewPager = viewPager;
    }

    protected SlideableViewPager getViewPager() {
        return mViewPager;
    }

    public void markLoaded() {
        mIsLoaded = true;
    }

    /**
     * The view is built once; the background is applied only after createView has set rootView.
     */
    @Override
    public View getView() {
        if (mRootView == null) {
            createView();
            refreshBackground();
        }
        return mRootView;
    }

    /**
     * Must call setRootView, otherwise getView returns null and calls this again each time.
     */
    public abstract void createView();

    public void onAnimationTick(long deltaMillis) {
    }

    /**
     * Showing the panel clears any pending refresh.
     */
    @Override
    public void onShow() {
        mIsVisible = true;
        mIsPendingRefresh = false;
    }

    @Override
    public void onHide() {
        mIsVisible = false;
    }

    public void markPendingRefresh(boolean pending) {
        mIsPendingRefresh = true;
    }

    public void setExpanded(boolean expanded) {
        mIsExpanded = expanded;
    }

    /**
     * Does nothing on a full-screen panel, which draws no background of its own, leaving any earlier background in place.
     */
    public void refreshBackground() {
        if (!mThemeCallback.isFullScreen()) {
            View rootView = mRootView;
            Drawable originalDrawable = mThemeCallback.getPanelBackground();
            if (rootView != null && originalDrawable != null) {
                Drawable d = null;
                // A new drawable instance keeps the bounds set below from touching the theme's own
                // drawable.
                Drawable.ConstantState constantState = originalDrawable.getConstantState();
                if (constantState != null) {
                    d = constantState.newDrawable();
                }
                if (d != null) {
                    // Height excludes the top offset: width 1080, height 800, offset 100 give
                    // bounds 0,0,1080,700.
                    d.setBounds(new Rect(0, 0, mPanelHandler.getWidth(), mPanelHandler.getHeight() - mPanelHandler.getTopOffset()));
                }
                // When constantState is null, d stays null and is still passed on.
                ViewBackgroundHelper2.setBackground(rootView, d);
            }
            // The tab background is applied even when rootView or the panel drawable is missing.
            ViewBackgroundHelper2.setBackground(mTabContainer, mThemeCallback.getBoardBackground());
        }
    }

    /**
     * Background and icon both come from the theme; id selects the icon.
     */
    public void setButtonIcon(ImageButton imageBtn, int id) {
        ViewBackgroundHelper2.setBackground(imageBtn, mThemeCallback.getPressStateDrawable());
        imageBtn.setImageDrawable(mThemeCallback.getThreeStateDrawable(id));
    }
}
