/*
 * Shows a picture panel whose items match the committed input and commits the picture the user
 * taps. updateSearch trims the text to a keyword of at most 12 characters, sends an empty keyword
 * to doutuHelper and any other to associateHelper, and the helpers report through onLoadResult and
 * onLoadStateChanged into DoutuPanel. bindItem logs the tap, clears the input and, 300 ms later,
 * commitDoutu either commits a GIF by URL or has painter draw the picture and commit it through
 * DoutuCommitLoadCallback. The companion object lets other classes reach the private panel,
 * callbacks, search and commit members.
 */
package app

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.iflytek.common.util.display.ToastUtils
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.constants.LogConstants
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper
import com.iflytek.inputmethod.depend.input.doutu.DoutuSyntheticPainter
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils
import java.util.Locale

class DoutuModule(assistContext: AssistContext) :
    BaseAssistModule(2, assistContext), DrawableCallbacks.DrawableListener,
    AssistListView.Listener {

    /**
     * Each function forwards to a private member of the given module, so callers need no reference
     * to its fields.
     */
    companion object {
        fun getPictureView(module: DoutuModule): DoutuPanel? = module.pictureView

        fun searchText(module: DoutuModule, text: String) = module.updateSearch(text)

        fun getItemCallback(module: DoutuModule): LoadTextTask = module.itemCallback

        fun getCommitCallback(module: DoutuModule): DoutuCommitCallback = module.commitCallback

        fun getDialogCallback(module: DoutuModule): DialogShowCallback = module.dialogCallback

        fun showCommitResult(module: DoutuModule, result: String?) = module.showCommitToast(result)

        fun commitDoutuFor(module: DoutuModule, item: DoutuItem?, drawable: Drawable?, view: TextView?, keyword: String?) =
            module.commitDoutu(item, drawable, view, keyword)
    }

    /**
     * Created once in getView; while null, the panel updates in other methods are skipped.
     */
    private var pictureView: DoutuPanel? = null

    private var associateHelper: DoutuSearchAssist? = null

    private var doutuHelper: DoutuOnlineAssist? = null

    /**
     * Source of the last result or state; isReady, canLoadMore and reset all act on it.
     */
    private var currentHelper: AssistListView<*>? = null

    private var painter: DoutuSyntheticPainter? = null

    private val dialogCallback: DialogShowCallback = DialogShowCallback(this, assistContext)

    private val commitCallback: DoutuCommitCallback = DoutuCommitCallback(this)

    /**
     * Keyword of the last search; onShow clears it so the same text loads again.
     */
    private var lastKeyword: String? = null

    private val itemCallback: LoadTextTask = LoadTextTask(this, assistContext)

    override fun getKey(): String {
        return assistContext.context.getString(R.string.module_doutu_name)
    }

    override fun getIndex(): Int? {
        return 5205
    }

    /**
     * initHelpers runs before the panel so that the panel receives associateHelper's local
     * provider.
     */
    override fun getView(): View {
        if (pictureView == null) {
            initHelpers()
            pictureView = DoutuPanel(this, assistContext, associateHelper?.getLocalProvider())
        }
        return pictureView!!.view
    }

    override fun createCustomIcon(): Drawable? {
        return getResourceDrawable(R.drawable.ic_ai_expression)
    }

    /**
     * Searches on title changes only when isRemovable() is true.
     */
    override fun setTitle(title: String?) {
        super.setTitle(title)
        if (isRemovable()) {
            updateSearch(title ?: "")
        }
    }

    override fun onClick() {
        super.onClick()
        val text = assistContext.imeInput.committedText()
        updateSearch(text ?: "")
    }

    override fun setStatus(status: Int) {
        super.setStatus(status)
        pictureView?.refreshItems(status)
    }

    override fun onDetached() {
        super.onDetached()
        doutuHelper?.reset()
        associateHelper?.reset()
    }

    /**
     * A non-empty list gets FooterItem(257) when the source is enabled and FooterItem(258)
     * otherwise; a null source sends an empty list with a null key.
     */
    override fun <T : IRecyclerItemType> onLoadResult(
        listView: AssistListView<T>?,
        clearInput: Boolean
    ) {
        presenter?.onShow2()
        currentHelper = listView
        val list = ArrayList<IRecyclerItemType>()
        if (listView != null) {
            list.addAll(listView.items)
            if (list.size > 0) {
                if (listView.isEnabled) {
                    list.add(FooterItem(257))
                } else {
                    list.add(FooterItem(258))
                }
            }
        }
        pictureView?.setData(list, listView?.key, clearInput)
        if (!list.isEmpty()) {
            presenter?.onKeyDown(1)
        }
    }

    /**
     * State 5 writes 0 to config "010191" and hides through the presenter without touching the
     * panel. For other states, existing items are kept and get FooterItem(259) for state 1 or
     * FooterItem(260) for state 3; e.g. six items in state 3 yield seven entries. With no items
     * the panel shows the state itself.
     */
    override fun <T : IRecyclerItemType> onLoadStateChanged(
        listView: AssistListView<T>?,
        loadState: Int
    ) {
        presenter?.onShow2()
        if (loadState == 5) {
            BlcConfig.setConfigValue(
                "010191", 0
            )
            presenter?.onHide3()
        } else {
            val list = ArrayList<IRecyclerItemType>()
            currentHelper = listView
            if (listView != null && listView.getItemCount() > 0) {
                list.addAll(listView.items)
                when (loadState) {
                    1 -> {
                        list.add(FooterItem(259))
                    }

                    3 -> {
                        list.add(FooterItem(260))
                    }
                }
            }
            if (!list.isEmpty()) {
                pictureView?.setData(list, listView?.key, true)
            } else {
                pictureView?.showStatus(loadState)
            }
        }
    }

    override fun onShow() {
        lastKeyword = null
        updateSearch(assistContext.imeInput.committedText(false) ?: "")
    }

    /**
     * Returns early without a drawable or when the editor's app cannot take pictures. '#' is
     * removed from the committed text for the log only.
     */
    override fun bindItem(item: DoutuItem?, drawable: Drawable?, view: TextView?, keyword: String?) {
        RunConfig.setFlyPocketHasClickOpt(true)
        if (drawable == null) {
            return
        }
        if (!isPictureSupported()) {
            ToastUtils.show(
                assistContext.context,
                R.string.doutu_notsupport_in_this_app,
                false
            )
            return
        }
        var committedText = assistContext.imeInput.committedText(false)
        var hasText = "0"
        if (!TextUtils.isEmpty(committedText)) {
            hasText = "1"
            committedText = committedText!!.replace("#".toRegex(), "")
        }
        val mode = assistContext.resources.mode
        val i_word: String
        if (mode == 0) {
            i_word = "1"
        } else {
            i_word = "2"
        }
        val composingText = assistContext.imeInput.getComposingText()
        val logMap = MapUtils.create()
            .append("i_inputword", committedText)
            .append("i_choose", item?.getBeanResId())
            .append("d_from", RunConfig.getFlyPocketFrom())
            .append("d_pkg", composingText)
            .append("d_application", LogConstants.getDouTuLogValue())
            .append("d_type", hasText)
            .append("d_status", i_word)
            .map()
        assistContext.opLogger.collectOpLog("FT89111", logMap, null)
        // The input is cleared before the commit, which is posted 300 ms later on the executor.
        assistContext.imeInput.clearText()
        assistContext.executor.postDelayed(
            { commitDoutu(item, drawable, view, keyword) },
            300
        )
    }

    override fun setLoading(loading: Boolean) {
        presenter?.onSelectionChanged(loading)
    }

    /**
     * False while no helper has reported yet.
     */
    override fun isReady(): Boolean {
        return currentHelper?.isEnabled ?: false
    }

    /**
     * Only AssistWordSourceBase helpers can report more pages; any other helper gives false.
     */
    override fun canLoadMore(): Boolean {
        return (currentHelper as? AssistWordSourceBase)?.hasMore ?: false
    }

    override fun reset() {
        currentHelper?.start()
    }

    /**
     * The painter is sized from the recycler height and the send scale that DoutuLianXiangHelper
     * computes for this context.
     */
    private fun initHelpers() {
        if (doutuHelper == null) {
            doutuHelper = DoutuOnlineAssist(assistContext).also {
                it.setListener(this)
            }
        }
        if (associateHelper == null) {
            associateHelper = DoutuSearchAssist(assistContext).also {
                it.setListener(this)
            }
        }
        if (painter == null) {
            painter = DoutuSyntheticPainter(
                assistContext.context,
                DoutuLianXiangHelper.getRecycleHeight(
                    assistContext.context
                ),
                false,
                DoutuLianXiangHelper.getSendPigScaleXY(assistContext.context)
            )
        }
    }

    /**
     * An editor that cannot take pictures gets panel status 8 and leaves lastKeyword unchanged, so
     * a later call retries the search.
     */
    private fun updateSearch(text: String) {
        if (!isPictureSupported()) {
            pictureView?.showStatus(8)
            return
        }
        val keyword = trimKeyword(text)
        // Texts that trim to the same first 12 characters count as one keyword: "good morning all"
        // and "good morning!" both become "good morning" and do not reload.
        if (lastKeyword == keyword) {
            return
        }
        if (keyword.isEmpty()) {
            associateHelper?.stop()
            val helper = doutuHelper
            if (helper != null) {
                if (helper.getItemCount() > 0) {
                    onLoadResult(helper, false)
                } else {
                    updateListState()
                    helper.load("")
                }
            } else {
                onLoadStateChanged(doutuHelper, 9999)
            }
        } else {
            doutuHelper?.stop()
            val helper = associateHelper
            if (helper != null) {
                // A matching key with items reuses them; a matching key without items reloads; a
                // new keyword stops the running search and loads again.
                if (helper.key == keyword) {
                    if (helper.getItemCount() > 0) {
                        onLoadResult(helper, false)
                    } else {
                        updateListState()
                        helper.load(keyword)
                    }
                } else {
                    helper.stop()
                    updateListState()
                    helper.load(keyword)
                }
            } else {
                onLoadStateChanged(associateHelper, 9999)
            }
        }
        lastKeyword = keyword
    }

    // Strips leading and trailing characters up to ' ' and keeps at most 12 characters.
    private fun trimKeyword(text: String): String {
        // Example: "  ab  " moves left from 0 to 2, then right from 5 to 3, giving "ab". An empty
        // or all-blank text yields "".
        var left = 0
        var right = text.length - 1
        var leftDone = false
        while (left <= right) {
            val checkIndex = if (leftDone) right else left
            val stop = text[checkIndex] <= ' '
            if (!leftDone) {
                if (!stop) {
                    leftDone = true
                } else {
                    left++
                }
            } else {
                if (stop) {
                    right--
                } else {
                    break
                }
            }
        }
        var trimmed = text.subSequence(left, right + 1).toString()
        if (!TextUtils.isEmpty(trimmed) && trimmed.length > 12) {
            trimmed = trimmed.substring(0, 12)
        }
        return trimmed
    }

    /**
     * Nothing happens before the panel exists; a hidden recycler resets the panel instead of
     * asking the presenter to update.
     */
    private fun updateListState() {
        pictureView?.let {
            if (it.isRecyclerShown()) {
                presenter?.onUpdate()
            } else {
                it.reset()
            }
        }
    }

    /**
     * Support is decided from the package name that EmojiUtils derives from the current editor
     * info.
     */
    private fun isPictureSupported(): Boolean {
        val packageName =
            EmojiUtils.getRealPackageName(assistContext.imeInput.getEditorInfo())
        return EmojiUtils.isSupportCommitPicture(packageName)
    }

    private fun commitDoutu(
        item: DoutuItem?,
        drawable: Drawable?,
        view: TextView?,
        keyword: String?
    ) {
        // Without a commit service only the default failure toast is shown, and neither counter
        // changes.
        val service = assistContext.preferences.doutuCommitService
        if (service == null) {
            showCommitToast()
            return
        }
        // While "key_switch_doutu_synthetic" is off, each commit attempt adds one to the
        // closed-associate commit count; the not-commit count is reset on every attempt.
        if (!Settings.getBoolean(
                "key_switch_doutu_synthetic",
                false
            )
        ) {
            val value = RunConfig.getInt(
                "key_commit_times_when_doutu_associate_closed",
                0
            )
            RunConfig.setInt(
                "key_commit_times_when_doutu_associate_closed",
                value + 1
            )
        }
        RunConfig.setInt("key_not_commit_times_when_doutu_associate_closed", 0)
        // Marked committed before the item, bean and URL checks, so it stays set even when those
        // return early.
        assistContext.resources.committed = true
        if (item == null) {
            return
        }
        val templateData = item.bean
        if (templateData == null) {
            return
        }
        val url = templateData.mImgUrl
        if (url == null) {
            return
        }
        // Example: "A.GIF" lowercases to "a.gif" and counts as GIF; it is committed by URL only
        // when the bean's mType is also 2, otherwise painter draws it with the keyword.
        var isGifUrl = false
        if (!TextUtils.isEmpty(url)) {
            val lower = url.lowercase(Locale.getDefault())
            isGifUrl = lower.endsWith(".gif")
        }
        val isGifType = isGifUrl && item.bean?.mType == 2
        if (isGifUrl && isGifType) {
            service.commitPicture(url, true, commitCallback, dialogCallback, false, false)
        } else {
            painter?.setBgToText(
                keyword,
                item.bean,
                drawable,
                DoutuCommitLoadCallback(this, service),
                view
            )
        }
    }

    /**
     * A null or empty result shows the default failure text; any other text is shown as given.
     */
    internal fun showCommitToast(result: String? = null) {
        if (result.isNullOrEmpty()) {
            ToastUtils.show(
                assistContext.context,
                R.string.doutu_commit_failed,
                false
            )
        } else {
            ToastUtils.show(assistContext.context, result, false)
        }
    }

    // Nothing to do after a successful commit.
    internal fun onCommitFinished() {
    }
}
