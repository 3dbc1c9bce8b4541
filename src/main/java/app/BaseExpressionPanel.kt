/*
 * Base for expression panel pages. It holds the context, environment, theme and panel callbacks,
 * plus the panel's views and state flags, for subclasses. getView builds the view lazily through
 * the subclass's createView, which must store the root with setRootView, and then applies the
 * theme background. onShow clears the pending refresh that refresh and markPendingRefresh set, so
 * a subclass overriding onShow must read isPendingRefresh before calling the base onShow.
 */
package app

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.iflytek.inputmethod.input.view.display.expression.base.view.ScrollableTabView
import com.iflytek.inputmethod.input.view.display.expression.base.view.SlideableViewPager

/**
 * 表情面板的基类
 *
 */
abstract class BaseExpressionPanel(
    private val context: Context,
    private val environment: ExpressionCallback,
    private val themeCallback: ThemeCallback,
    private val panelHandler: PanelHandler
) : ExpressionPage {

    /**
     * Set by setLoaded or markLoaded. Only setLoaded(false) clears it.
     */
    private var isLoaded: Boolean = false

    private var isVisible: Boolean = false

    private var isExpanded: Boolean = false

    private var isPendingRefresh: Boolean = false

    /**
     * 表情面板的根view。
     */
    private var rootView: View? = null

    /**
     * Readable by anyone but set only through setTabContainer. refreshBackground paints it with
     * the board background.
     */
    var tabContainer: RelativeLayout? = null
        private set

    private var prevButton: ImageButton? = null

    private var nextButton: ImageButton? = null

    private var tabView: ScrollableTabView? = null

    private var viewPager: SlideableViewPager? = null

    protected fun getContext(): Context {
        return context
    }

    fun getEnvironment(): ExpressionCallback {
        return environment
    }

    fun getThemeCallback(): ThemeCallback {
        return themeCallback
    }

    fun getPanelHandler(): PanelHandler {
        return panelHandler
    }

    protected fun setLoaded(loaded: Boolean) {
        isLoaded = loaded
    }

    fun isLoaded(): Boolean {
        return isLoaded
    }

    protected fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    protected fun isVisible(): Boolean {
        return isVisible
    }

    protected fun setPendingRefresh(pending: Boolean) {
        isPendingRefresh = pending
    }

    protected fun isPendingRefresh(): Boolean {
        return isPendingRefresh
    }

    protected fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    protected fun getRootView(): View? {
        return rootView
    }

    protected fun setTabContainer(tabContainer: RelativeLayout?) {
        this.tabContainer = tabContainer
    }

    protected fun setPrevButton(prevButton: ImageButton?) {
        this.prevButton = prevButton
    }

    protected fun getPrevButton(): ImageButton? {
        return prevButton
    }

    protected fun setNextButton(nextButton: ImageButton?) {
        this.nextButton = nextButton
    }

    protected fun getNextButton(): ImageButton? {
        return nextButton
    }

    protected fun setTabView(tabView: ScrollableTabView?) {
        this.tabView = tabView
    }

    protected fun getTabView(): ScrollableTabView? {
        return tabView
    }

    protected fun setViewPager(viewPager: SlideableViewPager?) {
        this.viewPager = viewPager
    }

    protected fun getViewPager(): SlideableViewPager? {
        return viewPager
    }

    open fun markLoaded() {
        isLoaded = true
    }

    override fun getView(): View? {
        // Creation is retried on every call until createView stores a root view. The background is
        // applied only right after creation.
        if (rootView == null) {
            createView()
            refreshBackground()
        }
        return rootView
    }

    abstract fun createView()

    /**
     * Empty by default. Only subclasses that override it react to deltaMillis.
     */
    open fun onAnimationTick(deltaMillis: Long) {

    }

    override fun onShow() {
        isVisible = true
        isPendingRefresh = false
    }

    override fun onHide() {
        isVisible = false
    }

    open fun markPendingRefresh(pending: Boolean) {
        isPendingRefresh = true
    }

    open fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }

    /**
     * The panel is kept for another showing: its next onShow refreshes the views it has loaded.
     */
    open fun refresh() {
        isPendingRefresh = true
    }

    /**
     * The input data changed (type is the changed property); pages reading cached input data
     * override it.
     */
    open fun onInputDataChanged(type: Long) {
    }

    /**
     * Does nothing on a full-screen panel, which draws no background of its own, leaving any earlier background in place.
     */
    open fun refreshBackground() {
        if (!themeCallback.isFullScreen()) {
            val rootView = rootView
            val originalDrawable = themeCallback.getPanelBackground()
            if (rootView != null && originalDrawable != null) {
                var d: Drawable? = null
                // Bounds are set on a new drawable made from the constant state, so the theme's
                // own drawable keeps its bounds.
                val constantState = originalDrawable.constantState
                if (constantState != null) {
                    d = constantState.newDrawable()
                }
                // Without a constant state, d stays null and null is passed as the root view's
                // background.
                if (d != null) {
                    // The bounds leave out the top offset. For example, width 1080, height 800 and
                    // top offset 100 give Rect(0, 0, 1080, 700).
                    d.bounds = Rect(0, 0, panelHandler.getWidth(), panelHandler.getHeight() - panelHandler.getTopOffset())
                }
                ViewBackgroundHelper2.setBackground(rootView, d)
            }
            // The tab container is painted even when the root view or the panel background is
            // missing.
            ViewBackgroundHelper2.setBackground(tabContainer, themeCallback.getBoardBackground())
        }
    }

    /**
     * Pairs the pressed-state background with the theme's three-state image drawable for id.
     */
    fun setButtonIcon(imageBtn: ImageButton, id: Int) {
        ViewBackgroundHelper2.setBackground(imageBtn, themeCallback.getPressStateDrawable())
        imageBtn.setImageDrawable(themeCallback.getThreeStateDrawable(id))
    }

}
