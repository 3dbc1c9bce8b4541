/*
 * Serves as the shared context for the assistant: each service is built lazily on its first getter
 * call and then reused, and several getters take their value from the preferences service. Skin
 * drawables are looked up from the current grid view and kept in four caches keyed by int.
 * setGridGroup must be called when the grid view changes, because it empties every cache and
 * passes the new grid to the style provider. release and onFinishInput hand teardown to the
 * resources and preferences objects.
 */
package app

import android.graphics.drawable.Drawable
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.common.skin.BizSkinDrawableCache
import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistantDisplay

/**
 * AssistContext 的实现
 */

class AssistContextImpl(private val bundleCtx: BundleContext) : AssistContext {
    /**
     * Resolved once, on first access, by passing this instance to the bundle context.
     */
    private val mContext by lazy { bundleCtx.getBundleAppContext(this) }
    override fun getContext() = mContext
    override fun getBundleContext() = bundleCtx

    /**
     * Takes whatever grid view is set at first access; later grid changes reach it only through
     * setGridGroup.
     */
    private val mViewManager by lazy { SkinStyleProvider(context, gridView) }
    override fun getStyle() = mViewManager

    private val mUiInvoker by lazy { ThreadDispatcher() }
    override fun getExecutor() = mUiInvoker

    private val mDataInvoker by lazy { AssistantStatistics(this) }
    override fun getOpLogger(): OpLogger = mDataInvoker

    private val mLayoutInvoker by lazy { InputStatLogger(this) }
    override fun getStatLogger() = mLayoutInvoker

    private val mThemeInvoker by lazy { LocationPermissionPresenter(this) }
    override fun getInputGate() = mThemeInvoker

    private val mHistoryInvoker by lazy { RunConfigStore() }
    override fun getDataStore(): AssistDataStore = mHistoryInvoker

    /**
     * Read from the preferences service once and then kept, so a later change there is not seen
     * here; the app config and doutu getters below read it again on every call.
     */
    private val mBxInvoker by lazy { preferences.bxManager }
    override fun getBxManager() = mBxInvoker

    private val mFileInvoker by lazy { ImeInputController(this) }
    override fun getImeInput() = mFileInvoker

    private val mPopupInvoker by lazy { preferences.popupContainerService }
    override fun getPopupService() = mPopupInvoker

    private val mInputModeInvoker by lazy { preferences.inputMode }
    override fun getInputMode() = mInputModeInvoker

    private val mResInvoker by lazy { AssistState() }
    override fun getResources() = mResInvoker

    private val mSettingsInvoker by lazy { AssistServiceManager(this) }
    override fun getPreferences() = mSettingsInvoker

    override fun getAppConfig() = preferences.appConfig

    override fun getDoutuData() = preferences.doutuDataAbility

    private var mSmartAssistantDisplay: ISmartAssistantDisplay? = null
    override fun getSmartAssistantDisplay() = mSmartAssistantDisplay

    fun setAssistantDisplay(smartAssistantDisplay: ISmartAssistantDisplay?) {
        mSmartAssistantDisplay = smartAssistantDisplay
    }

    private var mGridGroup: GridGroup? = null

    override fun getGridView() = mGridGroup

    /**
     * Reading imeInput here creates the input controller if it does not exist yet.
     */
    override fun getSessionId() = EmojiUtils.getRealPackageName(imeInput.editorInfo)

    fun setGridGroup(gridGroup: GridGroup?) {
        // Every cached drawable was resolved against the old grid view, so all four caches are
        // emptied before the swap.
        mForegroundDrawableCache.clear()
        mBackgroundDrawableCache.clear()
        mSelectedDrawableCache.clear()
        mUnselectedDrawableCache.clear()
        mGridGroup = gridGroup
        // The field is assigned first so that, if this access creates the style provider, it is
        // built with the new grid.
        style.setGridView(mGridGroup)
    }

    override fun release() {
        resources.reset()
        preferences.initialize()
    }

    fun onFinishInput() {
        resources.resetDialogShowing()
        preferences.unbindServices()
    }

    private val mForegroundDrawableCache by lazy { BizSkinDrawableCache() }
    private val mBackgroundDrawableCache by lazy { BizSkinDrawableCache() }
    private val mSelectedDrawableCache by lazy { BizSkinDrawableCache() }
    private val mUnselectedDrawableCache by lazy { BizSkinDrawableCache() }

    /**
     * A null result is not cached, so a missing key is looked up from the grid view again on every
     * call.
     */
    override fun getDrawable(key: Int): Drawable? {
        var drawable: Drawable? = mForegroundDrawableCache.get(key)
        if (null != drawable) {
            return drawable
        }
        drawable = ViewSkinDrawableHelper.getWrapKeyForeground(gridView, key)
        if (null != drawable) {
            mForegroundDrawableCache.put(key, drawable)
            return drawable
        }
        return null
    }

    override fun getDrawableWithState(key: Int, selected: Boolean): Drawable? {
        // The selected and unselected variants of one key need separate caches because both use
        // the same key.
        val cache = if (selected) mSelectedDrawableCache else mUnselectedDrawableCache
        var drawable: Drawable? = cache.get(key)
        if (null != drawable) {
            return drawable
        }
        drawable = ViewSkinDrawableHelper.getWrapKeyForeground(gridView, key, selected)
        if (null != drawable) {
            cache.put(key, drawable)
            return drawable
        }
        return null
    }

    /**
     * Same lookup as getDrawable but skips the foreground cache, so each call asks the grid view
     * again.
     */
    override fun getDrawableRes(key: Int): Drawable? = ViewSkinDrawableHelper.getWrapKeyForeground(gridView, key)

    override fun getTintedDrawable(key: Int): Drawable? {
        var drawable: Drawable? = mBackgroundDrawableCache.get(key)
        if (null != drawable) {
            return drawable
        }
        drawable = ViewSkinDrawableHelper.getWrapKeyBackground(gridView, key)
        if (null != drawable) {
            mBackgroundDrawableCache.put(key, drawable)
            return drawable
        }
        return null
    }
}
